/*
 * Displays one consumption payment record, passed in as the serializable extra "recordVO".
 * initEventAndData sets the title and reads the record, and applyData fills the type label and
 * every table row only when the record is non-null. Without the extra, the rows keep whatever the
 * layout defines.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.data.payment.PaymentRecordItemVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class ConsumeOrderRecordDetailActivity extends SimpleActivity {

	@BindView(R.id.ab_trading_detail)
	DefaultTitleBar abTradingDetail;

	@BindView(R.id.tv_type)
	TextView tvType;

	@BindView(R.id.tab_name)
	TableRow tabName;

	@BindView(R.id.tab_amount)
	TableRow tabAmount;

	@BindView(R.id.tab_detail)
	TableRow tabDetail;

	@BindView(R.id.tab_status)
	TableRow tabStatus;

	@BindView(R.id.tab_time)
	TableRow tabTime;

	@BindView(R.id.tab_orderNo)
	TableRow tabOrderNo;

	@BindView(R.id.tab_voucherNo)
	TableRow tabVoucherNo;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_consume_order_record_detail;
	}

	@Override
	protected void initEventAndData() {
		abTradingDetail.setTitle("详情");
		Intent intent = getIntent();
		paymentRecord = (PaymentRecordItemVO)intent.getSerializableExtra("recordVO");
		if (paymentRecord != null) {
			applyData();
		}
	}

	/**
	 * Requires paymentRecord to be non-null. The amount string built first is reused in the detail
	 * row, so the amount must be computed before that row.
	 */
	private void applyData () {
		tvType.setText("消费支付");
		tabName.setRightTitle(paymentRecord.getPayeeName());
		// When realAmt is not numeric, "--" stays as the amount and is colored C2; a numeric
		// amount is colored C6.
		String strTransAmt = "--";
		if (!NumberUtil.isNumber(paymentRecord.getRealAmt())) {
			tabAmount.setRightTitleColor(getResources().getColor(R.color.C2));
		} else {
			// realAmt is treated as hundredths. For example, "12345" divided by 100 gives 123.45,
			// which formatFloatMax2 formats before "元" is appended.
			strTransAmt = NumberUtil.formatFloatMax2(StringUtils.toDouble(paymentRecord.getRealAmt()) / 100) + "元";
			tabAmount.setRightTitleColor(getResources().getColor(R.color.C6));
		}
		tabAmount.setRightTitle(strTransAmt);

		StringBuilder builder = new StringBuilder();
		builder.append(paymentRecord.getBankShortName() + "（尾号" + paymentRecord.getBankCardNo() + "）\n");
		// Order status "3" gets a plus sign and any other status a minus. The sign is prefixed
		// even when the amount is "--", giving "+--" or "---".
		if ("3".equals(paymentRecord.getOrderStatus())) {
			builder.append("+" + strTransAmt);
		} else {
			builder.append("-" + strTransAmt);
		}
		tabDetail.setRightTitle(builder.toString());
		tabStatus.setRightTitle(paymentRecord.getStatusDesc());
		// orderTime is rendered with the year-to-second pattern given here.
		tabTime.setRightTitle(TimeUtil.getTimeFormat(paymentRecord.getOrderTime(), "yyyy-MM-dd HH:mm:ss"));
		tabOrderNo.setRightTitle(paymentRecord.getOrderNo());
		tabVoucherNo.setRightTitle(paymentRecord.getVoucherNo());
	}

	private PaymentRecordItemVO paymentRecord;
}
