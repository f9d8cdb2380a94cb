package app.billing;

import android.widget.Toolbar;

import app.menu.PanelMenu;

// An action bar on a toolbar: the toolbar, and the window callback told when its menu panel opens or closes.
public class ToolbarActionHost {
    public final ToolbarWrapper toolbarWrapper;
    public final PanelCallback windowCallback;

    public ToolbarActionHost(Toolbar toolbar, PanelCallback windowCallback) {
        this.toolbarWrapper = new ToolbarWrapper(toolbar);
        this.windowCallback = windowCallback;
    }

    public static final class ToolbarWrapper {
        public final Toolbar toolbar;

        ToolbarWrapper(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public interface PanelCallback {
        void onPanelClosed(int featureId, PanelMenu menu);

        boolean onMenuOpened(int featureId, PanelMenu menu);
    }
}
