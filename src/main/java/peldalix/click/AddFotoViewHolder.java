package peldalix.click;

import android.view.View;

import c1.d1_2;

/**
 * Holder for one cus_addfoto cell. It only passes its view up.
 */
public final class AddFotoViewHolder extends d1_2 {
	public AddFotoViewHolder(View v){
		super(v);
	}
}
