/*
 * Starts the first screen under Robolectric, renders it to a PNG and prints its texts; it runs
 * through main and not through the test runner. main hands the nested Launch class to JUnitCore,
 * which applies that class's runner and graphics mode, then prints any failure traces and exits
 * with 0 on success and 1 otherwise.
 */
package pl.telderix.truefootball3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import pl.telderix.truefootball3.activities.StartActivity;

/**
 * The README's start command: launches StartActivity under Robolectric (the Android host here),
 * writes its screen to target/start-screen.png and prints the texts it shows.
 *   mvn -q test-compile exec:exec@run-start
 * Not a test: Surefire does not run it.
 */
public final class RunStart {

	/**
	 * The runner and native graphics are declared on the nested class because JUnitCore is given
	 * that class.
	 */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch {
		@Test
		public void launch() throws Exception {
			StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
			View screen = activity.getWindow().getDecorView();
			// The bitmap takes the decor view's size as laid out by setup.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target", "start-screen.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Screen written to " + png.getAbsolutePath());
			printTexts(screen);
		}

		/**
		 * Prints every TextView under the given view, as Game.views collects them.
		 */
		static void printTexts(View view) {
			for (View text : Game.views(view, TextView.class, new ArrayList<View>()))
				System.out.println("  " + ((TextView) text).getText());
		}
	}

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure f : result.getFailures())
			System.err.println(f.getTrace());
		// The exit status lets a build command tell whether the launch failed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
