/*
 * Handles the two submit buttons of RegisActivity. Mode 0 checks the seller name, contact,
 * kecamatan choice and terms box, then POSTs a registration; any other mode checks the PIN and
 * POSTs it. Each path keeps its own attempt counter on the activity and calls finish() once the
 * counter is used up. A click is counted even when the checks fail, only one warning shows at a
 * time, and the button is hidden once a request is sent.
 */
package peldalix.click;

import android.view.View;
import android.widget.TextView;

import util.ImageUtils;

import id.vellenix.mitraojolhss.RegisActivity;

import java.util.HashMap;

public final class RegisClickListener implements View.OnClickListener {
	public final RegisActivity activity;
	public final int mode;
	public RegisClickListener(RegisActivity activity, int mode){
		this.activity = activity;
		this.mode = mode;
	}
	@Override
	public void onClick(View v){
		switch(mode){
			case 0:
			{
				// attempt counter: the screen closes after too many tries
				if(activity.regisAttempts < 7) {
					// If regisAttempts starts at 0, seven clicks are handled and the eighth closes the
					// screen.
					activity.regisAttempts++;
					
					activity.warningText.setVisibility(View.GONE);
					// The name is lowercased but not trimmed, so it is cleared only when it equals
					// a bad word exactly, ignoring case: "Foo" matches "foo", but " foo" does not.
					final String sellerName = activity.nameInput.getText().toString().toLowerCase();
					for(int i = 0;i < activity.badWords.size();i++) {
						if(sellerName.equals(((String)activity.badWords.get(i)).toLowerCase())) {
							activity.nameInput.setText("");
						}
					}
					
					// The name is read back after the check, so a cleared name becomes "" and
					// fails the 3-character rule below.
					activity.sellerName = activity.nameInput.getText().toString().trim();
					activity.sellerContact = activity.contactInput.getText().toString().trim();
					// This is read before the checks, so kecList needs an entry at the selected
					// position even when that position is 0, which the checks below reject as no
					// choice.
					activity.kecamatan = ((HashMap)activity.kecList.get(activity.kecSpinner.getSelectedItemPosition())).get("kec").toString();
					if(activity.sellerName.length() < 3) {
						activity.warningText.setVisibility(View.VISIBLE);
						activity.warningText.setText("Nama toko, warung, seller atau ojol minimal 3 karakter. gunakan nama yang sopan ya.");
						activity.shakeWarning();
					}
					else if(activity.sellerContact.length() < 10) {
						activity.warningText.setVisibility(View.VISIBLE);
						activity.warningText.setText("nomor minimal 10 karakter");
						activity.shakeWarning();
					}
					else if(activity.kecSpinner.getSelectedItemPosition() == 0) {
						activity.warningText.setVisibility(View.VISIBLE);
						activity.warningText.setText("pilih kecamatan tempat utama transaksi. produk kamu  juga tersedia pada semua kecamatan.");
						activity.shakeWarning();
					}
					else if(!activity.termsAccepted) {
						activity.warningText.setVisibility(View.VISIBLE);
						activity.warningText.setText("centang syarat penggunaan");
						activity.shakeWarning();
					}
					
					else {
						activity.progressLayout.setVisibility(View.VISIBLE);
						// Hiding the button blocks further clicks on it while the request is out.
						activity.regisButton.setVisibility(View.GONE);
						activity.params = new HashMap<String, String>();
						activity.params.put("seller_name", 	String.valueOf(activity.sellerName));									
						activity.params.put("seller_contact",  String.valueOf(activity.sellerContact));
						activity.params.put("kec",  String.valueOf(activity.kecamatan));
						
						activity.apiRequest.params = activity.params;
						activity.apiRequest.jsonMode = 1;
						// jsonMode is set to 1 before each send, and the reply reaches
						// responseListener tagged "reg".
						activity.apiRequest.send("POST",   ImageUtils.decode("RpVRVZFbrJlVsV1VZ50VNJlSqV1M1smVrhWbXJnQYdFWw1WUQRWMSdkVuZFdGpWYrFzRklEbs1kbWRlWYVzaOhmWFplTO1WZzJFWXlFbW5kUGR0YzUDMWNHcslFSKZFZVhWRjBlTxI1RwNDVYZERhtGcHJWMRZkUhVDMVhUMwQGVaV1Uz4UMSdkTWdlUxQFU"),"reg", activity.responseListener);
					}
					
				} else {
					activity.finish();
				}
			}
			break;
			default:
			{
				// If pinAttempts starts at 0, six clicks are handled and the seventh closes the
				// screen.
				if(activity.pinAttempts < 6) {
					activity.pinAttempts++;
					
					activity.warningText.setVisibility(View.GONE);
					// The PIN is trimmed and lowercased, and only a minimum length of 6 is
					// checked, so a longer PIN is sent as well.
					activity.sellerPin = activity.pinInput.getText().toString().toLowerCase().trim();
					if(activity.sellerPin.length() < 6) {
						activity.warningText.setVisibility(View.VISIBLE);
						activity.warningText.setText("pin 6 karakter. cek inbox whatsapp");
						activity.shakeWarning();
					} else {
						
						activity.progressLayout.setVisibility(View.VISIBLE);
						activity.verifButton.setVisibility(View.GONE);
						
						activity.params = new HashMap<String, String>();
						// This is the contact stored by the most recent registration click on this
						// activity, so the PIN goes out paired with that contact.
						activity.params.put("seller_contact",  String.valueOf(activity.sellerContact));
						activity.params.put("pin",  String.valueOf(activity.sellerPin));
						activity.apiRequest.params = activity.params;
						activity.apiRequest.jsonMode = 1;
						activity.apiRequest.send("POST",   ImageUtils.decode("==QP9EUVHJkVWpkWVZlSsZ0VqZEVZhFcwQmUw1GVaVzaWdHaWdVW4JjVpRGbVlXRH10awdVWFh3VOplTENmdaZUT0A3MUhlREF2awdkYFRGbiJkRUl1V4JzYhRWVO5kVyEWMrV1VZFTVOlGZsJVe4U0VzFzaUJnRUNlWw5WUKZFbhNEbVd1VwVUY"),"pin", activity.responseListener);
					}
				} else {
					activity.finish();
				}
			}
			break;
		}
	}
}
