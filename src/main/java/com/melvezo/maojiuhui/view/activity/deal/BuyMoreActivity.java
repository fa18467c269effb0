/*
 * Shows how many units the user can get from the broker and from their bean balance, and opens the
 * calculator. startActivity packs the broker count, the beans per unit and the product name as
 * extras. initEventAndData reads them back. The calculate button passes the same beanCount to
 * BuyCalculatorActivity as its "bean" extra.
 */
package com.melvezo.maojiuhui.view.activity.deal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.manager.AssetsManager;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.TableRow;

public class BuyMoreActivity extends SimpleActivity {
    @BindView(R.id.bar_buy_more)
    DefaultTitleBar barBuyMore;
    @BindView(R.id.tr_broker_number)
    TableRow trBrokerNumber;
    @BindView(R.id.tr_user_number)
    TableRow trUserNumber;
    @BindView(R.id.tv_maodou_des)
    TextView tvMaodouDes;
    @BindView(R.id.btn_cal)
    Button btnCal;
    /**
     * Beans per unit; it feeds both the division below and the calculator launch.
     */
    private int beanCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_more;
    }

    @Override
    protected void initEventAndData() {
        barBuyMore.setTitle("购买更多");
        Intent intent = getIntent();
        int brokerNumer = intent.getIntExtra("brokerNumer", 0);
        beanCount = intent.getIntExtra("beanCount", 0);
        String productName = intent.getStringExtra("productName");
        trBrokerNumber.setRightTitle(brokerNumer + "瓶");
        // The user rows and description are filled only when asset data is loaded; otherwise they
        // keep their layout defaults.
        if (AssetsManager.getInstance().getAssetsVO() != null) {
            int userBeanCount = AssetsManager.getInstance().getAssetsVO().getBeanCount();
            // Integer division rounds down, so 1250 beans at 500 per unit gives 2; a beanCount of
            // 0 throws ArithmeticException.
            int userNumer = userBeanCount / beanCount;
            trUserNumber.setLeftTitle("积分(" + userBeanCount + ")兑换资格");
            trUserNumber.setRightTitle(userNumer + "瓶");
            tvMaodouDes.setText(String.format(getResources().getString(R.string.buy_more_des), beanCount, productName));
        }
    }

    @OnClick(R.id.btn_cal)
    public void onCalClick(View view) {
        // Launches the calculator with the per-unit bean cost received by this screen.
        BuyCalculatorActivity.startActivity(this, beanCount);
    }

    public static void startActivity(Context context, int brokerNumer, int beanCount, String productName) {
        Intent intent = new Intent();
        intent.putExtra("brokerNumer", brokerNumer);
        intent.putExtra("beanCount", beanCount);
        intent.putExtra("productName", productName);
        intent.setClass(context, BuyMoreActivity.class);
        context.startActivity(intent);
    }

}
