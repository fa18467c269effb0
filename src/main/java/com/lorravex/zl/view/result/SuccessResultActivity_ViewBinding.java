/*
 * Binds SuccessResultActivity's title, divider, subtitle, message, content container and two
 * buttons with ButterKnife helpers. The buttons are wired to onFirstClick and onSecondClick. Each
 * view found under source is stored into the activity's package-visible fields. The button views
 * are also kept in this class for unbind. unbind nulls every bound field, detaches both listeners
 * and may run only once.
 */
package com.lorravex.zl.view.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorravex.zl.R;

public class SuccessResultActivity_ViewBinding implements Unbinder {
	private SuccessResultActivity target;

	private View btnFirstView;

	private View btnSecondView;

	@UiThread
	public SuccessResultActivity_ViewBinding(SuccessResultActivity target) {
		// Defaults the search root to the window's decor view, which requires the content view to
		// be set already.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SuccessResultActivity_ViewBinding(final SuccessResultActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is missing or has the wrong type; the quoted text
		// names the field in the error.
		target.resultSuccessTitle = Utils.findRequiredViewAsType(source, R.id.result_success_title, "field 'resultSuccessTitle'", TextView.class);
		// Bound as a plain View because the activity only toggles its visibility.
		target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
		target.resultSuccessSubTitle = Utils.findRequiredViewAsType(source, R.id.result_success_sub_title, "field 'resultSuccessSubTitle'", TextView.class);
		target.resultSuccessMessage = Utils.findRequiredViewAsType(source, R.id.result_success_message, "field 'resultSuccessMessage'", TextView.class);
		target.llContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'llContentContainer'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_first, "field 'btnFirst' and method 'onFirstClick'");
		target.btnFirst = Utils.castView(view, R.id.btn_first, "field 'btnFirst'", Button.class);
		btnFirstView = view;
		// DebouncingOnClickListener drops clicks that arrive before it resets, so a double tap
		// routes only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onFirstClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_second, "field 'btnSecond' and method 'onSecondClick'");
		target.btnSecond = Utils.castView(view, R.id.btn_second, "field 'btnSecond'", Button.class);
		btnSecondView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSecondClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		SuccessResultActivity target = this.target;
		// A second unbind throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.resultSuccessTitle = null;
		target.viewDivider = null;
		target.resultSuccessSubTitle = null;
		target.resultSuccessMessage = null;
		target.llContentContainer = null;
		target.btnFirst = null;
		target.btnSecond = null;

		// Detaching the listeners removes the views' references to the activity through the
		// anonymous classes.
		btnFirstView.setOnClickListener(null);
		btnFirstView = null;
		btnSecondView.setOnClickListener(null);
		btnSecondView = null;
	}
}
