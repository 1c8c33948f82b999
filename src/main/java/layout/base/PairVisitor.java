package layout.base;

/** Called for each pair of items that an enumeration hands on. */
public interface PairVisitor {
	void visit(Object o1, Object o2);
}
