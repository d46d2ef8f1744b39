/*
 * Points the detection progress dialog at a built-in light dialog theme.
 */
package unnamed;

public class DialogStyle {
    /** The theme of the progress dialog shown while faces are detected. */
    public static final int SpotsDialogDefault = android.R.style.Theme_DeviceDefault_Light_Dialog;
}
