/*
 * Plays a frame-by-frame animation inside an ImageView. loadFrameImages starts a background task
 * that decodes the drawables named by a prefix, a "0" and a running index, each scaled to the
 * device size. When the task finishes, it hands the list to the view and starts playback if a
 * container size is set. onDraw then draws one centred frame per call and keeps requesting redraws
 * with postInvalidate, moving to the next frame only after FRAMES_DELAY_DURATION ms.
 * setFrameContainerWidthHeight must give a positive size before anything is drawn, and cleanUp
 * cancels loading and drops the list and context.
 */
package com.dorvivia.LadyWash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;

public class FramesImageView extends ImageView {

  private Context mContext;
  /**
   * Starts empty, is replaced by the task's list in onPostExecute and is set to null by cleanUp;
   * onDraw draws nothing while it is null or empty.
   */
  private ArrayList<Bitmap> mFramesBitmapList;
  private Bitmap mBitmap;
  /**
   * Area each frame is fitted into; while either side is zero or negative, onDraw draws nothing
   * and onPostExecute does not start playback.
   */
  private int mFrameContainerWidth, mFrameContainerHeight;
  private int mCurrentFramePosition;
  private boolean mIsAnimationPlaying = false;
  /**
   * Set by startAnimation and consumed by the next onDraw, which turns it into
   * mIsAnimationPlaying.
   */
  private boolean mStartAnimationPlaying = false;
  private LoadImagesTask mLoadImagesTask;
  /**
   * Time in ms of the last frame advance; it starts at 0, so the first playing pass always
   * advances.
   */
  private long mSystemDurationTick;
  private int mDrawXPosition = 0, mDrawYPosition = 0;

