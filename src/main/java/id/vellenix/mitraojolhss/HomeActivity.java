/*
 * Builds the seller home screen with a side drawer, logs the seller in, fetches remote
 * configuration and then acts on it. onCreate attaches a HomeClickListener with its own integer
 * index to each card, drawer row, theme button and the header image. It then builds login
 * parameters from the "sp_seller" preferences and the device ANDROID_ID, and sends a login POST
 * and a config GET through one ApiClient and one callback. checkAppStatus reads the publicly set
 * appStatus map to offer an update, store cdn_url, log out a listed device or contact, and reveal
 * the package card. setThemeMode stores a night mode and recreates the screen so onCreate
 * recolours the theme buttons.
 */
package id.vellenix.mitraojolhss;

import peldalix.click.ColorRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import peldalix.click.ApiClient;
import peldalix.click.ApiResponseHandler;
import peldalix.click.AppStrings;
import peldalix.click.DialogClickListener;
import peldalix.click.HomeClickListener;
import peldalix.click.LayoutIds;
import peldalix.click.ViewIds;

public class HomeActivity extends AppCompatActivity {

	public Toolbar toolbar;

	public DrawerLayout drawerLayout;

	public CardView cardAddProduct;

	public CardView cardProductList;

	public CardView cardRideApp;

	public CardView cardWhatsapp;

	public CardView cardPaket;

	/**
	 * One builder serves both the readme notice in onCreate and the update prompt in
	 * checkAppStatus. Settings such as setCancelable(false) stay on the builder, so they also
	 * apply to any dialog it creates afterwards.
	 */
	public AlertDialog.Builder dialogBuilder;

	/**
	 * Created with mode 1 and handed to both the login and config requests; the two calls pass
	 * different tag strings ("login", "config") alongside it.
	 */
	public ApiResponseHandler apiCallback;

	public LinearLayout bagiLayout;

	public LinearLayout siteLayout;

	public LinearLayout hubLayout;

	public LinearLayout temaLayout;

	public LinearLayout temaButtonLayout;

	public LinearLayout policyLayout;

	public Button lightButton;
	public Button darkButton;
	public Button systemButton;
	/**
	 * Created with the one-argument constructor. Its target field is cast to SharedPreferences,
	 * the store holding theme_mode, which onCreate reads and setThemeMode writes.
	 */
	public ApiResponseHandler prefsHelper;

	public ImageView headerImage;

	public ApiClient apiRequest;

	/**
	 * Login body with four keys: seller_contact, pin, lowercase udid and a boolean last_login. It
	 * is final, so onCreate fills the same map in place and then assigns it to apiRequest.params.
	 */
	public final HashMap requestParams = new HashMap<String, String>();
	/**
	 * Public and filled from outside this class. checkAppStatus does nothing until the map holds a
	 * status key, and then reads version, upmsg, cdn_url, user_cek, list_user and paket from it.
	 */
	public HashMap appStatus = new HashMap<String, Object>();

	/**
	 * Empty until checkAppStatus copies the installed package's versionName into it, just before
	 * parsing it as a double.
	 */
	public String versionName = "";
	public String androidId = "";

	/**
	 * Replaced in checkAppStatus by the list_user entries converted to strings. Each entry is
	 * lowercased before being compared with the device id and the stored contact.
	 */
	public ArrayList blockedIds = new ArrayList<String>();

	/**
	 * Reused by logoutAndGoToRegister to target RegisActivity.
	 */
	public Intent navigationIntent = new Intent();

	public Calendar calendar = Calendar.getInstance();

	public SharedPreferences sellerPrefs;

	public final Intent emptyIntent = new Intent();

	/**
	 * Back first closes a drawer open at the start edge. Only a press made while the drawer is
	 * closed reaches the default back handling.
	 */
	@Override
	public final void onBackPressed() {
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.home);
		// Must run before the listeners below are attached, because it assigns every view field
		// they are set on; moving it later would leave those fields null.
		initialize();

