/*
 * Binds FailResultActivity's views and click handlers with ButterKnife helpers and clears them
 * again in unbind. The constructor looks up each id under source, which is the window's decor view
 * by default, and stores the views into the activity's package-visible fields. It also wires the
 * two buttons to onFirstBtnClick and onSecondBtnClick. The button views are kept in this class so
 * unbind can detach their listeners, and unbind may run only once.
 */
package com.lorravex.zl.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class FailResultActivity_ViewBinding implements Unbinder {
	private FailResultActivity target;

	private View btnFirstView;

	private View btnSecondView;

	@UiThread
	public FailResultActivity_ViewBinding(FailResultActivity target) {
		// Searches the whole window, so the activity's layout must already be set before this
		// binding is created.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FailResultActivity_ViewBinding(final FailResultActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is missing or the view has another type; the
		// quoted text names the field in that error.
		target.resultFailTitle = Utils.findRequiredViewAsType(source, R.id.result_fail_title, "field 'resultFailTitle'", TextView.class);
		target.resultFailMessage = Utils.findRequiredViewAsType(source, R.id.result_fail_message, "field 'resultFailMessage'", TextView.class);
		target.resultFailService = Utils.findRequiredViewAsType(source, R.id.result_fail_service, "field 'resultFailService'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onFirstBtnClick'");
		target.btnFirst = Utils.castView(view, R.id.btn_first, "field 'btnFirst'", Button.class);
		btnFirstView = view;
		// DebouncingOnClickListener ignores further clicks until it resets, so a rapid double tap
		// runs the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFirstBtnClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_second, "field 'btnSecond' and method 'onSecondBtnClick'");
		target.btnSecond = Utils.castView(view, R.id.btn_second, "field 'btnSecond'", Button.class);
		btnSecondView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSecondBtnClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		FailResultActivity target = this.target;
		// A second call fails fast because target was set to null by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.resultFailTitle = null;
		target.resultFailMessage = null;
		target.resultFailService = null;
		target.btnFirst = null;
		target.btnSecond = null;

		// Removing the listeners drops the anonymous classes' references to the activity held by
		// the views.
		btnFirstView.setOnClickListener(null);
		btnFirstView = null;
		btnSecondView.setOnClickListener(null);
		btnSecondView = null;
	}
}
