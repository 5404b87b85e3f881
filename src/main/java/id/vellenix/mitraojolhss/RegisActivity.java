/*
 * Runs a seller registration screen with a name field, a contact field, a district spinner, a
 * terms checkbox and a PIN step. onCreate binds the views, gives each listener object from
 * peldalix.click a reference to this activity, fills the district spinner and loads a word list.
 * As its last step it sends a GET request tagged "config", whose reply goes to responseListener.
 * State lives in public fields, which those listener objects can reach through the activity
 * reference they hold. checkBlockedUser reads responseData and ends the app's activities when this
 * device's id is listed, and shakeWarning vibrates and shakes the warning text.
 */
package id.vellenix.mitraojolhss;

import com.google.android.material.snackbar.Snackbar;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;


import util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import peldalix.click.ApiClient;
import peldalix.click.ApiResponseHandler;
import peldalix.click.ChoiceListAdapter;
import peldalix.click.LayoutIds;
import peldalix.click.NoOpClickListener;
import peldalix.click.ProductDeleteListener;
import peldalix.click.RegisCheckListener;
import peldalix.click.RegisClickListener;
import peldalix.click.RegisTextWatcher;
import peldalix.click.SpinnerSelectionListener;
import peldalix.click.ViewIds;

/**
 * The fields are public and non-final, except for kecList, intent and shakeAnimator. Any object
 * given this activity can therefore read or replace the inputs, the collected values and the
 * response maps.
 */
public class RegisActivity extends AppCompatActivity {
	
	/**
	 * regLayout, pinLayout and progressLayout hold the registration form, the PIN step and the
	 * progress view, bound from the ids linear_reg, linear_pin and linear_progress.
	 */
	public LinearLayout regLayout;
	public LinearLayout pinLayout;
	public LinearLayout progressLayout;
	public TextView warningText;
	public CheckBox checkBox;
	public MaterialButton regisButton;
	public EditText nameInput;
	public TextView nameValidText;
	public EditText contactInput;
	public TextView contactValidText;
	public Spinner kecSpinner;
	public TextView kecValidText;
	public MaterialButton verifButton;
	public EditText pinInput;
	public TextView pinValidText;
	
	/**
	 * These start as empty strings rather than null, so code that reads them before the user types
	 * or picks a district gets "" instead of throwing.
	 */
	public String sellerName = "";
	public String sellerContact = "";
	public String kecamatan = "";
	
	public ApiClient apiRequest;
	/**
	 * Raw HashMaps with no type parameters, so any key and value types can be stored and readers
	 * must cast what they get back.
	 */
	public HashMap params = new HashMap();
	public HashMap replyData = new HashMap();
	
	public SharedPreferences prefs;
	public AlertDialog.Builder dialogBuilder;
	public Vibrator vibrator;
	public ApiResponseHandler responseListener;
	
	public String sellerPin = "";
	/**
	 * Both counters start at zero and are doubles rather than ints. Nothing in this file changes
	 * them.
	 */
	public double regisAttempts = 0;
	public double pinAttempts = 0;
	
	public boolean termsAccepted = false;
	/**
	 * Holds the server reply that checkBlockedUser inspects. While it stays empty, that method
	 * returns at its first check and does nothing.
	 */
	public HashMap responseData = new HashMap();
	public String androidId = "";
	/**
	 * Starts empty and is replaced in onCreate by the parsed word list. If parsing fails it stays
	 * this empty list.
	 */
	public ArrayList badWords = new ArrayList();
	/**
	 * Final, so the spinner adapter and this field always share one list. Entries must be added to
	 * it, never swapped for a new list.
	 */
	public final ArrayList kecList = new ArrayList();
	public ArrayList blockedIds = new ArrayList();
	public final Intent intent = new Intent();
	/**
	 * One animator instance is reused: each shakeWarning call sets its target, property, duration
	 * and values again before starting it.
	 */
	public final ObjectAnimator shakeAnimator = new ObjectAnimator();