		apiRequest = new ApiClient();
		// The same "sp_seller" file is read by ListprodukActivity, so keys written here, such as
		// cdn_url, are visible there.
		sellerPrefs = getSharedPreferences("sp_seller", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		// Every clickable view gets a separate HomeClickListener, and the index tells them apart.
		// In this file 8–13 go to the header and cards, 14 and 0–3 to drawer rows, 4–6 to the
		// theme buttons and 7 to the toolbar icon.
		headerImage.setOnClickListener(new HomeClickListener(this, 8));
		cardAddProduct.setOnClickListener(new HomeClickListener(this, 9));
		cardProductList.setOnClickListener(new HomeClickListener(this, 10));
		cardRideApp.setOnClickListener(new HomeClickListener(this, 11));
		cardWhatsapp.setOnClickListener(new HomeClickListener(this, 12));
		cardPaket.setOnClickListener(new HomeClickListener(this, 13));
		apiCallback = new ApiResponseHandler(this,1);
		bagiLayout.setOnClickListener(new HomeClickListener(this, 14));
		siteLayout.setOnClickListener(new HomeClickListener(this, 0));
		hubLayout.setOnClickListener(new HomeClickListener(this, 1));
		temaLayout.setOnClickListener(new HomeClickListener(this, 2));
		policyLayout.setOnClickListener(new HomeClickListener(this, 3));

		getSupportActionBar().hide();
		// The device id is lowercased when sent as udid and again when matched against list_user
		// entries.
		androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		calendar = Calendar.getInstance();
		requestParams.put("seller_contact", sellerPrefs.getString("seller_contact", ""));
		requestParams.put("pin", sellerPrefs.getString("pin", ""));
		requestParams.put("udid", androidId.toLowerCase());

		// last_login is true only on the first launch of a calendar day. If the stored ddMMyyyy
		// string is from an earlier day, it differs from today's string, so true is sent and
		// today's string is committed. A second launch the same day matches and sends false. A
		// missing key reads as "" and also counts as a new day.
		if (!sellerPrefs.getString("last_login", "").equals(
				new SimpleDateFormat("ddMMyyyy").format(calendar.getTime()))) {
			requestParams.put("last_login", true);
			sellerPrefs
					.edit()
					.putString("last_login",
							new SimpleDateFormat("ddMMyyyy").format(calendar.getTime()))
					.commit();
		} else {
			requestParams.put("last_login", false);
		}
		// The params map and jsonMode 1 are set on the shared client before both sends below.
		apiRequest.params = requestParams;
		apiRequest.jsonMode = 1;
		// Login and config go out back to back on the same client and callback, distinguished only
		// by the tag argument.
		apiRequest.send("POST", ImageUtils.decode("=0TPBV1RCZlVKpVVWpEbGdlaGRVWYBHMkFmUrNFcO1WZyhGWXl3ZyImT4dUYxkVMhtGbykFerZVZa5kaXlnSs10T5IDVZhXbhxWMHFWWSZ0UOZlaZhlWr1EUWxGVo50RSdlQzYFWoNTYpR3RlJTUxE2boJTW2g3RkpFaWdVMVdlVzoERWZFatFmTWVUYUFTVS9GaXZFdWVFU"), "login", apiCallback);
		apiRequest.send("GET", ImageUtils.decode("9EkVVFlUWVmUSZVZaVzRjNjSXZFN5ITVyhmMhpmUVJVNkxmYDZUbZhFcr1UVw12UOJ1RNtEbxYVWKxWYXpkaSBTNFZ1SsdVWxh3VOplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY"), "config", apiCallback);
		// Shown whenever the readme preference is missing or empty. Nothing in this file writes
		// that key; the positive button gets DialogClickListener index 0.
		if (sellerPrefs.getString("readme", "").equals("")) {
			dialogBuilder.setMessage("Mohon dibaca :\n\nproduk yang baru anda tambahkan atau dihapus akan update listing di aplikasi utama setelah jam 00:00.\n\ngunakan aplikasi ini setidaknya 1 kali dalam jarak 60 hari agar akun anda tetap aktif.\n\nAnda dilarang keras melakukan hal-hal berikut :\n\nPosting foto pornografi, kekerasan, narkoba, senjata api, rokok, materi ilegal dan kegiatan ilegal lainnya.\n\npelanggar akan dikenakan sanksi.\n\nterima kasih.\nadmin layanan contoh");
			dialogBuilder.setPositiveButton("Jangan Tampilkan Lagi", new DialogClickListener(this, 0));
			dialogBuilder.create().show();
		}
		// Built here, after the prefs and dialogs, because the theme lookup just below reads its
		// target.
		prefsHelper = new ApiResponseHandler(this);

		lightButton.setOnClickListener(new HomeClickListener(this, 4));
		darkButton.setOnClickListener(new HomeClickListener(this, 5));
		systemButton.setOnClickListener(new HomeClickListener(this, 6));

		//update button visual
		int currentMode = ((SharedPreferences) prefsHelper.target).getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
		// The button matching the saved mode gets the textHarga colour and the other two get
		// textPrimary. With no theme_mode stored, the MODE_NIGHT_FOLLOW_SYSTEM default highlights
		// systemButton.
		int gold = ContextCompat.getColor(this, ColorRes.textHarga);
		int white = ContextCompat.getColor(this, ColorRes.textPrimary);

		lightButton.setTextColor(currentMode == AppCompatDelegate.MODE_NIGHT_NO ? gold : white);
		darkButton.setTextColor(currentMode == AppCompatDelegate.MODE_NIGHT_YES ? gold : white);
		systemButton.setTextColor(currentMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ? gold : white);

	}

