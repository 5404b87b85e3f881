/*
 * Handles taps on the two aspect options of a dialog opened from an AddProductClickListener. It
 * sets the parent activity's aspectMode, dismisses the dialog, then opens the image source dialog.
 */
package peldalix.click;

import android.app.AlertDialog;
import android.view.View;

public final class DialogOptionListener implements View.OnClickListener {
    public final int mode;
    public final AddProductClickListener parentListener;
    public final AlertDialog dialog;

    public DialogOptionListener(AddProductClickListener parentListener, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                parentListener.activity.aspectMode = "0";
                dialog.dismiss();
                parentListener.activity.showImageSourceDialog();
                return;
            // Any mode other than 0 selects aspect "1".
            default:
                parentListener.activity.aspectMode = "1";
                dialog.dismiss();
                parentListener.activity.showImageSourceDialog();
        }
    }
}
