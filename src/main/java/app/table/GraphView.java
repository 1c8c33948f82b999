package app.table;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * A view whose edges are routed with one RouterSettings at a time. The view starts with the
 * default settings of the shared registry; RouterRegistry.apply switches it to a registered set.
 */
public class GraphView extends JComponent {
    private static RouterRegistry registry;

    // The routing component classes, each resolved once by RouterRegistry.
    static Class bendHandlerClass;
    static Class pathCalculatorClass;
    static Class routerClass;
    static Class spacingClass;
    static Class obstacleClass;
    static Class channelClass;
    static Class painterClass;
    static Class endpointClass;
    static Class adjusterClass;
    static Class decoratorClass;
    static Class labelerClass;
    static Class lineStyleClass;
    static Class crossingClass;
    static Class allocatorClass;
    static Class nodeSpacingClass;
    static Class cacheClass;

    private RouterSettings routerSettings = getRouterRegistry().getDefaultSettings();

    public static synchronized RouterRegistry getRouterRegistry() {
        if (registry == null) {
            registry = new RouterRegistry(new AccessMarker());
        }
        return registry;
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static RouterSettings getRouterSettings(GraphView view) {
        return view.routerSettings;
    }

    static void setRouterSettings(GraphView view, RouterSettings settings) {
        view.routerSettings = settings;
    }

    /**
     * Outlines rect in the current colour of gfx.
     */
    void paintRect(Graphics2D gfx, Rectangle2D rect) {
        gfx.draw(rect);
    }

    /**
     * The pixels paintRect touches: the outline's one-pixel pen hangs right and below the edges.
     */
    Rectangle getRectBounds(Rectangle2D rect) {
        Rectangle bounds = rect.getBounds();
        bounds.width++;
        bounds.height++;
        return bounds;
    }
}
