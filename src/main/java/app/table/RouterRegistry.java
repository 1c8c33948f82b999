/*
 * Keeps named bundles of edge-routing components, each component keyed by its interface class, and
 * installs a bundle on a graph view on request. register builds a RouterSettings from a
 * class-to-instance map, get looks one component up by name and class, apply swaps a view's
 * settings and runs its allocator, and unregister drops a name. Every interface Class object is
 * resolved lazily by name through GraphView.loadClass and cached in a static field on GraphView,
 * so lookups after the first reuse it. A separate DEFAULT bundle holding only a bend handler and a
 * path calculator is built in the constructor and never enters the name map.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouterRegistry {
    private static final long keyMask = RotatingLongKey
            .createKey(-7223453441242934699L, -5894950383474280303L, null)
            .update(11296640222180L);

    /**
     * Fallback bundle returned by getDefaultSettings; because it is never put into settingsByName,
     * get, apply and getNames do not see it.
     */
    private final RouterSettings defaultSettings;
    /**
     * Maps each registered name to its RouterSettings with raw types, so reads cast back to
     * RouterSettings; registering a name twice replaces the earlier bundle.
     */
    Map settingsByName;
    /**
     * Read-only live view of settingsByName's keys, created once, so it tracks later register and
     * unregister calls and rejects changes made through it.
     */
    Set settingNames;

    /**
     * Private; outside code reaches it only through the AccessMarker overload at the end of the
     * class.
     */
    private RouterRegistry() {
        long mask = keyMask ^ 0xf73d3ca0fd2L;
        defaultSettings = new RouterSettings("DEFAULT");
        // Only the bend handler and path calculator are set, the two components register demands
        // of every bundle; the other fields keep whatever RouterSettings starts with.
        defaultSettings.bendHandler = new DefaultBendHandler();
        defaultSettings.pathCalculator = new DefaultPathCalculator();
        settingsByName = new HashMap();
        // Must follow the map creation, since the view wraps that exact map; if settingsByName
        // were reassigned later, settingNames would still show the old map's keys.
        settingNames = Collections.unmodifiableSet(settingsByName.keySet());
    }

    /**
     * Builds a fresh map holding new default bend handler and path calculator instances, keyed by
     * the same interface classes register looks up. Each call creates new instances, so a caller
     * can add entries for other components and pass the result straight to register.
     */
    public Map getDefaultSettingsMap() {
        long mask = keyMask ^ 0x3e1b188a9a19L;
        Map map = new HashMap();
        try {
            // Lazy class cache: read the static field, load the class by name on first use, and
            // store it so later calls skip the load; every component class below follows the same
            // pattern.
            Class bendHandlerClass = GraphView.bendHandlerClass;
            if (bendHandlerClass == null) {
                bendHandlerClass = GraphView
                        .loadClass("app.table.BendHandler");
                GraphView.bendHandlerClass = bendHandlerClass;
            }
            map.put(bendHandlerClass, new DefaultBendHandler());
            Class pathCalculatorClass = GraphView.pathCalculatorClass;
            if (pathCalculatorClass == null) {
                pathCalculatorClass = GraphView
                        .loadClass("app.table.PathCalculator");
                GraphView.pathCalculatorClass = pathCalculatorClass;
            }
            map.put(pathCalculatorClass, new DefaultPathCalculator());
            return map;
        } catch (IllegalArgumentException ex) {
            // The catch rethrows the same exception unchanged, so callers see exactly what was
            // thrown inside the try.
            throw ex;
        }
    }

    /**
     * Fills a new bundle named name from components, using each interface class as a key; a class
     * absent from the map leaves that field null. Each value is cast to its interface, so a value
     * of the wrong type under a key throws ClassCastException. The bundle is stored only after the
     * path calculator and bend handler checks pass, so a call that throws leaves the registry
     * unchanged.
     */
    public void register(String name, Map components) {
        long mask = keyMask ^ 0x241a5ea7416L;
        RouterSettings settings = new RouterSettings(name);
        try {
            Class routerClass = GraphView.routerClass;
            if (routerClass == null) {
                routerClass = GraphView.loadClass("app.table.Router");
                GraphView.routerClass = routerClass;
            }
            // A map with no Router entry yields null here, which register accepts; only the two
            // checks below reject missing entries.
            settings.router = (Router) components.get(routerClass);

            Class spacingClass = GraphView.spacingClass;
            if (spacingClass == null) {
                spacingClass = GraphView.loadClass("app.table.EdgeSpacing");
                GraphView.spacingClass = spacingClass;
            }
            settings.spacing = (EdgeSpacing) components.get(spacingClass);

            Class obstacleClass = GraphView.obstacleClass;
            if (obstacleClass == null) {
                obstacleClass = GraphView.loadClass("app.table.Obstacles");
                GraphView.obstacleClass = obstacleClass;
            }
            settings.obstacles = (Obstacles) components.get(obstacleClass);

            Class channelClass = GraphView.channelClass;
            if (channelClass == null) {
                channelClass = GraphView.loadClass("app.table.Channel");
                GraphView.channelClass = channelClass;
            }
            settings.channel = (Channel) components.get(channelClass);

            Class painterClass = GraphView.painterClass;
            if (painterClass == null) {
                painterClass = GraphView.loadClass("app.table.EdgePainter");
                GraphView.painterClass = painterClass;
            }
            settings.painter = (EdgePainter) components.get(painterClass);

            Class pathCalculatorClass = GraphView.pathCalculatorClass;
            if (pathCalculatorClass == null) {
                pathCalculatorClass = GraphView.loadClass("app.table.PathCalculator");
                GraphView.pathCalculatorClass = pathCalculatorClass;
            }
            settings.pathCalculator = (PathCalculator) components.get(pathCalculatorClass);

            Class endpointsClass = GraphView.endpointClass;
            if (endpointsClass == null) {
                endpointsClass = GraphView.loadClass("app.table.EdgeEndpoints");
                GraphView.endpointClass = endpointsClass;
            }
            settings.endpoints = (EdgeEndpoints) components.get(endpointsClass);

            Class adjusterClass = GraphView.adjusterClass;
            if (adjusterClass == null) {
                adjusterClass = GraphView.loadClass("app.table.PathAdjuster");
                GraphView.adjusterClass = adjusterClass;
            }
            settings.adjuster = (PathAdjuster) components.get(adjusterClass);

            Class decoratorClass = GraphView.decoratorClass;
            if (decoratorClass == null) {
                decoratorClass = GraphView.loadClass("app.table.EdgeDecorator");
                GraphView.decoratorClass = decoratorClass;
            }
            settings.decorator = (EdgeDecorator) components.get(decoratorClass);

            Class labelerClass = GraphView.labelerClass;
            if (labelerClass == null) {
                labelerClass = GraphView.loadClass("app.table.EdgeLabeler");
                GraphView.labelerClass = labelerClass;
            }
            settings.labeler = (EdgeLabeler) components.get(labelerClass);

            Class bendHandlerClass = GraphView.bendHandlerClass;
            if (bendHandlerClass == null) {
                bendHandlerClass = GraphView.loadClass("app.table.BendHandler");
                GraphView.bendHandlerClass = bendHandlerClass;
            }
            settings.bendHandler = (BendHandler) components.get(bendHandlerClass);

            Class lineStyleClass = GraphView.lineStyleClass;
            if (lineStyleClass == null) {
                lineStyleClass = GraphView.loadClass("app.table.LineStyle");
                GraphView.lineStyleClass = lineStyleClass;
            }
            settings.lineStyle = (LineStyle) components.get(lineStyleClass);

            Class crossingClass = GraphView.crossingClass;
            if (crossingClass == null) {
                crossingClass = GraphView.loadClass("app.table.CrossingStyle");
                GraphView.crossingClass = crossingClass;
            }
            settings.crossing = (CrossingStyle) components.get(crossingClass);

            Class allocatorClass = GraphView.allocatorClass;
            if (allocatorClass == null) {
                allocatorClass = GraphView.loadClass("app.table.Allocator");
                GraphView.allocatorClass = allocatorClass;
            }
            settings.allocator = (Allocator) components.get(allocatorClass);

            Class nodeSpacingClass = GraphView.nodeSpacingClass;
            if (nodeSpacingClass == null) {
                nodeSpacingClass = GraphView.loadClass("app.table.NodeSpacing");
                GraphView.nodeSpacingClass = nodeSpacingClass;
            }
            settings.nodeSpacing = (NodeSpacing) components.get(nodeSpacingClass);

            Class cacheClass = GraphView.cacheClass;
            if (cacheClass == null) {
                cacheClass = GraphView.loadClass("app.table.PathCache");
                GraphView.cacheClass = cacheClass;
            }
            settings.cache = (PathCache) components.get(cacheClass);

            // Checked after all fields are read. Example: a map from getDefaultSettingsMap passes
            // both checks, while an empty map fails here with the path calculator message.
            if (settings.pathCalculator == null) {
                throw new IllegalArgumentException(
                    "Need PathCalculator instance!");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        try {
            // A map with a path calculator but no bend handler passes the first check and fails
            // here instead.
            if (settings.bendHandler == null) {
                throw new IllegalArgumentException(
                    "Need BendHandler instance!");
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
        // Replaces any bundle already under name, and the name shows up in getNames at once.
        settingsByName.put(name, settings);
    }

    /**
     * Returns the component of the named bundle whose interface class is the very same Class
     * object as componentClass, compared with == in the order register fills them. An unknown
     * name, or a class matching none of them, gives null; passing an implementation class such as
     * DefaultBendHandler's rather than the interface class also gives null.
     */
    public Object get(String name, Class componentClass) {
        long mask = keyMask ^ 0x3003972b2ed9L;
        RouterSettings settings = (RouterSettings) settingsByName.get(name);
        try {
            // Unknown names return before any class is loaded.
            if (settings == null) {
                return null;
            }
            Class routerClass = GraphView.routerClass;
            if (routerClass == null) {
                routerClass = GraphView.loadClass("app.table.Router");
                GraphView.routerClass = routerClass;
            }
            // Each miss falls through to the next class and loads it only when reached, so a
            // lookup for an early class never loads the later ones.
            if (componentClass == routerClass) {
                return settings.router;
            } else {
                Class spacingClass = GraphView.spacingClass;
                if (spacingClass == null) {
                    spacingClass = GraphView.loadClass("app.table.EdgeSpacing");
                    GraphView.spacingClass = spacingClass;
                }
                if (componentClass == spacingClass) {
                    return settings.spacing;
                } else {
                    Class obstacleClass = GraphView.obstacleClass;
                    if (obstacleClass == null) {
                        obstacleClass = GraphView.loadClass("app.table.Obstacles");
                        GraphView.obstacleClass = obstacleClass;
                    }
                    if (componentClass == obstacleClass) {
                        return settings.obstacles;
                    } else {
                        Class channelClass = GraphView.channelClass;
                        if (channelClass == null) {
                            channelClass = GraphView.loadClass("app.table.Channel");
                            GraphView.channelClass = channelClass;
                        }
                        if (componentClass == channelClass) {
                            return settings.channel;
                        } else {
                            Class painterClass = GraphView.painterClass;
                            if (painterClass == null) {
                                painterClass = GraphView.loadClass("app.table.EdgePainter");
                                GraphView.painterClass = painterClass;
                            }
                            if (componentClass == painterClass) {
                                return settings.painter;
                            } else {
                                Class pathCalculatorClass = GraphView.pathCalculatorClass;
                                if (pathCalculatorClass == null) {
                                    pathCalculatorClass = GraphView.loadClass("app.table.PathCalculator");
                                    GraphView.pathCalculatorClass = pathCalculatorClass;
                                }
                                if (componentClass == pathCalculatorClass) {
                                    return settings.pathCalculator;
                                } else {
                                    Class endpointsClass = GraphView.endpointClass;
                                    if (endpointsClass == null) {
                                        endpointsClass = GraphView.loadClass("app.table.EdgeEndpoints");
                                        GraphView.endpointClass = endpointsClass;
                                    }
                                    if (componentClass == endpointsClass) {
                                        return settings.endpoints;
                                    } else {
                                        Class adjusterClass = GraphView.adjusterClass;
                                        if (adjusterClass == null) {
                                            adjusterClass = GraphView.loadClass("app.table.PathAdjuster");
                                            GraphView.adjusterClass = adjusterClass;
                                        }
                                        if (componentClass == adjusterClass) {
                                            return settings.adjuster;
                                        } else {
                                            Class decoratorClass = GraphView.decoratorClass;
                                            if (decoratorClass == null) {
                                                decoratorClass = GraphView.loadClass("app.table.EdgeDecorator");
                                                GraphView.decoratorClass = decoratorClass;
                                            }
                                            if (componentClass == decoratorClass) {
                                                return settings.decorator;
                                            } else {
                                                Class labelerClass = GraphView.labelerClass;
                                                if (labelerClass == null) {
                                                    labelerClass = GraphView.loadClass("app.table.EdgeLabeler");
                                                    GraphView.labelerClass = labelerClass;
                                                }
                                                if (componentClass == labelerClass) {
                                                    return settings.labeler;
                                                } else {
                                                    Class bendHandlerClass = GraphView.bendHandlerClass;
                                                    if (bendHandlerClass == null) {
                                                        bendHandlerClass = GraphView.loadClass("app.table.BendHandler");
                                                        GraphView.bendHandlerClass = bendHandlerClass;
                                                    }
                                                    if (componentClass == bendHandlerClass) {
                                                        return settings.bendHandler;
                                                    } else {
                                                        Class lineStyleClass = GraphView.lineStyleClass;
                                                        if (lineStyleClass == null) {
                                                            lineStyleClass = GraphView.loadClass("app.table.LineStyle");
                                                            GraphView.lineStyleClass = lineStyleClass;
                                                        }
                                                        if (componentClass == lineStyleClass) {
                                                            return settings.lineStyle;
                                                        } else {
                                                            Class crossingClass = GraphView.crossingClass;
                                                            if (crossingClass == null) {
                                                                crossingClass = GraphView.loadClass("app.table.CrossingStyle");
                                                                GraphView.crossingClass = crossingClass;
                                                            }
                                                            if (componentClass == crossingClass) {
                                                                return settings.crossing;
                                                            } else {
                                                                Class allocatorClass = GraphView.allocatorClass;
                                                                if (allocatorClass == null) {
                                                                    allocatorClass = GraphView.loadClass("app.table.Allocator");
                                                                    GraphView.allocatorClass = allocatorClass;
                                                                }
                                                                if (componentClass == allocatorClass) {
                                                                    return settings.allocator;
                                                                } else {
                                                                    Class nodeSpacingClass = GraphView.nodeSpacingClass;
                                                                    if (nodeSpacingClass == null) {
                                                                        nodeSpacingClass = GraphView.loadClass("app.table.NodeSpacing");
                                                                        GraphView.nodeSpacingClass = nodeSpacingClass;
                                                                    }
                                                                    if (componentClass == nodeSpacingClass) {
                                                                        return settings.nodeSpacing;
                                                                    } else {
                                                                        Class cacheClass = GraphView.cacheClass;
                                                                        if (cacheClass == null) {
                                                                            cacheClass = GraphView.loadClass("app.table.PathCache");
                                                                            GraphView.cacheClass = cacheClass;
                                                                        }
                                                                        // Last candidate; a class matching none of the
                                                                        // cached ones ends here as null.
                                                                        return componentClass == cacheClass ? settings.cache : null;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Package-level access to the DEFAULT bundle built in the constructor.
     */
    RouterSettings getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * Installs the named bundle on graphView; an unknown name throws IllegalArgumentException with
     * no message. If the view already holds this very bundle object nothing else happens, so
     * repeating apply skips the allocator and invalidation. Otherwise the bundle is set, its
     * allocator runs on the view when present, and the view is invalidated.
     */
    public void apply(GraphView graphView, String routerName) {
        RouterSettings settings = (RouterSettings) settingsByName.get(routerName);
        try {
            if (settings == null) {
                throw new IllegalArgumentException();
            }
            try {
                // Identity comparison: a bundle registered again under the same name is a new
                // object, so applying it reinstalls it and reruns its allocator.
                if (GraphView.getRouterSettings(graphView) != settings) {
                    try {
                        GraphView.setRouterSettings(graphView, settings);
                        // The allocator is read back from the view just updated, so it is the one
                        // from the bundle now installed.
                        if (GraphView.getRouterSettings(graphView).allocator != null) {
                            GraphView.getRouterSettings(graphView).allocator.allocate(graphView);
                        }
                    } catch (IllegalArgumentException ex) {
                        throw ex;
                    }
                    // Invalidation comes after allocation, so it follows both the new settings and
                    // the allocator's changes.
                    graphView.invalidate();
                    if (Flags.enabled) {
                        throw new IllegalArgumentException();
                    }
                }
            } catch (IllegalArgumentException ex) {
                throw ex;
            }
        } catch (IllegalArgumentException ex) {
            throw ex;
        }
    }

    /**
     * Returns the shared read-only key view, not a copy; it changes as names are registered or
     * removed.
     */
    public Set getNames() {
        return settingNames;
    }

    /**
     * Removing an unknown name does nothing; a view that already had this bundle applied keeps it,
     * since this method touches no graph view.
     */
    public void unregister(String name) {
        settingsByName.remove(name);
    }

    /**
     * The AccessMarker argument is ignored and only selects this overload, which delegates to the
     * private constructor.
     */
    RouterRegistry(AccessMarker ignored) {
        this();
    }
}
