package app.table;

/**
 * Routing component slot of RouterSettings: the channels edges run in.
 */
public interface Channel {
}
