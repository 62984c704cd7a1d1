/*
 * shot draws an activity's decor view into an ARGB bitmap and saves it as a PNG. start shoots the
 * splash, waits for it to start its next screen, builds that activity from the started intent's
 * class name, and shoots it too. The server is stopped in a finally block.
 */
package com.valvolor.multiapps.ma00009;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valvolor.multiapps.ma00009.activity.SplashscreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

/**
 * The README's start command: starts the content server stand-in on this machine, runs the app
 * from its launcher activity to the screen the splash opens, and writes a PNG of each screen it
 * shows under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The size comes from Robolectric's layout of the window; a zero width or height makes
		// createBitmap throw, and real pixels need the native graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		// Creates target/screens on first use, relative to the working directory.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}

	@Test
	public void start() throws Exception {
		ContentServer.start(8099, new File("stubs/content/server"));
		try {
			SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
			shot(splash, "1-splash");
			Waits.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Intent next = shadowOf(splash).getNextStartedActivity();
			// The next screen's class is known only at run time, so it is loaded by name and
			// checked to be an Activity before being built with the same intent.
			Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			Waits.until(() -> true);
			shot(screen, "2-" + screen.getClass().getSimpleName());
		} finally {
			// In finally, so that a failed wait still frees port 8099.
			ContentServer.stop();
		}
	}
}
