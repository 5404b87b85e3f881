/*
 * Shows or hides a tick beside one of three RegisActivity inputs as the user types, chosen by
 * mode: name, contact or PIN. Each check runs in onTextChanged on the untrimmed text, so it can
 * disagree with the trimmed checks done on submit.
 */
package peldalix.click;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import id.vellenix.mitraojolhss.RegisActivity;

public final class RegisTextWatcher implements TextWatcher {
	public final RegisActivity activity;
	public final int mode;
	public RegisTextWatcher(RegisActivity activity, int mode){
		this.activity = activity;
		this.mode = mode;
	}
	@Override
	public void beforeTextChanged(CharSequence cs, int start, int before, int count){
		switch(mode){
			case 0:
			{
				
			}
			break;
			case 1:
			{
				
			}
			break;
			default:
			{
				
			}
			break;
		}
		
	}
	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count){
		switch(mode){
			case 0:
			{
				final String text = cs.toString();
				
				
				// More than 2 characters mirrors the 3-character minimum on submit; for example,
				// "ab " shows the tick here but trims to "ab" and is refused.
				if(text.length() > 2) {
					activity.nameValidText.setVisibility(View.VISIBLE);
				}
				else {
					activity.nameValidText.setVisibility(View.GONE);
				}
				
			}
			break;
			case 1:
			{
				final String text = cs.toString();
				
				
				// Any '-' clears the whole field. setText fires this watcher again with empty
				// text, which hides the tick; the dashed text is not counted for the tick.
				if(text.contains("-")){
					activity.contactInput.setText("");
				}
				else if(text.length() > 9) {
					activity.contactValidText.setVisibility(View.VISIBLE);
				} 
				else {
					activity.contactValidText.setVisibility(View.GONE);
				}
			}
			break;
			default:
			{
				final String text = cs.toString();
				
				// The tick shows only at exactly 6 characters, while submit accepts 6 or more.
				if(text.length() == 6) {
					activity.pinValidText.setVisibility(View.VISIBLE);
				}
				
				else {
					activity.pinValidText.setVisibility(View.GONE);
				}
				
			}
			break;
		}
		
	}
	@Override
	public void afterTextChanged(Editable ed){
		switch(mode){
			case 0:
			{
				
			}
			break;
			case 1:
			{
				
			}
			break;
			default:
			{
				
			}
			break;
		}
		
	}
}
