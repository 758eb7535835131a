package com.zendatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on Robolectric, Android's host here: does what Android does when the app's icon
 * is tapped and prints what the screen shows. README's start command runs it; the default test run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Starts the activity that the manifest's launcher entry names. */
	static Activity launch() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		// This is null when the manifest has no launcher entry, and the next line then throws.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Looked up by name, so this follows whatever class the manifest names.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void start() throws ClassNotFoundException {
		Activity activity = launch();
		ImageView image = (ImageView) activity.findViewById(R.id.wel_image);
		LinearLayout dots = (LinearLayout) activity.findViewById(R.id.pager_loc);
		System.out.println("started: " + activity.getClass().getName());
		System.out.println("image: " + activity.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
		// Hidden dots count as 0, so a later launch prints 0.
		System.out.println("guide dots visible: " + (dots.getVisibility() == View.VISIBLE ? dots.getChildCount() : 0));
	}
}
