/*
 * One click handler class for the home screen's buttons, with the behavior chosen by the action
 * code given at construction. Codes read and change HomeActivity's shared state. Every link that
 * needs a server value waits until the appStatus map has a "status" key. The reusable emptyIntent
 * and navigationIntent objects are rewritten before each launch. Codes 4 to 6 set the theme
 * through HomeActivity.setThemeMode, 7 and 8 handle back and the drawer, and any code above 13
 * shares the store link through a chooser.
 */
package peldalix.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;

import id.vellenix.mitraojolhss.PeldalixActivity;
import id.vellenix.mitraojolhss.HomeActivity;
import id.vellenix.mitraojolhss.ListprodukActivity;
import id.vellenix.mitraojolhss.PaketActivity;
import id.vellenix.mitraojolhss.WebsayaActivity;

public final class HomeClickListener implements View.OnClickListener {

    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Opens the "site" URL from appStatus. Nothing happens until appStatus holds a
            // "status" key.
            case 0:
                if (activity.appStatus.containsKey("status")) {
                    activity.emptyIntent.setData(Uri.parse(activity.appStatus.get("site").toString()));
                    activity.emptyIntent.setAction(Intent.ACTION_VIEW);
                    activity.startActivity(activity.emptyIntent);
                }
                break;
            case 1:
                if (activity.appStatus.containsKey("status")) {
                    // Tries the regular messaging app package first, then the business variant. If
                    // neither is installed, the click opens the store page; otherwise it opens a
                    // chat link built from the "wa" value.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    if (intent == null) {
                        intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    }
                    // Start failures, such as no app handling the market: scheme, are swallowed,
                    // so the click simply does nothing.
                    try {
                        if (intent == null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                        } else {
                            activity.emptyIntent.setData(Uri.parse("https://wa.me/" + activity.appStatus.get("wa").toString()));
                            activity.emptyIntent.setAction(Intent.ACTION_VIEW);
                            intent = activity.emptyIntent;
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        // Ignore exceptions
                    }
                }
                break;
            case 2:
                // Toggles the theme button row. Only GONE counts as hidden, so a row that is
                // INVISIBLE gets set to GONE on click.
                if (activity.temaButtonLayout.getVisibility() == View.GONE) {
                    activity.temaButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.temaButtonLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (activity.appStatus.containsKey("status")) {
                    // The privacy URL goes in as the "myweb" extra. Because navigationIntent is
                    // shared, this extra stays on it for later navigation clicks.
                    activity.navigationIntent.putExtra("myweb", activity.appStatus.get("privacy").toString());
                    activity.navigationIntent.setClass(activity.getApplicationContext(), WebsayaActivity.class);
                    activity.startActivity(activity.navigationIntent);
                }
                break;
            case 4:
                HomeActivity.setThemeMode(activity, AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case 5:
                HomeActivity.setThemeMode(activity, AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case 6:
                HomeActivity.setThemeMode(activity, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            case 7:
                activity.onBackPressed();
                break;
            case 8:
                activity.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case 9:
                // No extras are added here, but any left on navigationIntent by earlier clicks,
                // such as "myweb", are carried along.
                activity.navigationIntent.setClass(activity.getApplicationContext(), PeldalixActivity.class);
                activity.startActivity(activity.navigationIntent);
                break;
            case 10:
                activity.navigationIntent.setClass(activity.getApplicationContext(), ListprodukActivity.class);
                activity.startActivity(activity.navigationIntent);
                break;
            case 11:
                // Launches the companion package named in code if it is installed, and otherwise
                // opens its store page.
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.example.rideapp");
                try {
                    Intent intent;
                    if (launchIntent != null) {
                        // navigationIntent is replaced by the package's launch intent, so later
                        // codes 9, 10 and 13 call setClass on that intent and keep its action and
                        // flags.
                        activity.navigationIntent = activity.getPackageManager().getLaunchIntentForPackage("com.example.rideapp");
                        intent = activity.navigationIntent;
                    } else {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.rideapp"));
                    }
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            case 12:
                if (activity.appStatus.containsKey("status")) {
                    // Same behavior as code 1: launch the chat link, or fall back to the store
                    // page.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    if (intent == null) {
                        intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
                    }
                    try {
                        if (intent == null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp"));
                        } else {
                            activity.emptyIntent.setData(Uri.parse("https://wa.me/" + activity.appStatus.get("wa").toString()));
                            activity.emptyIntent.setAction(Intent.ACTION_VIEW);
                            intent = activity.emptyIntent;
                        }
                        activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                break;
            case 13:
                activity.navigationIntent.setClass(activity.getApplicationContext(), PaketActivity.class);
                activity.startActivity(activity.navigationIntent);
                break;
            default:
                if (activity.appStatus.containsKey("status")) {
                    // The shared text is the fixed title line followed by the "gplay" link on the
                    // next line.
                    String text = "Ride Partner App\n" + activity.appStatus.get("gplay").toString();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Ride Partner App");
                    intent.putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(intent, "Ride Partner App"));
                }
                break;
        }
    }
}
