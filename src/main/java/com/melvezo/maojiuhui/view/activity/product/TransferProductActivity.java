/*
 * Lists tradable wine for one of two listing types, original-warehouse or certified, chosen by the
 * "type" string extra. initInject reads that extra, builds the presenter with it, and picks the
 * matching tip text and title. The tip is shown in a dialog when the user taps the title bar icon.
 * initEventAndData then adds a header with year and price sort controls, whose click listeners
 * receive this activity. Items are shown by LaoJiuAdapter, which has its own item click listener.
 */
package com.melvezo.maojiuhui.view.activity.product;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.adapter.LaoJiuAdapter;
import com.melvezo.maojiuhui.presenter.product.TransferProductPresenter;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.view.BaseTitleBar;
import com.lorravex.zl.view.dialog.CustomDialog;

public class TransferProductActivity extends BaseRefreshActivity<TransferProductPresenter> {

    /**
     * Compared against the "type" extra; a match selects the original-warehouse tip and title.
     */
    public static final String TYPE_ORIGINAL = "1";

    public static final String TYPE_CERTIFIED = "2";

    public String type = TYPE_ORIGINAL;

    public static final int SORT_YEAR = 3;

    public static final int SORT_PRICE = 4;

    /**
     * Header views kept as fields and assigned in initTopView, so other code can update the sort
     * titles and logos.
     */
    TextView yearTitle;
    TextView priceTitle;
    ImageView yearLogo;
    ImageView priceLogo;

    /**
     * Chosen once in initInject from the listing type and shown each time the title bar icon is
     * tapped.
     */
    String tipText;

    @Override
    protected void initInject() {
        if (getIntent() != null) {
            // Overwrites the TYPE_ORIGINAL default with whatever the extra holds; startActivity
            // stores the string form of its int, so 2 becomes "2".
            type = getIntent().getStringExtra("type");
        }
        // Built after type is read, so the presenter receives the final listing type.
        presenter = new TransferProductPresenter(type);
        // Any type not equal to TYPE_ORIGINAL falls to the certified tip and title.
        if (StringUtil.isEqual(type, TYPE_ORIGINAL)) {
            tipText = getString(R.string.home_zhiying_tip);
            barList.setTitle("挂牌交易（原仓酒）");
        } else {
            tipText = getString(R.string.home_renzheng_tip);
            barList.setTitle("挂牌交易（鉴定酒）");
        }

        adapter = new LaoJiuAdapter(this);

        // Icon-only action: getText returns null and getDrawable supplies the icon.
        barList.addAction(new BaseTitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.mipmap.ic_whjs;
            }

            @Override
            public void performAction(View view) {
                // The builder is passed to the confirm listener along with this action, so the
                // listener holds the builder its dialog came from.
                CustomDialog.Builder ddd = new CustomDialog.Builder(getContext());
                ddd.setMessage(tipText)
                        .setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                        .setFirstBtnText("知道了")
                        .setFirstClickListener(new TransferDialogConfirmListener(this, ddd)).creatDialog().show();
            }
        });

        adapter.setOnItemClickListener(new TransferProductItemClickListener(this));
    }

    @Override
    protected void initEventAndData() {
        // The base setup runs first, and the sort header is added after it.
        super.initEventAndData();
        initTopView();
    }

    public void initTopView() {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.item_transfer_px, null);
        LinearLayout llYear = (LinearLayout) topView.findViewById(R.id.ll_year);
        yearLogo = (ImageView) topView.findViewById(R.id.img_year_logo);
        LinearLayout llPrice = (LinearLayout) topView.findViewById(R.id.ll_price);
        priceLogo = (ImageView) topView.findViewById(R.id.img_price_logo);
        yearTitle = (TextView) topView.findViewById(R.id.tv_year_title);
        priceTitle = (TextView) topView.findViewById(R.id.tv_price_title);

        llYear.setOnClickListener(new YearSortClickListener(this));
        llPrice.setOnClickListener(new PriceSortClickListener(this));

        // Hands the sort header to the base refresh activity to sit above the list.
        addTopView(topView);
    }

    /**
     * type should be 1 or 2 so that, once turned into a string, it matches TYPE_ORIGINAL or
     * TYPE_CERTIFIED.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, TransferProductActivity.class);
        // read back with getStringExtra, so it is passed as a string
        intent.putExtra("type", String.valueOf(type));
        context.startActivity(intent);
    }
}
