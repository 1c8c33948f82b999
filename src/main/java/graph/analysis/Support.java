package graph.analysis;

// the time budget of one partitioning run
class Support {
    // milliseconds a run may take
    static final long TIME_LIMIT = 30000;

    private final long deadline;

    private Support(long deadline) {
        this.deadline = deadline;
    }

    static Support forGraph(app.graph.AttributeMap g) {
        return new Support(System.currentTimeMillis() + TIME_LIMIT);
    }

    boolean isDone() {
        return System.currentTimeMillis() > deadline;
    }
}
