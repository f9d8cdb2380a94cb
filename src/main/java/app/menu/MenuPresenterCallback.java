package app.menu;

// Told when a menu panel opens or closes.
public interface MenuPresenterCallback {
    void onMenuClosed(PanelMenu menu, boolean allMenusAreClosing);

    boolean onMenuOpened(PanelMenu menu);
}
