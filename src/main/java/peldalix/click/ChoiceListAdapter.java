/*
 * Supplies one cus_paket row per entry to an AdapterView and writes a single string into the row's
 * textview1. getCount and getItem work on items, while getView reads the text from a list held by
 * the activity, so items and that list must match in length and order. Rows are reused through
 * convertView, and every call rewrites the label, so a reused row never keeps its old text.
 */
package peldalix.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.vellenix.mitraojolhss.PeldalixActivity;
import id.vellenix.mitraojolhss.PaketActivity;
import id.vellenix.mitraojolhss.RegisActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows for three lists, chosen by mode. Mode 0 uses categories "kat" from PeldalixActivity, mode
 * 1 uses upgradeList "paket" from PaketActivity, and any other value uses kecList "kec" from
 * RegisActivity. The context must be the matching activity.
 */
public final class ChoiceListAdapter extends BaseAdapter {
	/**
	 * Fixed at construction, it picks both the activity class that context is cast to and the map
	 * key that is read, so a mode that does not match the activity fails with ClassCastException
	 * in getView.
	 */
	public final int mode;
	public final AppCompatActivity context;
	/**
	 * Its size sets the row count, and getItem returns its entries as they are; getView never
	 * reads it.
	 */
	public final ArrayList items;
	public ChoiceListAdapter(AppCompatActivity context, ArrayList items, int mode){
		this.context = context;
		this.items = items;
		this.mode = mode;
	}
	@Override
	public int getCount(){
		switch(mode){
			case 0:
			return items.size();
			case 1:
			return items.size();
			default:
			return items.size();
		}
	}
	@Override
	public long getItemId(int position){
		// The id is the position itself, so an entry's id changes when entries move.
		switch(mode){
			case 0:
			return position;
			case 1:
			return position;
			default:
			return position;
		}
	}
	@Override
	public Object getItem(int position){
		switch(mode){
			case 0:
			return items.get(position);
			case 1:
			return items.get(position);
			default:
			return items.get(position);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		switch (mode){
			case 0:
			{
				
				final LayoutInflater inflater = (LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A non-null convertView is a row inflated earlier from the same layout, so it is
				// reused instead of inflated again.
				if (convertView == null){
					// It is inflated with no parent, so the layout params on the XML root are not
					// applied.
					convertView = inflater.inflate(LayoutIds.cus_paket, null);
				}
				final LinearLayout lin = (LinearLayout)convertView.findViewById(ViewIds.linear1);
				final TextView txtlabel = (TextView)convertView.findViewById(ViewIds.textview1);
				// toString is called on the lookup result, so an entry with no kat key throws
				// NullPointerException; an entry {kat=A} shows A.
				txtlabel.setText(((HashMap)((PeldalixActivity)context).categories.get(position)).get("kat").toString());
				return convertView;
			}
			case 1:
			{
				
				final LayoutInflater inflater = (LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (convertView == null){
					convertView = inflater.inflate(LayoutIds.cus_paket, null);
				}
				final LinearLayout lin = (LinearLayout)convertView.findViewById(ViewIds.linear1);
				final TextView txtlabel = (TextView)convertView.findViewById(ViewIds.textview1);
				txtlabel.setText(((HashMap)((PaketActivity)context).upgradeList.get(position)).get("paket").toString());
				return convertView;
			}
			default:
			{
				
				final LayoutInflater inflater = (LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if (convertView == null){
					convertView = inflater.inflate(LayoutIds.cus_paket, null);
				}
				final LinearLayout lin = (LinearLayout)convertView.findViewById(ViewIds.linear1);
				final TextView txtlabel = (TextView)convertView.findViewById(ViewIds.textview1);
				txtlabel.setText(((HashMap)((RegisActivity)context).kecList.get(position)).get("kec").toString());
				return convertView;
			}
		}
	}
}
