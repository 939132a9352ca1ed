package com.dorvivia.LadyWash;

/**
 * Frame names are prefix plus "0" plus index: image_00, image_01, ... image_09, image_010.
 */
public class AppConfig {

  public static final boolean SHARE_APP_ENABLED = true;
  public static final boolean MORE_APP_ENABLED = true;
  public static final String PLAYSTORE_ACCOUNT_NAME = "ExampleStudio";
  
  //frames prefix name for frame images in drawable folder.
  public static final String FRAMES_NAME_PREFIX = "image_"; 
  //frame delay time in milli seconds
  public static final int FRAMES_DELAY_DURATION = 200; 
}
