/*
 * Handles three buttons, chosen by mode: closing PaketActivity, closing GambarActivity, or asking
 * for a package upgrade. An upgrade needs a non-empty upgradeList and a spinner selection other
 * than position 0. It is allowed once per calendar day, tracked by a stored date string, and never
 * between 00:00 and 00:10. When allowed, it builds POST parameters from stored seller values and
 * the selected package and sends them with tag "upgrade" and the activity's callback.
 */
package peldalix.click;

import com.google.android.material.snackbar.Snackbar;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import id.vellenix.mitraojolhss.GambarActivity;
import id.vellenix.mitraojolhss.PaketActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import util.ImageUtils;

public final class UpgradeClickListener implements View.OnClickListener {
    public final int mode; // 0=Paket close, 1=Paket upgrade, 2=Gambar close
    public final AppCompatActivity target;

    public UpgradeClickListener(AppCompatActivity target, int type) {
        this.mode = type;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ((PaketActivity) target).finish();
                return;
            case 1: {
                PaketActivity activity = (PaketActivity) target;
                if (activity.upgradeList.size() > 0) {
                    if (activity.upgradeSpinner.getSelectedItemPosition() != 0) {
                        activity.calendar = Calendar.getInstance();
                        int hour = activity.calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = activity.calendar.get(Calendar.MINUTE);
                        // Example: 00:05 is inside the window, while 00:11 and 01:05 are not.
                        boolean midnightWindow = hour == 0 && minute <= 10;
                        // Compares the stored date with today's day, month and year in ddMMyyyy
                        // form. A missing value reads as "" and never matches.
                        boolean alreadyUpgradedToday = activity.sellerPrefs.getString("last_upgrade", "")
                                .equals(new SimpleDateFormat("ddMMyyyy").format(activity.calendar.getTime()));
                        if (!alreadyUpgradedToday) {
                            if (!midnightWindow) {
                                activity.progressLayout.setVisibility(View.VISIBLE);
                                activity.upButton.setVisibility(View.GONE);
                                // Today is saved before the request is sent, so the attempt counts
                                // for the day even if the request then fails. commit writes at
                                // once.
                                activity.sellerPrefs.edit().putString("last_upgrade", new SimpleDateFormat("ddMMyyyy").format(activity.calendar.getTime())).commit();
                                activity.requestParams = new HashMap<>();
                                activity.requestParams.put("seller_contact", activity.sellerPrefs.getString("seller_contact", ""));
                                activity.requestParams.put("pin", activity.sellerPrefs.getString("pin", ""));
                                // The package comes from the "paket" key of the entry at the
                                // spinner's position.
                                activity.requestParams.put("package", activity.upgradeList.get(activity.upgradeSpinner.getSelectedItemPosition()).get("paket").toString());
                                activity.request.params = activity.requestParams;
                                activity.request.jsonMode = 1;
                                activity.request.send("POST",
                                        ImageUtils.decode("RpVRVZFbrJlVsV1VZ50VNZlRENWMKxWYLh2VZJHcGNlWKp2VyRGbSdnRqZFdGpWYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU"), "upgrade", activity.callback);
                                return;
                            }
                            Snackbar.make(activity.findViewById(android.R.id.content), "server sibuk, coba beberapa saat lagi", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        Snackbar.make(activity.findViewById(android.R.id.content), "coba lagi besok, hanya 1x perhari.", Snackbar.LENGTH_SHORT).show();
                    }
                }
                // An empty list or position 0 ends here with no feedback.
                return;
            }
            default:
                ((GambarActivity) target).finish();
        }
    }
}
