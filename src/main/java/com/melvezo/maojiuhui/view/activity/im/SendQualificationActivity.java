/*
 * Lets the user hand a number of purchase qualifications either to an IM friend or to a phone
 * number, as chosen by the type extra. initEventAndData reads the launch extras into fields, and
 * renderView draws the form from them; renderView runs again whenever a qualification is picked in
 * ChooseQualificationActivity. submit validates the form. A phone target is then checked through
 * UserService before showPassword opens the password dialog, while a friend target goes straight
 * to showPassword. SendQualificationSubscriber handles the transfer response by reading type,
 * friendHelper, passwordDialog and editPhone directly, and getMap builds the request parameters
 * from the current form state.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.im.helper.SelectFriendHelper;
import com.melvezo.maojiuhui.model.service.UserService;
import com.melvezo.maojiuhui.view.AddSubController;
import com.melvezo.maojiuhui.view.activity.assets.ChooseQualificationActivity;
import com.melvezo.maojiuhui.view.activity.user.ContactActvity;
import com.solneria.router.core.RouteManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.StringUtils;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.lorravex.zl.view.tabrow.ClearEditText;
import com.lorravex.zl.view.tabrow.TableRow;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 分配购酒权页面
 */
public class SendQualificationActivity extends SimpleActivity {
    @BindView(R.id.titleBar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_send_num_max)
    TextView tvSendNumMax;
    @BindView(R.id.add_controller)
    AddSubController addSubController;
    @BindView(R.id.rl_friend_phone)
    RelativeLayout rlFriendPhone;
    @BindView(R.id.edit_phone)
    ClearEditText editPhone;
    @BindView(R.id.ll_content)
    RelativeLayout llContent;
    @BindView(R.id.tr_choose_qualification)
    TableRow trChooseQualification;
    /**
     * Manages the friend picker inside ll_transfer_friend. It is created in initEventAndData
     * rather than bound, and it also receives every activity result whose request code this class
     * does not handle itself.
     */
    SelectFriendHelper friendHelper;

    /**
     * Each showPassword call replaces this dialog, and SendQualificationSubscriber dismisses the
     * current instance after a friend transfer succeeds.
     */
    PopEnterPassword passwordDialog;

    public static final int TYPE_FRIEND = 0;
    public static final int TYPE_PHONE = 1;
    /**
     * Fixed by the launch intent; it picks which recipient row renderView shows, which check
     * submit runs and which recipient key getMap sends.
     */
    int type = TYPE_FRIEND;// 默认

    private String erpCode;
    private String productName;
    private double price;
    private String unitName;
    private int qualificationCount;
    private String accid;
    private String userName;
    /**
     * Zero means no end time; getMap sends it only for friend transfers, and only when it is above
     * zero.
     */
    private long validityEndTime;

