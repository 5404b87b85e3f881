package peldalix.click;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the given view and adds nothing to RecyclerView.ViewHolder.
 */
public final class ViewWrapperHolder extends RecyclerView.ViewHolder {
    public ViewWrapperHolder(View base) {
        super(base);
    }
}
