/*
 * Launches the home screen under Robolectric with native drawing on a 360×640 dp xhdpi device. It
 * prints the custom title and each tile's headline. It then waits through App.waitFor until, in
 * every tile, the parent's child at index 3 is GONE. Only after that wait is the window drawn and
 * written out, so the picture shows the tiles in their settled state; with no tiles the wait ends
 * at once.
 */
package com.telrirex.news;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: the host's part of starting the app on a phone. Launches it against the stand-in news
 * server, prints the title and the home tiles, and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
	@Test
	public void run() throws Exception {
		final FragmentChangeActivity home = App.home();
		System.out.println("Title: " + BaseActivity.getCustomTitle());
		for (TextView[] tile : App.tiles(home)) {
			System.out.println("Tile: " + tile[0].getText());
		}
		App.waitFor(() -> {
			for (TextView[] tile : App.tiles(home)) {
				if (((android.view.ViewGroup) tile[0].getParent()).getChildAt(3).getVisibility() != View.GONE) {
					return false;
				}
			}
			return true;
		});
		View screen = home.getWindow().getDecorView();
		// Sized to the laid-out decor view, which is 720 px wide here because xhdpi is 2 px per
		// dp; a view of zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, or this throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen saved as target/screen.png");
	}
}
