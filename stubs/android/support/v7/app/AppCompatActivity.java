// Stand-in for the v7 support library's AppCompatActivity: it hands on to the framework's Activity
// and its action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Always returns a new wrapper, never null, unlike the support library, which returns null
     * when the activity has no action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
