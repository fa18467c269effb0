/*
 * Ignores attach, detach and click events by giving each callback an empty body.
 */
package com.app.sdk;

import android.view.View;

/**
 * Dummy class for ViewListener
 */
public class NoOpViewListener implements ViewListener {
    @Override
	public void onViewAttached(View view) {

	}

	@Override
	public void onViewDetached(View view) {

	}

	@Override
	public void onViewClicked(View view) {

	}

}