  public FramesImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    mFramesBitmapList = new ArrayList<Bitmap>();
  }

  public void setFrameContainerWidthHeight(int width, int height) {
    mFrameContainerWidth = width;
    mFrameContainerHeight = height;
  }

  /**
   * Each pass with playback on draws one frame and calls postInvalidate, so drawing repeats until
   * pauseAnimation clears the flags; after that a pass draws nothing and posts nothing, and the
   * loop ends.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    if (mFramesBitmapList != null && mFramesBitmapList.size() > 0 && mFrameContainerWidth > 0 &&
            mFrameContainerHeight > 0) {
      if (mStartAnimationPlaying) {
        // A start always rewinds to frame 0; this pass only switches state and leaves the drawing
        // to the next pass.
        mCurrentFramePosition = 0;
        mStartAnimationPlaying = false;
        mIsAnimationPlaying = true;
        postInvalidate();
      } else {
        if (mIsAnimationPlaying) {
          // Wraps after the last frame; with 12 frames, index 12 goes back to 0.
          if (mCurrentFramePosition >= mFramesBitmapList.size()) {
            mCurrentFramePosition = 0;
          }
          long time = System.currentTimeMillis() - mSystemDurationTick;
          mBitmap = mFramesBitmapList.get(mCurrentFramePosition);
          // A null entry is loaded on demand from the drawable with the same index.
          if (mBitmap == null) {
            mBitmap = ResourcesContentManager.getInstance().getResourceBitmap(mContext, mCurrentFramePosition);
          }
          setFrameXYPosition();
          // The current frame is redrawn on every pass, but the index moves on only once the delay
          // has passed; with 200 ms, a pass 150 ms after the last advance redraws the same frame.
          if (time >= AppConfig.FRAMES_DELAY_DURATION) {
            mSystemDurationTick = System.currentTimeMillis();
            canvas.drawBitmap(mBitmap, mDrawXPosition, mDrawYPosition, null);
            mCurrentFramePosition++;
            postInvalidate();
          } else {
            canvas.drawBitmap(mBitmap, mDrawXPosition, mDrawYPosition, null);
            postInvalidate();
          }
        }
      }
    }
  }

  /**
   * Fits mBitmap into the container without changing its aspect ratio, using the smaller of the
   * two container/bitmap ratios, and applies that scale only when the bitmap is at least as wide
   * or as tall as the container. A 720x1280 frame in a 360x640 container scales by 0.5 to 360x640
   * and is drawn at 0,0. A 200x300 frame keeps its size and is drawn at 80,170.
   */
  private void setFrameXYPosition() {
    int bitmapWidth = mBitmap.getWidth();
    int bitmapHeight = mBitmap.getHeight();
    Matrix matrix = new Matrix();
    float xScale, yScale, scale;
    boolean isScaleDone = false;
    xScale = (float) mFrameContainerWidth / bitmapWidth;
    yScale = (float) mFrameContainerHeight / bitmapHeight;
    scale = xScale <= yScale ? xScale : yScale;

    // isScaleDone stops the scale from being applied twice when both sides reach the container.
    if (bitmapWidth >= mFrameContainerWidth) {
      mDrawXPosition = 0;
      matrix.postScale(scale, scale);
      isScaleDone = true;
    } else {
      mDrawXPosition = mFrameContainerWidth / 2 - bitmapWidth / 2;
    }
    if (bitmapHeight >= mFrameContainerHeight) {
      if (!isScaleDone) {
        mDrawYPosition = 0;
        matrix.postScale(scale, scale);
        isScaleDone = true;
      }
    } else {
      mDrawYPosition = mFrameContainerHeight / 2 - bitmapHeight / 2;
    }

    if (isScaleDone) {
      // mBitmap becomes the scaled copy, so the offsets below come from the size actually drawn.
      mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    bitmapWidth = mBitmap.getWidth();
    bitmapHeight = mBitmap.getHeight();
    // These lines overwrite the offsets set in the branches above, so only the centring from the
    // final size counts.
    mDrawXPosition = mFrameContainerWidth / 2 - bitmapWidth / 2;
    mDrawYPosition = mFrameContainerHeight / 2 - bitmapHeight / 2;
  }

  /**
   * Cancels any running load first, so only the newest task delivers a list.
   */
  public void loadFrameImages(String frameImagePrefix) {
    if (mLoadImagesTask != null) {
      mLoadImagesTask.cancel(true);
      mLoadImagesTask = null;
    }
    mLoadImagesTask = new LoadImagesTask(frameImagePrefix);
    mLoadImagesTask.execute();
  }

  /**
   * Only sets a flag; the rewind happens in the onDraw that postInvalidate requests.
   */
  public void startAnimation() {
    mStartAnimationPlaying = true;
    postInvalidate();
  }

  public void pauseAnimation() {
    mStartAnimationPlaying = false;
    mIsAnimationPlaying = false;
  }

  /**
   * After this, onDraw draws nothing because the list is null.
   */
  public void cleanUp() {
    if (mLoadImagesTask != null) {
      mLoadImagesTask.cancel(true);
      mLoadImagesTask = null;
    }
    if (mBitmap != null) {
      mBitmap.recycle();
      mBitmap = null;
    }
    mFramesBitmapList = null;
    mContext = null;
  }

  private class LoadImagesTask extends AsyncTask<Void, Void, Void> {
    String frameImagePrefix;
    ArrayList<Bitmap> framesBitmapList = new ArrayList<Bitmap>();

    public LoadImagesTask(String frameImagePrefix) {
      this.frameImagePrefix = frameImagePrefix;
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Runs off the UI thread and fills a list of its own; onPostExecute hands it to onDraw.
      int position = 0;
      Bitmap bitmap = null;
      int resourceId;
      // Frames are scaled against the screen size, not the container; setFrameXYPosition fits them
      // to the container when they are drawn.
      int width = AppUtils.getDeviceWidth(mContext);
      int height = AppUtils.getDeviceHeight(mContext);
      String resourceName;
      // Loads prefix + "0" + index from 0 upward and stops at the first missing name, so a gap
      // ends the sequence. cleanUp cancels the task and ends the loop.
      while (!isCancelled()) {
        resourceName = frameImagePrefix + "0" + position;
        position++;
        try {

          resourceId = mContext.getResources().getIdentifier(resourceName, "drawable",
                  mContext.getPackageName());
          if (resourceId > 0) {
            if (BuildConfig.DEBUG) {
              Log.d("DBG", "DoInBackGround width: " + width + "/360 height: " + height + "/640");
            }
            bitmap = AppUtils.getScaleBitmapId(mContext, resourceId, width, height);
            framesBitmapList.add(bitmap);
          } else {
            break;
          }
        } catch (Resources.NotFoundException e) {
          // A missing resource ends the sequence, the same as a name with no id.
          e.printStackTrace();
          break;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
      // Shares the loaded list, unless cleanUp cut it short, so the wallpaper service gets it
      // instead of building its own placeholder list.
      if (!isCancelled())
        ResourcesContentManager.getInstance().setFramesBitmapList(framesBitmapList);

      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);
      // Runs on the UI thread, so swapping the list here does not overlap onDraw. Playback starts
      // only while the view still has a context and a container size.
      mFramesBitmapList = framesBitmapList;
      if (mContext != null && mFrameContainerWidth > 0 && mFrameContainerHeight > 0) {
        startAnimation();
      }
    }
  }
}
