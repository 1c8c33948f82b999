package app.route.penalty;

/**
 * Subclass of timer that adapts to current search progress. Continuously
 * measures time of each search iteration and adjusts search interval based
 * on the speed network is traversed.
 */
class AdaptiveTimer extends SearchTimer {
    private int minStep = 10;
    private long startTime;             // search start time, millis
    private long lastTime;              // last search iteration start time, millis
    private long lastValue;             // last triggered iteration
    private long nextCheck;             // next scheduled check iteration
    private long interval;              // last interval duration
    private long deadline;              // current search deadline, millis
    private final long duration;

    AdaptiveTimer(long startTime, long deadline) {
        interval = 50;
        nextCheck = interval;
        this.startTime = startTime;
        lastTime = startTime;
        this.deadline = deadline;
        duration = deadline - startTime;
    }

    /**
     * Work happens only when the iteration equals nextCheck exactly, so callers must pass every
     * consecutive iteration value.
     */
    protected boolean isTimeUp(long iteration) {
        if (iteration == nextCheck) {
            lastValue = iteration;

            long now = System.currentTimeMillis();
            long spent = now - lastTime;

            // Aims the next check at half the remaining time, but never less than minStep ms. For
            // example, 300 ms left gives 150.
            long remainLimit = Math.max(minStep, (deadline - now) / 2);

            if (spent == 0) {
                // Zero elapsed time cannot be divided by, so the interval is multiplied by the
                // budget instead.
                interval *= remainLimit;

                if (Flags.TRACE) {
                    interval = Math.max(1, interval);
                }
            } else {
                // Scales the interval by budget over time spent. For example, 150/30 × 50 gives
                // 250 iterations, and the result is never below 1.
                interval = Math.max(1,
                        (long)(((double)remainLimit / spent) * interval));
            }

            nextCheck = iteration + interval;
            lastTime = now;

            // On passing the deadline it reports true and opens a new window of the original
            // duration from now.
            if (now >= deadline) {
                deadline = now + duration;
                return true;
            }
        }

        return false;
    }

    public long elapsed() {
        return System.currentTimeMillis() - startTime;
    }
}
