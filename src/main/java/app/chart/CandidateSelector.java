/*
 * Chooses a port constraint for one end of an edge from a set of candidates. The package
 * constructor can fill a pool of CandidateEntry objects from label entries, sorted by
 * EntryComparator, and map each candidate to its entry in counts. resolve wraps the bindings and
 * calls routeFor. routeFor reads the end's own spec from the context, gathers candidates from the
 * edge data or from the end node's label list, filters them against the spec and the end point,
 * and picks the cheapest. pickBest uses up the chosen candidate's count, so repeated calls on one
 * selector share and drain these counts.
 */
package app.chart;

import app.geom.Point;
import app.graph.Adjacency;
import app.graph.AttributeValues;
import app.graph.Edge;
import app.graph.GraphNode;
import app.graph.NodeAttributes;
import layout.stages.LayoutGraph;
import layout.stages.PortConstraint;
import layout.stages.PortConstraintSpec;
import layout.stages.PortLabelEntry;
import layout.stages.PortLabelList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Selects a port constraint for an edge end from the available candidates.
 * @see PortPlacer
 */
class CandidateSelector {
	/**
	 * Maps each candidate PortConstraint to its CandidateEntry; a candidate with no entry is never
	 * skipped for lack of uses in pickBest.
	 */
	private final HashMap counts;
	private final PortPlacer placer;
	/**
	 * Entries in EntryComparator order; orderByPool takes its order and membership from here.
	 */
	private final Adjacency pool;

	public CandidateSelector(PortPlacer placer) {
		this(placer, null);
	}
	CandidateSelector(PortPlacer placer, Iterator i) {
		this.placer = placer;
		this.pool = new Adjacency();
		this.counts = new HashMap();
		// With a null iterator, as from the public constructor, pool and counts stay empty, so no
		// candidate is limited and orderByPool returns its input unchanged.
		if (i != null) {
			while (i.hasNext()) {
				PortLabelEntry entry = (PortLabelEntry)i.next();
				CandidateEntry ce = new CandidateEntry(entry);
				pool.add(ce);
				// A duplicate candidate overwrites its earlier mapping here, while both entries
				// stay in the pool.
				counts.put(entry.getCandidate(), ce);
			}
			pool.sort(new EntryComparator());
		}
	}
	/** @return a port constraint for the edge end, taken from the
	  * edge's own constraint or from a matching candidate.
	  * @param source tells whether the source end is handled.
	  */
	private PortConstraintSpec routeFor(Edge edge, boolean source,
		LayoutGraph graph, LayoutContext context, NodeAttributes bindings) {
		PortConstraintSpec route = specFor(edge, source, context);
		Point p = (source) ? graph.getSourcePoint(edge)
			: graph.getTargetPoint(edge);
		Collection candidates = candidatesFor(edge, source, context,
			bindings);
		if ((candidates == null) || candidates.isEmpty()) return route;
		Collection routes = filterByRoute(candidates, route, p);
		// With a null spec every candidate passes filterByRoute, so an empty result here means a
		// non-null spec matched none of them, and that spec is returned as is.
		if (routes.isEmpty()) {
			if (route != null) return route;
			route = fallbackRoute(candidates, graph, context, edge, source);
			if (route != null) return route;
			return PortPlacer.createPathFor(placer, graph, edge,
				pickBest(routes), source);
		} else {
			PortConstraintSpec alt = null;
			// The fallback is tried only when the edge end has no spec of its own; with a spec,
			// the best matching candidate is used directly.
			if (route == null) {
				alt = fallbackRoute(candidates, graph, context, edge, source);
			}
			if (alt != null) return alt;
			return PortPlacer.createPathFor(placer, graph, edge,
				pickBest(routes), source);
		}
	}
	/** The bindings are read as the node lookup of the end's candidate list. */
	static PortConstraintSpec resolve(CandidateSelector selector, Edge edge, boolean source,
		LayoutGraph graph, LayoutContext context, AttributeValues bindings) {
		// The method reference adapts AttributeValues.get to the NodeAttributes lookup, and null
		// stays null, so candidatesFor then finds no node list.
		return selector.routeFor(edge, source, graph, context,
			(bindings == null) ? null : (NodeAttributes)bindings::get);
	}
	private PortConstraintSpec fallbackRoute(Collection candidates, LayoutGraph graph,
		LayoutContext context, Edge edge, boolean source) {
		// Candidates are ordered by the pool before picking; pickBest keeps the first of equal
		// costs, so the pool order only breaks ties.
		if (PortPlacer.hasPortsOn(edge, source, context)) {
			PortConstraint route = pickBest(orderByPool(candidates));
			if (route != null) return PortPlacer
				.createPathFor(placer, graph, edge,
				route, source);
		}
		return null;
	}
	private PortConstraintSpec specFor(Edge edge, boolean source, LayoutContext context) {
		return (source) ? context.getEdgeData(edge).getSourcePortConstraint()
			: context.getEdgeData(edge).getTargetPortConstraint();
	}
	private Collection filterByRoute(Collection ports, PortConstraintSpec route, Point p) {
		Collection r = new ArrayList();
		Iterator i = ports.iterator();
		while (i.hasNext()) {
			PortConstraint c = (PortConstraint)i.next();
			if ((route == null) || matches(c, route, p)) {
				r.add(c);
			}
		}
		return r;
	}
	private Collection orderByPool(Collection ports) {
		Collection result = new ArrayList();
		if (pool.isEmpty()) return ports;
		Collection all = new HashSet(ports);
		Iterator i = pool.iterator();
		while (i.hasNext()) {
			CandidateEntry ce = (CandidateEntry)i.next();
			PortConstraint c = CandidateEntry.portOf(ce);
			// Candidates missing from a non-empty pool are dropped, so the result can be empty and
			// pickBest then returns null.
			if (!all.contains(c)) continue;
			result.add(c);
		}
		return result;
	}

