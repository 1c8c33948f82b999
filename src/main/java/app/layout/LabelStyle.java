package app.layout;

/**
 * The label style of a shape record.
 */
public class LabelStyle {
}
