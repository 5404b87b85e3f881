/*
 * Shows a seller's package details and lets the seller request an upgrade. onCreate binds the
 * views and wires the click and spinner listeners, each built with this activity and a small
 * integer code. It then POSTs a login request with the stored seller_contact and pin, and hands
 * the reply to an ApiResponseHandler. populateViews fills the screen from sellerData and
 * checkStatus acts on responseData, but this class never fills either map, so whoever calls those
 * methods must set the matching map first. A true status opens WebsayaActivity with the returned
 * qr_code_url.
 */
package id.vellenix.mitraojolhss;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import util.ImageUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import peldalix.click.ApiClient;
import peldalix.click.ApiResponseHandler;
import peldalix.click.ChoiceListAdapter;
import peldalix.click.LayoutIds;
import peldalix.click.ProductDeleteListener;
import peldalix.click.SpinnerSelectionListener;
import peldalix.click.UpgradeClickListener;
import peldalix.click.ViewIds;

public class PaketActivity extends AppCompatActivity {

    /**
     * Seller record as key/value pairs. populateViews expects seller_name, seller_contact, kec,
     * package, limit_insert, star, upgrade and note_upgrade to be present; package_expiry is
     * optional.
     */
    public HashMap<String, Object> sellerData = new HashMap<>();
    public HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Reply read by checkStatus, which needs a Boolean under status and, when that is true, a
     * qr_code_url value.
     */
    public HashMap<String, Object> responseData = new HashMap<>();
    /**
     * Replaced as a whole in populateViews by the parsed upgrade options, which back the spinner's
     * adapter.
     */
    public ArrayList<HashMap<String, Object>> upgradeList = new ArrayList<>();

    public final Intent intent = new Intent();
    public Calendar calendar = Calendar.getInstance();
    
    public SharedPreferences sellerPrefs;
    public ApiClient request;
    public ApiResponseHandler callback;
    public AlertDialog.Builder dialogBuilder;
    
    public ImageView backButton;
    public MaterialButton upButton;
    public LinearLayout progressLayout;
    public Spinner upgradeSpinner;

    public TextView sellerNameText;
    public TextView sellerContactText;
    public TextView kecText;
    public TextView packageText;
    public TextView expiryText;
    public TextView limitInsertText;
    public TextView starText;
    public TextView katValidText;
    public TextView detailText;
    public TextView noteText;

    /**
     * Calls toString on each required value, so a missing key throws NullPointerException. Only
     * package_expiry is checked for null; when it is absent, the expiry text keeps whatever it
     * showed before.
     */
    public final void populateViews() {
        sellerNameText.setText(sellerData.get("seller_name").toString());
        sellerContactText.setText(sellerData.get("seller_contact").toString());
        kecText.setText(sellerData.get("kec").toString());
        packageText.setText(sellerData.get("package").toString());
        limitInsertText.setText(sellerData.get("limit_insert").toString());
        if (sellerData.get("package_expiry") != null) {
            expiryText.setText(sellerData.get("package_expiry").toString());
        }
        // Only a value whose string form is exactly "1" sets the text. Any other value, such as
        // "0" or one that prints as "1.0", leaves the layout's existing text.
        if (sellerData.get("star").toString().equals("1")) {
            starText.setText(" Ya");         
        }
        
        // The upgrade value is itself a JSON string. Gson turns it into a list of maps through
        // UpgradeListTypeToken, and the spinner gets a new adapter built on that list.
        upgradeList = new com.google.gson.Gson().fromJson(sellerData.get("upgrade").toString(), new UpgradeListTypeToken().getType());
        upgradeSpinner.setAdapter(new ChoiceListAdapter(this, upgradeList, 1));
        noteText.setText(sellerData.get("note_upgrade").toString());
    }