	/**
	 * Binds the view fields onCreate uses. Lookups made on the drawer container search only inside
	 * nav_view, so ids that also occur in the main layout, such as linear4 or imageview1, resolve
	 * to the drawer's copy there.
	 */
	private void initialize() {
		AppBarLayout appBar = findViewById(ViewIds._app_bar);
		CoordinatorLayout coordinator = findViewById(ViewIds._coordinator);
		toolbar = findViewById(ViewIds._toolbar);
		// The toolbar becomes the action bar so the drawer toggle can use it; onCreate hides that
		// action bar afterwards.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new HomeClickListener(this, 7));

		drawerLayout = findViewById(ViewIds._drawer);
		// The toggle links the drawer to the toolbar icon, using app_name for both the open and
		// close descriptions. syncState sets the icon to match the drawer's current state.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, AppStrings.app_name, AppStrings.app_name);
		drawerLayout.addDrawerListener(toggle);
		toggle.syncState();

		LinearLayout drawer = findViewById(ViewIds._nav_view);
		ScrollView vscroll1 = findViewById(ViewIds.vscroll1);
		LinearLayout linear_bg = findViewById(ViewIds.linear_bg);
		LinearLayout linear_toolbar = findViewById(ViewIds.linear_toolbar);
		LinearLayout linear2 = findViewById(ViewIds.linear2);
		LinearLayout linear5 = findViewById(ViewIds.linear5);
		LinearLayout linear11 = findViewById(ViewIds.linear11);
		LinearLayout linear_top = findViewById(ViewIds.linear_top);
		headerImage = findViewById(ViewIds.imageview13);
		TextView textview10 = findViewById(ViewIds.textview10);
		cardAddProduct = findViewById(ViewIds.cardview1);
		cardProductList = findViewById(ViewIds.cardview2);
		LinearLayout linear3 = findViewById(ViewIds.linear3);
		ImageView imageview1 = findViewById(ViewIds.imageview1);
		TextView textview1 = findViewById(ViewIds.textview1);
		LinearLayout linear4 = findViewById(ViewIds.linear4);
		ImageView imageview2 = findViewById(ViewIds.imageview2);
		TextView textview2 = findViewById(ViewIds.textview2);
		cardRideApp = findViewById(ViewIds.cardview3);
		cardWhatsapp = findViewById(ViewIds.cardview7);
		LinearLayout linear6 = findViewById(ViewIds.linear6);
		ImageView imageview3 = findViewById(ViewIds.imageview3);
		TextView textview3 = findViewById(ViewIds.textview3);
		LinearLayout linear12 = findViewById(ViewIds.linear12);
		ImageView imageview16 = findViewById(ViewIds.imageview16);
		TextView textview13 = findViewById(ViewIds.textview13);
		cardPaket = findViewById(ViewIds.cardview4);
		LinearLayout linear7 = findViewById(ViewIds.linear7);
		ImageView imageview4 = findViewById(ViewIds.imageview4);
		TextView textview4 = findViewById(ViewIds.textview4);
		ScrollView vscroll2 = drawer.findViewById(ViewIds.vscroll1);
		LinearLayout linear_drawer_top = drawer.findViewById(ViewIds.linear4);
		LinearLayout linear1 = drawer.findViewById(ViewIds.linear1);
		LinearLayout linear2_drawer = drawer.findViewById(ViewIds.linear2);
		// The drawer rows, the theme button container and the three theme buttons all come from
		// nav_view.
		bagiLayout = drawer.findViewById(ViewIds.linear_bagi);
		siteLayout = drawer.findViewById(ViewIds.linear_site);
		hubLayout = drawer.findViewById(ViewIds.linear_hub);
		temaLayout = drawer.findViewById(ViewIds.linear_tema);
		temaButtonLayout = drawer.findViewById(ViewIds.lineartemabtn);
		policyLayout = drawer.findViewById(ViewIds.linear_policy);
		ImageView imageview1_drawer = drawer.findViewById(ViewIds.imageview1);
		TextView textview1_drawer = drawer.findViewById(ViewIds.textview1);
		ImageView imageview4_drawer = drawer.findViewById(ViewIds.imageview4);
		TextView textview2_drawer = drawer.findViewById(ViewIds.textview5);
		ImageView imageview5 = drawer.findViewById(ViewIds.imageview5);
		TextView textview3_drawer = drawer.findViewById(ViewIds.textview6);
		ImageView imageview8 = drawer.findViewById(ViewIds.imageview8);
		TextView textview6 = drawer.findViewById(ViewIds.textview9);
		ImageView imageview7 = drawer.findViewById(ViewIds.imageview7);
		TextView textview5 = drawer.findViewById(ViewIds.textview8);
		lightButton = drawer.findViewById(ViewIds.btn_light);
        darkButton = drawer.findViewById(ViewIds.btn_dark);
        systemButton = drawer.findViewById(ViewIds.btn_system);
		ImageView imageview6 = drawer.findViewById(ViewIds.imageview6);
		TextView textview4_drawer = drawer.findViewById(ViewIds.textview7);
		TextView textview7 = drawer.findViewById(ViewIds.textview3);
	}