    /**
     * Request codes 10 and 11 are matched before friendHelper sees a result, so any request code
     * friendHelper uses must differ from both.
     */
    private int REQUEST_CONTACT = 10;
    private int REQUEST_QUALIFICATION = 11;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_qualification;
    }

    @Override
    protected void initEventAndData() {
        friendHelper = new SelectFriendHelper(findViewById(R.id.ll_transfer_friend));
        defaultTitleBar.setTitle("分配购酒权");
        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_FRIEND);
        erpCode = intent.getStringExtra("erpCode");
        productName = intent.getStringExtra("productName");
        // Numeric extras arrive as strings, because both startAcitivity overloads pass them that
        // way, and are converted here. A result from ChooseQualificationActivity later delivers
        // the same values as typed extras instead.
        qualificationCount = StringUtils.toInt(intent.getStringExtra("qualificationCount"));
        price = StringUtils.toDouble(intent.getStringExtra("price"));
        unitName = intent.getStringExtra("unitName");
        accid = intent.getStringExtra("accid");
        userName = intent.getStringExtra("userName");
        validityEndTime = StringUtils.toLong(intent.getStringExtra("validityEndTime"));
        renderView();
    }


    /**
     * Redraws the whole form from the current fields and can run more than once, which is how
     * onActivityResult refreshes the screen after a new qualification is chosen.
     */
    private void renderView() {
        // 是否显示分配给好友还是手机通讯录
        if (type == TYPE_FRIEND) {
            friendHelper.setVisible(View.VISIBLE);
            rlFriendPhone.setVisibility(View.GONE);
        } else {
            friendHelper.setVisible(View.GONE);
            rlFriendPhone.setVisibility(View.VISIBLE);
        }
        // 是否显示选择不同酒水
        if (StringUtil.isNotEmpty(erpCode)) {// 根据选择的酒水
            trChooseQualification.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        } else {// 选择酒
            trChooseQualification.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        }
        // 设置好友信息
        if (StringUtil.isNotEmpty(accid)) {
            friendHelper.setFriend(userName, accid);
            // Launch friend is applied once only; later picks stay with friendHelper.
            accid = null;
        }
        tvPrice.setText("￥" + NumberUtil.formatFloat2WithoutSeparator(price) + "/" + unitName);
        if (StringUtil.isNotEmpty(productName)) {
            tvSendName.setText(productName);
        }
        tvSendNumMax.setText("可分配：" + qualificationCount);
        // The available count goes to the counter as its maximum, and the quantity is reset to 1
        // on every render, so picking another qualification discards the earlier quantity. For
        // example, choosing one with count 5 shows 可分配：5 and restarts the counter at 1.
        addSubController.setmBuyMax(qualificationCount);
        addSubController.setInputNumer(1);

    }

    @OnClick({R.id.tr_choose_qualification, R.id.ll_content})
    public void chooseQualification(View view) {
        ChooseQualificationActivity.startActivityForResult(this, REQUEST_QUALIFICATION);
    }

    @OnClick(R.id.img_choose_contact)
    public void chooseContact(View view) {
        ContactActvity.startAcitivity(this, REQUEST_CONTACT);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: a qualification must be chosen,
     * then the recipient (a friend accid, or exactly 11 characters once spaces are stripped), then
     * a quantity above zero. For example, "138 0000 0000" passes as 13800000000, while a 10-digit
     * number shows the phone tip.
     */
    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        if (StringUtil.isEmpty(erpCode)) {
            showToast("请选择购酒权");
            return;
        }

        if (type == TYPE_FRIEND) {// 分配给好友
            if (StringUtil.isEmpty(friendHelper.getFriendAccid())) {// 没有选择好友
                showToast("请选择好友");
                return;
            }
        } else if (type == TYPE_PHONE) {// 分配给通讯录
            String mobileNumber = editPhone.getNoSpaceText();
            if (StringUtil.isEmpty(mobileNumber)
                    || mobileNumber.length() != 11) {
                showToast(getString(R.string.login_phone_validate_tip));
                return;
            }

        }
        if (addSubController.getNumber() <= 0) {
            showToast("数量不可为0");
        } else {
            // Only phone targets go through the server check, which opens the password dialog
            // itself once the check passes.
            if (type == TYPE_PHONE) {
                checkMobileExclusive();
            } else {
                showPassword();
            }

        }
    }

    /**
     * Shows the loading overlay while UserService checks the entered number. It continues to
     * showPassword only when the response carries a message bean and its code is not invalid; any
     * other response does not open the dialog here.
     */
    private void checkMobileExclusive() {
        retrofitHelper.createHttpService(UserService.class)
                .checkMobileExclusive(editPhone.getNoSpaceText())
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(SendQualificationActivity.this);
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }

                    @Override
                    public void onNext(HttpStatus httpStatus) {
                        if (httpStatus.getMessageBean() != null && !httpStatus.isCodeInvalid()) {
                            showPassword();
                        }
                    }
                });
    }

    /**
     * 显示交易密码输入弹框
     */
    final void showPassword() {
        // The "/deal/transfer" argument is handed to PopEnterPassword.getInstance, and the input
        // listener is given this activity.
        passwordDialog = PopEnterPassword.getInstance("/deal/transfer");
        passwordDialog.setOnInputListenter(new PasswordInputListener(this));
        passwordDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Builds the transfer request from the form as it stands at the moment of the call;
     * qualificationCount is the counter value, not the available count. For a friend with quantity
     * 2 and no end time, the map holds erpCode, qualificationCount "2", transactionPassword,
     * randomToken and accId. A phone transfer sends mobile instead of accId and never sends
     * validityEndTime.
     */
    public Map<String, String> getMap(String pwd, String randomToken) {
        Map<String, String> params = new HashMap<>();
        params.put("erpCode", erpCode);
        params.put("qualificationCount", Integer.toString(addSubController.getNumber()));
        params.put("transactionPassword", pwd);
        params.put("randomToken", randomToken);
        // 分配类型
        if (type == TYPE_FRIEND) {// 分配给好友
            params.put("accId", friendHelper.getFriendAccid());
            if (validityEndTime > 0) {
                params.put("validityEndTime", Long.toString(validityEndTime));
            }
        } else if (type == TYPE_PHONE) {// 分配给通讯录
            params.put("mobile", editPhone.getNoSpaceText());
        }
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONTACT) {
            // The contact screen reports success with 10000 rather than RESULT_OK; after the
            // number is filled in, the caret moves to its end.
            if (resultCode == 10000) {
                String phone = data.getStringExtra("gzf_transfer_phone");
                if (StringUtil.isNotEmpty(phone)) {
                    editPhone.setText(phone);
                    editPhone.setSelection(phone.length());
                }
            }
        } else if (requestCode == REQUEST_QUALIFICATION) {
            if (resultCode == Activity.RESULT_OK) {
                // A new qualification replaces all product fields and triggers a re-render, which
                // also resets the quantity to 1.
                erpCode = data.getStringExtra("erpCode");
                productName = data.getStringExtra("productName");
                qualificationCount = data.getIntExtra("qualificationCount", 0);
                unitName = data.getStringExtra("unitName");
                price = data.getDoubleExtra("price", 0);
                validityEndTime = data.getLongExtra("validityEndTime", 0);
                renderView();
            }

        } else {
            // Any other request code is passed on to friendHelper's own picker.
            friendHelper.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Opens the form with a product already chosen; every numeric value is sent as a string,
     * matching how initEventAndData parses it.
     */
    public static void startAcitivity(Context context, int type,
                                      String erpCode, String productName,
                                      String price, String unitName,
                                      String qualificationCount, String validityEndTime) {
        RouteManager.getInstance().build("/assets/send-purchaseQ")
                .withParams("type", type)
                .withParams("erpCode", erpCode)
                .withParams("productName", productName)
                .withParams("price", price)
                .withParams("unitName", unitName)
                .withParams("qualificationCount", qualificationCount)
                .withParams("validityEndTime", validityEndTime)
                .go(context);
    }

    /**
     * Opens the form with a friend preselected but no product, so renderView shows the chooser row
     * and submit asks for a qualification first.
     */
    public static void startAcitivity(Context context, int type, String userName, String accid) {
        RouteManager.getInstance().build("/assets/send-purchaseQ")
                .withParams("type", type)
                .withParams("accid", accid)
                .withParams("userName", userName)
                .go(context);
    }

}
