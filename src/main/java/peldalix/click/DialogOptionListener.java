package peldalix.click;

import android.app.AlertDialog;
import android.view.View;

/**
 * Sets aspectMode to "0" for mode 0 and "1" for any other mode, then moves on to choosing the
 * image source.
 */
public final class DialogOptionListener implements View.OnClickListener {
    public final int mode;
    public final AddProductClickListener parentActivity;
    public final AlertDialog dialog;

    public DialogOptionListener(AddProductClickListener parentActivity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.parentActivity = parentActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                parentActivity.activity.aspectMode = "0";
                // The option dialog is dismissed before the source dialog opens, so the two are
                // never shown together.
                dialog.dismiss();
                parentActivity.activity.showImageSourceDialog();
                return;
            default:
                parentActivity.activity.aspectMode = "1";
                dialog.dismiss();
                parentActivity.activity.showImageSourceDialog();
        }
    }
}
