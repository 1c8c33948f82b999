/*
 * Round-trips `AutoRotationSliderModel` and `LabelModelParameter` through
 * `AutoRotationSliderXmlHandler`. `write` serializes an item into a string and `parse` turns the
 * text back into a DOM element, with or without namespaces; `read` then hands a node to the
 * handler and returns its result. The tests also cover items and elements the handler leaves
 * alone, and the defaults it uses for missing or unparsable attributes.
 */
package app.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import app.io.graphml.input.DeserializationEvent;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.XmlWriter;

public class AutoRotationSliderXmlHandlerTest {
    private final AutoRotationSliderXmlHandler handler = new AutoRotationSliderXmlHandler();

    /**
     * Unhandled items write nothing; the assertion ties the event's handled flag to whether any
     * output appeared.
     */
    private String write(Object item) throws Exception {
        StringWriter sw = new StringWriter();
        XMLStreamWriter out = XMLOutputFactory.newInstance().createXMLStreamWriter(sw);
        SerializationEvent event = new SerializationEvent(item, new XmlWriter(out));
        handler.write(event);
        out.flush();
        assertEquals(event.isHandled(), sw.getBuffer().length() > 0);
        return sw.toString();
    }

    /**
     * Namespace awareness is a parameter because the handler matches elements by name and
     * namespace.
     */
    private static Element parse(String xml, boolean namespaceAware) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(namespaceAware);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /**
     * When the handler does not recognise the node, the result stays null.
     */
    private Object read(Node node) throws Exception {
        DeserializationEvent event = new DeserializationEvent(node);
        handler.read(event);
        return event.getResult();
    }

    @Test
    public void modelAndParameterReadBackWithTheirValues() throws Exception {
        AutoRotationSliderModel model = new AutoRotationSliderModel();
        model.setAnchorRatioX(0.25);
        model.setAnchorRatioY(-1.5);
        model.setAngle(Math.PI / 3);
        model.setDensity(2.75);
        model.setDistance(12);
        // Reading requires a namespace-aware DOM; all five model values come back exactly.
        AutoRotationSliderModel back = (AutoRotationSliderModel) read(parse(write(model), true));
        assertEquals(0.25, back.getAnchorRatioX(), 0);
        assertEquals(-1.5, back.getAnchorRatioY(), 0);
        assertEquals(Math.PI / 3, back.getAngle(), 0);
        assertEquals(2.75, back.getDensity(), 0);
        assertEquals(12, back.getDistance(), 0);

        LabelModelParameter param = (LabelModelParameter) read(parse(write(new LabelModelParameter(0.8, 3)), true));
        assertEquals(0.8, param.getRatio(), 0);
        assertEquals(3, param.getSegment());
    }

    @Test
    public void otherItemsAndElementsAreLeftUnhandled() throws Exception {
        // A string is not a model or a parameter, so nothing is written.
        assertEquals("", write("a string"));
        // The right element name without the handler's namespace is not recognised.
        assertNull(read(parse("<AutoRotationSliderEdgeLabelModel angle='1'/>", true)));
        // the right name and namespace, but a DOM built without namespaces
        assertNull(read(parse(write(new AutoRotationSliderModel()), false)));
        String param = write(new LabelModelParameter(0.1, 1));
        // Renaming the element away from the parameter's element name makes it unrecognised.
        assertNull(read(parse(param.replace("ModelParameter", "ModelOther"), true)));
        // A text node, not an element, gives null.
        assertNull(read(parse("<a>text</a>", true).getFirstChild()));
    }

    @Test
    public void missingOrBadAttributesGetDefaults() throws Exception {
        AutoRotationSliderModel model = new AutoRotationSliderModel();
        model.setAnchorRatioX(0.1);
        model.setAnchorRatioY(0.2);
        model.setAngle(3);
        model.setDensity(4);
        model.setDistance(5);
        // The written angle 3.0 becomes "x" and the distance 5.0 becomes "NaN".
        Element e = parse(write(model).replace("\"3.0\"", "\"x\"").replace("\"5.0\"", "\"NaN\""), true);
        e.removeAttribute("anchorRatioX");
        e.setAttribute("anchorRatioY", "");
        e.setAttribute("density", "1e");
        AutoRotationSliderModel back = (AutoRotationSliderModel) read(e);
        // A missing ratio and an empty one both fall back to 0.5; the unparsable angle "x" gives 0
        // and density "1e" gives 1.
        assertEquals(0.5, back.getAnchorRatioX(), 0);
        assertEquals(0.5, back.getAnchorRatioY(), 0);
        assertEquals(0, back.getAngle(), 0);
        assertEquals(1, back.getDensity(), 0);
        // "NaN" parses as a number, so NaN is kept rather than replaced by a default.
        assertTrue(Double.isNaN(back.getDistance()));

        Element p = parse(write(new LabelModelParameter(0.3, 7)), true);
        p.removeAttribute("ratio");
        // 4294967296 is 2^32, too large for an int, so the segment falls back to -1; the missing
        // ratio again gives 0.5.
        p.setAttribute("segment", "4294967296");
        LabelModelParameter param = (LabelModelParameter) read(p);
        assertEquals(0.5, param.getRatio(), 0);
        assertEquals(-1, param.getSegment());
    }
}
