/*
 * Keeps named RealizerConfig bundles of components, each built from a map keyed by Class objects,
 * and applies them to ClassRefs viewers. register builds a config from a map and stores it under a
 * name. lookup returns one component of a stored config by its class. applyConfig swaps a viewer's
 * config and refreshes the viewer. A refresh applies the config's Selection, if it has one, then
 * resets caches and refreshes the view.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.table.paint.Painter;

public final class RealizerConfigs {
	private final RealizerConfig defaultConfig;
    /**
     * Maps a config name to its RealizerConfig; registering a name twice replaces the earlier
     * entry.
     */
    Map configs;
    /**
     * Unmodifiable view of the keys of configs, so it follows later register and unregister calls
     * but rejects changes made through it.
     */
    Set names;

  
    
    /**
     * Returns an empty mutable map, to be filled with component instances keyed by their Class,
     * for example map.put(Renderer.class, r), and then passed to register.
     */
    public Map createMap() {
        return new HashMap();
    }
    
    /**
     * Viewers that already hold a replaced config keep the old object until applyConfig is called
     * again.
     */
    public void register(String configName, Map configurationMap) {
        RealizerConfig config = buildConfig(configName, configurationMap);
        configs.put(configName, config);
    }
    
    /**
     * Returns null for an unknown name, an unset component, or a type outside the seventeen
     * classes tested. The test uses ==, so only the exact Class matches: a subclass of Renderer,
     * for example, gives null.
     */
    public Object lookup(String configName, Class type) {
        RealizerConfig config = (RealizerConfig) configs.get(configName);
        if (config != null ) {
            if (type == ViewModel.class) {
               return config.viewModel;
            }
            if (type == ViewState.class) {
                return config.viewState;
            }
            if (type == Renderer.class) {
                return config.renderer;
            }
            if (type == Layout.class) {
                return config.layout;
            }
            if (type == Toolbar.class) {
                return config.toolbar;
            }
            if (type == Menu.class) {
                return config.menu;
            }
            if (type == Frame.class) {
                return config.frame;
            }
            if (type == Panel.class) {
                return config.panel;
            }
            if (type == Tooltip.class) {
                return config.tooltip;
            }
            if (type == LabelConfigurator.class) {
                return config.labelConfigurator;
            }
            if (type == Dialog.class) {
                return config.dialog;
            }
            if (type == Painter.class) {
                return config.painter;
            }
            if (type == Tab.class) {
                return config.tab;
            }
            if (type == Selection.class) {
                return config.selection;
            }
            if (type == Scroll.class) {
                return config.scroll;
            }
            if (type == Label.class) {
                return config.label;
            }
            if (type == Status.class)  {
                return config.status;
            }
        }
        
        return null;
    }
    
    /**
     * This config is not put into configs here, so lookup and getConfig do not find it by name.
     */
    RealizerConfig getDefaultConfig() {
        return defaultConfig;
    }
    
    /**
     * Unlike lookup, an unknown name throws IllegalArgumentException instead of returning null.
     */
    RealizerConfig getConfig(String configName) {
        RealizerConfig config = (RealizerConfig) configs.get(configName);
        if (config == null ) {
            throw new IllegalArgumentException("Given configuration for " +
            "GenericNodeRealizer does not exist: \"" + configName + "\"");
        }
        return config;
    }
    
    /**
     * The comparison is by identity, so reapplying the config the viewer already holds does no
     * refresh. An unknown name throws before the viewer is changed.
     */
    public void applyConfig(ClassRefs viewer, String configName) {
        RealizerConfig config = getConfig(configName);
        if (viewer.config != config) {
            viewer.config = config;
            refresh(viewer);
        }
    }
    
    public Set getNames() {
        return names;
    }
    
    /**
     * Viewers that hold the removed config keep it; a later applyConfig with this name throws.
     */
    public void unregister(String configName) {
        configs.remove(configName);
    }
    
    /**
     * viewer.config must be non-null, since its selection is read first.
     */
    static void refresh(ClassRefs viewer) {
        Selection selection = viewer.config.selection;
        if (selection != null) {
            selection.apply(viewer);
        }
        viewer.resetCaches();
        viewer.refreshView();
    }
    
    /**
     * Builds a fresh config straight onto the component without storing it in configs, and always
     * refreshes.
     */
    static void configure(ClassRefs component, String configName, Map configurationMap) {
        component.config = buildConfig(configName, configurationMap);
        refresh(component);
    }
    
    /**
     * Keys that are missing leave their field null, and keys outside these classes are ignored. A
     * value of the wrong type under a class key throws ClassCastException.
     */
    private static RealizerConfig buildConfig(String configName, Map configurationMap) {
        RealizerConfig config = new RealizerConfig(configName);
        config.viewModel = (ViewModel) configurationMap.get(ViewModel.class);
        config.viewState = (ViewState) configurationMap.get(ViewState.class);
        config.renderer = (Renderer) configurationMap.get(Renderer.class);
        config.layout = (Layout) configurationMap.get(Layout.class);
        config.toolbar = (Toolbar) configurationMap.get(Toolbar.class);
        config.menu = (Menu) configurationMap.get(Menu.class);
        config.frame = (Frame) configurationMap.get(Frame.class);
        config.panel = (Panel) configurationMap.get(Panel.class);
        config.tooltip = (Tooltip) configurationMap.get(Tooltip.class);
        config.labelConfigurator = (LabelConfigurator) configurationMap.get(LabelConfigurator.class);
        config.dialog = (Dialog) configurationMap.get(Dialog.class);
        config.painter = (Painter) configurationMap.get(Painter.class);
        config.tab = (Tab) configurationMap.get(Tab.class);
        config.selection = (Selection) configurationMap.get(Selection.class);
        config.scroll = (Scroll) configurationMap.get(Scroll.class);
        config.label = (Label) configurationMap.get(Label.class);
        config.status = (Status) configurationMap.get(Status.class);
        
        return config;
    }
    
    /**
     * names wraps this exact HashMap, so replacing configs later would leave names showing the old
     * map's keys.
     */
    private RealizerConfigs() {
        super();
        defaultConfig = new RealizerConfig("DEFAULT");
        configs = new HashMap();
        names = Collections.unmodifiableSet(configs.keySet());
    }

    RealizerConfigs(ViewPlaceholder mapPlaceholder) {
        this();
    }
    
}
