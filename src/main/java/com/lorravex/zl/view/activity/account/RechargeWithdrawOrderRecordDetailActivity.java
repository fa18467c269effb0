/*
 * Read-only detail screen for one recharge or withdrawal record passed in the intent.
 * initEventAndData() reads the record and an offline flag. Only when a record is present does it
 * call applyData(), which fills the rows. startActivity() writes both extras under the same keys
 * that are read here.
 */
package com.lorravex.zl.view.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bridelia.utils.StringUtil;
import com.lorravex.zl.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.data.account.RechargeWithdrawOrderRecordVO;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class RechargeWithdrawOrderRecordDetailActivity extends SimpleActivity {
    @BindView(R.id.ab_trading_detail)
    DefaultTitleBar abTradingDetail;
    @BindView(R.id.tv_type)
    TextView tvType;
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


    //获取上个页面传送过来的数据
    private RechargeWithdrawOrderRecordVO record;
    //判断是不是线下订单
    private boolean offline;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_rechargewithdraw_order_record_detail;
    }

    @Override
    protected void initEventAndData() {

        abTradingDetail.setTitle("详情");

        Intent intent = getIntent();
        // Null when the extra is absent. In that case applyData() is skipped and the rows keep
        // what the layout shows, since applyData() needs a non-null record.
        record = (RechargeWithdrawOrderRecordVO) intent.getSerializableExtra("recordVO");
        offline = intent.getBooleanExtra("isOffline", false);
        if (record != null) {
            // The time row's line is hidden for offline records, which are also the only ones that
            // show the order-number row.
            tabTime.setShowHideLine(!offline);
            applyData();
        }
    }


    /**
     * The amount row shows the amount followed by 元. The detail row shows the bank name, then the
     * card's last four characters in parentheses when the card number is longer than four, so
     * "6222001234" gives "(1234)". On the next line comes the amount with no sign when it is
     * exactly 0.0, "+" when plusOrMinusOfDetail is "1", and "-" otherwise.
     */
    protected void applyData() {

        tvType.setText(record.getBusiTypeDesc());//交易类型

        // The amount colour is C4 only when the status equals the literal failure text. Otherwise
        // plusOrMinus "1" gives C9 and any other value, including null, gives C10.
        if ("失败".equals(record.getStatus())) {
            tabAmount.setRightTitleColor(getResources().getColor(R.color.C4));
        } else {
            tabAmount.setRightTitleColor(getResources().getColor("1".equals(record.getPlusOrMinus()) ? R.color.C9 : R.color.C10));
        }

        //Amount
        RichTextFactory.getBuilder(this)
                .append(NumberUtil.formatFloatMax2(record.getAmount()))
                .append("元")
                .into(tabAmount.getTvRightTitle());

        //Detail
        RichTextFactory.getBuilder(this)
                .append(StringUtil.isNotEmpty(record.getBankName()) ? record.getBankName() : "")
                .append(StringUtil.isNotEmpty(record.getBankCardNo()) && record.getBankCardNo().length() > 4 ? "(" + record.getBankCardNo().substring(record.getBankCardNo().length() - 4, record.getBankCardNo().length()) + ")" : "")
                .append("\n")
                .append(0.0 == record.getAmount() ? "" : ("1".equals(record.getPlusOrMinusOfDetail()) ? "+" : "-"))
                .append(NumberUtil.formatFloat2(record.getAmount()))
                .append("元")
                .into(tabDetail.getTvRightTitle());

        //Status
        tabStatus.setRightTitle(record.getStatus());
        //交易时间
        tabTime.setRightTitle(TimeUtil.getTimeFormat(record.getOrderDate(), "yyyy-MM-dd  HH:mm"));

        //订单号
        if (offline) {
            // Offline records show their recharge code as the order number. All others remove the
            // row from the layout with GONE.
            tabOrderNo.setVisibility(View.VISIBLE);
            tabOrderNo.setRightTitle(record.getRechargeCode());
        } else {
            tabOrderNo.setVisibility(View.GONE);
        }

    }

    /**
     * The record travels as a Serializable extra and is read back under the same key.
     */
    public static void startActivity(Context context, RechargeWithdrawOrderRecordVO recordVO, boolean isOffline) {
        Intent intent = new Intent(context, RechargeWithdrawOrderRecordDetailActivity.class);
        intent.putExtra("recordVO", recordVO);
        intent.putExtra("isOffline", isOffline);
        context.startActivity(intent);
    }

}
