/*
 * Positive-button handler shared by several screens' confirm dialogs, chosen by action code. Code
 * 0 sends ListprodukActivity's product delete request, tagged "del", so that ProductListCallback
 * removes the row on success. Codes 1, 2 and any other code close PaketActivity, RegisActivity or
 * WebsayaActivity. The owner must be that exact type, or the cast throws.
 */
package peldalix.click;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import util.ImageUtils;
import id.vellenix.mitraojolhss.ListprodukActivity;
import id.vellenix.mitraojolhss.PaketActivity;
import id.vellenix.mitraojolhss.RegisActivity;
import id.vellenix.mitraojolhss.WebsayaActivity;

import java.util.HashMap;

public final class ProductDeleteListener implements DialogInterface.OnClickListener {

    public final int action;
    public final AppCompatActivity owner;

    public ProductDeleteListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                ListprodukActivity activity = (ListprodukActivity) owner;
                // Reads s_id from the product at deletePosition, so deletePosition must hold a
                // valid index before the dialog is confirmed.
                activity.requestParams.put("s_id", ((HashMap<String, Object>) activity.products.get((int)activity.deletePosition)).get("s_id").toString());
                activity.requestParams.put("seller_contact", activity.sellerPrefs.getString("seller_contact", ""));
                activity.requestParams.put("pin", activity.sellerPrefs.getString("pin", ""));
                // The activity's map is assigned into the request, not copied. jsonMode 1 makes
                // ApiClient send it as a JSON POST body.
                activity.productRequest.params = activity.requestParams;
                activity.productRequest.jsonMode = 1;
                activity.productRequest.send("POST", ImageUtils.decode("RpVRVZFbrJlVsV1VZ50VNxGZWJFNWxWYLx2VaZFbrVGWkVUZURGbSdHcuZlcSdVWrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU"), "del", activity.productCallback);
                break;
            case 1:
                ((PaketActivity) owner).finish();
                break;
            case 2:
                ((RegisActivity) owner).finish();
                break;
            default:
                ((WebsayaActivity) owner).finish();
                break;
        }
    }
}