	/**
	 * Clears every key in sp_seller, among them seller_contact, pin, last_login, readme and
	 * cdn_url, then opens RegisActivity. finish ends this screen, so back does not return to it.
	 */
	public final void logoutAndGoToRegister() {
		sellerPrefs.edit().clear().apply();
		navigationIntent.setClass(getApplicationContext(), RegisActivity.class);
		startActivity(navigationIntent);
		finish();
	}

	/**
	 * Returns at once until the config map has a status key. After that it expects version, upmsg,
	 * user_cek and paket to be present.
	 */
	public final void checkAppStatus() {
		if (!appStatus.containsKey("status")) {
			return;
		}
		String packageName = getApplicationContext().getPackageName();
		PackageManager packageManager = getPackageManager();
		try {
			// If the package lookup throws, versionName keeps its previous value.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Versions are compared as decimals. Installed 1.2 against remote 1.3 shows the prompt,
		// and 1.3 against 1.3 does not. The prompt is non-cancelable, so only its Update button,
		// DialogClickListener index 1, closes it.
		if (Double.parseDouble(versionName) < Double.parseDouble(appStatus.get("version").toString())) {
			dialogBuilder.setMessage(appStatus.get("upmsg").toString());
			dialogBuilder.setPositiveButton("Update", new DialogClickListener(this, 1));
			dialogBuilder.setCancelable(false);
			dialogBuilder.create().show();
		}
		// cdn_url is persisted so ListprodukActivity can prefix image paths with it instead of its
		// built-in base URL.
		if (appStatus.containsKey("cdn_url")) {
			sellerPrefs
					.edit()
					.putString("cdn_url", appStatus.get("cdn_url").toString())
					.commit();
		}
		// list_user is converted through Gson into a list of strings. Any exception inside this
		// block is caught and ignored, so processing continues with the paket check. A match
		// returns early, skipping that check.
		if ((boolean) appStatus.get("user_cek")) {
			try {
				blockedIds = new Gson().fromJson(
						new Gson().toJson((ArrayList) appStatus.get("list_user")),
						new StringListTypeToken().getType()
				);
				if (blockedIds.size() > 0) {
					// The first match on either the device id or the stored seller_contact logs the
					// seller out.
					String lowercaseUdid = androidId.toLowerCase();
					for (int i = 0; i < blockedIds.size(); i++) {
						if (lowercaseUdid.equals(((String) blockedIds.get(i)).toLowerCase())) {
							logoutAndGoToRegister();
							return;
						}
					}
					String sellerContact = sellerPrefs.getString("seller_contact", "");
					for (int i = 0; i < blockedIds.size(); i++) {
						if (sellerContact.equals(((String) blockedIds.get(i)).toLowerCase())) {
							logoutAndGoToRegister();
							return;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		// A true paket only ever makes the card visible; false leaves its visibility as it was.
		if ((boolean) appStatus.get("paket")) {
			cardPaket.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Static and given the activity explicitly. It persists theme_mode, sets the app-wide night
	 * mode, and recreates the activity so onCreate reads the new value and recolours the three
	 * buttons.
	 */
	public static void setThemeMode(HomeActivity homeActivity, int mode) {
		((SharedPreferences) homeActivity.prefsHelper.target).edit().putInt("theme_mode", mode).apply();
		AppCompatDelegate.setDefaultNightMode(mode);
		homeActivity.recreate();
	}
}
