/*
 * Keeps an adapter, a cell position and a mode, all fixed when the listener is built. On a click
 * it casts the adapter's context to the screen that mode expects: the product-list screen for
 * modes 0 and 1, and the photo-picking screen for any other mode.
 */
package peldalix.click;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import id.vellenix.mitraojolhss.GambarActivity;
import id.vellenix.mitraojolhss.ListprodukActivity;
import id.vellenix.mitraojolhss.PeldalixActivity;

import java.util.HashMap;

/**
 * Clicks on a cell of ProdukRecyclerAdapter. Mode 0 asks to remove the product, 1 opens its
 * images, 2 removes the photo from the photo strip.
 */
public final class ProdukClickListener implements View.OnClickListener {
    public final ProdukRecyclerAdapter adapter;
    public final int position;
    public final int mode;

    public ProdukClickListener(ProdukRecyclerAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                ListprodukActivity activity = (ListprodukActivity) adapter.context;
                // Stores the position on the activity before the dialog opens, because the delete
                // listener receives only the activity and 0.
                activity.deletePosition = position;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                dialogBuilder.setMessage("hapus produk ?");
                dialogBuilder.setPositiveButton("hapus", new ProductDeleteListener(activity, 0));
                dialogBuilder.setNegativeButton("batal", null);
                dialogBuilder.create().show();
                return;
            }
            case 1: {
                ListprodukActivity activity = (ListprodukActivity) adapter.context;
                Intent intent = new Intent(activity, GambarActivity.class);
                intent.putExtra("map", (HashMap) activity.products.get(position));
                activity.startActivity(intent);
                return;
            }
            default: {
                PeldalixActivity activity = (PeldalixActivity) adapter.context;
                // Here position is an int, so on a List this removes by index and every later
                // photo moves down one place. notifyDataSetChanged then redraws every cell.
                activity.selectedPhotos.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
