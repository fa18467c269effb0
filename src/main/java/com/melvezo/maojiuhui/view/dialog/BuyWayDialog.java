/*
 * A dialog for choosing how to buy that reports the choice to its host by casting getActivity() to
 * BuyWineActivity, so it can only be shown from that activity. It cannot be dismissed by back or
 * outside taps, so the user leaves through one of the click handlers. The save-asset label and
 * action depend on whether the user has bound a card.
 */
package com.melvezo.maojiuhui.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.view.activity.deal.BuyWineActivity;
import com.solneria.router.core.RouteManager;
import com.lorravex.zl.manager.UserManager;

public class BuyWayDialog extends DialogFragment {

    @BindView(R.id.tv_save_asset)
    TextView tvSaveAsset;

    public static BuyWayDialog newInstance() {
        BuyWayDialog dialog = new BuyWayDialog();
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.transparentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_buy_way, container);
        ButterKnife.bind(this, view);
        setCancelable(false);

        return view;
    }

    /**
     * The label is refreshed on every resume, so after the user returns from the route opened by
     * saveAsset it reflects a newly bound card.
     */
    @Override
    public void onResume() {
        super.onResume();
        initContent();
    }

    private void initContent() {
        if (UserManager.sharedInstance().isBindingCard()) {
            tvSaveAsset.setText(getResources().getString(R.string.pay_way_asset_bind_card));
        } else {
            tvSaveAsset.setText(getResources().getString(R.string.pay_way_asset_un_bind_card));
        }
    }


    @OnClick(R.id.tv_cancel)
    public void cancel(View view) {
        this.dismiss();
        ((BuyWineActivity) getActivity()).onBuyWayCancel();
    }

    /**
     * Passes code "11" to the activity, while saveAsset passes "1".
     */
    @OnClick(R.id.tv_draw_wine)
    public void drawWine(View view) {
        ((BuyWineActivity) getActivity()).setBuyWay("11");
        this.dismiss();
    }

    @OnClick(R.id.ll_buy_way_explanation)
    public void explanation(View view) {
        ((BuyWineActivity) getActivity()).showBuyWayExplanation();
    }

    /**
     * Without a bound card the dialog stays open and routes to "/empty-task" instead of choosing
     * this way.
     */
    @OnClick(R.id.tv_save_asset)
    public void saveAsset(View view) {
        if (UserManager.sharedInstance().isBindingCard()) {
            ((BuyWineActivity) getActivity()).setBuyWay("1");
            this.dismiss();
        } else {
            RouteManager.getInstance().build("/empty-task")
                    .go(getActivity());
        }
    }
}