	/**
	 * Overrides back handling without calling super, so pressing back never closes the screen
	 * directly. Leaving depends on the dialog's positive button.
	 */
	@Override
	public final void onBackPressed() {
		// dialogBuilder is a shared field, so each back press overwrites the message and positive
		// button left on it by any earlier use before building a new dialog.
		dialogBuilder.setMessage("keluar ?");
		// The positive button is handled by ProductDeleteListener with this activity and the value
		// 2. No negative button is set here.
		dialogBuilder.setPositiveButton("keluar", new ProductDeleteListener(this, 2));
		dialogBuilder.create().show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(LayoutIds.regis);
		
		final ScrollView vscroll1 = findViewById(ViewIds.vscroll1);
		final LinearLayout linear1 = findViewById(ViewIds.linear1);
		final CardView cardview2 = findViewById(ViewIds.cardview2);
		final LinearLayout linear24 = findViewById(ViewIds.linear24);
		regLayout = findViewById(ViewIds.linear_reg);
		pinLayout = findViewById(ViewIds.linear_pin);
		progressLayout = findViewById(ViewIds.linear_progress);
		final LinearLayout linear20 = findViewById(ViewIds.linear20);
		final ImageView imageview2 = findViewById(ViewIds.imageview2);
		final TextView textview9 = findViewById(ViewIds.textview9);
		warningText = findViewById(ViewIds.text_warning);
		final LinearLayout linear_nama = findViewById(ViewIds.linear_nama);
		final LinearLayout linear_wa = findViewById(ViewIds.linear_wa);
		final LinearLayout linear21 = findViewById(ViewIds.linear21);
		checkBox = findViewById(ViewIds.checkbox1);
		regisButton = findViewById(ViewIds.mb_regis);
		final LinearLayout linear16 = findViewById(ViewIds.linear16);
		nameInput = findViewById(ViewIds.et_seller_name);
		final TextView textview6 = findViewById(ViewIds.textview6);
		nameValidText = findViewById(ViewIds.tv_nama_valid);
		final LinearLayout linear18 = findViewById(ViewIds.linear18);
		final LinearLayout linear19 = findViewById(ViewIds.linear19);
		final TextView textview7 = findViewById(ViewIds.textview7);
		contactValidText = findViewById(ViewIds.tv_nomor_valid);
		contactInput = findViewById(ViewIds.et_seller_contact);
		final LinearLayout linear22 = findViewById(ViewIds.linear22);
		final LinearLayout linear23 = findViewById(ViewIds.linear23);
		final TextView textview11 = findViewById(ViewIds.textview11);
		kecValidText = findViewById(ViewIds.tv_kec_valid);
		kecSpinner = findViewById(ViewIds.spinner1);
		final LinearLayout linear26 = findViewById(ViewIds.linear26);
		verifButton = findViewById(ViewIds.mb_verif);
		final LinearLayout linear27 = findViewById(ViewIds.linear27);
		pinInput = findViewById(ViewIds.et_pin);
		final TextView textview12 = findViewById(ViewIds.textview12);
		pinValidText = findViewById(ViewIds.text_pin_valid);
		final ProgressBar progressbar1 = findViewById(ViewIds.progressbar1);
		final TextView textview10 = findViewById(ViewIds.textview10);
		// The client, preferences, dialog builder and vibrator are created here, before any
		// listener is attached, so they are set by the time a user event can reach this activity.
		apiRequest = new ApiClient();
		// Preferences come from a private file named "sp_seller", which only this app can read.
		prefs = getSharedPreferences("sp_seller", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		// The checkbox gets both a click listener and a checked-change listener. Ticking it fires
		// both, and the checked-state work belongs to RegisCheckListener.
		checkBox.setOnClickListener(new NoOpClickListener());
		
		checkBox.setOnCheckedChangeListener(new RegisCheckListener(this));
		
		// RegisClickListener serves both buttons: 0 for the register button and 1 for the verify
		// button.
		regisButton.setOnClickListener(new RegisClickListener(this, 0));
		
		// RegisTextWatcher is shared by three fields, told apart by its integer: 0 for the name, 1
		// for the contact and 2 for the PIN.
		nameInput.addTextChangedListener(new RegisTextWatcher(this, 0));
		
		contactInput.addTextChangedListener(new RegisTextWatcher(this, 1));
		
		kecSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
		
		verifButton.setOnClickListener(new RegisClickListener(this, 1));
		
		pinInput.addTextChangedListener(new RegisTextWatcher(this, 2));
		
		// The handler is stored in a field, so it can be passed to apiRequest.send at the end of
		// this method.
		responseListener = new ApiResponseHandler(this, 3);
		
		// The warning says, in Indonesian, that the name, number and district cannot be changed
		// after a successful registration.
		warningText.setText("nama, nomor dan kec tidak bisa diganti setelah berhasil daftar. mohon isi dengan benar!");
		// Each district entry is a one-key map under "kec", which gives kecList 12 entries. Index
		// 0 holds "--pilih--" and indexes 1 to 11 hold the district names in the order added.
		HashMap _kec = new HashMap();
		_kec.put("kec", "--pilih--");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "kandangan");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "padangbatung");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "simpur");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "sungairaya");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "kalumpang");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "angkinang");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "telagalangsat");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "loksado");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "dahaselatan");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "dahabarat");
		kecList.add(_kec);
		
		_kec = new HashMap();
		_kec.put("kec", "dahautara");
		kecList.add(_kec);
		// The adapter is attached only after all 12 entries are in kecList. A Spinner starts
		// selected at position 0, so "--pilih--" shows first and is what the selection listener
		// first receives.
		kecSpinner.setAdapter(new ChoiceListAdapter(this, kecList, 2));
		// Disallowed words, parsed from a JSON array
		try {
			// The string is a JSON array of quoted words, some with spaces or digits. The "\n"
			// after each entry and the blank lines before "]" are whitespace JSON allows. Gson
			// builds the list through StringArrayListTypeToken's type. Repeated words, such as
			// "anjing" appearing twice, stay as separate elements. Any parse exception is caught
			// and ignored, and badWords keeps its earlier empty list.
			badWords = new Gson().fromJson("[" +
			"\"0pp41\",\n" +
			"\"0ppai\",\n" +
			"\"1tem\",\n" +
			"\"4NJin9\",\n" +
			"\"4Njing\",\n" +
			"\"4nj1nG\",\n" +
			"\"4nj1r\",\n" +
			"\"4njing\",\n" +
			"\"4su\",\n" +
			"\"4y4m\",\n" +
			"\"ANJING\",\n" +
			"\"Anj!R\",\n" +
			"\"Anj1m\",\n" +
			"\"Anj1ng\",\n" +
			"\"AnjInG\",\n" +
			"\"Anjay\",\n" +
			"\"Anjayani\",\n" +
			"\"AnjenG\",\n" +
			"\"Anjeng\",\n" +
			"\"Anjg\",\n" +
			"\"Anjim\",\n" +
			"\"Anjing\",\n" +
			"\"Anjir\",\n" +
			"\"Anjrit\",\n" +
			"\"Anying\",\n" +
			"\"Asu\",\n" +
			"\"B0d0h\",\n" +
			"\"B0nt3T\",\n" +
			"\"B0reT\",\n" +
			"\"B4Bi\",\n" +
			"\"B4bi\",\n" +
			"\"BABI\",\n" +
			"\"BaNG5at\",\n" +
			"\"Bab1\",\n" +
			"\"Babi\",\n" +
			"\"Bacot\",\n" +
			"\"Bagoy\",\n" +
			"\"Bajingan\",\n" +
			"\"Ban9k3\",\n" +
			"\"Bange\",\n" +
			"\"Bangke\",\n" +
			"\"Bangsat\",\n" +
			"\"Bapak kau buyan\",\n" +
			"\"Bebel\",\n" +
			"\"Bego\",\n" +
			"\"Belegug\",\n" +
			"\"Beles\",\n" +
			"\"Bengak\",\n" +
			"\"Bgsd\",\n" +
			"\"Biadab\",\n" +
			"\"Binatang\",\n" +
			"\"Bngs4t\",\n" +
			"\"Bngsatt\",\n" +
			"\"Bodoh\",\n" +
			"\"Bool\",\n" +
			"\"Brengsek\",\n" +
			"\"BuayoDarat\",\n" +
			"\"Buyan\",\n" +
			"\"Cyckat Blyat\",\n" +
			"\"Dajjal\",\n" +
			"\"Dekil\",\n" +
			"\"Djancuk\",\n" +
			"\"Ebles\",\n" +
			"\"Eucreug\",\n" +
			"\"Eusleum\",\n" +
			"\"FUCKYOU\",\n" +
			"\"Fak\",\n" +
			"\"Fck\",\n" +
			"\"Fuck\",\n" +
			"\"G0Blok\",\n" +
			"\"GOBLOK\",\n" +
			"\"Gilo\",\n" +
			"\"Goblog\",\n" +
			"\"Goblok\",\n" +
			"\"Haram\",\n" +
			"\"Fulanudin\",\n" +
			"\"HiTAm\",\n" +
			"\"J3l3k\",\n" +
			"\"Jablay\",\n" +
			"\"Jadah\",\n" +
			"\"K4MBING\",\n" +
			"\"K4mpan6\",\n" +
			"\"KEMEM\",\n" +
			"\"KEPEP\",\n" +
			"\"KONTOL\",\n" +
			"\"KONTOLL\",\n" +
			"\"KONTOl\",\n" +
			"\"KONtol\",\n" +
			"\"Kambing\",\n" +
			"\"Kampang\",\n" +
			"\"Kampank\",\n" +
			"\"Kampret\",\n" +
			"\"Kanjut\",\n" +
			"\"Kehed\",\n" +
			"\"Kemem\",\n" +
			"\"Kmpg\",\n" +
			"\"Kmpng\",\n" +
			"\"Kntl\",\n" +
			"\"Kontol\",\n" +
			"\"Koplok\",\n" +
			"\"Kunyuk\",\n" +
			"\"L0lo\",\n" +
			"\"Lnte\",\n" +
			"\"Lolo\",\n" +
			"\"LonTe\",\n" +
			"\"Lonte\",\n" +
			"\"M0NYET\",\n" +
			"\"MEMEK\",\n" +
			"\"MEMEX\",\n" +
			"\"Mabokdah\",\n" +
			"\"Mampus\",\n" +
			"\"Mati\",\n" +
			"\"Memek\",\n" +
			"\"Mmk\",\n" +
			"\"Monyet\",\n" +
			"\"NGENTOD\",\n" +
			"\"NGENTOT\",\n" +
			"\"NGENTOY\",\n" +
			"\"Natang\",\n" +
			"\"Ngentod\",\n" +
			"\"Ngentot\",\n" +
			"\"Njirr\",\n" +
			"\"Nonok\",\n" +
			"\"OON\",\n" +
			"\"OTNOK\",\n" +
			"\"PEPEK\",\n" +
			"\"PEPEX\",\n" +
			"\"Palak bapak\",\n" +
			"\"Pantek\",\n" +
			"\"Patok\",\n" +
			"\"Pecun\",\n" +
			"\"Penis\",\n" +
			"\"Perek\",\n" +
			"\"Persetan\",\n" +
			"\"Pilat\",\n" +
			"\"Plt\",\n" +
			"\"S1aL4n\",\n" +
			"\"SETAN\",\n" +
			"\"SangatBuruk\",\n" +
			"\"Setaaan\",\n" +
			"\"Setan\",\n" +
			"\"T@un\",\n" +
			"\"FULAN\",\n" +
			"\"FULan\",\n" +
			"\"FUlan\",\n" +
			"\"TOLOL\",\n" +
			"\"TOLOl\",\n" +
			"\"TOLol\",\n" +
			"\"TOlol\",\n" +
			"\"Tai\",\n" +
			"\"Tai anjing\",\n" +
			"\"Taikucing\",\n" +
			"\"Ful*an\",\n" +
			"\"Fulank\",\n" +
			"\"Telaso\",\n" +
			"\"Tetek\",\n" +
			"\"ToLOL\",\n" +
			"\"TolOL\",\n" +
			"\"Tolol\",\n" +
			"\"Tt\",\n" +
			"\"ahhmantap\",\n" +
			"\"ajay\",\n" +
			"\"ajg\",\n" +
			"\"amj*m\",\n" +
			"\"amjinc\",\n" +
			"\"amjinx\",\n" +
			"\"ampas\",\n" +
			"\"anak haram\",\n" +
			"\"anak lonte\",\n" +
			"\"anak setan\",\n" +
			"\"anj\",\n" +
			"\"anj1m\",\n" +
			"\"anj1ng\",\n" +
			"\"anj1r\",\n" +
			"\"anj4y\",\n" +
			"\"anjay\",\n" +
			"\"anjayani\",\n" +
			"\"anjeng\",\n" +
			"\"anjg\",\n" +
			"\"anjim\",\n" +
			"\"anjinc\",\n" +
			"\"anjing\",\n" +
			"\"anjir\",\n" +
			"\"anjirrr\",\n" +
			"\"anjrit\",\n" +
			"\"anying\",\n" +
			"\"asu\",\n" +
			"\"asw\",\n" +
			"\"aut1s\",\n" +
			"\"autis\",\n" +
			"\"b00bs\",\n" +
			"\"b4b1\",\n" +
			"\"b4bi\",\n" +
			"\"b4j1ng4n\",\n" +
			"\"b4ngs4t\",\n" +
			"\"bAB1\",\n" +
			"\"bAb1\",\n" +
			"\"bAbI\",\n" +
			"\"bAngsat\",\n" +
			"\"bab1\",\n" +
			"\"babi\",\n" +
			"\"babiloe\",\n" +
			"\"bacem\",\n" +
			"\"bacod\",\n" +
			"\"bacot\",\n" +
			"\"badjing4n\",\n" +
			"\"bagong\",\n" +
			"\"bajing\",\n" +
			"\"bajingan\",\n" +
			"\"bakwan\",\n" +
			"\"bangke\",\n" +
			"\"bangsad\",\n" +
			"\"bangsat\",\n" +
			"\"batulase\",\n" +
			"\"bbi\",\n" +
			"\"bedebah\",\n" +
			"\"bego\",\n" +
			"\"belekok\",\n" +
			"\"belis\",\n" +
			"\"beng4k\",\n" +
			"\"bengak\",\n" +
			"\"bgsd\",\n" +
			"\"biawak\",\n" +
			"\"biji ini\",\n" +
			"\"binatang\",\n" +
			"\"bispak\",\n" +
			"\"bitch\",\n" +
			"\"blegug\",\n" +
			"\"bngst\",\n" +
			"\"bodoh\",\n" +
			"\"boloho\",\n" +
			"\"bongok\",\n" +
			"\"boobs\",\n" +
			"\"boret\",\n" +
			"\"brandal\",\n" +
			"\"brengs3k\",\n" +
			"\"burgo\",\n" +
			"\"burit\",\n" +
			"\"buyan\",\n" +
			"\"c0l1\",\n" +
			"\"c0li\",\n" +
			"\"cak babi\",\n" +
			"\"chinchin\",\n" +
			"\"chinpo\",\n" +
			"\"cok\",\n" +
			"\"col1\",\n" +
			"\"coli\",\n" +
			"\"cum\",\n" +
			"\"cum4k\",\n" +
			"\"cumak\",\n" +
			"\"cupu\",\n" +
			"\"d00gystyl3\",\n" +
			"\"dancok\",\n" +
			"\"djuancok\",\n" +
			"\"doggystyle\",\n" +
			"\"edan\",\n" +
			"\"eek\",\n" +
			"\"fak\",\n" +
			"\"fakku\",\n" +
			"\"faku\",\n" +
			"\"fakyu\",\n" +
			"\"fuck\",\n" +
			"\"fuckyou\",\n" +
			"\"fvk\",\n" +
			"\"g1g0l0\",\n" +
			"\"g1g0lo\",\n" +
			"\"gada akhlak\",\n" +
			"\"gak ada otak\",\n" +
			"\"gay\",\n" +
			"\"gebloh\",\n" +
			"\"gelat\",\n" +
			"\"gelo\",\n" +
			"\"gigol0\",\n" +
			"\"gigolo\",\n" +
			"\"gila\",\n" +
			"\"gilo\",\n" +
			"\"goblok\",\n" +
			"\"h99\",\n" +
			"\"heunceut\",\n" +
			"\"iblis\",\n" +
			"\"idi0t\",\n" +
			"\"idiot\",\n" +
			"\"ind0g\",\n" +
			"\"indog\",\n" +
			"\"j3mbvt\",\n" +
			"\"jahanam\",\n" +
			"\"jalang\",\n" +
			"\"jancok\",\n" +
			"\"jancuk\",\n" +
			"\"jemb0t\",\n" +
			"\"jembut\",\n" +
			"\"jiyancuk\",\n" +
			"\"jmbt\",\n" +
			"\"jnck\",\n" +
			"\"jurig\",\n" +
			"\"k0dok\",\n" +
			"\"k0nt0l\",\n" +
			"\"k4mp4nG\",\n" +
			"\"k4mpang\",\n" +
			"\"kAmpAnG\",\n" +
			"\"kacok\",\n" +
			"\"kadal buncit\",\n" +
			"\"kambing\",\n" +
			"\"kamp*ng\",\n" +
			"\"kampang\",\n" +
			"\"kampg\",\n" +
			"\"kampret\",\n" +
			"\"kelentit\",\n" +
			"\"kenthu\",\n" +
			"\"keparat\",\n" +
			"\"kerapat\",\n" +
			"\"khampanc\",\n" +
			"\"khamphang\",\n" +
			"\"khontoll\",\n" +
			"\"kimak\",\n" +
			"\"kimaksetan\",\n" +
			"\"kintil\",\n" +
			"\"klentet\",\n" +
			"\"kmpg\",\n" +
			"\"kntl\",\n" +
			"\"kodok\",\n" +
			"\"kon+ol\",\n" +
			"\"konT\",\n" +
			"\"kont\",\n" +
			"\"kont*ol\",\n" +
			"\"kontol\",\n" +
			"\"kontorkun\",\n" +
			"\"kontoru\",\n" +
			"\"koplak\",\n" +
			"\"kubu\",\n" +
			"\"kurang ajar\",\n" +
			"\"l0l0\",\n" +
			"\"l0nt3\",\n" +
			"\"l0nte\",\n" +
			"\"lacur\",\n" +
			"\"laksan\",\n" +
			"\"lol\",\n" +
			"\"lolo\",\n" +
			"\"lolo nian\",\n" +
			"\"lonT\",\n" +
			"\"lont3\",\n" +
			"\"lonte\",\n" +
			"\"m3m3k\",\n" +
			"\"m3mk\",\n" +
			"\"martabak\",\n" +
			"\"matilah gancang\",\n" +
			"\"mek1\",\n" +
			"\"meki\",\n" +
			"\"meky\",\n" +
			"\"meluat\",\n" +
			"\"memek\",\n" +
			"\"memew\",\n" +
			"\"meripang\",\n" +
			"\"miecelor\",\n" +
			"\"mmek\",\n" +
			"\"mmk\",\n" +
			"\"monyet\",\n" +
			"\"n0n0k\",\n" +
			"\"n3n3n\",\n" +
			"\"nen3n\",\n" +
			"\"nenen\",\n" +
			"\"ng3ntot\",\n" +
			"\"ngacukmak\",\n" +
			"\"ngehek\",\n" +
			"\"ngentod\",\n" +
			"\"ngentot\",\n" +
			"\"ngentottt\",\n" +
			"\"ngetot\",\n" +
			"\"nigga\",\n" +
			"\"nnk\",\n" +
			"\"nonok\",\n" +
			"\"ocincin\",\n" +
			"\"onchinchin\",\n" +
			"\"ongok ongok\",\n" +
			"\"oppa1\",\n" +
			"\"oppai\",\n" +
			"\"p3ndek\",\n" +
			"\"p4nt3k\",\n" +
			"\"p4ntek\",\n" +
			"\"pIlat\",\n" +
			"\"palak bapak\",\n" +
			"\"palkon\",\n" +
			"\"pan8\",\n" +
			"\"pantek\",\n" +
			"\"panteq\",\n" +
			"\"paok\",\n" +
			"\"patok\",\n" +
			"\"peak\",\n" +
			"\"pecun\",\n" +
			"\"peler\",\n" +
			"\"penis\",\n" +
			"\"pepek\",\n" +
			"\"pepeq\",\n" +
			"\"perek\",\n" +
			"\"pil4t\",\n" +
			"\"pilat\",\n" +
			"\"pl3r\",\n" +
			"\"pler\",\n" +
			"\"pliok\",\n" +
			"\"puk1\",\n" +
			"\"puki\",\n" +
			"\"pukimak\",\n" +
			"\"puky\",\n" +
			"\"putang i namo\",\n" +
			"\"putanginamo\",\n" +
			"\"qmak\",\n" +
			"\"qymak\",\n" +
			"\"risol\",\n" +
			"\"setan\",\n" +
			"\"shit\",\n" +
			"\"si anjing\",\n" +
			"\"sialan\",\n" +
			"\"sinting\",\n" +
			"\"sperma\",\n" +
			"\"stfu\",\n" +
			"\"t0l0l\",\n" +
			"\"t1t1t\",\n" +
			"\"t4i\",\n" +
			"\"tOLOL\",\n" +
			"\"tahi\",\n" +
			"\"tahu\",\n" +
			"\"tai\",\n" +
			"\"taik\",\n" +
			"\"taikkk\",\n" +
			"\"taun\",\n" +
			"\"tekwan\",\n" +
			"\"telaso\",\n" +
			"\"tempe\",\n" +
			"\"tempik\",\n" +
			"\"titit\",\n" +
			"\"tlol\",\n" +
			"\"toLOL\",\n" +
			"\"tolOL\",\n" +
			"\"toloL\",\n" +
			"\"tolol\",\n" +
			"\"tulul\",\n" +
			"\"v4gina\",\n" +
			"\"vagina\",\n" +
			"\"weabo\",\n" +
			"\"webebo\",\n" +
			"\"weebs\",\n" +
			"\"wtf\",\n" +
			"\"ancuk\",\n" +
			"\"ancok\",\n" +
			"\"ajig\",\n" +
			"\"anjay\",\n" +
			"\"anjing\",\n" +
			"\"anying\",\n" +
			"\"anjir\",\n" +
			"\"asu\",\n" +
			"\"asyu\",\n" +
			"\"babangus\",\n" +
			"\"babi\",\n" +
			"\"bacol\",\n" +
			"\"bacot\",\n" +
			"\"bagong\",\n" +
			"\"bajingan\",\n" +
			"\"balegug\",\n" +
			"\"banci\",\n" +
			"\"bangke\",\n" +
			"\"bangsat\",\n" +
			"\"bedebah\",\n" +
			"\"bedegong\",\n" +
			"\"bego\",\n" +
			"\"belegug\",\n" +
			"\"beloon\",\n" +
			"\"bencong\",\n" +
			"\"bloon\",\n" +
			"\"blo'on\",\n" +
			"\"bodoh\",\n" +
			"\"boloho\",\n" +
			"\"buduk\",\n" +
			"\"budug\",\n" +
			"\"celeng\",\n" +
			"\"cibai\",\n" +
			"\"cibay\",\n" +
			"\"cocot\",\n" +
			"\"cocote\",\n" +
			"\"cok\",\n" +
			"\"cokil\",\n" +
			"\"colai\",\n" +
			"\"colay\",\n" +
			"\"coli\",\n" +
			"\"colmek\",\n" +
			"\"conge\",\n" +
			"\"congean\",\n" +
			"\"congek\",\n" +
			"\"congor\",\n" +
			"\"cuk\",\n" +
			"\"cukima\",\n" +
			"\"cukimai\",\n" +
			"\"cukimay\",\n" +
			"\"dancok\",\n" +
			"\"entot\",\n" +
			"\"entotan\",\n" +
			"\"ewe\",\n" +
			"\"ewean\",\n" +
			"\"gelo\",\n" +
			"\"genjik\",\n" +
			"\"germo\",\n" +
			"\"gigolo\",\n" +
			"\"goblo\",\n" +
			"\"goblog\",\n" +
			"\"goblok\",\n" +
			"\"hencet\",\n" +
			"\"henceut\",\n" +
			"\"heunceut\",\n" +
			"\"homo\",\n" +
			"\"idiot\",\n" +
			"\"itil\",\n" +
			"\"jancuk\",\n" +
			"\"jancok\",\n" +
			"\"jablay\",\n" +
			"\"jalang\",\n" +
			"\"jembut\",\n" +
			"\"jiancok\",\n" +
			"\"jilmek\",\n" +
			"\"jurig\",\n" +
			"\"kacung\",\n" +
			"\"kampang\",\n" +
			"\"kampret\",\n" +
			"\"kampungan\",\n" +
			"\"kehed\",\n" +
			"\"kenthu\",\n" +
			"\"kentot\",\n" +
			"\"kentu\",\n" +
			"\"keparat\",\n" +
			"\"kimak\",\n" +
			"\"kintil\",\n" +
			"\"kirik\",\n" +
			"\"kunyuk\",\n" +
			"\"kurap\",\n" +
			"\"konti\",\n" +
			"\"kontol\",\n" +
			"\"kopet\",\n" +
			"\"koplok\",\n" +
			"\"lacur\",\n" +
			"\"lebok\",\n" +
			"\"lonte\",\n" +
			"\"maho\",\n" +
			"\"meki\",\n" +
			"\"memek\",\n" +
			"\"monyet\",\n" +
			"\"ndas\",\n" +
			"\"ndasmu\",\n" +
			"\"ngehe\",\n" +
			"\"ngentot\",\n" +
			"\"nggateli\",\n" +
			"\"nyepong\",\n" +
			"\"ngewe\",\n" +
			"\"ngocok\",\n" +
			"\"pante\",\n" +
			"\"pantek\",\n" +
			"\"patek\",\n" +
			"\"pathek\",\n" +
			"\"peju\",\n" +
			"\"pejuh\",\n" +
			"\"pecun\",\n" +
			"\"pecundang\",\n" +
			"\"pelacur\",\n" +
			"\"pelakor\",\n" +
			"\"peler\",\n" +
			"\"pepek\",\n" +
			"\"puki\",\n" +
			"\"pukima\",\n" +
			"\"pukimae\",\n" +
			"\"pukimak\",\n" +
			"\"pukimay\",\n" +
			"\"sampah\",\n" +
			"\"sepong\",\n" +
			"\"sial\",\n" +
			"\"sialan\",\n" +
			"\"silit\",\n" +
			"\"sinting\",\n" +
			"\"sontoloyo\",\n" +
			"\"tai\",\n" +
			"\"taik\",\n" +
			"\"tempek\",\n" +
			"\"tempik\",\n" +
			"\"tete\",\n" +
			"\"tetek\",\n" +
			"\"tiembokne\",\n" +
			"\"titit\",\n" +
			"\"toket\",\n" +
			"\"tolol\",\n" +
			"\"ublag\",\n" +
			"\"udik\",\n" +
			"\"wingkeng\",\n" +
			"\"palir\",\n" +
			"\"PALIR\",\n" +
			"\"Palir\",\n" +
			"\"p4lir\",\n" +
			"\"P4lir\",\n" +
			"\"pal1r\",\n" +
			"\"Pal1r\",\n" +
			"\"kajung\",\n" +
			"\"KAJUNG\",\n" +
			"\"Kajung\",\n" +
			"\"HANCIK\",\n" +
			"\"hancik\",\n" +
			"\"Hancik\",\n" +
			"\"H4ncik\",\n" +
			"\"HANC1K\",\n" +
			"\"hanc1k\",\n" +
			"\"b4ngsat\",\n" +
			"\"b4ngs4t\",\n" +
			"\"bangs4t\",\n" +
			"\"bungul\",\n" +
			"\"bun9ul\",\n" +
			"\"bvngul\",\n" +
			"\"bvngvl\",\n" +
			"\"bngul\",\n" +
			"\"Bngul\",\n" +
			"\"BNGOL\",\n" +
			"\"ngul\",\n" +
			"\"NGUL\",\n" +
			"\"BUNGUL\",\n" +
			"\"BUN9UL\",\n" +
			"\"Bungul\",\n" +
			"\"Bvngul\",\n" +
			"\"bongol\",\n" +
			"\"b0ng0l\",\n" +
			"\"b0ngol\",\n" +
			"\"bong0l\",\n" +
			"\"BONGOL\",\n" +
			"\"B0NGOL\",\n" +
			"\"Bongol\",\n" +
			"\"korok\",\n" +
			"\"KOROK\",\n" +
			"\"K0ROK\",\n" +
			"\"Korok\",\n" +
			"\"k0rok\",\n" +
			"\"kor0k\",\n" +
			"\"k0r0k\",\n" +
			"\"saki\",\n" +
			"\"SAKI\",\n" +
			"\"BASAKI\",\n" +
			"\"Basaki\",\n" +
			"\"basaki\",\n" +
			"\"disaki\",\n" +
			"\"DISAKI\",\n" +
			"\"Disaki\",\n" +
			"\"dis4ki\",\n" +
			"\"manyaki\",\n" +
			"\"tambuk\",\n" +
			"\"tambok\",\n" +
			"\"TAMBOK\",\n" +
			"\"tamb0\",\n" +
			"\"t4mbok\",\n" +
			"\"TAMBUK\",\n" +
			"\"Tambuk\",\n" +
			"\"awaluh\",\n" +
			"\"lahung\",\n" +
			"\"Lahung\",\n" +
			"\"LAHUNG\",\n" +
			"\"kalahi\",\n" +
			"\"KALAHI\",\n" +
			"\"sodok\",\n" +
			"\"SODOK\",\n" +
			"\"suduk\",\n" +
			"\"Suduk\",\n" +
			"\"SUDUK\",\n" +
			"\"sodox\",\n" +
			"\"SODOX\",\n" +
			"\"Sodox\",\n" +
			"\"kijuk\",\n" +
			"\"KIJUK\",\n" +
			"\"Kijuk\",\n" +
			"\"tampar\",\n" +
			"\"TAMPAR\",\n" +
			"\"Tampar\",\n" +
			"\"damut\",\n" +
			"\"Damut\",\n" +
			"\"DAMUT\",\n" +
			"\"kada pintar\",\n" +
			"\"bangang\",\n" +
			"\"Bangang\",\n" +
			"\"BANGANG\",\n" +
			"\"hungang\",\n" +
			"\"Hungang\",\n" +
			"\"HUNGANG\",\n" +
			"\"kalimut\",\n" +
			"\"KALIMUT\",\n" +
			"\"Kalimut\",\n" +
			"\"kalimud\",\n" +
			"\"KALIMUD\",\n" +
			"\"timpakul\",\n" +
			"\"tampurikak\",\n" +
			"\"pitih\",\n" +
			"\"babal\",\n" +
			"\"pambabal\",\n" +
			"\"Babal\",\n" +
			"\"kantut\",\n" +
			"\"Kantut\",\n" +
			"\"purici\",\n" +
			"\"PURICI\",\n" +
			"\"Purici\",\n" +
			"\"igat\",\n" +
			"\"IGAT\",\n" +
			"\"Igat\",\n" +
			"\"timpas\",\n" +
			"\"Timpas\",\n" +
			"\"TIMPAS\",\n" +
			"\"GANTAL\",\n" +
			"\"Gantal\",\n" +
			"\"gantal\",\n" +
			"\"gulu\",\n" +
			"\"Gulu\",\n" +
			"\"GULU\",\n" +
			"\"cirit\",\n" +
			"\"Cirit\",\n" +
			"\"CIRIT\",\n" +
			"\"ridak\",\n" +
			"\"RIDAK\",\n" +
			"\"ahira\",\n" +
			"\"nanah\",\n" +
			"\"Nanah\",\n" +
			"\"NANAH\",\n" +
			"\"pagat\",\n" +
			"\"Pagat\",\n" +
			"\"PAGAT\",\n" +
			"\"rigat\",\n" +
			"\"Rigat\",\n" +
			"\"luwaw\",\n" +
			"\"Luwaw\",\n" +
			"\"LUWAW\",\n" +
			"\"LUHAW\",\n" +
			"\"Luhaw\",\n" +
			"\"luhaw\",\n" +
			"\"CURIK\",\n" +
			"\"Curik\",\n" +
			"\"curik\",\n" +
			"\"CURIX\",\n" +
			"\"Curix\",\n" +
			"\"curix\",\n" +
			"\"PANGASI\",\n" +
			"\"Pangasi\",\n" +
			"\"pangasi\",\n" +
			"\"lancung\",\n" +
			"\"LANCUNG\",\n" +
			"\"canc\",\n" +
			"\"Canc\",\n" +
			"\"CANC\",\n" +
			"\"ancut\",\n" +
			"\"Ancut\",\n" +
			"\"ANCUT\",\n" +
			"\"LAHAK\",\n" +
			"\"Lahak\",\n" +
			"\"lakak\",\n" +
			"\"picak\",\n" +
			"\"PICAK\",\n" +
			"\"Picak\",\n" +
			"\"curut\",\n" +
			"\"Curut\",\n" +
			"\"CURUT\",\n" +
			"\"BURUT\",\n" +
			"\"Burut\",\n" +
			"\"burut\",\n" +
			"\"burud\",\n" +
			"\"Burud\",\n" +
			"\"BURUD\",\n" +
			"\"WARIK\",\n" +
			"\"Warik\",\n" +
			"\"warik\",\n" +
			"\"W4rik\",\n" +
			"\"w4rik\",\n" +
			"\"kamih\",\n" +
			"\"Kamih\",\n" +
			"\"KAMIH\",\n" +
			"\"MEMEH\",\n" +
			"\"Memeh\",\n" +
			"\"memeh\",\n" +
			"\"najis\",\n" +
			"\"Najis\",\n" +
			"\"NAJIS\",\n" +
			"\"ikup\",\n" +
			"\"bangai\",\n" +
			"\"Bangai\",\n" +
			"\"BANGAI\",\n" +
			"\"KALANTIT\",\n" +
			"\"Kalantit\",\n" +
			"\"kalantit\",\n" +
			"\"kalan\",\n" +
			"\"piragah\",\n" +
			"\"PIRAGAH\",\n" +
			"\"Piragah\",\n" +
			"\"sumbing\",\n" +
			"\"SUMBING\",\n" +
			"\"Sumbing\",\n" +
			"\"mauk\",\n" +
			"\"MAUK\",\n" +
			"\"Mauk\",\n" +
			"\"Maox\",\n" +
			"\"MOAX\",\n" +
			"\"maux\",\n" +
			"\"hual\",\n" +
			"\"Hual\",\n" +
			"\"HUAL\",\n" +
			"\"rawis\",\n" +
			"\"Rawis\",\n" +
			"\"RAWIS\"\n" +
			"\n" +
			"\n" +
			"]", new StringArrayListTypeToken().getType());
		}catch(Exception e){}
		// This is the final step of onCreate, so every field and view is set when the request is
		// sent. The address comes from ImageUtils.decode applied to the literal, the method is
		// "GET", the tag is "config", and the reply is routed to responseListener.
		apiRequest.send("GET", ImageUtils.decode("9EkVVFlUWVmUSZVZaVzRjNjSXZFN5ITVyhmMhpmUVJVNkxmYDZUbZhFcr1UVw12UOJ1RNtEbxYVWKxWYXpkaSBTNFZ1SsdVWxh3VOplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY"), "config", responseListener);
	}
	
	// Closes the app when this device's id is in the server's blocked user list
	public final void checkBlockedUser() {
		// With no "status" key the reply is treated as not yet usable. This includes the empty map
		// responseData starts with, so the method returns without reading the device id.
		if (!responseData.containsKey("status")) {
			return;
		}
		// ANDROID_ID is read on each call rather than cached, and the value is also stored in
		// androidId for other readers.
		androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Once "status" is present, responseData must hold a Boolean under "user_cek". The cast
		// and unboxing sit outside the try block, so a missing or non-boolean value throws here.
		if ((boolean) responseData.get("user_cek")) {
			try {
				// Round-tripping the list through Gson toJson and fromJson turns the raw ArrayList
				// into one typed by StringListTypeTokenAlt. If "list_user" is absent, Gson writes
				// "null" and reads back null, so size() throws and the catch below ends the check
				// quietly.
				blockedIds = new Gson().fromJson(new Gson().toJson((ArrayList) responseData.get("list_user")), new StringListTypeTokenAlt().getType());
				if (blockedIds.size() > 0) {
					// Both sides are lowercased, so the match ignores case. For example, a device
					// id "AB12" matches a listed "ab12".
					String uid = androidId.toLowerCase();
					// The loop does not stop at a match. A duplicated id would show the message
					// and call finishAffinity again for each copy.
					for(int f = 0; f < blockedIds.size(); f++) {
						String blockedId = ((String) blockedIds.get(f)).toLowerCase();
						if (uid.equals(blockedId)) {
							Snackbar.make(findViewById(android.R.id.content), "Maaf, anda tidak bisa akses aplikasi ini.", Snackbar.LENGTH_SHORT).show();
							// finishAffinity ends this activity and those below it in the same
							// task.
							finishAffinity();
						}
					}
				}
			} catch (Exception e) {}
		}
	}
	
	
	/**
	 * Gives feedback by vibrating for 100 ms and sliding warningText sideways on its translationX
	 * property.
	 */
	public final void shakeWarning() {
		vibrator.vibrate(100);
		shakeAnimator.setTarget(warningText);
		shakeAnimator.setPropertyName("translationX");
		shakeAnimator.setDuration(500);
		// The ten keyframes swing 25, then 15, then 6 pixels each way, so the shake dies down. It
		// starts and ends at 0, so the text returns to its resting place. Over 500 ms the nine
		// gaps between keyframes last about 55.6 ms each.
		shakeAnimator.setFloatValues(
		0f,
		25f,
		-25f,
		25f,
		-25f,
		15f,
		-15f,
		6f,
		-6f,
		0f);
		// A linear interpolator keeps those nine segments evenly timed instead of easing in and
		// out at the ends.
		shakeAnimator.setInterpolator(new LinearInterpolator());
		shakeAnimator.start();
	}
	

	
}
