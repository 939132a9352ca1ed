/*
 * An activity that only shows the help_screen layout; it keeps no state and handles no input.
 */
package com.dorvivia.LadyWash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells how to set the wallpaper.
 */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_screen);
	}
}
