/*
 * Shows a swipeable gallery of product images handed over by the launching Intent, with the
 * product's name and description beneath it. onCreate binds the views and attaches a
 * GambarListener to the pager and an UpgradeClickListener to the back button. It then reads the
 * serializable "map" extra. That map's "list_img" list becomes imageUrls, which feeds
 * GambarPagerAdapter and whose size fills the total counter.
 */
package id.vellenix.mitraojolhss;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import androidx.appcompat.app.AppCompatActivity;

import util.ImageUtils;

import peldalix.click.GambarListener;
import peldalix.click.GambarPagerAdapter;
import peldalix.click.LayoutIds;
import peldalix.click.UpgradeClickListener;
import peldalix.click.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public class GambarActivity extends AppCompatActivity {
    /**
     * Replaced by the Intent's "map" extra in onCreate; the keys read from it are "list_img",
     * "produk" and "des".
     */
    public HashMap intentData = new HashMap();
    public String baseUrl = "";
    public ArrayList imageUrls = new ArrayList();

    public HackyViewPager viewPager;
    public ImageView backButton;
    public TextView productNameView;
    public TextView descriptionView;
    public TextView positionView;
    public TextView totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.gambar);

        FrameLayout frameLayout = (FrameLayout) findViewById(ViewIds.f1);
        // The layout's viewpager1 must be a HackyViewPager, or this cast throws ClassCastException
        // before any listener is attached.
        viewPager = (HackyViewPager) findViewById(ViewIds.viewpager1);
        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(ViewIds.r1);
        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(ViewIds.r3);
        RelativeLayout relativeLayout3 = (RelativeLayout) findViewById(ViewIds.r2);
        LinearLayout linear2Layout = (LinearLayout) findViewById(ViewIds.linear2);
        backButton = (ImageView) findViewById(ViewIds.image_back);
        LinearLayout linearDetailLayout = (LinearLayout) findViewById(ViewIds.linear_detail);
        productNameView = (TextView) findViewById(ViewIds.text_nama);
        descriptionView = (TextView) findViewById(ViewIds.text_des);
        LinearLayout linear1Layout = (LinearLayout) findViewById(ViewIds.linear1);
        positionView = (TextView) findViewById(ViewIds.text_pos);
        totalView = (TextView) findViewById(ViewIds.text_total);

        viewPager.addOnPageChangeListener(new GambarListener(this));
        backButton.setOnClickListener(new UpgradeClickListener(this, 2));

        baseUrl = ImageUtils.decode("=0TQW1UUSFTT4FVMNplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY");

        try {
            // If the extra is absent, getSerializableExtra gives null and the first get below
            // throws; the empty catch then ends setup with the views left as laid out.
            intentData = (HashMap) getIntent().getSerializableExtra("map");

            // Round-trips the list through Gson JSON so its elements are rebuilt as the type from
            // MapListTypeToken. A missing "list_img" key serializes as "null" and parses back to
            // null, so the size call below throws into the catch.
            imageUrls = new Gson().fromJson(new Gson().toJson((ArrayList) intentData.get("list_img")), new MapListTypeToken().getType());

            // Only the denominator is written here, e.g. four images show as "/4"; positionView is
            // not set in this method.
            totalView.setText("/".concat(String.valueOf(imageUrls.size())));

            viewPager.setAdapter(new GambarPagerAdapter(this, imageUrls));
            viewPager.setCurrentItem(0);

            // Runs after the adapter is set, so a missing name or description throws only after
            // the gallery is already in place.
            productNameView.setText(intentData.get("produk").toString());
            descriptionView.setText(intentData.get("des").toString());
        } catch (Exception ex) {
        }
    }
}
