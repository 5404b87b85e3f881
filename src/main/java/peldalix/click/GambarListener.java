package peldalix.click;

import id.vellenix.mitraojolhss.GambarActivity;

/**
 * Only keeps the GambarActivity it was built with.
 */
public final class GambarListener implements j1.e {
	public final GambarActivity activity;
	public GambarListener(GambarActivity a){
		activity = a;
	}
}
