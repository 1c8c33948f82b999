package app.table;

import app.table.paint.Painter;

/**
 * One named configuration of a node visual: a component for each slot, null where none is set.
 */
final class RealizerConfig {
    final String name;
    ViewModel viewModel;
    ViewState viewState;
    Renderer renderer;
    Layout layout;
    Toolbar toolbar;
    Menu menu;
    Frame frame;
    Panel panel;
    Tooltip tooltip;
    LabelConfigurator labelConfigurator;
    Dialog dialog;
    Painter painter;
    Tab tab;
    Selection selection;
    Scroll scroll;
    Label label;
    Status status;

    RealizerConfig(String name) {
        this.name = name;
    }
}
