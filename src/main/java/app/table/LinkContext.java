package app.table;

import javax.swing.text.Element;

/**
 * The link under the pointer: its target and its text element, both null over plain text.
 */
final class LinkContext {
    String href;
    Element element;
}
