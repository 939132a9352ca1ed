package com.dorvivia.LadyWash;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and a short text about it.
 */
public class InfoActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_screen);
	}
}
