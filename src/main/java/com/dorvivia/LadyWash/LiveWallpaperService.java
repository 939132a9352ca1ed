/*
 * Runs the frame animation as a live wallpaper. onCreate takes the shared frame list from
 * ResourcesContentManager. The engine loops: drawAnimation paints one frame, then re-posts itself
 * on a Handler after FRAMES_DELAY_DURATION ms while the wallpaper is visible. Visibility, surface
 * and offset changes each draw at once, and hiding the wallpaper or destroying the surface removes
 * the pending post. Each frame is reloaded from its drawable by index, so the list only supplies
 * the frame count.
 */
package com.dorvivia.LadyWash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class LiveWallpaperService extends WallpaperService {

	private AnimationEngine mEngine;
	private Bitmap mBitmap;
	/**
	 * Screen size from onCreate at first, then the size onSurfaceChanged reports; every frame is
	 * stretched to it.
	 */
	private int mDeviceWidth, mDeviceHeight;
	private ArrayList<Bitmap> mFramesBitmapList;
	/**
	 * Static, so it is shared by every engine; each engine removes only its own runnable.
	 */
	private static final Handler mDrawHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
		mFramesBitmapList = ResourcesContentManager.getInstance().getFramesBitmapList(this);
		mDeviceWidth = AppUtils.getDeviceWidth(this);
		mDeviceHeight = AppUtils.getDeviceHeight(this);
	}

	@Override
	public Engine onCreateEngine() {
		try {
			mEngine = new AnimationEngine();
		} catch (Exception e) {
			// If the engine cannot be built, the service stops itself and returns null.
			stopSelf();
			mEngine = null;
		}
		return mEngine;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class AnimationEngine extends Engine {
		private Runnable mAnimationRunnable = new Runnable() {
			public void run() {
				drawAnimation();
			}
		};

		private long mSystemDurationTick;
		private int mCurrentFramePosition;
		private int mDrawXPosition = 0, mDrawYPosition = 0;

		AnimationEngine() {
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				drawAnimation();
			} else {
				mDrawHandler.removeCallbacks(mAnimationRunnable);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mDeviceHeight = height;
			mDeviceWidth = width;
			drawAnimation();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mDrawHandler.removeCallbacks(mAnimationRunnable);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
			drawAnimation();
		}

		/**
		 * Draws one frame, then replaces any pending run with one due in FRAMES_DELAY_DURATION ms.
		 * Removing before posting keeps a single run of this engine queued, however many callbacks
		 * call this, so the frame rate does not multiply.
		 */
		private void drawAnimation() {
			Canvas canvas = null;
			SurfaceHolder surfaceHolder = getSurfaceHolder();
			try {
				canvas = surfaceHolder.lockCanvas();
				synchronized (surfaceHolder) {
					// No canvas while the surface is not valid; the next post tries again.
					if (canvas != null)
						drawPicture(canvas);
				}
			} finally {
				// Nothing is posted if no canvas was locked; an error while posting is ignored, so
				// the next run is still scheduled.
				if (canvas != null) {
					try {
						surfaceHolder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}
			}
			mDrawHandler.removeCallbacks(mAnimationRunnable);
			// While hidden, no run is posted, and the loop waits for onVisibilityChanged to draw
			// again.
			if (isVisible()) {
				mDrawHandler.postDelayed(mAnimationRunnable, AppConfig.FRAMES_DELAY_DURATION);
			}
		}

		/**
		 * Clears to black, then draws the current frame. Calls closer together than
		 * FRAMES_DELAY_DURATION ms, such as those from offset changes, redraw the same frame; the
		 * index moves on only once the delay has passed.
		 */
		private void drawPicture(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			if (mFramesBitmapList != null && mFramesBitmapList.size() > 0) {
				// Wraps after the last frame, the same as in FramesImageView.
				if (mCurrentFramePosition >= mFramesBitmapList.size()) {
					mCurrentFramePosition = 0;
				}
				long time = System.currentTimeMillis() - mSystemDurationTick;
				mBitmap = ResourcesContentManager.getInstance().getResourceBitmap(
						LiveWallpaperService.this, mCurrentFramePosition);
				// Stretches the frame to exactly the surface size, ignoring its aspect ratio. The
				// fit step after it then finds both sides equal to the surface, scales by 1 and
				// places the frame at 0,0.
				Bitmap resizedBitmap = Bitmap.createScaledBitmap(mBitmap, mDeviceWidth, mDeviceHeight, false);
				resizedBitmap = setFrameXYPosition(resizedBitmap);
				if (time >= AppConfig.FRAMES_DELAY_DURATION) {
					mSystemDurationTick = System.currentTimeMillis();
					canvas.drawBitmap(resizedBitmap, mDrawXPosition, mDrawYPosition, null);
					mCurrentFramePosition++;
				} else {
					canvas.drawBitmap(resizedBitmap, mDrawXPosition, mDrawYPosition, null);
				}
			}
		}

		/**
		 * Same fit-and-center rule as FramesImageView, measured against the surface size.
		 */
		private Bitmap setFrameXYPosition(Bitmap bitmap) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			float xScale, yScale, scale;
			boolean isScaleDone = false;
			xScale = (float) mDeviceWidth / bitmapWidth;
			yScale = (float) mDeviceHeight / bitmapHeight;
			scale = xScale <= yScale ? xScale : yScale;

			if (bitmapWidth >= mDeviceWidth) {
				mDrawXPosition = 0;
				matrix.postScale(scale, scale);
				isScaleDone = true;
			} else {
				mDrawXPosition = mDeviceWidth / 2 - bitmapWidth / 2;
			}
			if (bitmapHeight >= mDeviceHeight) {
				if (!isScaleDone) {
					mDrawYPosition = 0;
					matrix.postScale(scale, scale);
					isScaleDone = true;
				}
			} else {
				mDrawYPosition = mDeviceHeight / 2 - bitmapHeight / 2;
			}

			if (isScaleDone) {
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix,
						true);
			}

			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();

			mDrawXPosition = mDeviceWidth / 2 - bitmapWidth / 2;
			mDrawYPosition = mDeviceHeight / 2 - bitmapHeight / 2;

			return bitmap;
		}

		/**
		 * Removes the pending run before dropping the runnable, so no queued draw runs after the
		 * engine is destroyed.
		 */
		@Override
		public void onDestroy() {
			mDrawHandler.removeCallbacks(mAnimationRunnable);
			mAnimationRunnable = null;

			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap = null;
			}
			super.onDestroy();
		}
	}

}
