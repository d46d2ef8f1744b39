/*
 * An AlertDialog set up entirely in its constructor: theme, message, whether it can be cancelled,
 * and its cancel and dismiss listeners. The caller still has to call show.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A progress dialog that shows a message while work runs.
 */
public class SpotsProgressDialog extends AlertDialog {

    public SpotsProgressDialog(Context context, String message, int theme, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        super(context, theme);
        setMessage(message);
        // With false, Back and outside touches do not cancel it, so the cancel listener runs only
        // on an explicit cancel().
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setOnDismissListener(dismissListener);
    }
}
