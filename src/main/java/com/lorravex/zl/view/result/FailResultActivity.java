/*
 * Shows a failure screen built from a ResultEvent passed in the "resultEvent" Intent extra, with a
 * tappable customer-service phone line and up to two buttons. initEventAndData reads the extra
 * into resultEvent, and renderView and both click handlers share that field. renderView and the
 * click handlers return early when it is null. A button tap either finishes the screen or
 * navigates through RouteManager to the route stored in the event. When the event is marked as
 * intercepted, the first button also reports FAIL to the router's interceptor. startActivity is
 * the entry point that packs the event into the Intent.
 */
package com.lorravex.zl.view.result;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solneria.router.core.InterceptorState;
import com.solneria.router.core.RouteManager;
import com.bridelia.rxbus.RxBus;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.RichTextFactory;

public class FailResultActivity extends SimpleActivity {
	@BindView(R.id.result_fail_title)
	TextView resultFailTitle;
	@BindView(R.id.result_fail_message)
	TextView resultFailMessage;
	@BindView(R.id.result_fail_service)
	TextView resultFailService;
	@BindView(R.id.btn_first)
	Button btnFirst;
	@BindView(R.id.btn_second)
	Button btnSecond;

	/**
	 * Null when the extra is absent; every method that reads it checks for null first and then
	 * does nothing.
	 */
	private ResultEvent resultEvent;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fail_result;
	}

	@Override
	protected void initEventAndData() {
		resultEvent = (ResultEvent) getIntent().getSerializableExtra("resultEvent");
		renderService();
		renderView();
	}

	private void renderService() {
		// LinkMovementMethod lets the ClickableSpan set below receive taps; without it the phone
		// text would display but never place a call.
		resultFailService.setMovementMethod(LinkMovementMethod.getInstance());
		// Builds the text from the tip string followed by the phone line, and makes it clickable
		// so a tap calls CustomerPhoneUtil.callCustomerPhone with this activity.
		RichTextFactory.getBuilder(this).append(getString(R.string.tel_tip)).append(CustomerPhoneUtil.getTelLine())
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						CustomerPhoneUtil.callCustomerPhone(FailResultActivity.this);
					}
				}).into(resultFailService);
	}

	private void renderView() {
		if (this.resultEvent == null) {
			return;
		}

		this.resultFailTitle.setText(this.resultEvent.getTitle());
		this.resultFailMessage.setText(this.resultEvent.getMessage());

		// A button with null or empty text is hidden, so an event can offer zero, one or two
		// actions; the second button below follows the same rule.
		if (TextUtils.isEmpty(this.resultEvent.getFistFailBtnText())) {
			this.btnFirst.setVisibility(View.GONE);
		} else {
			this.btnFirst.setVisibility(View.VISIBLE);
			this.btnFirst.setText(this.resultEvent.getFistFailBtnText());
		}

		if (TextUtils.isEmpty(this.resultEvent.getSecondFailBtnText())) {
			this.btnSecond.setVisibility(View.GONE);
		} else {
			this.btnSecond.setText(this.resultEvent.getSecondFailBtnText());
			this.btnSecond.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.btn_first)
	public void onFirstBtnClick(View view) {
		if (this.resultEvent == null) {
			return;
		}

		// For intercepted flows, FAIL is reported first and then the first fail route is opened
		// here. The branch below therefore skips its own navigation when isInterceptor is true, so
		// the route is built only once.
		if (this.resultEvent.isInterceptor()) {
			RouteManager.getInstance().interceptVerifyResult(InterceptorState.FAIL);
			RouteManager.getInstance().build(this.resultEvent.getFirstFailRouteUrl())
					.withParams(this.resultEvent.getFirstFailParams()).go(this);
		}

		// With no route the screen just closes; with a route the event is also posted as sticky on
		// RxBus after navigation.
		if (TextUtils.isEmpty(this.resultEvent.getFirstFailRouteUrl())) {
			finish();
		} else {
			if (!this.resultEvent.isInterceptor()) {
				RouteManager.getInstance().build(this.resultEvent.getFirstFailRouteUrl())
						.withParams(this.resultEvent.getFirstFailParams()).go(this);
			}
			RxBus.shareInstance().postSticky(this.resultEvent);
		}

	}

	@OnClick(R.id.btn_second)
	public void onSecondBtnClick(View view) {
		if (this.resultEvent == null) {
			return;
		}

		if (TextUtils.isEmpty(this.resultEvent.getSecondFailRouteUrl())) {
			finish();
		} else {
			// FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP asks Android to bring an
			// existing instance of the target forward and drop the activities above it, instead of
			// stacking a new copy.
			RouteManager.getInstance().build(this.resultEvent.getSecondFailRouteUrl())
					.withParams(this.resultEvent.getSecondFailParams()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.go(this);
		}

	}

	/**
	 * The event is put under the "resultEvent" key that initEventAndData reads back, so the two
	 * keys must match.
	 */
	public static void startActivity(Context context, ResultEvent resultEvent) {
		Intent intent = new Intent();
		intent.putExtra("resultEvent", resultEvent);
		intent.setClass(context, FailResultActivity.class);
		context.startActivity(intent);
	}
}
