/*
 * Base for activities whose setContentView inflates a layout and then runs the subclass hooks in a
 * fixed order: views, then data, then listeners, then animations.
 */
package com.callatra;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is discarded; only the subclass implementation runs.
		getContext();
	}

	public abstract Context getContext();

	public abstract void initViews();

	public abstract void initData();

	public abstract void initListeners();
	
	public abstract void initAnimations();

	/**
	 * Call to set the contentView
	 */
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);
		initViews();
		initData();
		initListeners();
		initAnimations();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
