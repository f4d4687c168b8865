/*
 * Base activity that asks for a window without a title bar when it is created and fetches the
 * decor view without using it. Its resume and focus callbacks only call the superclass, and the
 * focus callback is final.
 */
package countdown.events;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

@ SuppressWarnings ("deprecation")
public class ActivityWithHiddenNavigationBase extends AppCompatActivity {
	
	@ Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().getDecorView();
	}
	
	@ Override
	public void onResume() {
	    super.onResume();

	}
	
	@ Override
	public final void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
