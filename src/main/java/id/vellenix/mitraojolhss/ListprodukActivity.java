/*
 * Shows the logged-in seller's profile header and product grid, and lets the seller replace the
 * profile photo. onCreate asks for storage read permission and then runs setupSellerView, either
 * directly or from onRequestPermissionsResult. setupSellerView fills the header from the seller
 * JSON in sp_seller and requests the seller's product file through productRequest and
 * productCallback. loadProductImages re-requests the last product's images when the activity was
 * started with a warm extra. onActivityResult turns a gallery pick (request 101) into a square
 * UCrop crop, and uploads the crop result as seller_thumb through profileRequest and
 * profileCallback.
 */
package id.vellenix.mitraojolhss;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;


import util.ImageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import peldalix.click.ApiClient;
import peldalix.click.ProdukRecyclerAdapter;
import peldalix.click.ProductListCallback;
import peldalix.click.ViewIds;
import peldalix.click.LayoutIds;
import peldalix.click.ListprodukClickListener;

public class ListprodukActivity extends AppCompatActivity {

	public LinearLayout backLayout;

	public LinearLayout profileLayout;

	public TextView starText;

	public CircleImageView sellerThumb;

	public TextView sellerNameText;

	public TextView locationText;

	public TextView totalText;

	public RecyclerView recyclerView;

	public ApiClient productRequest;
	public ProductListCallback productCallback;
	public ApiClient profileRequest;
	public ProductListCallback profileCallback;
	public String baseUrl = "";
	public HashMap sellerData = new HashMap<String, Object>();
	/**
	 * Two-column grid, created when the field is initialised and attached in setupSellerView.
	 */
	public final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
	public ProdukRecyclerAdapter productAdapter;
	public AlertDialog photoDialog;
	public double deletePosition = 0;
	
