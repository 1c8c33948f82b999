package app.table;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.net.MalformedURLException;
import java.net.URL;

import app.geom.NodeLocation;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 A specialized <code>LabelPainter</code> that draws <em>HTML</em>
 formatted labels.
 Anchor tags within such html texts are supported: hyperlink events for them are
 reported to the <code>HyperlinkListener</code> passed to
 {@link #updateHyperlinks(LabelModel, PointerEventInfo, HyperlinkListener)}.
 Internally either a <code>JLabel</code> or a <code>JEditorPane</code> is used.
 */
public class HtmlLabelRenderer extends AbstractLabelRenderer implements LabelPainter, LabelUpdater, HyperlinkCapable {
    // client property key under which the link context of a label is kept
    private static final String linkContextKey = "y.view.HtmlLabelConfiguration.LINK_CONTEXT";
    /**
     * Label mode paints through a shared JLabel, pane mode through an editor pane.
     */
    private static final byte LABEL_MODE = 0;
    private static final byte PANE_MODE = 1;
    /**
     * Size used to query an editor pane's unwrapped preferred size.
     */
    private static final Dimension ONE_BY_ONE = new Dimension(1, 1);

    private final JEditorPane pane;
    private final byte mode;

    /**
     * Creates an instance of this look that internally uses a {@link javax.swing.JLabel } for painting and
     * dispatching events.
     */
    public HtmlLabelRenderer() {
        this(LABEL_MODE, null);
    }

    /**
     * Creates an instance of this look that uses an html editor pane.
     *
     * @param aPane the editor pane to be used internally, or <code>null</code> to use a shared one.
     */
    public HtmlLabelRenderer(final JEditorPane aPane) {
        this(PANE_MODE, aPane);
    }

    private HtmlLabelRenderer(byte mode, JEditorPane aPane) {
        this.mode = mode;
        pane = aPane;
    }

    /**
     * Unless a pane was given, the component comes from RenderBuffers.current() and is
     * reconfigured for the label on every call, so earlier results must not be kept.
     */
    protected JComponent createComponent(LabelModel label) {
        RenderBuffers cache = RenderBuffers.current();
        if (mode == PANE_MODE) {
            final JEditorPane editorPane = pane == null ? cache.editorPane : pane;
            configurePane(editorPane, label);
            return editorPane;
        }
        final JLabel l = cache.label;
        configureLabel(l, label);
        return l;
    }

    void configureLabel(final JLabel l, LabelModel label) {
        // this must be assigned to be able to determine label size correctly
        l.setText("");
        l.setFont(label.font);
        l.setText(label.text);
        l.setBackground(label.backgroundColor);
        l.setForeground(label.textColor);
        // The preferred size after the text is set becomes the label size, grown for padded
        // models.
        Dimension lSize = l.getPreferredSize();
        // padded models also account for insets and icon space
        if (label instanceof PaddedLabelModel) {
            expandSize((PaddedLabelModel) label, lSize);
        }
        l.setSize(lSize.width, lSize.height);
    }

    void configurePane(final JEditorPane pane, LabelModel label) {
        boolean isPaddedModel = label instanceof PaddedLabelModel;
        // override some default values
        pane.setEditable(false);
        // this must be assigned to be able to determine label size correctly
        pane.setText("");
        pane.setFont(label.font);
        pane.setBackground(label.backgroundColor);
        pane.setForeground(label.textColor);
        pane.setText(label.text);
        pane.setBorder(null);
        pane.setOpaque(false);
        // the size must be one-by-one to obtain the unwrapped preferred size
        setPaneSize(pane, ONE_BY_ONE);
        final Dimension desiredSize = pane.getPreferredSize();
        if (isPaddedModel) {// Support auto-sizing if requested
            expandSize((PaddedLabelModel) label, desiredSize);
        }
        // Fixing the width first makes the next preferred-size query report the height the text
        // needs when wrapped to that width.
        setPaneSize(pane, desiredSize);
        // now apply wrapping
        final Dimension paneSize = pane.getPreferredSize();
        if (isPaddedModel) {// Support auto-sizing if requested
            expandSize((PaddedLabelModel) label, paneSize);
        }
        // Bounds and root view both get the final size, so painting uses the same wrapping.
        sizePane(pane, paneSize);
    }

    // configures some extra properties needed to make the pane paint correctly
    private static void sizePane(final JEditorPane pane, final Dimension size) {
        // set application component bounds
        pane.setBounds(0, 0, size.width, size.height);
        // this is needed to make sure the editor pane has no 
        // issues with wrapping behavior
        pane.getUI().getRootView(pane).setSize(size.width, size.height);
    }

    private static void setPaneSize(final JEditorPane pane, final Dimension size) {
        // this is just a helper method to make sure the editor pane has no 
        // issues with wrapping behavior
        pane.setSize(size.width, size.height);
        pane.getUI().getRootView(pane).setSize(size.width, size.height);
    }

    // grows the size to the model's size minus insets and icon space, as selected by the size mode
    private static void expandSize(PaddedLabelModel model, final Dimension labelSize) {
        // Padding is the space taken by insets and icon; only the rest of the model size is
        // required of the text.
        final Dimension padding = new Dimension(0, 0);
        addInsets(model, padding);
        addIconSpace(model, padding);
        // Mode 3 enforces width and height, 2 only height and 1 only width; any other mode or a
        // null size leaves the size as is. Sizes only grow: a model width of 100 with padding 12
        // raises a width of 70 to 88 and leaves 95 alone.
        switch (model.sizeMode) {
            case 3:
                Flags modelSize = model.getSize();
                if (modelSize == null) {
                    break;
                }
                // ensure minimum width and height specified by the model
                labelSize.width = maxWithFloor(labelSize.width, modelSize.getWidth() - padding.width);
                labelSize.height = maxWithFloor(labelSize.height, modelSize.getHeight() - padding.height);
                break;
            case 2:
                modelSize = model.getSize();
                if (modelSize == null) {
                    break;
                }
                // ensure minimum height specified by the model
                labelSize.height = maxWithFloor(labelSize.height, modelSize.getHeight() - padding.height);
                break;
            case 1:
                modelSize = model.getSize();
                if (modelSize == null) {
                    break;
                }
                // ensure minimum width specified by the model
                labelSize.width = maxWithFloor(labelSize.width, modelSize.getWidth() - padding.width);
                break;
        }
    }

    private static void addInsets(PaddedLabelModel model, final Dimension padding) {
        Insets insets = model.getInsets();
        // Without insets of its own the model is padded by LabelModel.DEFAULT_INSETS.
        if (insets == null) {
            insets = LabelModel.DEFAULT_INSETS;
            // add default padding
            padding.width += insets.left + insets.right;
            padding.height += insets.top + insets.bottom;
        } else {
            // add the model's padding
            padding.width += insets.left + insets.right;
            padding.height += insets.top + insets.bottom;
        }
    }

    private static void addIconSpace(PaddedLabelModel model, final Dimension padding) {
        final Icon icon = model.getIcon();
        if (icon == null) {
            return;
        }
        // Alignments 8 and 16 add icon width plus gap to the width, 2 adds icon height plus gap to
        // the height, and other alignments add nothing. A 16 pixel icon with gap 4 adds 20.
        final byte gap = model.getIconTextGap();
        // explicitly add size for icon
        switch (model.getIconAlignment()) {
            case 8:
            case 16:
                padding.width += icon.getIconWidth() + gap;
                break;
            case 2:
                padding.height += icon.getIconHeight() + gap;
        }
    }

    /**
     * Fractional candidates are floored, so 62.9 against 50 gives 62; a negative candidate keeps
     * the base.
     */
    private static int maxWithFloor(int base, double candidate) {
        return Math.max(base, (int) Math.floor(candidate));
    }

    public void updateHyperlinks(LabelModel label, PointerEventInfo pi, HyperlinkListener hl) {
        // Pane mode feeds synthetic mouse events to the pane; label mode hit tests the HTML view
        // itself.
        if (mode == PANE_MODE) {
            dispatchPaneMouseEvents(label, pi, hl);
        } else {
            fireHtmlLinkEvents(label, pi, hl);
        }
    }

    private void fireHtmlLinkEvents(LabelModel label, PointerEventInfo pi, HyperlinkListener hl) {
        JComponent c = createComponent(label);
        // Only labels rendered as HTML carry a View client property; plain text labels fire
        // nothing.
        if (c instanceof JLabel) {
            // we only support HTML views here
            final Object htmlProperty = c.getClientProperty("html");
            if (htmlProperty instanceof View) {
                // The context lives on the component, so hover state survives between calls.
                LinkContext lc = (LinkContext) c.getClientProperty(linkContextKey);
                if (lc == null) {
                    lc = new LinkContext();
                    c.putClientProperty(linkContextKey, lc);
                }
                final View htmlView = (View) htmlProperty;
                final Document d = htmlView.getDocument();
                if (d instanceof HTMLDocument) {
                    final HTMLDocument doc = (HTMLDocument) d;
                    double cx = pi.getX();
                    double cy = pi.getY();
                    // find the link at the current location if any
                    final LinkContext foundContext = findLinkAt(htmlView, doc, label, cx, cy);
                    // Only clicks and moves are handled; all other event ids are ignored.
                    switch (pi.getId()) {
                        case MouseEvent.MOUSE_CLICKED:
                            // take the context at which the click occurred
                            lc.href = foundContext.href;
                            lc.element = foundContext.element;
                            // ACTIVATED fires only when the click hit a link and a listener is
                            // given; the context is updated either way.
                            if (!(lc.element == null || hl == null)) {
                                hl.hyperlinkUpdate(new LinkEvent(pi.getSource(), HyperlinkEvent.EventType.ACTIVATED,
                                        resolveUrl(doc.getBase(), lc.href), lc.href, lc.element, label));
                            }
                            break;
                        case MouseEvent.MOUSE_MOVED:
                            // check if context changed
                            if (!(foundContext.element != lc.element
                                    && (foundContext.href == null ? null != lc.href : !foundContext.href.equals(lc.href)))) {
                                break;
                            }
                            // The old link is exited before the new one is entered, and the
                            // context advances even without a listener.
                            if (lc.href != null && hl != null) {
                                // fire event
                                hl.hyperlinkUpdate(new LinkEvent(pi.getSource(), HyperlinkEvent.EventType.EXITED,
                                        resolveUrl(doc.getBase(), lc.href), lc.href, lc.element, label));
                            }
                            lc.href = foundContext.href;
                            lc.element = foundContext.element;
                            if (lc.href != null && hl != null) {
                                // fire event
                                hl.hyperlinkUpdate(new LinkEvent(pi.getSource(), HyperlinkEvent.EventType.ENTERED,
                                        resolveUrl(doc.getBase(), lc.href), lc.href, lc.element, label));
                            }
                            break;
                    }
                }
            }
        }
    }

    private URL resolveUrl(final URL base, final String href) {
        URL url = null;
        try {
            // A null base with a relative href throws and yields null, so listeners can get a null
            // URL with a non-null description.
            url = new URL(base, href);
            // A fragment-only href on a file base whose resolved file does not extend the base
            // file is resolved again against the base file.
            if (href != null && "file".equals(url.getProtocol())
                    && href.startsWith("#")) {
                String baseFile = base.getFile();
                String newFile = url.getFile();
                if (baseFile != null &&
                        newFile != null &&
                        !newFile.startsWith(baseFile)) {
                    url = new URL(base, baseFile + href);
                }
            }
        } catch (MalformedURLException e) {
            url = null;
        }
        return url;
    }

    private LinkContext findLinkAt(final View htmlView, final HTMLDocument doc, LabelModel label, double x, double y) {
        final LinkContext lc = new LinkContext();
        // determine the text bounds of the label (without taking rotation into account)
        final Rectangle2D textBounds = getTextBounds(label);
        // iterate over character elements to find links
        int end = doc.getEndPosition().getOffset();
        // start iterating from the beginning
        Element elem = doc.getCharacterElement(0);
        // The first link whose text bounds contain the point wins; with no hit the context keeps a
        // null href and element.
        while (elem != null) {
            final Object anchor = elem.getAttributes().getAttribute(HTML.Tag.A);
            if (anchor instanceof AttributeSet) {
                // we found a link element. now determine if text bounds of that element
                // contain the given coordinates.
                try {
                    if (htmlView.modelToView(elem.getStartOffset(),
                            Position.Bias.Forward,
                            elem.getEndOffset(),
                            Position.Bias.Backward,
                            textBounds).contains(x, y)) {
                        // remember this context
                        lc.href = (String) ((AttributeSet) anchor).getAttribute(HTML.Attribute.HREF);
                        lc.element = elem;
                        break;
                    }
                } catch (BadLocationException ble) {
                    // skip this element
                }
            }
            // try next element
            final int next = elem.getEndOffset();
            // Iteration stops once the next offset reaches the document end.
            if (next >= end) {
                elem = null;
            } else {
                elem = doc.getCharacterElement(next);
            }
        }
        return lc;
    }

    private Rectangle2D getTextBounds(LabelModel label) {
        double[] wh = offsets(label, RenderBuffers.current().scratchValues);
        NodeLocation nl = label.getLocation();
        // The first two scratch values serve as the position offset here, and after applyOffsets
        // as width and height.
        double x = nl.getX() + wh[0];
        double y = nl.getY() + wh[1];
        applyOffsets(label, wh);
        return new Rectangle2D.Double(x, y, wh[0], wh[1]);
    }

    private void dispatchPaneMouseEvents(LabelModel model, PointerEventInfo pi, HyperlinkListener hl) {
        final RenderBuffers cache = RenderBuffers.current();
        // determine the appropriate pane instance
        JComponent component = createComponent(model);
        // make sure we use the *correct* pane instance
        if (component instanceof JEditorPane) {
            final JEditorPane editorPane = (JEditorPane) component;
            double[] wh = offsets(model, cache.scratchValues);
            NodeLocation nl = model.getLocation();
            // calculate mouse coordinates relative to the pane
            int x = (int) Math.rint(pi.getX() - nl.getX() - wh[0]);
            int y = (int) Math.rint(pi.getY() - nl.getY() - wh[1]);
            // move the mouse to the press location first
            if (MouseEvent.MOUSE_PRESSED == pi.getId()) {
                dispatchMouseEvent(createMouseEvent(component, x, y, pi, MouseEvent.MOUSE_MOVED), component);
            }
            // The proxy exists only during this dispatch and the finally block removes it, so a
            // shared pane does not keep calling an earlier listener.
            final HyperlinkListenerProxy hlp = hl == null ? null : new HyperlinkListenerProxy(this, hl, pi, model);
            try {
                addLinkListener(hlp, editorPane);
                if (MouseEvent.MOUSE_MOVED == pi.getId()
                        || MouseEvent.MOUSE_DRAGGED == pi.getId()) {
                    dispatchMouseEvent(createMouseEvent(component, x, y, pi), component);
                } else {
                    dispatchMouseEvent(createMouseEvent(component, x, y, pi), component);
                }
            } finally {
                // make sure this listener does not linger around something
                removeLinkListener(hlp, editorPane);
            }
        }
    }

    private void addLinkListener(final HyperlinkListener hlp, final JEditorPane editorPane) {
        if (hlp != null) {
            editorPane.addHyperlinkListener(hlp);
        }
    }

    private void removeLinkListener(final HyperlinkListener hlp, final JEditorPane editorPane) {
        if (hlp != null) {
            editorPane.removeHyperlinkListener(hlp);
        }
    }

    private MouseEvent createMouseEvent(JComponent pane, int x, int y, PointerEventInfo pi) {
        return createMouseEvent(pane, x, y, pi, pi.getId());
    }

    private MouseEvent createMouseEvent(JComponent pane, int x, int y, PointerEventInfo pi, int etype) {
        // Timestamp, modifiers, click count, popup flag and button are taken from the pointer
        // info; only source, id and position differ.
        return new MouseEvent(pane, etype, pi.getWhen(), pi.getModifiers(), x, y,
                pi.getClickCount(), pi.isPopupTrigger(), pi.getButton());
    }

    private static void dispatchMouseEvent(MouseEvent event, JComponent c) {
        c.dispatchEvent(event);
    }
}
