package ActivityPack;

import android.app.Activity;
import android.view.KeyEvent;

import tools.utils;

/**
 * Base of the app's activities: the back key they hand on asks for a second press to exit.
 */
public class BaseActivity extends Activity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			utils.exitBy2Click(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