	private boolean matches(PortConstraint port, PortConstraintSpec route, Point p) {
		boolean r = true;
		// A strong spec needs a fixed port whose offsets equal the end point exactly, for example
		// offset (5.0, 0.0) at point (5.0, 0.0); a non-fixed port always fails it. A spec that is
		// not any-side also needs the direction to equal its side.
		int d = port.getDirection(PortPlacer.getSide(placer));
		double xd = (port.isFixed()) ?
			port.getOffsetX(PortPlacer.getSide(placer), PortPlacer.getIndex(placer)) : 0.0;
		double yd = (port.isFixed()) ?
			port.getOffsetY(PortPlacer.getSide(placer), PortPlacer.getIndex(placer)) : 0.0;
		if (route.isStrong()) {
			if (port.isFixed()) {
				r &= (xd == p.x) && (yd == p.y);
			} else {
				r = false;
			}
		}
		if (!route.isAnySide()) {
			r &= d == route.getSide();
		}
		return r;
	}
	private PortConstraint pickBest(Collection ports) {
		PortConstraint best = null;
		// Weight is the negated cost, so the lowest cost wins; the strict comparison keeps the
		// first of equal costs, e.g. costs 3, 1, 1 pick the second.
		double top = -Double.MAX_VALUE;
		Iterator i = ports.iterator();
		while (i.hasNext()) {
			PortConstraint p = (PortConstraint)i.next();
			CandidateEntry e = (CandidateEntry)counts.get(p);
			if ((e != null) && (e.count <= 0)) continue;
			double weight = -p.getCost();
			if (weight > top) {
				top = weight;
				best = p;
			}
		}
		// One use of the chosen candidate is consumed; at zero its entry leaves the pool, and
		// later calls skip it in both pickBest and orderByPool.
		CandidateEntry e = (CandidateEntry)counts.get(best);
		if (e != null) {
			if (--e.count <= 0) {
				pool.remove(e);
			}
		}
		return best;
	}
	private Collection candidatesFor(Edge edge, boolean source,
		LayoutContext context, NodeAttributes bindings) {
		Collection p = (source) ?
			context.getEdgeData(edge).getSourceCandidates() : 
			context.getEdgeData(edge).getTargetCandidates();
		// Edge data candidates take precedence; the end node's list in bindings is used only
		// when they are null or empty. The result can be null.
		if ((p == null) || p.isEmpty()) {
			PortLabelList candidates = labelListFor((source) ? edge.source() : edge.target(), bindings);
			if (candidates != null) {
				p = new ArrayList();
				Iterator i = candidates.entries();
				while (i.hasNext()) {
					PortLabelEntry entry = (PortLabelEntry)i.next();
					p.add(entry.getCandidate());
				}
			}
		}
		return p;
	}
	private PortLabelList labelListFor(GraphNode n, NodeAttributes bindings) {
		// Without bindings there is no list.
		return (bindings != null) ? (PortLabelList)bindings.get(n) : null;
	}
}
