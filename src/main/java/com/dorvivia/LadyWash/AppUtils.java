/*
 * Reads the screen's width and height in pixels from the context's display metrics, and decodes a
 * drawable resource into a bitmap stretched to a given size.
 */
package com.dorvivia.LadyWash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class AppUtils {

	public static int getDeviceWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDeviceHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Decodes the drawable resId and scales it to width x height.
	 */
	public static Bitmap getScaleBitmapId(Context context, int resId, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		// The true flag asks for filtered scaling; width and height are applied separately, so the
		// aspect ratio is not kept.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
