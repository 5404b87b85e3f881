/*
 * Handles a tap in the image source dialog. Mode 0 launches the activity's prepared cameraIntent
 * with request code 102. Any other mode opens the picker for external images with code 101. Both
 * close the dialog, and the two codes tell camera results from gallery results when they return.
 */
package peldalix.click;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import id.vellenix.mitraojolhss.PeldalixActivity;

public final class PickImageClickListener implements View.OnClickListener {
    public final int mode; // 0=camera, 1=gallery
    public final PeldalixActivity activity;
    public final AlertDialog dialog;

    public PickImageClickListener(PeldalixActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.startActivityForResult(activity.cameraIntent, 102);
                dialog.dismiss();
                return;
            default:
                // ACTION_PICK on EXTERNAL_CONTENT_URI asks the user to choose one stored image.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(galleryIntent, 101);
                dialog.dismiss();
        }
    }
}
