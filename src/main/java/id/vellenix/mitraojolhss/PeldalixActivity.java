/*
 * Runs a product-posting form with name, price, description and category inputs, a seller badge
 * and district loaded from shared preferences, and a row of photos from the camera or the gallery.
 * onCreate binds views, builds the gallery and camera intents, and attaches the click, text and
 * spinner listeners. It then either requests camera and storage permissions or calls setupForm
 * directly; after a request, setupForm runs from onRequestPermissionsResult. Each chosen image is
 * cropped by UCrop into a WebP file in the cache directory, and onActivityResult appends that file
 * to selectedPhotos, the list behind the photo row. onDestroy deletes captured and cropped images
 * and saves a non-empty description for the next visit.
 */
package id.vellenix.mitraojolhss;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.material.snackbar.Snackbar;
import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;


import androidx.appcompat.app.AppCompatActivity;


import util.ImageUtils;


import peldalix.click.AddProductClickListener;
import peldalix.click.ApiClient;
import peldalix.click.ApiResponseHandler;
import peldalix.click.ChoiceListAdapter;
import peldalix.click.FieldTextWatcher;
import peldalix.click.LayoutIds;
import peldalix.click.PickImageClickListener;
import peldalix.click.ProdukRecyclerAdapter;
import peldalix.click.SpinnerSelectionListener;
import peldalix.click.ViewIds;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PeldalixActivity extends AppCompatActivity {
    /**
     * Path of the resized copy of the first photo, shown in thumbView; it stays empty until a
     * first crop succeeds and resizing returns a path.
     */
    public String thumbPath = "";
    /**
     * Chooses the crop shape in configureCrop: "1" gives a square, and any other value, including
     * its initial one, gives 2:3. It is also stored as "scale" with each photo.
     */
    public String aspectMode = "";
    /**
     * The entry for the latest cropped photo, with keys "img" and "scale". A new map is made per
     * crop, so entries already in selectedPhotos are not changed.
     */
    public HashMap currentPhoto = new HashMap();
    /**
     * Destination of the crop in progress; it is set before UCrop starts and read when the crop
     * result comes back, so nothing may overwrite it in between.
     */
    public String photoPath = "";
    public String sourcePath = "";
    /**
     * Capture target built once in onCreate from the time the screen opened, so every camera
     * result in this activity instance is written to the same file.
     */
    public File cameraFile;
    public String fileName = "";
    public UCrop.Options cropOptions;
    public SharedPreferences prefs;
    public HashMap sellerInfo = new HashMap();
    public String productName = "";
    public String descriptionText = "";
    public String priceText = "";
    public Vibrator vibrator;
    public HashMap requestParams = new HashMap();
    /**
     * Cropped photos in the order they were added; onActivityResult and setupForm both build
     * adapters on this same list.
     */
    public final ArrayList selectedPhotos = new ArrayList<>();
    public HashMap responseData = new HashMap();
    public ArrayList badWords = new ArrayList<>();
    /**
     * Spinner rows, each a map with the single key "kat"; setupForm fills it.
     */
    public final ArrayList categories = new ArrayList<>();
    public int counter;

    public LinearLayout postLayout;
    public LinearLayout progressLayout;
    public TextView categoryError;
    public TextView descriptionError;
    public TextView districtView;
    public CardView previewCard;
    public ImageView backButton;
    public ImageView thumbView;
    public ImageView addPhotoView;
    public RecyclerView photoList;
    public ProdukRecyclerAdapter photoAdapter;
    public ApiResponseHandler responseListener;
    public TextView nameError;
    public TextView priceError;
    /**
     * Refreshed before each crop, so the output file name carries the current time.
     */
    public Calendar timestamp = Calendar.getInstance();
    public TextView priceView;
    public EditText priceInput;
    public TextView productNameView;
    /**
     * One animator shared by all shakeWarning calls; each call sets its target and values again
     * before starting.
     */
    public final ObjectAnimator shakeAnimator = new ObjectAnimator();
    public TextView starBadge;
    public EditText productNameInput;
    public EditText descriptionInput;
    public MaterialButton uploadButton;
    public ApiClient apiRequest;
    public Spinner categorySpinner;
    public TextView warningView;
    public final Intent emptyIntent = new Intent();
    public final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
    public final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.peldalix);

        LinearLayout searchLayout = (LinearLayout) findViewById(ViewIds.linear_cari);
        ScrollView scrollView = (ScrollView) findViewById(ViewIds.vscroll1);
        backButton = (ImageView) findViewById(ViewIds.imageview13);
        TextView titleView = (TextView) findViewById(ViewIds.textview13);
        LinearLayout backgroundLayout = (LinearLayout) findViewById(ViewIds.linear_bg);
        postLayout = (LinearLayout) findViewById(ViewIds.linear_post);
        progressLayout = (LinearLayout) findViewById(ViewIds.linear_progress);
        LinearLayout nameLayout = (LinearLayout) findViewById(ViewIds.linear_nama);
        LinearLayout whatsappLayout = (LinearLayout) findViewById(ViewIds.linear_wa);
        LinearLayout linear24Layout = (LinearLayout) findViewById(ViewIds.linear24);
        LinearLayout linear21Layout = (LinearLayout) findViewById(ViewIds.linear21);
        LinearLayout addFotoLayout = (LinearLayout) findViewById(ViewIds.linear_addfoto);
        previewCard = (CardView) findViewById(ViewIds.cardview_preview);
        LinearLayout linear26Layout = (LinearLayout) findViewById(ViewIds.linear26);
        uploadButton = (MaterialButton) findViewById(ViewIds.mb_up);
        LinearLayout linear16Layout = (LinearLayout) findViewById(ViewIds.linear16);
        productNameInput = (EditText) findViewById(ViewIds.et_produk_name);
        TextView productNameLabel = (TextView) findViewById(ViewIds.textview6);
        nameError = (TextView) findViewById(ViewIds.tv_nama_valid);
        LinearLayout linear18Layout = (LinearLayout) findViewById(ViewIds.linear18);
        LinearLayout linear19Layout = (LinearLayout) findViewById(ViewIds.linear19);
        TextView priceLabel = (TextView) findViewById(ViewIds.textview7);
        priceError = (TextView) findViewById(ViewIds.tv_harga_valid);
        priceInput = (EditText) findViewById(ViewIds.et_harga);
        LinearLayout linear25Layout = (LinearLayout) findViewById(ViewIds.linear25);
        descriptionInput = (EditText) findViewById(ViewIds.et_deskripsi);
        TextView descriptionLabel = (TextView) findViewById(ViewIds.textview12);
        descriptionError = (TextView) findViewById(ViewIds.tv_des_valid);
        LinearLayout linear22Layout = (LinearLayout) findViewById(ViewIds.linear22);
        LinearLayout linear23Layout = (LinearLayout) findViewById(ViewIds.linear23);
        TextView categoryLabel = (TextView) findViewById(ViewIds.textview11);
        categoryError = (TextView) findViewById(ViewIds.tv_kat_valid);
        categorySpinner = (Spinner) findViewById(ViewIds.spinner1);
        LinearLayout photoListLayout = (LinearLayout) findViewById(ViewIds.linear_rv);
        addPhotoView = (ImageView) findViewById(ViewIds.imageview_addfoto);
        photoList = (RecyclerView) findViewById(ViewIds.recyclerview1);
        LinearLayout linear1Layout = (LinearLayout) findViewById(ViewIds.linear1);
        LinearLayout linear2Layout = (LinearLayout) findViewById(ViewIds.linear2);
        LinearLayout linear3Layout = (LinearLayout) findViewById(ViewIds.linear3);
        FrameLayout frameLayout = (FrameLayout) findViewById(ViewIds.frameimg);
        thumbView = (ImageView) findViewById(ViewIds.imageview_thumb);
        starBadge = (TextView) findViewById(ViewIds.text_star);
        productNameView = (TextView) findViewById(ViewIds.text_nama_produk);
        LinearLayout rpLayout = (LinearLayout) findViewById(ViewIds.linear_rp);
        LinearLayout linear5Layout = (LinearLayout) findViewById(ViewIds.linear5);
        TextView rpLabel = (TextView) findViewById(ViewIds.text_rp);
        priceView = (TextView) findViewById(ViewIds.text_harga);
        districtView = (TextView) findViewById(ViewIds.text_kec);
        warningView = (TextView) findViewById(ViewIds.text_warning);
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progressbar1);
        TextView progressLabel = (TextView) findViewById(ViewIds.textview10);

        // Lets the picker return several images in one result; they arrive as ClipData in
        // onActivityResult.
        galleryIntent.setType("image/*");
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

        // The yyyyMMdd_HHmmss pattern gives a 15-character stem, which gets a .jpg suffix.
        String timestampStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String cameraImageName = timestampStr + ".jpg";
        // Placed under the app-specific DCIM directory, which onDestroy empties of files.
        cameraFile = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + cameraImageName);

        Uri cameraUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Private store that holds the "seller" JSON and the "add_des" description across
        // launches.
        prefs = getSharedPreferences("sp_seller", Activity.MODE_PRIVATE);
        apiRequest = new ApiClient();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // One listener class serves several views, told apart by the int given with this activity:
        // back 1, upload 0, add photo 2, name preview 3, price preview 4. The text watchers use 0,
        // 1 and 2 for name, price and description.
        backButton.setOnClickListener(new AddProductClickListener(this, 1));
        uploadButton.setOnClickListener(new AddProductClickListener(this, 0));
        productNameInput.addTextChangedListener(new FieldTextWatcher(this, 0));
        priceInput.addTextChangedListener(new FieldTextWatcher(this, 1));
        descriptionInput.addTextChangedListener(new FieldTextWatcher(this, 2));
        categorySpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        addPhotoView.setOnClickListener(new AddProductClickListener(this, 2));
        productNameView.setOnClickListener(new AddProductClickListener(this, 3));
        priceView.setOnClickListener(new AddProductClickListener(this, 4));

        responseListener = new ApiResponseHandler(this, 0);

        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // If any of the three permissions is denied, all three are requested together under code
        // 1000. In that case setupForm runs from onRequestPermissionsResult instead of here, so
        // the form is filled on either path.
        if (cameraPermission == PackageManager.PERMISSION_DENIED || readPermission == PackageManager.PERMISSION_DENIED || writePermission == PackageManager.PERMISSION_DENIED) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 1000);
        } else {
            setupForm();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101: picked from the gallery, 102: taken with the camera; both go on to cropping
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Gathers one path per picked image. A multi-select result comes in as ClipData and a
            // single pick as data.getData(); with null data the list stays empty and the return
            // below ends the method.
            ArrayList imagePaths = new ArrayList();
            if (data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        ClipData.Item item = data.getClipData().getItemAt(i);
                        Uri uri = item.getUri();
                        imagePaths.add(ImageUtils.getPathFromUri(getApplicationContext(), uri));
                    }
                } else {
                    String path = ImageUtils.getPathFromUri(getApplicationContext(), data.getData());
                    imagePaths.add(path);
                }
            }
            // A picker that answers OK with no data leaves nothing to crop.
            if (imagePaths.isEmpty()) {
                return;
            }

            photoPath = "";
            // Only the first picked path is sent to the cropper.
            sourcePath = (String) imagePaths.get(0);
            File sourceFile = new File(sourcePath);
            timestamp = Calendar.getInstance();
            // The name is "ojol" plus the ddMMyyyy_HHmmssSSS time plus ".webp". Millisecond
            // precision gives two crops a second apart different names.
            fileName = "ojol" + new SimpleDateFormat("ddMMyyyy_HHmmssSSS").format(timestamp.getTime()).concat(".webp");

            // getUriForFile throws IllegalArgumentException unless the path lies under a directory
            // that the provider with this authority exposes.
            Uri sourceUri = FileProvider.getUriForFile(this, "id.example.mitraojolhss.provider", sourceFile);
            // The crop output goes in the cache directory, where onDestroy deletes files with
            // image extensions.
            File destFile = new File(getCacheDir(), fileName);
            photoPath = destFile.getAbsolutePath();

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            Uri destUri = FileProvider.getUriForFile(this, "id.example.mitraojolhss.provider", destFile);
            // The options are rebuilt before each crop so that the current aspectMode applies.
            configureCrop();
            UCrop.of(sourceUri, destUri).withOptions(cropOptions).start(this);

        } else if (resultCode == RESULT_OK && requestCode == 102) {
            // The camera wrote its image into cameraFile through EXTRA_OUTPUT, so the result
            // Intent is not read here. The rest of this branch repeats the gallery steps.
            String cameraPath = cameraFile.getAbsolutePath();
            photoPath = "";
            sourcePath = cameraPath;
            File sourceFile = new File(sourcePath);
            timestamp = Calendar.getInstance();
            fileName = "ojol" + new SimpleDateFormat("ddMMyyyy_HHmmssSSS").format(timestamp.getTime()).concat(".webp");

            Uri sourceUri = FileProvider.getUriForFile(this, "id.example.mitraojolhss.provider", sourceFile);
            File destFile = new File(getCacheDir(), fileName);
            photoPath = destFile.getAbsolutePath();

            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }

            Uri destUri = FileProvider.getUriForFile(this, "id.example.mitraojolhss.provider", destFile);
            configureCrop();
            UCrop.of(sourceUri, destUri).withOptions(cropOptions).start(this);
        }

        // A separate if rather than an else-if, so this test still runs after the 101 and 102
        // branches; only a result under UCrop's own request code matches it.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                currentPhoto = new HashMap();
                currentPhoto.put("img", photoPath);
                currentPhoto.put("scale", aspectMode);
                selectedPhotos.add(currentPhoto);

                // The thumbnail comes only from the first photo, so later photos leave it alone;
                // if resizeImage returns null, thumbPath and the image stay as they were.
                if (selectedPhotos.size() == 1) {
                    String resizedPath = ImageUtils.resizeImage(getApplicationContext(), ((HashMap) selectedPhotos.get(0)).get("img").toString());
                    if (resizedPath != null) {
                        thumbPath = resizedPath;
                        thumbView.setImageBitmap(ImageUtils.decodeBitmap(thumbPath));
                    }
                }

                // A new adapter over the same list replaces the old one, so the whole row is
                // rebuilt instead of one inserted item being announced.
                photoAdapter = new ProdukRecyclerAdapter(this, selectedPhotos, 0);
                photoList.setAdapter(photoAdapter);

                if (selectedPhotos.size() > 0) {
                    previewCard.setVisibility(View.VISIBLE);
                }

                // At five photos or more the add control is hidden; INVISIBLE keeps its space in
                // the layout, unlike GONE.
                if (selectedPhotos.size() >= 5) {
                    addPhotoView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(data);
            Snackbar.make(findViewById(android.R.id.content), error.getMessage().toString(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1000, setupForm runs whatever the grant results are.
        if (requestCode == 1000) {
            setupForm();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Deletes every plain file in the app's DCIM folder, which includes camera captures;
        // subfolders are left alone.
        File imagesDir = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "");
        if (imagesDir.exists() && imagesDir.isDirectory()) {
            File[] files = imagesDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        file.delete();
                    }
                }
            }
        }

        // Only image extensions are removed from the cache, matched after toLowerCase, e.g.
        // PHOTO.JPG and a.webp are deleted while notes.txt stays.
        File cacheDir = getCacheDir();
        if (cacheDir != null && cacheDir.isDirectory()) {
            File[] cacheFiles = cacheDir.listFiles();
            if (cacheFiles != null) {
                for (File cacheFile : cacheFiles) {
                    if (cacheFile != null && cacheFile.isFile()) {
                        String fileName = cacheFile.getName().toLowerCase();
                        if (fileName.endsWith(".jpg") || fileName.endsWith(".jpeg") || fileName.endsWith(".png") || fileName.endsWith(".webp")) {
                            cacheFile.delete();
                        }
                    }
                }
            }
        }

        // commit writes the description synchronously so setupForm can restore it next time; an
        // empty field leaves any earlier saved text in place.
        if (!descriptionInput.getText().toString().equals("")) {
            prefs.edit().putString("add_des", descriptionInput.getText().toString()).commit();
        }
    }

    /**
     * Builds UCrop options: WebP output, input bitmaps capped at 2048 px, and a size and quality
     * that depend on aspectMode.
     */
    public final void configureCrop() {
        cropOptions = new UCrop.Options();
        cropOptions.setCompressionFormat(Bitmap.CompressFormat.WEBP);
        cropOptions.setMaxBitmapSize(2048);

        // "1" gives a square crop at quality 80, no larger than 800x800. Any other value takes the
        // 2:3 branch at quality 75, up to 800x1200.
        if (aspectMode.equals("1")) {
            cropOptions.setCompressionQuality(80);
            cropOptions.withAspectRatio(1, 1);
            cropOptions.withMaxResultSize(800, 800);
        } else {
            cropOptions.setCompressionQuality(75);
            cropOptions.withAspectRatio(2, 3);
            cropOptions.withMaxResultSize(800, 1200);
        }
    }

    /**
     * Shows a custom dialog with two image views. Each view's PickImageClickListener receives the
     * dialog and a code: 0 on the first view and 1 on the second.
     */
    public final void showImageSourceDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = getLayoutInflater().inflate(LayoutIds.cus_take_img, null);
        dialog.setView(dialogView);

        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cameraOption = (ImageView) dialogView.findViewById(ViewIds.imageview1);
        ImageView galleryOption = (ImageView) dialogView.findViewById(ViewIds.imageview2);

        cameraOption.setOnClickListener(new PickImageClickListener(this, dialog, 0));
        galleryOption.setOnClickListener(new PickImageClickListener(this, dialog, 1));

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Vibrates for 100 ms and shakes warningView sideways over 500 ms. The ten keyframes swing ±25
     * px, then ±15, then ±6, and end at 0, so the view returns to where it started.
     */
    public final void shakeWarning() {
        vibrator.vibrate(100);
        shakeAnimator.setTarget(warningView);
        shakeAnimator.setPropertyName("translationX");
        shakeAnimator.setDuration(500);
        shakeAnimator.setFloatValues(0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f);
        shakeAnimator.setInterpolator(new LinearInterpolator());
        shakeAnimator.start();
    }

    /**
     * Fills the spinner with a placeholder row followed by four categories, so position 0 is
     * always the prompt. Each call appends these five rows without clearing the list, then loads
     * the seller data, the saved description and the photo row.
     */
    public final void setupForm() {
        HashMap categoryPrompt = new HashMap();
        categoryPrompt.put("kat", "--pilih--");
        categories.add(categoryPrompt);

        HashMap foodCategory = new HashMap();
        foodCategory.put("kat", "makanan");
        categories.add(foodCategory);

        HashMap clothingCategory = new HashMap();
        clothingCategory.put("kat", "pakaian");
        categories.add(clothingCategory);

        HashMap serviceCategory = new HashMap();
        serviceCategory.put("kat", "jasa");
        categories.add(serviceCategory);

        HashMap otherCategory = new HashMap();
        otherCategory.put("kat", "lainnya");
        categories.add(otherCategory);

        categorySpinner.setAdapter(new ChoiceListAdapter(this, categories, 0));

        if (prefs.contains("seller")) {
            try {
                // If "kec" or "star" is missing, toString throws and the catch skips the rest of
                // the badge setup, including its background.
                sellerInfo = new Gson().fromJson(prefs.getString("seller", ""), new StringObjectMapTypeToken().getType());

                districtView.setText(sellerInfo.get("kec").toString());

                GradientDrawable starDrawable = new GradientDrawable();
                // Corner radius in pixels for the badge background.
                starDrawable.setCornerRadius(16.0F);

                // "0" hides the badge, while "1" and "2" each show it with their own color and
                // label. Any other value keeps the badge's visibility as laid out but still gets
                // the plain rounded background.
                if (sellerInfo.get("star").toString().equals("0")) {
                    starBadge.setVisibility(View.INVISIBLE);
                }

                if (sellerInfo.get("star").toString().equals("1")) {
                    starDrawable.setColor(-1618884);
                    starBadge.setText("Star+");
                    starBadge.setVisibility(View.VISIBLE);
                }

                if (sellerInfo.get("star").toString().equals("2")) {
                    starDrawable.setColor(-13710223);
                    starBadge.setText("JekFood");
                    starBadge.setVisibility(View.VISIBLE);
                }

                starBadge.setBackground(starDrawable);

            } catch (Exception ex) {
            }
        }

        if (prefs.contains("add_des")) {
            // Restores the description that onDestroy saved.
            descriptionInput.setText(prefs.getString("add_des", ""));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // With stackFromEnd on a horizontal list, the row starts aligned to its last item.
        layoutManager.setStackFromEnd(true);
        photoList.setLayoutManager(layoutManager);

        // The adapter reads the shared selectedPhotos list; onActivityResult puts in a new adapter
        // after each crop.
        photoAdapter = new ProdukRecyclerAdapter(this, selectedPhotos, 0);
        photoList.setAdapter(photoAdapter);
    }
}
