/*
 * Shows a pending-result screen from the ResultEvent passed as the "resultEvent" extra, using the
 * event's pending-specific texts, routes and params. initEventAndData stores the event and calls
 * renderView, which hides whatever is empty. The two click handlers then read the same stored
 * event to either finish or route onward. When the event is marked as intercepted, the first
 * button also plays a custom transition and reports SUCCESS to the router's interceptor after
 * navigating.
 */
package com.lorravex.zl.view.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.event.ResultEvent;

public class PendingResultActivity extends SimpleActivity {
	@BindView(R.id.result_success_title)
	TextView resultSuccessTitle;
	@BindView(R.id.view_divider)
	View viewDivider;
	@BindView(R.id.result_success_sub_title)
	TextView resultSuccessSubTitle;
	@BindView(R.id.result_success_message)
	TextView resultSuccessMessage;
	@BindView(R.id.ll_content_container)
	LinearLayout llContentContainer;
	@BindView(R.id.btn_first)
	Button btnFirst;
	@BindView(R.id.btn_second)
	Button btnSecond;

	/**
	 * Null when the extra is missing; renderView and both handlers then return without doing
	 * anything.
	 */
	private ResultEvent resultEvent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pending_result;
	}

	@Override
	protected void initEventAndData() {
		this.resultEvent = (ResultEvent) getIntent().getSerializableExtra("resultEvent");
		renderView();
	}

	/**
	 * Each view's visibility is set on both branches, so a repeated call fully reflects the
	 * current event.
	 */
	public void renderView() {
		if (this.resultEvent == null) {
			return;
		}

		String resultTitle = this.resultEvent.getTitle();
		String subTitle = this.resultEvent.getSubTitle();
		String firstBtnText = this.resultEvent.getFirstPenBtnText();
		String secondBtnText = this.resultEvent.getSecondPenBtnText();
		String message = this.resultEvent.getMessage();

		this.resultSuccessTitle.setText(resultTitle);

		// Worked cases: if the subtitle and the message are both empty, the content block is
		// hidden and the divider is shown instead. With subtitle "A" and an empty message, the
		// block is shown with only the subtitle line visible.
		if (TextUtils.isEmpty(subTitle) && TextUtils.isEmpty(message)) {
			this.llContentContainer.setVisibility(View.GONE);
			this.viewDivider.setVisibility(View.VISIBLE);
		} else {
			this.llContentContainer.setVisibility(View.VISIBLE);
			this.viewDivider.setVisibility(View.GONE);

			if (TextUtils.isEmpty(subTitle)) {
				this.resultSuccessSubTitle.setVisibility(View.GONE);
			} else {
				this.resultSuccessSubTitle.setVisibility(View.VISIBLE);
				this.resultSuccessSubTitle.setText(subTitle);
			}

			if (TextUtils.isEmpty(message)) {
				this.resultSuccessMessage.setVisibility(View.GONE);
			} else {
				this.resultSuccessMessage.setVisibility(View.VISIBLE);
				this.resultSuccessMessage.setText(message);
			}
		}

		// Empty button text hides that button, so the event decides how many actions appear.
		if (TextUtils.isEmpty(firstBtnText)) {
			this.btnFirst.setVisibility(View.GONE);
		} else {
			this.btnFirst.setVisibility(View.VISIBLE);
			this.btnFirst.setText(firstBtnText);
		}

		if (TextUtils.isEmpty(secondBtnText)) {
			this.btnSecond.setVisibility(View.GONE);
		} else {
			this.btnSecond.setVisibility(View.VISIBLE);
			this.btnSecond.setText(secondBtnText);
		}

	}

	@OnClick(R.id.btn_first)
	public void onFirstClick(View view) {
		if (this.resultEvent == null) {
			return;
		}

		boolean isInterceptor = this.resultEvent.isInterceptor();
		String nextRouteUrl = this.resultEvent.getFirstPenRouteUrl();

		// With no route the screen closes; otherwise the target opens with CLEAR_TOP and
		// SINGLE_TOP, bringing an existing instance forward.
		if (TextUtils.isEmpty(nextRouteUrl)) {
			finish();
		} else {
			RouteManager.getInstance().build(nextRouteUrl).withParams(this.resultEvent.getFirstPenParams())
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(this);
		}

		// This runs after finish or navigation, because overridePendingTransition applies to the
		// transition just started. It then reports SUCCESS to the interceptor.
		if (isInterceptor) {
			overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out );
			RouteManager.getInstance().interceptVerifyResult(InterceptorState.SUCCESS);
		}
	}

	@OnClick(R.id.btn_second)
	public void onSecondClick(View view) {
		if (this.resultEvent == null) {
			return;
		}
		String secondRouteUrl = this.resultEvent.getSecondPenRouteUrl();
		if (TextUtils.isEmpty(secondRouteUrl)) {
			finish();
		} else {
			RouteManager.getInstance().build(secondRouteUrl).withParams(this.resultEvent.getSecondPenParams())
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).go(this);
		}
	}

	/**
	 * Stores the event under "resultEvent", the key initEventAndData reads, then starts the screen
	 * from the given context.
	 */
	public static void startActivity(Context context, ResultEvent resultEvent) {
		Intent intent = new Intent();
		intent.setClass(context, PendingResultActivity.class);
		intent.putExtra("resultEvent", resultEvent);
		context.startActivity(intent);
	}
}
