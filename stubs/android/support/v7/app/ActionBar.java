// Stand-in for the v7 support library's ActionBar: it hands on to the framework's action bar.
package android.support.v7.app;

/**
 * Unlike the support library's abstract ActionBar, this is a concrete wrapper with only these two
 * methods.
 */
public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }
}
