package android.support.v7.app;

/**
 * Stand-in for the support library's ActionBar: passes the calls the app makes on to the
 * platform action bar.
 */
public class ActionBar {
    public static final int DISPLAY_SHOW_CUSTOM = android.app.ActionBar.DISPLAY_SHOW_CUSTOM;
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayOptions(int options) {
        actionBar.setDisplayOptions(options);
    }

    public void setCustomView(int resId) {
        actionBar.setCustomView(resId);
    }
}
