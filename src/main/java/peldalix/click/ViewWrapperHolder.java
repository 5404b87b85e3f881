package peldalix.click;

import android.view.View;

import recycler.BaseViewHolder;

/**
 * Holds the given view and adds nothing to BaseViewHolder.
 */
public final class ViewWrapperHolder extends BaseViewHolder {
    public ViewWrapperHolder(View base) {
        super(base);
    }
}
