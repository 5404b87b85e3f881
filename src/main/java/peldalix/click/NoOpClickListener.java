/*
 * A click listener whose onClick returns at once and does nothing.
 */
package peldalix.click;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v){
	}
	public NoOpClickListener(){
		super();
	}
}
