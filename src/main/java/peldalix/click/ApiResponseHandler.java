/*
 * Applies the results of network requests to one activity, chosen at construction by responseKind.
 * The id string tells apart which request a result belongs to: login, config, upgrade, reg or pin.
 * Each branch parses the JSON body into a map with Gson, then stores it on the activity, switches
 * views, opens the next screen or saves values to shared preferences. onNoInternet follows the
 * same switch to restore buttons and show offline notices.
 */
package peldalix.click;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import id.vellenix.mitraojolhss.PeldalixActivity;
import id.vellenix.mitraojolhss.HomeActivity;
import id.vellenix.mitraojolhss.ListprodukActivity;
import id.vellenix.mitraojolhss.PaketActivity;
import id.vellenix.mitraojolhss.RegisActivity;

import java.util.HashMap;

/**
 * Sends request results to the screen chosen by responseKind. target must be that screen's
 * activity type or the cast throws; kind 4 has no screen and ignores results.
 */
public final class ApiResponseHandler implements RequestCallback {
    public final int responseKind; // 0=Peldalix, 1=Home, 2=Paket, 3=Regis, 4=theme_pref
    /**
     * Holds the activity for kinds 0 to 3, or the theme_pref SharedPreferences for kind 4.
     */
    public final Object target;

    public ApiResponseHandler(AppCompatActivity activity, int kind) {
        this.responseKind = kind;
        this.target = activity;
    }

    public ApiResponseHandler(Context context) {
        this.responseKind = 4;
        // The preferences object only fills target; neither callback reads it for kind 4.
        this.target = context.getSharedPreferences("theme_pref", Context.MODE_PRIVATE);
    }

