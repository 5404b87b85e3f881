/*
 * Click handler for the product list screen, dispatched on the action code. Code 1 builds the
 * seller photo dialog and wires its image and change-photo views back to this class with codes 2
 * and 3, so those codes rely on photoDialog already being set. Code 3 limits photo changes to one
 * per calendar day, using a ddMMyyyy stamp stored in seller preferences. It then opens the image
 * picker with request code 101 for the activity to handle.
 */
package peldalix.click;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import id.vellenix.mitraojolhss.ListprodukActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class ListprodukClickListener implements View.OnClickListener {

    public final int action;
    public final ListprodukActivity activity;

    public ListprodukClickListener(ListprodukActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.photoDialog = new android.app.AlertDialog.Builder(activity).create();
                View dialogView = activity.getLayoutInflater().inflate(LayoutIds.photo_mitra, null);
                activity.photoDialog.setView(dialogView);
                // A transparent window background lets the inflated layout's own shape show
                // through.
                activity.photoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                
                ImageView imageview1 = dialogView.findViewById(ViewIds.imageview1);
                TextView userName = dialogView.findViewById(ViewIds.textview1);
                // sellerData must hold "seller_name", or toString throws here.
                userName.setText(activity.sellerData.get("seller_name").toString());
                TextView text_ganti = dialogView.findViewById(ViewIds.text_ganti);
                
                if (activity.sellerData.get("seller_thumb") != null) {
                    // The image URL is cdnUrl, then seller_thumb_path, then seller_thumb. Only the
                    // thumb is null-checked, so the path key must be present whenever the thumb
                    // is.
                    Glide.with(activity.getApplicationContext()).load(Uri.parse(activity.cdnUrl.concat(activity.sellerData.get("seller_thumb_path").toString().concat(activity.sellerData.get("seller_thumb").toString())))).into(imageview1);
                }

                imageview1.setOnClickListener(new ListprodukClickListener(activity, 2));
                text_ganti.setOnClickListener(new ListprodukClickListener(activity, 3));

                activity.photoDialog.setCancelable(true);
                activity.photoDialog.show();
                break;
            case 2:
                activity.photoDialog.dismiss();
                break;
            default:
                // text_ganti
                activity.calendar = Calendar.getInstance();
                int hourOfDay = activity.calendar.get(Calendar.HOUR_OF_DAY);
                int minutes = activity.calendar.get(Calendar.MINUTE);
                // Minutes 00:00 through 00:10 count as the start of a new day and are refused with
                // a busy message. For example, 00:07 is refused and 00:11 passes.
                boolean isNewDay = (hourOfDay == 0 && minutes <= 10);

                // A stored stamp equal to today's formatted date means a change already happened
                // today, and the once-per-day message is shown.
                if (!activity.sellerPrefs.getString("last_update_foto", "").equals(new SimpleDateFormat("ddMMyyyy").format(activity.calendar.getTime()))) {
                    if (!isNewDay) {
                        // The stamp is saved before the picker opens, so cancelling the picker
                        // still uses up the day's change.
                        activity.sellerPrefs.edit().putString("last_update_foto", new SimpleDateFormat("ddMMyyyy").format(activity.calendar.getTime())).commit();
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        activity.startActivityForResult(intent, 101);
                    } else {
                        Snackbar.make(activity.findViewById(android.R.id.content), "Server Sibuk, cobalah beberapa saat lagi", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(activity.findViewById(android.R.id.content), "coba lagi besok, hanya 1x perhari.", Snackbar.LENGTH_SHORT).show();
                }
                // The dialog is dismissed after every outcome of code 3.
                activity.photoDialog.dismiss();
                break;
        }
    }
}
