/*
 * Holds one frame list for the whole process and loads single frames by index. On first use,
 * getFramesBitmapList builds a list holding one null per drawable found, unless FramesImageView's
 * loader has already stored its decoded list through setFramesBitmapList.
 */
package com.dorvivia.LadyWash;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;

public class ResourcesContentManager {

  private ArrayList<Bitmap> mFramesBitmapList;
  private static volatile ResourcesContentManager contentManager = new ResourcesContentManager();

  public static ResourcesContentManager getInstance() {
    if (contentManager == null)
      contentManager = new ResourcesContentManager();

    return contentManager;
  }

  private ResourcesContentManager() {
  }

  /**
   * Looks up the name prefix + "0" + index, so index 3 gives image_03 and index 12 gives
   * image_012. Returns null when the drawable is missing or not a BitmapDrawable, because the
   * exception is caught and logged.
   */
  public Bitmap getResourceBitmap(Context context, int position) {
    String resourceName = AppConfig.FRAMES_NAME_PREFIX + "0" + position;
    Bitmap bitmap = null;
    BitmapDrawable bitmapDrawable;
    int resourceId;
    try {
      resourceId = context.getResources().getIdentifier(resourceName, "drawable",
              context.getPackageName());
      bitmapDrawable =
              (BitmapDrawable) context.getResources().getDrawable(resourceId);
      bitmap = bitmapDrawable.getBitmap();
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (Throwable e) {
      e.printStackTrace();
    }

    return bitmap;
  }

  public ArrayList<Bitmap> getFramesBitmapList(Context context) {
    // Built only once; a list stored earlier through setFramesBitmapList is returned as it is.
    if (mFramesBitmapList == null) {
      mFramesBitmapList = new ArrayList<Bitmap>();
      int position = 0;
      String resourceName;
      int resourceId;
      while (true) {
        resourceName = AppConfig.FRAMES_NAME_PREFIX + "0" + position;
        position++;
        try {
          resourceId = context.getResources().getIdentifier(resourceName, "drawable",
                  context.getPackageName());
          if (resourceId > 0) {
            // Entries stay null, so readers load each frame through getResourceBitmap.
            mFramesBitmapList.add(null);
          } else {
            break;
          }
        } catch (Resources.NotFoundException e) {
          e.printStackTrace();
          break;
        } catch (Throwable e) {
          // Other errors skip that index without adding an entry.
          e.printStackTrace();
        }
      }
    }
    return mFramesBitmapList;
  }

  /**
   * Replaces the list outright; callers that already fetched the old list keep it.
   */
  public void setFramesBitmapList(ArrayList<Bitmap> list) {
    this.mFramesBitmapList = list;
  }

}
