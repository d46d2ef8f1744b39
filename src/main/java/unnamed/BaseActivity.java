package unnamed;

import android.app.Activity;

/**
 * Common base of the full-screen tool screens.
 */
public class BaseActivity extends Activity {

    /**
     * Runs Activity's own back handling (which finishes the screen), also from subclasses that
     * override onBackPressed.
     */
    public final BackDispatcher backPressedDispatcher = new BackDispatcher();

    public class BackDispatcher {
        public void onBackPressed() {
            BaseActivity.super.onBackPressed();
        }
    }
}
