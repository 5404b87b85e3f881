package peldalix.click;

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
                        activity.products = (ArrayList) gsn.fromJson(_response2, new ProductListTypeToken().b);
                        ProdukRecyclerAdapter recyclerAdapter = activity.productAdapter = new ProdukRecyclerAdapter(activity, activity.products, 1);
                        activity.recyclerView.setAdapter(recyclerAdapter);
                        
                        long count = (long) activity.products.size();
                        activity.totalText.setText(String.valueOf(count));
                        
                        activity.loadProductImages();
                    } catch (Exception e) {
                    }
                }
                if (_TAG.equals("del")) {
                    try {
                        Gson gsn = new Gson();
                        HashMap<String, Object> dat = gsn.fromJson(_response2, new DeleteResponseTypeToken().b);
                        if ((Boolean) dat.get("status")) {
                            activity.products.remove((int)activity.amount);
                            activity.productAdapter.a.c((int) activity.amount);
                            activity.productAdapter.a.b((int) activity.amount, activity.products.size());
                            
                            long count = (long) activity.products.size();
                            activity.totalText.setText(String.valueOf(count));
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                try {
                    Gson gson2 = new Gson();
                    activity.unusedParams = gson2.fromJson(_response, new SellerResponseTypeToken().b);
                    if ((Boolean) activity.unusedParams.get("status")) {
                        k1.b_2.e(activity.getApplicationContext()).e(Uri.parse(activity.baseUrl.concat(activity.unusedParams.get("seller_thumb_path").toString().concat(activity.unusedParams.get("seller_thumb").toString())))).r(activity.sellerThumb);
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
                g3.k_2.f(activity.findViewById(android.R.id.content), "tidak ada internet").g();
                break;
            default:
                g3.k_2.f(activity.findViewById(android.R.id.content), "tidak ada internet").g();
                break;
        }
    }
}
