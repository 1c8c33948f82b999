package app.sweep;

/** An interval [low, high] along the x axis (horizontal) or the y axis. */
class Patch {
	private final double low, high;
	private final boolean horizontal;

	Patch(double low, double high, boolean horizontal) {
		this.low = low;
		this.high = high;
		this.horizontal = horizontal;
	}

	double getLow() {
		return low;
	}

	double getHigh() {
		return high;
	}

	boolean isHorizontal() {
		return horizontal;
	}
}
