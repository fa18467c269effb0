/*
 * Loads one product's detail from ProductService and fills the picture, name, description, price
 * and stock views, then lets the buy button start the matching purchase. initEventAndData reads
 * the ids from the intent, decides from the current route whether this is a transfer listing,
 * wires the buttons and subscribes the request. show stores the answer in detail. The buy button
 * needs detail, so a tap before the answer arrives does nothing.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridelia.httpclient.response.HttpStatus;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.route.AppRouteURL;
import com.melvezo.maojiuhui.model.data.product.ProductDetailVO;
import com.melvezo.maojiuhui.model.service.ProductService;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;
import com.solneria.router.core.RouteManager;

/**
 * Product detail (routes /product/detail/:id, /product/transfer/detail/:id,
 * /product/origin/detail/:id and /product/qualification/detail/:jjsCode/:giveCode): picture, name,
 * description, price and stock of the wine, with a buy button that opens the buy screen. On the
 * transfer route the id is a listing's serial number, and buying takes that listing.
 */
public class DetailActivity extends SimpleActivity {
    /**
     * The jjsCode extra when present, otherwise the id extra; it is the product code sent with the
     * request and, on the transfer route, also the listing's serial number.
     */
    private String code;
    /**
     * Read from the giveCode extra; when it is absent it stays null and is sent as an empty
     * string.
     */
    private String giveCode;
    /**
     * Non-null only on the transfer route, where it equals code; both the request and the buy
     * button use it to tell a listing from a plain product.
     */
    private String serialNumber;
    private ProductDetailVO detail;

    /** The price index of a product, with its line chart. */
    public static void startDetailInLineChartsActivity(Context context, String id) {
        IndexDetailActivity.startActivity(context, id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initEventAndData() {
        code = getIntent().hasExtra("jjsCode") ? getIntent().getStringExtra("jjsCode") : getIntent().getStringExtra("id");
        giveCode = getIntent().getStringExtra("giveCode");
        // Example: a route under productTransferDetailUrl with id X gives code X and serialNumber
        // X, while any other route leaves serialNumber null.
        if (RouteManager.getInstance().getCurrentUrl(this).startsWith(AppRouteURL.productTransferDetailUrl)) {
            serialNumber = code;
        }
        DefaultTitleBar bar = (DefaultTitleBar) findViewById(R.id.bar_product_detail);
        bar.setTitle("酒品详情");
        bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button buy = (Button) findViewById(R.id.btn_product_buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listing is bought through the transfer buy route with the product's own
                // jjsCode from the answer and the listing's serial number; a plain product opens
                // BuyWineActivity with code and giveCode.
                if (detail != null && serialNumber != null) {
                    RouteManager.getInstance().build(AppRouteURL.dealTransferBuyUrl)
                            .withParams("code", detail.getJjsCode())
                            .withParams("serialNumber", serialNumber)
                            .go(DetailActivity.this);
                } else if (detail != null) {
                    BuyWineActivity.startActivity(DetailActivity.this, code, giveCode);
                }
            }
        });
        // Null ids are sent as empty strings; a null status or null data leaves the views as laid
        // out and detail null, so the buy button stays inactive.
        addSubscribe(RetrofitHelper.sharedInstance().createHttpService(ProductService.class)
                .getProductDetail(code, serialNumber == null ? "" : serialNumber, giveCode == null ? "" : giveCode)
                .subscribe(new BaseSubscriber<HttpStatus<ProductDetailVO>>() {
                    @Override
                    public void onNext(HttpStatus<ProductDetailVO> status) {
                        if (status != null && status.getData() != null) {
                            show(status.getData());
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                }));
    }

    final void show(ProductDetailVO vo) {
        // Stored before the views are filled; from here on the buy button acts.
        detail = vo;
        ImageLoaderManager.getInstance().showImage(vo.getProductIconUrl(), (ImageView) findViewById(R.id.iv_product_icon), R.mipmap.ic_lbmrt);
        ((TextView) findViewById(R.id.tv_product_name)).setText(vo.getName());
        ((TextView) findViewById(R.id.tv_product_des)).setText(String.format(getString(R.string.product_des),
                vo.getAlcohol(), vo.getSpecification(), vo.getXiangxing()));
        // a listing shows its own price and the bottles left in it
        ProductDetailVO.TransferBean transfer = vo.getTransferVO();
        ((TextView) findViewById(R.id.tv_product_price)).setText("￥" + NumberUtil.formatFloat2(transfer != null ? transfer.getTransferPrice() : vo.getPrice()));
        ((TextView) findViewById(R.id.tv_product_repertory)).setText("库存" + (transfer != null ? transfer.getEnableCount() : vo.getRepertory()) + vo.getUnitName());
    }
}
