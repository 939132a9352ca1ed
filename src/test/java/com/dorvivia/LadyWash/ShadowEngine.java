/*
 * Replaces two WallpaperService.Engine methods under Robolectric with reads of static fields that
 * tests assign; because the fields are static, their values carry over between tests and test
 * classes.
 */
package com.dorvivia.LadyWash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The wallpaper host's part: a surface backed by a bitmap (not valid while null), and the visibility the
 * host reports.
 */
@Implements(WallpaperService.Engine.class)
public class ShadowEngine {

	static Bitmap surface;
	static boolean visible;

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		// Every SurfaceHolder call returns null except lockCanvas, which gives a fresh canvas on
		// the surface bitmap, so the engine's drawing lands in that bitmap.
		return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> method.getName().equals("lockCanvas") && surface != null ? new Canvas(surface) : null);
	}

	@Implementation
	protected boolean isVisible() {
		return visible;
	}
}
