package peldalix.click;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import android.net.Uri;

import com.google.gson.Gson;

import id.vellenix.mitraojolhss.ListprodukActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProductListCallback implements RequestCallback {

    public final int action;
    public final ListprodukActivity activity;

    public ProductListCallback(ListprodukActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String _tag, String _response) {
        switch (action) {
            case 0:
                final String _TAG = _tag;
                final String _response2 = _response;
                if (_TAG.equals("get")) {
                    try {
                        Gson gsn = new Gson();
                        activity.products = gsn.fromJson(_response2, new ProductListTypeToken().getType());
                        ProdukRecyclerAdapter recyclerAdapter = activity.productAdapter = new ProdukRecyclerAdapter(activity, activity.products, 1);
                        activity.recyclerView.setAdapter(recyclerAdapter);
                        
                        long count = activity.products.size();
                        activity.totalText.setText(String.valueOf(count));
                        
                        activity.loadProductImages();
                    } catch (Exception e) {
                    }
                }
                if (_TAG.equals("del")) {
                    try {
                        Gson gsn = new Gson();
                        HashMap<String, Object> dat = gsn.fromJson(_response2, new DeleteResponseTypeToken().getType());
                        if ((Boolean) dat.get("status")) {
                            activity.products.remove((int)activity.amount);
                            activity.productAdapter.notifyItemRemoved((int) activity.amount);
                            activity.productAdapter.notifyItemRangeChanged((int) activity.amount, activity.products.size());
                            
                            long count = activity.products.size();
                            activity.totalText.setText(String.valueOf(count));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                try {
                    Gson gson2 = new Gson();
                    activity.unusedParams = gson2.fromJson(_response, new SellerResponseTypeToken().getType());
                    if ((Boolean) activity.unusedParams.get("status")) {
                        Glide.with(activity.getApplicationContext()).load(Uri.parse(activity.baseUrl.concat(activity.unusedParams.get("seller_thumb_path").toString().concat(activity.unusedParams.get("seller_thumb").toString())))).into(activity.sellerThumb);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }

    @Override
    public final void onNoInternet() {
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
