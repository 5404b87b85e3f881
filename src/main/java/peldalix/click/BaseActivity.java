/*
 * Abstract Activity subclass that adds nothing; its constructor only calls Activity's.
 */
package peldalix.click;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
	public BaseActivity() {
		super();
	}
}
