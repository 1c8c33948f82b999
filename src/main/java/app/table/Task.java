package app.table;

/**
 * A command on one edge visual; the visual's state is taken when the task is made.
 */
abstract class Task {
    final Object state;

    Task(Owner owner, EdgeLabels labels) {
        state = labels.getState();
    }

    public abstract void execute();
}