    /**
     * The cast unboxes status, so a missing or non-Boolean value throws instead of taking the else
     * branch.
     */
    public final void checkStatus() {
        if ((Boolean) responseData.get("status")) {
            // The URL travels under the "myweb" extra, the key WebsayaActivity checks before
            // loading anything. finish then removes this screen from the back stack.
            intent.putExtra("myweb", responseData.get("qr_code_url").toString());
            intent.setClass(getApplicationContext(), WebsayaActivity.class);
            startActivity(intent);
            finish(); 
        } else {
            // On a false status the progress area is hidden and the upgrade button is shown, so
            // the user can try again.
            progressLayout.setVisibility(View.GONE);
            upButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.paket);
        
        LinearLayout linearcari = (LinearLayout) findViewById(ViewIds.linear_cari);
        ScrollView vscroll1 = (ScrollView) findViewById(ViewIds.vscroll1);
        backButton = (ImageView) findViewById(ViewIds.imageview13);
        TextView textview13 = (TextView) findViewById(ViewIds.textview13);
        LinearLayout linear1 = (LinearLayout) findViewById(ViewIds.linear1);
        LinearLayout linear24 = (LinearLayout) findViewById(ViewIds.linear24);
        LinearLayout linear21 = (LinearLayout) findViewById(ViewIds.linear21);
        upButton = (MaterialButton) findViewById(ViewIds.mb_up);
        progressLayout = (LinearLayout) findViewById(ViewIds.linear_progress);
        LinearLayout linear34 = (LinearLayout) findViewById(ViewIds.linear34);
        LinearLayout linear25 = (LinearLayout) findViewById(ViewIds.linear25);
        LinearLayout linear27 = (LinearLayout) findViewById(ViewIds.linear27);
        LinearLayout linear28 = (LinearLayout) findViewById(ViewIds.linear28);
        LinearLayout linear29 = (LinearLayout) findViewById(ViewIds.linear29);
        LinearLayout linear32 = (LinearLayout) findViewById(ViewIds.linear32);
        LinearLayout linear30 = (LinearLayout) findViewById(ViewIds.linear30);
        LinearLayout linear31 = (LinearLayout) findViewById(ViewIds.linear31);
        TextView textseller = (TextView) findViewById(ViewIds.text_seller);
        sellerNameText = (TextView) findViewById(ViewIds.text_seller_name);
        TextView textview17 = (TextView) findViewById(ViewIds.textview17);
        sellerContactText = (TextView) findViewById(ViewIds.text_seller_contact);
        TextView textview19 = (TextView) findViewById(ViewIds.textview19);
        kecText = (TextView) findViewById(ViewIds.text_kec);
        TextView textview21 = (TextView) findViewById(ViewIds.textview21);
        packageText = (TextView) findViewById(ViewIds.text_package);
        TextView textview26 = (TextView) findViewById(ViewIds.textview26);
        expiryText = (TextView) findViewById(ViewIds.text_expiry);
        TextView textview23 = (TextView) findViewById(ViewIds.textview23);
        limitInsertText = (TextView) findViewById(ViewIds.text_limit_insert);
        TextView textview25 = (TextView) findViewById(ViewIds.textview25);
        starText = (TextView) findViewById(ViewIds.text_star);
        LinearLayout linear22 = (LinearLayout) findViewById(ViewIds.linear22);
        LinearLayout linear33 = (LinearLayout) findViewById(ViewIds.linear33);
        LinearLayout linear23 = (LinearLayout) findViewById(ViewIds.linear23);
        TextView textview11 = (TextView) findViewById(ViewIds.textview11);
        katValidText = (TextView) findViewById(ViewIds.tv_kat_valid);
        detailText = (TextView) findViewById(ViewIds.text_detail);
        upgradeSpinner = (Spinner) findViewById(ViewIds.spinner1);
        ProgressBar progressbar1 = (ProgressBar) findViewById(ViewIds.progressbar1);
        TextView textview10 = (TextView) findViewById(ViewIds.textview10);
        noteText = (TextView) findViewById(ViewIds.text_note);
        
        // Same private preferences file that MainActivity checks; the seller_contact and pin
        // stored there are sent below.
        sellerPrefs = getSharedPreferences("sp_seller", Activity.MODE_PRIVATE);
        request = new ApiClient();
        dialogBuilder = new AlertDialog.Builder(this);

        // Both controls share UpgradeClickListener and differ only in the integer passed with this
        // activity: 0 for the back icon, 1 for the upgrade button.
        backButton.setOnClickListener(new UpgradeClickListener(this, 0));
        
        upButton.setOnClickListener(new UpgradeClickListener(this, 1));
        
        upgradeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        // The reply handler, built with code 2, is created before the request is sent, so it
        // exists by the time send is called.
        callback = new ApiResponseHandler(this, 2);

        // Missing preferences fall back to empty strings rather than null, so the request always
        // carries both keys. last_login is sent as a boolean false.
        requestParams.put("seller_contact", sellerPrefs.getString("seller_contact", ""));
        requestParams.put("pin", sellerPrefs.getString("pin", ""));
        requestParams.put("last_login", false);
        
        request.params = requestParams;
        // params and jsonMode are both assigned before send, so the request goes out with this map
        // and mode 1.
        request.jsonMode = 1; 
        // The endpoint string is passed through ImageUtils.decode at call time, and "login" is
        // given as the tag argument together with the callback.
        request.send("POST", ImageUtils.decode("=0TPBV1RCZlVKpVVWpEbGdlaGRVWYBHMkFmUrNFcO1WZyhGWXl3ZyImT4dUYxkVMhtGbykFerZVZa5kaXlnSs10T5IDVZhXbhxWMHFWWSZ0UOZlaZhlWr1EUWxGVo50RSdlQzYFWoNTYpR3RlJTUxE2boJTW2g3RkpFaWdVMVdlVzoERWZFatFmTWVUYUFTVS9GaXZFdWVFU"), "login", callback);
    }

    @Override
    public final void onBackPressed() {
        // While the progress area is visible, back asks for confirmation instead of leaving. Once
        // it is hidden, back behaves normally.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            // The single builder is reused, so each press overwrites the message and the positive
            // button before a new dialog is created. With no negative button, the dialog is
            // dismissed by tapping outside it or pressing back.
            dialogBuilder.setMessage("keluar ?");
            dialogBuilder.setPositiveButton("keluar", new ProductDeleteListener(this, 1));
            dialogBuilder.create().show();
        } else {
            super.onBackPressed();
        }
    }
}
