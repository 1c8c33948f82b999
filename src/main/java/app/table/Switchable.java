package app.table;

/**
 * A change that can be put in force and taken back.
 */
interface Switchable {
    void apply();

    void revert();
}
