/*
 * Converts auto-rotation slider label models and their label parameters to and from XML elements
 * in the yWorks graphml namespace. The read method checks the event's node for one of two element
 * names, parses each known attribute with a fixed fallback, builds the object and returns it
 * through setResult. The write method emits the same element and attribute names that read looks
 * up, then marks the event handled. Any other element or item is left without a result or
 * unhandled.
 */
package app.table;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import app.io.graphml.input.DeserializationEvent;
import app.io.graphml.input.DeserializationHandler;
import app.io.graphml.input.GraphMLParseException;
import app.io.graphml.output.GraphMLWriteException;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.SerializationHandler;
import app.io.graphml.output.XmlWriter;

/**
 * Reads and writes instances of {@link AutoRotationSliderModel} and {@link LabelModelParameter} as XML elements.
 */
public final class AutoRotationSliderXmlHandler implements SerializationHandler, DeserializationHandler {
    /**
     * Element local names shared by read and write; changing either one means files written under
     * the old name are no longer recognised.
     */
    private static final String MODEL_NAME = "AutoRotationSliderEdgeLabelModel";
    private static final String PARAMETER_NAME = "AutoRotationSliderEdgeLabelModelParameter";

    /**
     * Creates a model or parameter from the event's XML element; invalid or missing attributes get default values.
     */
    public void read(final DeserializationEvent context) throws GraphMLParseException {
        final Node node = context.getXmlNode();
        // Only element nodes in this namespace are considered, so an element with the right local
        // name in another namespace also leaves the result unset.
        if (node.getNodeType() == Node.ELEMENT_NODE && "http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
            final String localName = node.getLocalName();

            if (MODEL_NAME.equals(localName)) {
                final NamedNodeMap map = node.getAttributes();
                final Node ratioXAttr = map.getNamedItem("anchorRatioX");
                // The same default applies when the attribute is absent and when its text is not a
                // number, for example anchorRatioX="abc" gives 0.5.
                double ratioX = .5d;
                if (ratioXAttr != null) {
                    try {
                        // Double.parseDouble accepts text such as "NaN", "Infinity" or "1e3", so
                        // these pass into the model unchecked.
                        ratioX = Double.parseDouble(ratioXAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        ratioX = .5d;
                    }
                }
                final Node ratioYAttr = map.getNamedItem("anchorRatioY");
                double ratioY = .5d;
                if (ratioYAttr != null) {
                    try {
                        ratioY = Double.parseDouble(ratioYAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        ratioY = .5d;
                    }
                }
                final Node angleAttr = map.getNamedItem("angle");
                double angle = 0.d;
                if (angleAttr != null) {
                    try {
                        angle = Double.parseDouble(angleAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        angle = 0.d;
                    }
                }
                final Node densityAttr = map.getNamedItem("density");
                // Density falls back to 1 rather than 0, unlike angle and distance.
                double density = 1.d;
                if (densityAttr != null) {
                    try {
                        density = Double.parseDouble(densityAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        density = 1.d;
                    }
                }
                final Node distanceAttr = map.getNamedItem("distance");
                double distance = 0.d;
                if (distanceAttr != null) {
                    try {
                        distance = Double.parseDouble(distanceAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        distance = 0.d;
                    }
                }

                // The setters run only after every attribute has been parsed, so one bad attribute
                // never prevents the others from being read.
                AutoRotationSliderModel model = new AutoRotationSliderModel();
                model.setAnchorRatioX(ratioX);
                model.setAnchorRatioY(ratioY);
                model.setAngle(angle);
                model.setDensity(density);
                model.setDistance(distance);
                context.setResult(model);
            } else if (PARAMETER_NAME.equals(localName)) {
                final NamedNodeMap map = node.getAttributes();
                final Node ratioAttr = map.getNamedItem("ratio");
                double ratio = .5d;
                if (ratioAttr != null) {
                    try {
                        ratio = Double.parseDouble(ratioAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        ratio = .5d;
                    }
                }
                final Node segmentAttr = map.getNamedItem("segment");
                // Segment falls back to -1 when missing or not an integer; a fractional text such
                // as "2.5" also gives -1, because parseInt rejects it.
                int segment = -1;
                if (segmentAttr != null) {
                    try {
                        segment = Integer.parseInt(segmentAttr.getNodeValue());
                    } catch (NumberFormatException nfe) {
                        segment = -1;
                    }
                }

                context.setResult(new LabelModelParameter(ratio, segment));
            }
        }
    }

    public void write(SerializationEvent resultContext) throws GraphMLWriteException {
        final Object result = resultContext.getItem();
        if (result instanceof AutoRotationSliderModel) {
            final AutoRotationSliderModel model = (AutoRotationSliderModel) result;
            final XmlWriter writer = resultContext.getWriter();

            // Each attribute name here must match the name read looks up, or read silently uses
            // the default value on load.
            writer.writeStartElement(MODEL_NAME, "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("anchorRatioX", model.getAnchorRatioX());
            writer.writeAttribute("anchorRatioY", model.getAnchorRatioY());
            writer.writeAttribute("angle", model.getAngle());
            writer.writeAttribute("density", model.getDensity());
            writer.writeAttribute("distance", model.getDistance());
            writer.writeEndElement();
            // Marking the event handled is done only after a matching item has been written.
            resultContext.setHandled(true);
        } else if (result instanceof LabelModelParameter) {
            final LabelModelParameter param = (LabelModelParameter) result;
            final XmlWriter writer = resultContext.getWriter();

            writer.writeStartElement(PARAMETER_NAME, "http://www.yworks.com/xml/graphml");
            writer.writeAttribute("ratio", param.getRatio());
            writer.writeAttribute("segment", param.getSegment());
            writer.writeEndElement();
            resultContext.setHandled(true);
        }
    }
}
