/*
 * Dialog button handler for HomeActivity, chosen by action code. Code 0 records in seller
 * preferences that the readme was acknowledged. Any other code opens the store link held under
 * "gplay" in the activity's status map.
 */
package peldalix.click;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import id.vellenix.mitraojolhss.HomeActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    public DialogClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.sellerPrefs.edit().putString("readme", "true").commit();
                break;
            default:
                // This reuses the activity's shared emptyIntent, so its action and data are
                // overwritten on each click.
                activity.emptyIntent.setAction(Intent.ACTION_VIEW);
                activity.emptyIntent.setData(Uri.parse(activity.appStatus.get("gplay").toString()));
                activity.startActivity(activity.emptyIntent);
                break;
        }
    }
}
