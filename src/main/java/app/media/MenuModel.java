package app.media;

import android.view.MenuItem;

/** A menu: it can be closed, and performing an enabled item with a sub-menu opens that sub-menu. */
public class MenuModel {
    public boolean open = true;
    public MenuItem openedSubMenu;

    public void close(boolean closeAllMenus) {
        open = false;
    }

    public boolean performItemAction(MenuItem item, Object presenter, int flags) {
        if (!item.isEnabled() || !item.hasSubMenu()) {
            return false;
        }
        openedSubMenu = item;
        return true;
    }
}
