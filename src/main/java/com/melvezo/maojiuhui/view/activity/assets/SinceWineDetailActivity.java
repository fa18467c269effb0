/*
 * Shows the pickup details of one order record: product image, delivery status, pickup code,
 * address and a tappable customer service phone line. The record arrives either whole, serialized
 * under "detailVo" as startActivity sends it, or, when that extra is missing, it is built from
 * five separate string extras. initEventAndData settles the record first and only then calls
 * renderView, which reads every field from it.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.util.CustomerPhoneUtil;
import com.lorravex.zl.util.RichTextFactory;
import com.lorravex.zl.view.DefaultTitleBar;

public class SinceWineDetailActivity extends SimpleActivity {
    @BindView(R.id.bar_sinceWine_detail)
    DefaultTitleBar barSinceWineDetail;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_expressNumber)
    TextView tvExpressNumber;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * Never null once initEventAndData has run.
     */
    private OrderRecordItemVO detailVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sincewine_detail;
    }

    @Override
    protected void initEventAndData() {
        barSinceWineDetail.setTitle("自提信息");
        Intent intent = getIntent();
        detailVo = (OrderRecordItemVO) intent.getSerializableExtra("detailVo");
        // Fallback for callers that pass the fields one by one. Any extra that is not supplied
        // stays null in the record.
        if(detailVo == null){
            detailVo = new OrderRecordItemVO();
            detailVo.setProductIcon(intent.getStringExtra("productIcon"));
            detailVo.setExpressStatus(intent.getStringExtra("expressStatus"));
            detailVo.setExpressStatusDesc(intent.getStringExtra("expressStatusDesc"));
            detailVo.setDeliveryNo(intent.getStringExtra("deliveryNo"));
            detailVo.setExpressAddress(intent.getStringExtra("expressAddress"));
        }
        renderView();
    }

    private void renderView() {
        ImageLoaderManager.getInstance().showImage(detailVo.getProductIcon(), imgLogo);
        // Status "1" is drawn in colour C2; any other value, null included, is drawn in C9.
        tvStatus.setTextColor("1".equals(detailVo.getExpressStatus()) ? getResources().getColor(R.color.C2) : getResources().getColor(R.color.C9));
        tvStatus.setText(detailVo.getExpressStatusDesc());
        tvExpressNumber.setText("提货码：" + detailVo.getDeliveryNo());
        tvAddress.setText(detailVo.getExpressAddress());
        // Without LinkMovementMethod the click span set below would not receive taps.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        // The tip text is followed by the service phone line. Tapping the span calls
        // CustomerPhoneUtil.phone with this activity, and a long press does nothing.
        RichTextFactory.getBuilder(this)
                .append(getString(R.string.tel_tip))
                .append(CustomerPhoneUtil.getTelLine())
                .setForegroundColor(getResources().getColor(R.color.C8))
                .setClickSpan(new RichTextFactory.RichSpanner.ClickSpanner() {
                    @Override
                    public void onSpannerClick() {
                        CustomerPhoneUtil.phone(SinceWineDetailActivity.this);
                    }

                    @Override
                    public void onSpannerLongClick() {

                    }
                })
                .into(tvTip);
    }

    /**
     * Entry point for callers holding a full record, which is carried as a Serializable extra.
     */
    public static void startActivity(Context context, OrderRecordItemVO vo) {
        Intent intent = new Intent(context, SinceWineDetailActivity.class);
        intent.putExtra("detailVo", vo);
        context.startActivity(intent);
    }
}