    @Override
    public void onResponse(String id, String response) {
        switch (responseKind) {
            case 0: {
                PeldalixActivity activity = (PeldalixActivity) target;
                // A parse failure, a missing key or a non-Boolean status brings the form back, and
                // the activity is not finished.
                try {
                    activity.responseData = new Gson().fromJson(response, new HashMapTypeToken().getType());
                    activity.progressLayout.setVisibility(View.GONE);
                    // status must be a JSON boolean. If it is missing, the unboxing throws and the
                    // catch brings the form back.
                    if ((Boolean) activity.responseData.get("status")) {
                        // On success the activity's emptyIntent is reused with extra warm=ok to
                        // open ListprodukActivity.
                        activity.emptyIntent.putExtra("warm","ok");
                        activity.emptyIntent.setClass(activity.getApplicationContext(), ListprodukActivity.class);
                        activity.startActivity(activity.emptyIntent);
                    }else{
                        Toast.makeText(activity.getApplicationContext(), activity.responseData.get("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                    // Reached in both outcomes, so the activity closes whether status was true or
                    // false, as long as parsing and the message lookup did not throw.
                    activity.finish();
                } catch (Exception e) {
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.postLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) target;
                // A true status stores the whole raw response under "seller", and commit writes it
                // at once. A false status logs out. Any parse or unboxing error is ignored
                // silently.
                if(id.equals("login")){
                    try {
                        HashMap<String, Object> data = new Gson().fromJson(response, new LoginMapTypeToken().getType());
                        if ((Boolean) data.get("status")) {
                            activity.sellerPrefs.edit().putString("seller", response).commit();
                        }else{
                            activity.logoutAndGoToRegister();
                        }
                    } catch (Exception ignored) {}
                }
                // Separate ifs, not else-if, but each id matches at most one branch because the
                // strings differ.
                if(id.equals("config")){
                    try {
                        activity.appStatus = new Gson().fromJson(response, new ConfigMapTypeToken().getType());
                        activity.checkAppStatus();
                    } catch (Exception ignored) {}
                }
                return;
            }
            case 2: {
                PaketActivity activity = (PaketActivity) target;
                if(id.equals("login")){
                    try {
                        activity.sellerData = new Gson().fromJson(response, new PaketMapTypeToken().getType());
                        // populateViews runs only after sellerData parsed without error.
                        activity.populateViews();
                    } catch (Exception ignored) {}
                }
                if(id.equals("upgrade")){
                    try {
                        // Parse errors leave responseData unchanged, skip checkStatus and bring the
                        // button back.
                        activity.responseData = new Gson().fromJson(response, new UpgradeMapTypeToken().getType());
                        activity.checkStatus();
                    } catch (Exception e) {
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.upButton.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 4:
                return;
            // Handles kind 3 and any kind other than 0, 1, 2 and 4.
            default: {
                RegisActivity activity = (RegisActivity) target;
                if(id.equals("reg")){
                    try {
                        activity.replyData = new Gson().fromJson(response, new RegisterMapTypeToken().getType());
                        if ((Boolean) activity.replyData.get("status")) {
                            activity.pinLayout.setVisibility(View.VISIBLE);
                            activity.regLayout.setVisibility(View.GONE);
                            // The contact is kept in memory until the pin step saves it to prefs.
                            activity.sellerContact = activity.replyData.get("seller_contact").toString();
                        }else{
                            activity.regLayout.setVisibility(View.VISIBLE);
                            activity.regisButton.setVisibility(View.VISIBLE);
                        }
                        // The message is shown in both outcomes. If it is missing, the catch shows
                        // the button after the layouts have already changed.
                        activity.warningText.setText(activity.replyData.get("message").toString());
                        activity.warningText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        activity.regisButton.setVisibility(View.VISIBLE);
                    }
                }
                if(id.equals("pin")){
                    try {
                        activity.replyData = new Gson().fromJson(response, new PinMapTypeToken().getType());
                        if ((Boolean) activity.replyData.get("status")) {
                            activity.progressLayout.setVisibility(View.GONE);
                            // Two separate edits, each committed on its own.
                            activity.prefs.edit().putString("seller_contact",activity.sellerContact).commit();
                            activity.prefs.edit().putString("pin",activity.sellerPin).commit();
                            // The activity's existing intent is reused and pointed at
                            // HomeActivity.
                            activity.intent.setClass(activity.getApplicationContext(), HomeActivity.class);
                            activity.startActivity(activity.intent);
                            activity.finish();
                        }else{
                            activity.verifButton.setVisibility(View.VISIBLE);
                            activity.warningText.setVisibility(View.VISIBLE);
                            activity.warningText.setText(activity.replyData.get("message").toString());
                        }
                    } catch (Exception e) {
                        activity.verifButton.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for every id, including config and unknown ones, after the reg and pin
                // branches.
                activity.progressLayout.setVisibility(View.GONE);
                if(id.equals("config")){
                    try {
                        activity.responseData = new Gson().fromJson(response, new RegisConfigMapTypeToken().getType());
                        activity.checkBlockedUser();
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * Kinds 0 to 2 show a snackbar and kind 4 does nothing. The default branch writes the offline
     * text into the form instead.
     */
    @Override
    public void onNoInternet() {
        switch (responseKind) {
            case 0: {
                PeldalixActivity activity = (PeldalixActivity) target;
                Snackbar.make(activity.findViewById(android.R.id.content), "tidak ada internet", Snackbar.LENGTH_SHORT).show();
                // Hiding progress and showing the form again lets the user retry.
                activity.progressLayout.setVisibility(View.GONE);
                activity.postLayout.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                HomeActivity activity = (HomeActivity) target;
                Snackbar.make(activity.findViewById(android.R.id.content), "tidak ada internet", Snackbar.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                PaketActivity activity = (PaketActivity) target;
                Snackbar.make(activity.findViewById(android.R.id.content), "tidak ada internet", Snackbar.LENGTH_SHORT).show();
                activity.progressLayout.setVisibility(View.GONE);
                activity.upButton.setVisibility(View.VISIBLE);
                return;
            }
            case 4:
                return;
            default: {
                // No snackbar here; the offline notice goes into warningText, and the register
                // button returns.
                RegisActivity activity = (RegisActivity) target;
                activity.warningText.setVisibility(View.VISIBLE);
                activity.regisButton.setVisibility(View.VISIBLE);
                activity.warningText.setText("internet offline");
                activity.progressLayout.setVisibility(View.GONE);
            }
        }
    }
}
