/*
 * Splash screen that picks where the app goes next. It checks the private "sp_seller" preferences
 * for a seller_contact entry, then points the shared intent at HomeActivity if one is there or at
 * RegisActivity if not. The switch itself is left to a SplashTimerTask that is given this activity
 * and runs half a second later.
 */
package id.vellenix.mitraojolhss;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

import peldalix.click.SplashTimerTask;
import peldalix.click.ViewIds;
import peldalix.click.LayoutIds;

public class MainActivity extends AppCompatActivity {

    /**
     * java.util.Timer runs its scheduled tasks on its own background thread, not on the UI thread.
     */
    public final Timer timer = new Timer();
    public final Intent intent = new Intent();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main);
        
        LinearLayout linear1 = (LinearLayout) findViewById(ViewIds.linear1);
        LinearLayout linear3 = (LinearLayout) findViewById(ViewIds.linear3);
        TextView textview2 = (TextView) findViewById(ViewIds.textview2);
        ImageView imageview1 = (ImageView) findViewById(ViewIds.imageview1);
        TextView textview1 = (TextView) findViewById(ViewIds.textview1);
        
        SharedPreferences seller = getSharedPreferences("sp_seller", Context.MODE_PRIVATE);

        // A stored seller contact means the seller is already registered
        if (seller.contains("seller_contact")) {
            intent.setClass(getApplicationContext(), HomeActivity.class);
        } else {
            intent.setClass(getApplicationContext(), RegisActivity.class);
        }
        // The delay is in milliseconds, so 500 fires the task about 0.5 s after onCreate, and the
        // intent target is already set before scheduling.
        timer.schedule(new SplashTimerTask(this), 500);
    }

}
