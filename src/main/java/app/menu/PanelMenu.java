package app.menu;

// The menu of an action bar panel.
public class PanelMenu {
}
