/*
 * Supplies ViewPager pages, one per entry of items, each showing one remote image. instantiateItem
 * inflates a page, starts a Glide load into it, adds it to the container and returns the page
 * itself as the key; isViewFromObject matches by identity, and destroyItem removes that same view.
 */
package peldalix.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import id.vellenix.mitraojolhss.GambarActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the activity, its application context, and the list it pages over. Each page is a
 * vp_image view showing one image of the product, loaded from the server.
 */
public final class GambarPagerAdapter extends PagerAdapter {
	public GambarPagerAdapter(GambarActivity activity, ArrayList items){
		super();
		this.activity = activity;
		context = activity.getApplicationContext();
		this.items = items;
	}
	public final GambarActivity activity;
	public final Context context;
	public final ArrayList items;

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated against the container so that it gets that container's layout
		// params, but it is not attached, because the addView below attaches it and a second
		// attach would throw.
		View page = LayoutInflater.from(context).inflate(LayoutIds.vp_image, container, false);
		ImageView image = (ImageView) page.findViewById(ViewIds.PhotoView);
		// The URL is baseUrl, then intentData's list_img_path, then the entry's img, joined with
		// no separator, so any slashes must already be in those values.
		Glide.with(context).load(activity.baseUrl.concat(activity.intentData.get("list_img_path").toString())
				.concat(((HashMap) items.get(position)).get("img").toString())).into(image);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
