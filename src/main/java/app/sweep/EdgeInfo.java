package app.sweep;

/** The rank and index of an edge, as {@link EdgeOrdering} sorts by them. */
class EdgeInfo {
	private final double rank;
	private final int index;

	EdgeInfo(double rank, int index) {
		this.rank = rank;
		this.index = index;
	}

	static double getRank(EdgeInfo info) {
		return info.rank;
	}

	static int getIndex(EdgeInfo info) {
		return info.index;
	}
}
