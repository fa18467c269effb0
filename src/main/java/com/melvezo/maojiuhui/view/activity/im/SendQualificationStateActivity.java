/*
 * Shows the details of one purchase-right allocation identified by a give code, and lets the user
 * revoke it while it is still being allocated. initEventAndData reads the code from the launching
 * intent and calls getState, which queries IMService and fills the views through renderView plus a
 * status switch. Tapping the submit button opens a confirm dialog whose first button runs
 * doCancel, which calls AssetsService.revocationShare with the same code and then closes the
 * screen. Both requests show the Loading overlay on start and dismiss it on finish, and are
 * registered through addSubscribe. startAcitivity opens this screen by route path, passing the
 * code under the same "giveCode" key that is read back here.
 */
package com.melvezo.maojiuhui.view.activity.im;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.im.QualificationStateVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.melvezo.maojiuhui.model.service.IMService;
import com.solneria.router.core.RouteManager;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;

public class SendQualificationStateActivity extends SimpleActivity {

    @BindView(R.id.defaultTitleBar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.img_state)
    ImageView imgState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_name)
    TextView tvStateName;
    @BindView(R.id.tv_state_count)
    TextView tvStateCount;
    @BindView(R.id.tv_state_buy_count)
    TextView tvStateBuyCount;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_state_price)
    TextView tvStatePrice;
    /**
     * Code of the allocation being shown; set once from the intent in initEventAndData and reused
     * by both getState and doCancel, so it must be read before either request runs.
     */
    private String giveCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_qualification_state;
    }

    @Override
    protected void initEventAndData() {
        defaultTitleBar.setTitle("分配购酒权详情");
        giveCode = getIntent().getStringExtra("giveCode");
        getState();
    }

    private void getState() {
        addSubscribe(retrofitHelper.createHttpService(IMService.class)
                .querySend(giveCode)
                .subscribe(new BaseSubscriber<HttpStatus<QualificationStateVO>>() {
                    @Override
                    public void onNext(HttpStatus<QualificationStateVO> httpStatus) {
                        // A response without data leaves every view at its layout defaults,
                        // including the submit button's visibility.
                        if (httpStatus.getData() != null) {
                            QualificationStateVO vo = httpStatus.getData();
                            // Text fields are filled first; the switch below only sets the icon,
                            // the state label and the button visibility.
                            renderView(vo);
                            // Only status 0 shows the revoke button; 1, 2 and 3 hide it, and 2 and
                            // 3 share one icon. Any other value matches no case, so icon, label
                            // and button stay as the layout set them.
                            switch (vo.getStatus()) {
                                case 0://分配中 可操作按钮
                                    imgState.setImageResource(R.mipmap.ic_jggjzg);
                                    tvState.setText("分配中");
                                    btnSubmit.setVisibility(View.VISIBLE);
                                    break;
                                case 1://已分配
                                    imgState.setImageResource(R.mipmap.ic_jgcg);
                                    tvState.setText("已分配");
                                    btnSubmit.setVisibility(View.GONE);
                                    break;
                                case 2://已撤销
                                    imgState.setImageResource(R.mipmap.ic_jgsb);
                                    tvState.setText("已撤销");
                                    btnSubmit.setVisibility(View.GONE);
                                    break;
                                case 3://已过期
                                    imgState.setImageResource(R.mipmap.ic_jgsb);
                                    tvState.setText("已过期");
                                    btnSubmit.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(SendQualificationStateActivity.this);
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }
                }));
    }

    /**
     * Writes name, counts and unit price from the response. For example totalCount 10, buyCount 3
     * and unitName "box" give "总数量：10", "已购买：3" and a price line of ￥, then NumberUtil's
     * two-decimal form of the price, then "/box".
     */
    final void renderView(QualificationStateVO vo) {
        // An empty or missing name keeps whatever text the name view already has.
        if (StringUtil.isNotEmpty(vo.getName())) {
            tvStateName.setText(vo.getName());
        }
        tvStateCount.setText("总数量：" + vo.getTotalCount());
        tvStateBuyCount.setText("已购买：" + vo.getBuyCount());
        tvStatePrice.setText("￥" + NumberUtil.formatFloat2WithoutSeparator(vo.getPrice()) + "/" + vo.getUnitName());
    }


    /**
     * Asks for confirmation before revoking; only the first button leads to a request, while the
     * second just closes the dialog.
     */
    @OnClick(R.id.btn_submit)
    public void submit(View v) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.cancel_qualification_share_msg))
                .setFirstBtnText("确定")
                .setFirstClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts before the dialog is dismissed; its result arrives
                        // later through doCancel's subscriber.
                        doCancel();
                        builder.dismiss();
                    }
                })
                .setSecondBtnText("取消")
                .setSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                })
                .creatDialog().show();
    }

    final void doCancel() {
        addSubscribe(retrofitHelper.createHttpService(AssetsService.class)
                .revocationShare(giveCode)
                .subscribe(new BaseSubscriber<HttpStatus>() {
                    @Override
                    public void onNext(HttpStatus status) {
                        if (status != null && status.getMessageBean() != null) {
                            // The success toast appears only when the message code is the string
                            // "0"; any other code, or a missing status or message, shows nothing.
                            if (StringUtil.isEqual(status.getMessageBean().getCode(), "0")) {
                                showToast("撤销成功");
                            }
                        }
                        // The screen closes after every response that reaches onNext, whether or
                        // not the revoke succeeded.
                        finish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.show(SendQualificationStateActivity.this);
                    }

                    @Override
                    public void onFinish() {
                        Loading.dismiss();
                    }
                }));
    }


    /**
     * Opens this screen through the router path, passing giveCode under the key that
     * initEventAndData reads.
     */
    public static void startAcitivity(Context context, String giveCode) {
        RouteManager.getInstance().build("/assets/send-purchaseQ-detail")
                .withParams("giveCode", giveCode)
                .go(context);
    }
}
