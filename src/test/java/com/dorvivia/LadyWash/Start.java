/*
 * Two runnable entry points under Robolectric rather than checked tests. app starts whatever
 * activity the manifest declares as launcher, prints the shown buttons and saves the screen as a
 * PNG. wallpaper creates the service's engine over ShadowEngine's bitmap, then for four successive
 * frames prints the centre colour and saves an image. nextFrame is shared with WallpaperTest to
 * move the engine on by one frame.
 */
package com.dorvivia.LadyWash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app (Start#app) or the live wallpaper (Start#wallpaper) as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowEngine.class)
public class Start {

	@Test
	public void app() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher intent makes the manifest choose the starting activity; it is null when no
		// launcher activity is declared.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		printButtons(screen);
		save(screen, "target/app.png");
	}

	@Test
	public void wallpaper() throws Exception {
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		int width = AppUtils.getDeviceWidth(service), height = AppUtils.getDeviceHeight(service);
		ShadowEngine.surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The first surface change draws frame 0 at once, even though the engine is not yet
		// visible.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		for (int frame = 0; frame < 4; frame++) {
			int pixel = ShadowEngine.surface.getPixel(width / 2, height / 2);
			// Masking drops the alpha byte, so exactly six RGB hex digits print.
			System.out.printf("frame %d: centre colour #%06X%n", frame, pixel & 0xFFFFFF);
			// The target folder must already exist, or FileOutputStream throws.
			ShadowEngine.surface.compress(Bitmap.CompressFormat.PNG, 100,
					new FileOutputStream("target/wallpaper-" + frame + ".png"));
			nextFrame(engine);
		}
		engine.onDestroy();
	}

	/** Lets a frame's time pass; the first call makes the engine visible, as the host does. */
	static void nextFrame(WallpaperService.Engine engine) throws InterruptedException {
		Thread.sleep(AppConfig.FRAMES_DELAY_DURATION);
		if (!ShadowEngine.visible) {
			ShadowEngine.visible = true;
			engine.onVisibilityChanged(true);
		} else {
			// Robolectric's main looper is paused, so callbacks the engine posted run only when it
			// is idled; one delay's worth runs those due by then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.FRAMES_DELAY_DURATION));
		}
	}

	/**
	 * Walks the view tree depth first and prints the text of each Button that is shown, which
	 * means it and all its ancestors are visible.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button && view.isShown())
			System.out.println("button shown: " + ((Button) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}

	private static void save(View view, String path) throws Exception {
		// The view must already be laid out, since createBitmap throws on a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(path));
		System.out.println("saved " + path);
	}
}
