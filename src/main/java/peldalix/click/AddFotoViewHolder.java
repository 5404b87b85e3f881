/*
 * Plain RecyclerView holder that ProdukRecyclerAdapter uses for its mode 0 photo cells.
 */
package peldalix.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AddFotoViewHolder extends RecyclerView.ViewHolder {
	public AddFotoViewHolder(View v){
		super(v);
	}
}