	public final HashMap requestParams = new HashMap<String, String>();
	public HashMap profileParams = new HashMap<String, Object>();
	/**
	 * Absolute cache path of the cropped WebP. It is set when the crop starts and read back when
	 * the crop result arrives, to name the uploaded file.
	 */
	public String cropOutputPath = "";
	public String selectedImagePath = "";
	public String cropFileName = "";
	public UCrop.Options cropOptions;
	public HashMap dataMap = new HashMap<String, Object>();
	public HashMap extraMap = new HashMap<String, Object>();
	public HashMap profileResponse = new HashMap<String, Object>();
	public HashMap lastProduct = new HashMap<String, Object>();
	/**
	 * Prefix for every image URL: the cdn_url saved by HomeActivity if present, otherwise baseUrl.
	 */
	public String cdnUrl = "";
	public ArrayList products = new ArrayList<HashMap<String, Object>>();
	public ArrayList productImages = new ArrayList<HashMap<String, Object>>();
	public SharedPreferences sellerPrefs;
	public AlertDialog.Builder dialogBuilder;
	/**
	 * Gallery request for images with multiple selection allowed, so a result may carry ClipData.
	 */
	public final Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
	public Calendar calendar = Calendar.getInstance();
	public final Intent navigationIntent = new Intent();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.listproduk);
		initialize();
		
		productRequest = new ApiClient();
		sellerPrefs = getSharedPreferences("sp_seller", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		profileRequest = new ApiClient();
		pickIntent.setType("image/*");
		pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		backLayout.setOnClickListener(new ListprodukClickListener(this,0));
		profileLayout.setOnClickListener(new ListprodukClickListener(this,1));
		productCallback = new ProductListCallback(this,0);
		profileCallback = new ProductListCallback(this,1);
		
		// Request code 1000 ties this request to onRequestPermissionsResult. If permission is
		// already held, setup runs immediately.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		} else {
			setupSellerView();
		}
	}
	
	private void initialize() {
		LinearLayout linear1 = findViewById(ViewIds.linear14);
		FrameLayout background = findViewById(ViewIds.background);
		backLayout = findViewById(ViewIds.linear_back);
		profileLayout = findViewById(ViewIds.linear15);
		starText = findViewById(ViewIds.text_star);
		ImageView backIcon = findViewById(ViewIds.imageview13);
		sellerThumb = findViewById(ViewIds.circleimageview1);
		sellerNameText = findViewById(ViewIds.text_seller);
		locationText = findViewById(ViewIds.text_lokasi);
		totalText = findViewById(ViewIds.text_total);
		recyclerView = findViewById(ViewIds.recyclerview1);
	}
	
	public final void setupSellerView() {
		recyclerView.setLayoutManager(layoutManager);
		baseUrl = ImageUtils.decode("=0TQW1UUSFTT4FVMNplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY");
		// contains is checked rather than emptiness, so an empty stored cdn_url is used as is.
		cdnUrl = sellerPrefs.contains("cdn_url") ? sellerPrefs.getString("cdn_url", "") : baseUrl;
		
		// Without a seller key nothing is drawn or requested. Any exception while parsing, or a
		// missing key whose toString fails, abandons the rest, including requestSellerData.
		if (sellerPrefs.contains("seller")) {
			try {
				sellerData = new Gson().fromJson(sellerPrefs.getString("seller", ""), new ObjectMapTypeToken().getType());
				sellerNameText.setText(sellerData.get("seller_name").toString());
				locationText.setText(sellerData.get("kec").toString());
				// The thumbnail URL is cdnUrl followed by seller_thumb_path and then seller_thumb.
				// Only seller_thumb is checked for null.
				if (sellerData.get("seller_thumb") != null) {
					Glide.with(getApplicationContext())
					.load(Uri.parse(cdnUrl.concat(sellerData.get("seller_thumb_path").toString().concat(sellerData.get("seller_thumb").toString()))))
					.into(sellerThumb);
				}
				GradientDrawable gd = new GradientDrawable();
				gd.setCornerRadius(16);
				// star "0" hides the badge, "1" shows a red "Star+" badge and "2" a green badge
				// with the second label. Any other value keeps the layout's default visibility and
				// gets an uncoloured rounded background.
				if (sellerData.get("star").toString().equals("0")) {
					starText.setVisibility(View.INVISIBLE);
				}
				if (sellerData.get("star").toString().equals("1")) {
					gd.setColor((0xFFE74C3C));
					starText.setText("Star+");
					starText.setVisibility(View.VISIBLE);
				}
				if (sellerData.get("star").toString().equals("2")) {
					gd.setColor((0xFF2ECC71));
					starText.setText("JekFood");
					starText.setVisibility(View.VISIBLE);
				}
				starText.setBackground(gd);
				requestSellerData();
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Fetches baseUrl + "/json/seller/" + seller_contact + ".json" with tag "get", always from
	 * baseUrl and never cdnUrl.
	 */
	public final void requestSellerData() {
		productRequest.send("GET", baseUrl.concat("/json/seller/").concat(sellerData.get("seller_contact").toString().concat(".json")), "get", productCallback);
	}
	
	/**
	 * Runs only when the launching intent has a warm extra and the product list is not empty; it
	 * takes the list's last element.
	 */
	public final void loadProductImages() {
		if (!getIntent().hasExtra("warm")) {
			return;
		}
		if (products.size() == 0) {
			return;
		}
		lastProduct = (HashMap) products.get(products.size() - 1);
		try {
			productImages = new Gson().fromJson(
				new Gson().toJson((ArrayList) lastProduct.get("list_img")),
				new ObjectListTypeToken().getType()
			);
			for (int i = 0; i < productImages.size(); i++) {
				// Each image URL is cdnUrl + list_img_path + that entry's img, sent with an empty
				// tag on the shared product callback.
				String url = cdnUrl.concat(lastProduct.get("list_img_path").toString().concat(((HashMap) productImages.get(i)).get("img").toString()));
				productRequest.send("GET", url, "", productCallback);
			}
			productRequest.send("GET", cdnUrl.concat(lastProduct.get("produk_thumb_path").toString().concat(lastProduct.get("produk_thumb").toString())), "", productCallback);
		} catch (Exception e) {}
		
		// The notice still appears if building the requests threw, since the exception is
		// swallowed above.
		Snackbar.make(findViewById(android.R.id.content),
			"jam 00:00 produk terbaru akan listing", Snackbar.LENGTH_SHORT).show();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful crop uploads the file at cropOutputPath under seller_thumb, together with
		// contact and pin. A fresh client and params are used so nothing from an earlier upload
		// carries over.
		if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
			if (UCrop.getOutput(data) != null) {
				profileRequest = new ApiClient();
				profileParams = new HashMap<>();
				profileParams.put("seller_contact", sellerPrefs.getString("seller_contact", ""));
				profileParams.put("pin", sellerPrefs.getString("pin", ""));
				String thumbPath = cropOutputPath;
				profileRequest.files.put("seller_thumb", thumbPath);
				profileRequest.params = profileParams;
				profileRequest.jsonMode = 1;
				profileRequest.send("POST",
						ImageUtils.decode("rh2Ral3ZFFWenV1V6lFbWNlSqN1MkxWYLx2VaZFbrVGWkVUZURGbSNnSYV1coJTYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU"),
						"profile", profileCallback);
			}
		} else if (resultCode == UCrop.RESULT_ERROR) {
			Throwable error = UCrop.getError(data);
			// The error message from UCrop is shown as a short snackbar.
			Snackbar.make(findViewById(android.R.id.content), error.getMessage().toString(), Snackbar.LENGTH_SHORT).show();
		}
		// 101: images picked from the gallery, cropped before upload
		if (requestCode == 101 && resultCode == RESULT_OK) {
			// Paths come from ClipData when several images were picked, otherwise from getData.
			// Only the first path is cropped.
			ArrayList pickedPaths = new ArrayList<>();
			if (data != null) {
				if (data.getClipData() != null) {
					for (int index = 0; index < data.getClipData().getItemCount(); index++) {
						ClipData.Item item = data.getClipData().getItemAt(index);
						pickedPaths.add(ImageUtils.getPathFromUri(getApplicationContext(), item.getUri()));
					}
				} else {
					pickedPaths.add(ImageUtils.getPathFromUri(getApplicationContext(), data.getData()));
				}
			}
			cropOutputPath = "";
			selectedImagePath = (String) pickedPaths.get(0);
			File sourceFile = new File(selectedImagePath);
			calendar = Calendar.getInstance();
			// The timestamp goes down to milliseconds, so picks made in different milliseconds get
			// different cache file names.
			cropFileName = "ojol".concat(new SimpleDateFormat("ddMMyyyy_HHmmssSSS").format(calendar.getTime()).concat(".webp"));
			// Source and destination both become content URIs from the same FileProvider
			// authority, which is how UCrop is given the files.
			Uri sourceUri = FileProvider.getUriForFile(this, "com.example.partnerapp.provider", sourceFile);
			File cropFile = new File(getCacheDir(), cropFileName);
			cropOutputPath = cropFile.getAbsolutePath();
			// Creates the cache directory if it is missing, before UCrop writes into it.
			if (!cropFile.getParentFile().exists()) {
				cropFile.getParentFile().mkdirs();
			}
			Uri destinationUri = FileProvider.getUriForFile(this, "com.example.partnerapp.provider", cropFile);
			// Output is WebP at quality 75, cropped 1:1 and capped at 300×300. Source bitmaps are
			// limited to 2048 when loaded.
			cropOptions = new UCrop.Options();
			cropOptions.setCompressionFormat(Bitmap.CompressFormat.WEBP);
			cropOptions.setMaxBitmapSize(2048);
			cropOptions.setCompressionQuality(75);
			cropOptions.withAspectRatio(1.0F, 1.0F);
			cropOptions.withMaxResultSize(300, 300);
			UCrop.of(sourceUri, destinationUri).withOptions(cropOptions).start(this);
		}
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Once the request-1000 dialog returns, setup continues; the grant results are not
		// examined.
		if (requestCode == 1000) {
			setupSellerView();
		}
	}
}
