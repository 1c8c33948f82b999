package app.layout.support;

/**
 * The attribute an AttributeHolder keeps.
 */
public class Attribute {
}
