/*
 * Handles responses to ListprodukActivity's requests, dispatched by action code and request tag.
 * For code 0, a "get" response replaces the product list and adapter and refreshes the count and
 * images. A "del" response with a true status removes the row at deletePosition. Any other code
 * treats the response as the seller profile and loads its thumbnail. Parse and cast failures are
 * swallowed, so the update stops silently at the failing step.
 */
package peldalix.click;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import android.net.Uri;

import com.google.gson.Gson;

import id.vellenix.mitraojolhss.ListprodukActivity;

import java.util.HashMap;

public final class ProductListCallback implements RequestCallback {

    public final int action;
    public final ListprodukActivity activity;

    public ProductListCallback(ListprodukActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String tag, String response) {
        switch (action) {
            case 0:
                if (tag.equals("get")) {
                    try {
                        activity.products = new Gson().fromJson(response, new ProductListTypeToken().getType());
                        // A new adapter is built on each list load, and the "del" branch notifies
                        // whichever adapter is current.
                        activity.productAdapter = new ProdukRecyclerAdapter(activity, activity.products, 1);
                        activity.recyclerView.setAdapter(activity.productAdapter);
                        
                        activity.totalText.setText(String.valueOf(activity.products.size()));
                        
                        activity.loadProductImages();
                    } catch (Exception e) {
                    }
                }
                if (tag.equals("del")) {
                    try {
                        HashMap<String, Object> data = new Gson().fromJson(response, new DeleteResponseTypeToken().getType());
                        // A missing "status" key gives null, so the unboxing throws and control
                        // lands in the empty catch.
                        if ((Boolean) data.get("status")) {
                            activity.products.remove((int)activity.deletePosition);
                            activity.productAdapter.notifyItemRemoved((int) activity.deletePosition);
                            // After the removal notice, rows from deletePosition onward are
                            // rebound. For example, deleting index 2 of 5 leaves 4 items and
                            // rebinds starting at 2 with a count of 4.
                            activity.productAdapter.notifyItemRangeChanged((int) activity.deletePosition, activity.products.size());
                            
                            activity.totalText.setText(String.valueOf(activity.products.size()));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                try {
                    activity.profileResponse = new Gson().fromJson(response, new SellerResponseTypeToken().getType());
                    if ((Boolean) activity.profileResponse.get("status")) {
                        // The thumbnail URL here starts from baseUrl, while the photo dialog in
                        // ListprodukClickListener starts from cdnUrl.
                        Glide.with(activity.getApplicationContext()).load(Uri.parse(activity.baseUrl.concat(activity.profileResponse.get("seller_thumb_path").toString().concat(activity.profileResponse.get("seller_thumb").toString())))).into(activity.sellerThumb);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public final void onNoInternet() {
        // Both codes show the same no-internet message.
        switch (action) {
            case 0:
                Snackbar.make(activity.findViewById(android.R.id.content), "tidak ada internet", Snackbar.LENGTH_SHORT).show();
                break;
            default:
                Snackbar.make(activity.findViewById(android.R.id.content), "tidak ada internet", Snackbar.LENGTH_SHORT).show();
                break;
        }
    }
}
