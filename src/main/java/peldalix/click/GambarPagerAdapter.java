package peldalix.click;

import android.content.Context;
import android.database.DataSetObservable;

import id.vellenix.mitraojolhss.GambarActivity;

import java.util.ArrayList;

/**
 * Holds the activity, its application context, and the list it pages over.
 */
public final class GambarPagerAdapter extends j1.a_2 {
	public GambarPagerAdapter(GambarActivity a, ArrayList b){
		super();
		activity = a;
		new DataSetObservable();
		context = a.getApplicationContext();
		items = b;
	}
	public final GambarActivity activity;
	public final Context context;
	public final ArrayList items;
}
