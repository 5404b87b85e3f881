/*
 * Builds its screen in code: a selectable TextView holds the intent's "error" text inside a
 * ScrollView, so a long trace can be scrolled and copied.
 */
package peldalix.click;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the stack trace that CrashHandler passes in the "error" extra.
 */
public class CrashReportActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView errorText = new TextView(this);
        errorText.setTextIsSelectable(true);
        errorText.setText(getIntent().getStringExtra("error"));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(errorText);
        setContentView(scroll);
    }
}
