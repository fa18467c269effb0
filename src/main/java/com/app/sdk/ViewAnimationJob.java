/*
 * Instances come from a shared pool. obtain reuses one and overwrites its viewport handler, target
 * and origin values, transformer, view and animator duration; recycle returns it to the pool. On
 * each animator update the job interpolates between origin and target by phase, converts that
 * point to pixels with the transformer and centres the viewport on it for the view.
 */
package com.app.sdk;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

/**
 * Pooled job that animates the viewport from an origin value towards a target value.
 */
@SuppressLint("NewApi")
public class ViewAnimationJob extends AnimatedViewJob {

	/**
	 * The pool starts with a capacity of 4 and uses a blank job as its template; createInstance
	 * supplies further blank jobs.
	 */
	private static InstancePool<ViewAnimationJob> instancePool = InstancePool
			.create(4, new ViewAnimationJob(null, 0, 0, null, null, 0, 0, 0));

	static {
		instancePool.setReplenishFraction(0.5f);
	}

	public ViewAnimationJob(ViewPortHandler viewPortHandler, float xValue,
			float yValue, ValueTransformer trans, View v, float xOrigin,
			float yOrigin, long duration) {
		super(viewPortHandler, xValue, yValue, trans, v, xOrigin, yOrigin,
				duration);
	}
	
	public static ViewAnimationJob obtain(ViewPortHandler viewPortHandler,
			float xValue, float yValue, ValueTransformer trans,
			View v, float xOrigin, float yOrigin, long duration) {
		ViewAnimationJob result = instancePool.obtain();

		result.viewPortHandler = viewPortHandler;
		result.xValue = xValue;
		result.yValue = yValue;
		result.transformer = trans;
		result.view = v;
		result.xOrigin = xOrigin;
		result.yOrigin = yOrigin;
		
		// The duration is applied to the animator the pooled job already holds.
		result.animator.setDuration(duration);

		return result;
	}

	public static void recycle(ViewAnimationJob instance) {
		instancePool.release(instance);
	}

	@Override
	public InstancePool.Poolable createInstance() {
		return new ViewAnimationJob(null, 0, 0, null, null, 0, 0, 0);
	}

	@Override
	public void recycleSelf() {
		recycle(this);
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

		// With xOrigin 0, xValue 100 and phase 0.25, x is 25.
		float x = xOrigin
				+ (xValue - xOrigin) * phase;
		float y = yOrigin
				+ (yValue - yOrigin) * phase;

		((ViewJob) this).points[0] = x;
		((ViewJob) this).points[1] = y;

		// The same points array goes on to centerOn after valuesToPixels, without a copy.
		transformer.valuesToPixels(((ViewJob) this).points);
		viewPortHandler.centerOn(((ViewJob) this).points, view);
	}
}
