/*
 * Watches one of PeldalixActivity's three form fields, chosen by fieldType. On each change it
 * toggles that field's error view by text length and copies name and price text into preview
 * views. beforeTextChanged and afterTextChanged have no effect.
 */
package peldalix.click;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import id.vellenix.mitraojolhss.PeldalixActivity;

public final class FieldTextWatcher implements TextWatcher {
    public final int fieldType; // 0=productName, 1=price, 2=description
    public final PeldalixActivity activity;

    public FieldTextWatcher(PeldalixActivity activity, int fieldType) {
        this.fieldType = fieldType;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        switch (fieldType) {
            case 0:
                // More than 2 characters shows nameError, and 0 to 2 hides it. Example: "ab" hides
                // it, "abc" shows it.
                if (text.length() > 2) {
                    activity.nameError.setVisibility(View.VISIBLE);
                } else {
                    activity.nameError.setVisibility(View.GONE);
                }
                // The preview updates on every change, whatever the length.
                activity.productNameView.setText(text);
                return;
            case 1: {
                // A minus sign anywhere clears the field. setText("") fires this watcher again
                // with empty text, which hides priceError.
                if (text.contains("-")) {
                    activity.priceInput.setText("");
                    return;
                }
                if (text.length() > 2) {
                    activity.priceError.setVisibility(View.VISIBLE);
                    // priceView updates only above 2 characters, so shorter input leaves the
                    // preview as it was.
                    activity.priceView.setText(activity.priceInput.getText().toString());
                } else {
                    activity.priceError.setVisibility(View.GONE);
                }
                return;
            }
            // Handles the description field and any other fieldType.
            default: {
                if (text.length() > 2) {
                    activity.descriptionError.setVisibility(View.VISIBLE);
                } else {
                    activity.descriptionError.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (fieldType) {
            case 0:
                return;
            case 1:
            default:
        }
    }
}
