/*
 * Lets the user redeem wine with an exchange code. On confirm, the input must be non-empty and
 * exactly 16 characters; otherwise a toast is shown. Valid input goes to
 * AssetsService.exchangeWine over the HTTPS service. A loading indicator is shown when the request
 * is subscribed and hidden in onFinish. A response carrying data opens SuccessResultActivity with
 * a message built from the result, and its first button routes to "/assets".
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.ExChangeResultVO;
import com.melvezo.maojiuhui.model.service.AssetsService;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.event.ResultEvent;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.result.SuccessResultActivity;
import com.lorravex.zl.view.tabrow.InputTableRow;

import java.util.HashMap;

import rx.functions.Action0;

public class ExchangeWineActivity extends SimpleActivity {

  @BindView(R.id.linearLayout_focus)
  LinearLayout linearLayoutFocus;
  @BindView(R.id.bar_exchange_wine)
  DefaultTitleBar barExchangeWine;
  @BindView(R.id.input_exchange_pwd)
  InputTableRow inputExchangePwd;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_exchange_wine;
  }

  @Override
  protected void initEventAndData() {
    // The title is set in code, not in the layout.
    barExchangeWine.setTitle("兑换酒品");
  }

  @OnClick(R.id.btn_confirm)
  public void onConfirm(View view) {
    String content = inputExchangePwd.getInputContent();
    // Emptiness is checked first. The length check then refuses any code that is not exactly 16
    // characters; for example 15 or 17 characters give the toast and 16 calls exchange().
    if (StringUtil.isEmpty(content) || content.length() != 16) {
      showToast("请输入正确的兑换密码");
    } else {
      exchange();
    }

  }

  /**
   * Reads the field again instead of taking the checked value, so it sends whatever the input
   * holds when it runs.
   */
  private void exchange() {
    addSubscribe(
        retrofitHelper.createHttpsService(AssetsService.class)
            .exchangeWine(inputExchangePwd.getInputContent())
            .doOnSubscribe(new Action0() {
              @Override
              public void call() {
                Loading.show(ExchangeWineActivity.this);
              }
            })
            .subscribe(new BaseSubscriber<HttpStatus<ExChangeResultVO>>() {
              @Override
              public void onFinish() {
                Loading.dismiss();
              }

              @Override
              public void onNext(HttpStatus<ExChangeResultVO> httpStatus) {
                // A null status is ignored; a status with null data reaches goSuccess, which
                // ignores it too.
                if (httpStatus != null) {
                  goSuccess(httpStatus.getData());
                }
              }
            })
    );
  }

  /**
   * Does nothing for a null result, so no screen opens.
   */
  final void goSuccess(ExChangeResultVO vo) {
    if (vo != null) {
      ResultEvent event = new ResultEvent();
      event.setSubTitle("恭喜您！酒品兑换成功");
      // Values go in this order: free storage time, free insurance time, storage fee, insurance
      // fee. The placeholders in exchange_wine_result_tip must follow the same order.
      event.setMessage(String.format(getString(R.string.exchange_wine_result_tip),
          vo.getFreeStorageTime(),
          vo.getFreeInsuranceTime(),
          vo.getStorageFee(), vo.getInsuranceFee()));

      event.setFistSucBtnText("查看酒品");
      // An empty parameter map goes with the "/assets" route.
      event.setFirstSucParams(new HashMap<String, Object>());
      event.setFirstSucRouteUrl("/assets");
      SuccessResultActivity.startActivity(this, event);
    }
  }
}
