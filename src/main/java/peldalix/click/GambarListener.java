package peldalix.click;

import androidx.viewpager.widget.ViewPager;

import id.vellenix.mitraojolhss.GambarActivity;

/**
 * Shows the number of the page in view, counted from 1, in the activity's position text.
 */
public final class GambarListener implements ViewPager.OnPageChangeListener {
	public final GambarActivity activity;
	public GambarListener(GambarActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.positionView.setText(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
