package app.sweep;

/** A node of a {@link SplayTree}: a key, a value and two children. */
class SplayNode {
	private final double key;
	private final Object value;
	private SplayNode left, right;

	SplayNode(OverlapRemover remover, double key, Object value) {
		this.key = key;
		this.value = value;
	}

	static double getKey(SplayNode n) {
		return n.key;
	}

	static Object getValue(SplayNode n) {
		return n.value;
	}

	static SplayNode getLeft(SplayNode n) {
		return n.left;
	}

	static SplayNode getRight(SplayNode n) {
		return n.right;
	}

	static void setLeft(SplayNode n, SplayNode child) {
		n.left = child;
	}

	static void setRight(SplayNode n, SplayNode child) {
		n.right = child;
	}
}
