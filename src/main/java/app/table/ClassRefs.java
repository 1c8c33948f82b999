package app.table;

import java.awt.Component;

/**
 * A node visual whose components come from a named configuration of the shared RealizerConfigs.
 * It starts with the default configuration, in which every component is null.
 */
public class ClassRefs {
    private static RealizerConfigs configurations;

    RealizerConfig config;
    private final Component view;

    /**
     * @param view the component that shows this visual
     */
    public ClassRefs(Component view) {
        this.view = view;
        config = getConfigurations().getDefaultConfig();
    }

    public static synchronized RealizerConfigs getConfigurations() {
        if (configurations == null) {
            configurations = new RealizerConfigs(new ViewPlaceholder());
        }
        return configurations;
    }

    /**
     * The view's layout was computed with the old components, so it is marked invalid.
     */
    void resetCaches() {
        view.invalidate();
    }

    void refreshView() {
        view.repaint();
    }
}
