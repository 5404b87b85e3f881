/*
 * Binds a RecyclerView over one of two activity lists. In mode 0, each cus_addfoto cell shows a
 * picked photo with a remove button. Otherwise, each cus_item cell shows a product's produk and
 * kec values, a formatted price, a remote thumbnail and a star badge. The row count comes from
 * items, while binding reads the activity's own list (selectedPhotos or products) by position, so
 * both must hold the same entries. The buttons get ProdukClickListener objects built with this
 * adapter, the row position and an action code.
 */
package peldalix.click;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import util.ImageUtils;

import id.vellenix.mitraojolhss.PeldalixActivity;
import id.vellenix.mitraojolhss.ListprodukActivity;

import java.util.ArrayList;
import java.util.HashMap;


/**
 * One adapter for two lists, chosen by mode. Mode 0 shows photos picked in PeldalixActivity; any
 * other value shows products in ListprodukActivity. The context must be the activity that matches
 * mode, because each branch casts it.
 */
public final class ProdukRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * It is cast to PeldalixActivity or ListprodukActivity on every bind, so a mismatched activity
	 * fails with ClassCastException on the first row.
	 */
	public final AppCompatActivity context;
	/**
	 * Only its size is read; cell content comes from the activity's list.
	 */
	public final ArrayList items;
	public ProdukRecyclerAdapter(AppCompatActivity context, ArrayList items, int mode){
		this.context = context;
		this.items = items;
		this.mode = mode;
	}
	/**
	 * It is fixed at construction and drives both view creation and binding, so a holder is always
	 * cast back to the class it was created as.
	 */
	public final int mode;
	@Override
	public int getItemCount(){
		switch(mode){
			case 0:
			return items.size();
			default:
			return items.size();
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
		switch(mode){
			case 0:
			{
				// Inflating with a null root drops the layout's own root params, so
				// RecyclerView.LayoutParams are set right after, with the width matching the
				// parent.
				final View v = ((LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.cus_addfoto, null);	
				v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new AddFotoViewHolder(v);
			}
			default:
			{
				final View v = ((LayoutInflater)context.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutIds.cus_item, null);	
				v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new ViewWrapperHolder(v);
			}
		}
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
		switch(mode){
			case 0:
			{
				AddFotoViewHolder holder = (AddFotoViewHolder)viewHolder;
				
				final CardView cardview1 = (CardView)holder.itemView.findViewById(ViewIds.cardview1);
				final FrameLayout frame = (FrameLayout)holder.itemView.findViewById(ViewIds.frame);
				final ImageView imgthumb = (ImageView)holder.itemView.findViewById(ViewIds.imageview1);
				final RelativeLayout rel_img = (RelativeLayout)holder.itemView.findViewById(ViewIds.r2);
				final ImageView img_remove_p = (ImageView)holder.itemView.findViewById(ViewIds.image_remove);
				// The photo cell is reset to wrap in both directions, replacing the params set in
				// onCreateViewHolder().
				holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// The position is copied as an int at bind time, so the listener keeps it until
				// this cell is bound again.
				img_remove_p.setOnClickListener(new ProdukClickListener(this, position, 2));
				// The img string goes to ImageUtils.decodeBitmap on every bind, on the thread that
				// runs the binding.
				imgthumb.setImageBitmap(ImageUtils.decodeBitmap(((HashMap)((PeldalixActivity)context).selectedPhotos.get(position)).get("img").toString()));
			}
			break;
			default:
			{
				ViewWrapperHolder holder = (ViewWrapperHolder)viewHolder;
				
				final CardView cardP = (CardView)holder.itemView.findViewById(ViewIds.cardview1);
				final LinearLayout linearLayout1 = (LinearLayout)holder.itemView.findViewById(ViewIds.linear1);
				final LinearLayout linearLayout2 = (LinearLayout)holder.itemView.findViewById(ViewIds.linear2);
				final LinearLayout linear3 = (LinearLayout)holder.itemView.findViewById(ViewIds.linear3);
				final FrameLayout frameImg = (FrameLayout)holder.itemView.findViewById(ViewIds.frameimg);
				final ImageView imgThumb = (ImageView)holder.itemView.findViewById(ViewIds.imageview1);
				final RelativeLayout rel_img = (RelativeLayout)holder.itemView.findViewById(ViewIds.r2);
				final TextView txtstar = (TextView)holder.itemView.findViewById(ViewIds.text_star);
				final ImageView img_remove_p = (ImageView)holder.itemView.findViewById(ViewIds.image_remove);
				final TextView txtNama = (TextView)holder.itemView.findViewById(ViewIds.text_nama);
				final LinearLayout linear_rp = (LinearLayout)holder.itemView.findViewById(ViewIds.linear_rp);
				final LinearLayout linear_price = (LinearLayout)holder.itemView.findViewById(ViewIds.linear5);
				final TextView txtRp = (TextView)holder.itemView.findViewById(ViewIds.text_rp);
				final TextView txtprice = (TextView)holder.itemView.findViewById(ViewIds.text_harga);
				final TextView txtKec = (TextView)holder.itemView.findViewById(ViewIds.text_kec);
				final float scale = context.getResources().getDisplayMetrics().density;
				// With density 2.0 the margin is (int)32.5 = 32 px, so on a 1080 px wide screen
				// the cell is 540 - 32 = 508 px square.
				final int marginSize = (int)(16 * scale + 0.5f);
				final int cellSize = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels / 2 - marginSize;
				linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
				txtNama.setText(((HashMap)((ListprodukActivity)context).products.get(position)).get("produk").toString());
				txtKec.setText(((HashMap)((ListprodukActivity)context).products.get(position)).get("kec").toString());
				// With a default locale that groups with commas, harga "1500000" formats as
				// 1,500,000 and shows 1.500.000. A value that is not a plain int, such as "15.000"
				// or an empty string, throws NumberFormatException.
				txtprice.setText(String.format("%,d", Integer.parseInt(((HashMap)((ListprodukActivity)context).products.get(position)).get("harga").toString())).replace(',', '.'));
				// The image loads only when produk_thumb is present, else the cell is cleared. The URL
				// is cdnUrl, then the path, then the file name, with no separator added.
				if(((HashMap)((ListprodukActivity)context).products.get(position)).get("produk_thumb") != null) {
					// produk_thumb_path must be present whenever produk_thumb is, because toString
					// is called on it.
					Glide.with(context.getApplicationContext()).load(Uri.parse(((ListprodukActivity)context).cdnUrl.concat(((HashMap)((ListprodukActivity)context).products.get(position)).get("produk_thumb_path").toString().concat(((HashMap)((ListprodukActivity)context).products.get(position)).get("produk_thumb").toString())))).into(imgThumb);
				} else {
					// Clearing also cancels any load started for the product this recycled cell
					// showed before, so that old image cannot land here.
					Glide.with(context.getApplicationContext()).clear(imgThumb);
				}
				
				// Code 0 goes to the remove icon and code 1 to the whole card, each with this
				// row's position.
				img_remove_p.setOnClickListener(new ProdukClickListener(this, position, 0));
				cardP.setOnClickListener(new ProdukClickListener(this, position, 1));
				GradientDrawable shape = new GradientDrawable();
				// The radius is in pixels, so the corners look smaller on denser screens.
				shape.setCornerRadius(16); 
				
				// Only the values 0, 1 and 2 set the badge. Any other value leaves the text and
				// visibility as this recycled cell last had them, and the new shape gets no color.
				if(((HashMap)((ListprodukActivity)context).products.get(position)).get("star").toString().equals("0")) {
					txtstar.setVisibility(View.INVISIBLE);
				}
				if(((HashMap)((ListprodukActivity)context).products.get(position)).get("star").toString().equals("1")) {
					shape.setColor(0xFFE74C3C); 
					txtstar.setText("Star+");
					txtstar.setVisibility(View.VISIBLE);
				}
				if(((HashMap)((ListprodukActivity)context).products.get(position)).get("star").toString().equals("2")) {
					shape.setColor(0xFF2ECC71); 
					txtstar.setText("JekFood");
					txtstar.setVisibility(View.VISIBLE);
				}
				// The shape is set even for star 0, where the badge is invisible and the shape has
				// no color.
				txtstar.setBackground(shape);				
			}
			break;
		}
	}
}
