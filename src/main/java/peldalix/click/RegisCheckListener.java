/*
 * Copies a checkbox's checked state into RegisActivity.termsAccepted on every change, and
 * RegisClickListener reads that flag when registering.
 */
package peldalix.click;

import android.widget.CompoundButton;

import id.vellenix.mitraojolhss.RegisActivity;

public final class RegisCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final RegisActivity activity;
	public RegisCheckListener(RegisActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		// Registration is refused while termsAccepted is false.
		activity.termsAccepted = isChecked;
	}
}
