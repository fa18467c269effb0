/*
 * Offers two ways to hand out a qualification, to a friend or to a phone contact, and forwards the
 * chosen product to SendQualificationActivity with the matching type. initEventAndData stores the
 * product extras, and both click handlers turn them back into strings for the next screen's
 * launcher.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.solneria.router.core.RouteManager;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;

/**
 * Description: 分配购酒权页面
 */
public class SendQualificationChooseFriendActivity extends SimpleActivity {
    @BindView(R.id.defaultTitleBar)
    DefaultTitleBar defaultTitleBar;
    private String erpCode;
    private String productName;
    private double price;
    private String unitName;
    private int qualificationCount;
    private long validityEndTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_qualification_bainian;
    }

    @Override
    protected void initEventAndData() {
        defaultTitleBar.setTitle("分配购酒权");
        Intent intent = getIntent();
        erpCode = intent.getStringExtra("erpCode");
        // Product extras are read only when erpCode is present; otherwise the fields keep their
        // defaults of null and zero.
        if (StringUtil.isNotEmpty(erpCode)) {
            productName = intent.getStringExtra("productName");
            qualificationCount = StringUtils.toInt(intent.getStringExtra("qualificationCount"));
            price = StringUtils.toDouble(intent.getStringExtra("price"));
            unitName = intent.getStringExtra("unitName");
            validityEndTime = StringUtils.toLong(intent.getStringExtra("validityEndTime"));
        }
    }

    @OnClick(R.id.ll_friends)
    public void sendFriends(View v) {
        // Without a product, the values forwarded are a null erpCode, "0.0" for price, "0" for
        // count and "0" for end time. The next screen then shows its chooser, and getMap later
        // sends no validityEndTime.
        SendQualificationActivity.startAcitivity(this, SendQualificationActivity.TYPE_FRIEND,
                erpCode, productName, Double.toString(price), unitName, Integer.toString(qualificationCount), Long.toString(validityEndTime));
    }

    @OnClick(R.id.ll_phone)
    public void sendPhoneContact(View v) {
        SendQualificationActivity.startAcitivity(this, SendQualificationActivity.TYPE_PHONE,
                erpCode, productName, Double.toString(price), unitName, Integer.toString(qualificationCount), Long.toString(validityEndTime));
    }


    /**
     * Opens this screen with no product, which leads to the empty case described above.
     */
    public static void startAcitivity(Context context) {
        RouteManager.getInstance().build("/assets/send-purchaseQ-hundred")
                .go(context);
    }

    /**
     * Uses the same keys that initEventAndData reads, and the values pass through unchanged to
     * SendQualificationActivity.
     */
    public static void startAcitivity(Context context,
                                      String erpCode, String productName,
                                      String price, String unitName,
                                      String qualificationCount, String validityEndTime) {
        RouteManager.getInstance().build("/assets/send-purchaseQ-hundred")
                .withParams("erpCode", erpCode)
                .withParams("productName", productName)
                .withParams("price", price)
                .withParams("unitName", unitName)
                .withParams("qualificationCount", qualificationCount)
                .withParams("validityEndTime", validityEndTime)
                .go(context);
    }
}
