/*
 * Reacts to spinner selections on one of three screens, chosen by mode. The activity is cast to
 * the matching type, so a wrong pairing throws ClassCastException on the first selection. Each
 * branch shows its marker view for any position above 0 and hides it at position 0. The Paket
 * branch also fills or clears detailText from the selected upgradeList entry.
 */
package peldalix.click;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import id.vellenix.mitraojolhss.PeldalixActivity;
import id.vellenix.mitraojolhss.PaketActivity;
import id.vellenix.mitraojolhss.RegisActivity;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode; // 0=Peldalix category, 1=Paket upgrade, 2=Regis
    public final AppCompatActivity activity;

    public SpinnerSelectionListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                PeldalixActivity activity = (PeldalixActivity) this.activity;
                // Position 0 hides categoryError; any later position shows it.
                if (position > 0) {
                    activity.categoryError.setVisibility(View.VISIBLE);
                } else {
                    activity.categoryError.setVisibility(View.GONE);
                }
                return;
            case 1: {
                PaketActivity activity2 = (PaketActivity) this.activity;
                if (position > 0) {
                    activity2.katValidText.setVisibility(View.VISIBLE);
                    // The size check only guards an empty list. upgradeList must also have an
                    // entry at each spinner position, or get(position) throws.
                    if (activity2.upgradeList.size() > 0) {
                        activity2.detailText.setText(activity2.upgradeList.get(position).get("detail").toString());
                    }
                } else {
                    activity2.katValidText.setVisibility(View.GONE);
                    // Position 0 also clears any detail text left from an earlier choice.
                    activity2.detailText.setText("");
                }
                return;
            }
            // Handles mode 2 and any other mode.
            default: {
                RegisActivity activity3 = (RegisActivity) this.activity;
                if (position > 0) {
                    activity3.kecValidText.setVisibility(View.VISIBLE);
                } else {
                    activity3.kecValidText.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
