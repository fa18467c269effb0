/*
 * Shows one list of e-wine card transfers, either those still in transfer or those finished, as
 * chosen by the type argument. newInstance stores the type in the arguments, and initInject reads
 * it back and sets up MyEWineCardPresenter with a ListItemAdapter that has no load-more. Each
 * LisItemViewHolder fills a row and attaches revoke and give listeners. showRevokeConfirm records
 * the row in revokePosition, which revokeSuccess uses to drop that row. getHasReceivedFinish turns
 * a status code into a failure toast or opens EWineCardShareDialog.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.MyEWineCardItemVO;
import com.melvezo.maojiuhui.presenter.asssets.MyEWineCardPresenter;
import com.melvezo.maojiuhui.presenter.contract.MyEWineCardContract;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.common.glide.ImageLoaderManager;
import com.lorravex.zl.view.dialog.CustomDialog;

public class MyEWineCardFragment extends BaseRefreshFragment<MyEWineCardPresenter> implements MyEWineCardContract.View {
    /**
     * Must match the subTitles that MyEWineCardActivity passes in; bindItem compares type against
     * TYPE_GIVING only, so any other value renders as finished.
     */
    public static String TYPE_GIVING = "1";//转让中
    public static String TYPE_FINISHED = "9";//已完成/已失效

    private String type;

    @Override
    protected void initInject() {
        // getArguments() is null unless the fragment was built through newInstance, and then this
        // line throws NullPointerException.
        this.type = getArguments().getString("type");
        this.presenter = new MyEWineCardPresenter();
        this.loadMoreEnabled = false;
        this.adapter = new ListItemAdapter(this.getContext());
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Shared by the holders and the fragment: -1 means no revoke was asked for yet; otherwise it
     * is the adapter index captured by showRevokeConfirm.
     */
    int revokePosition = -1;
    @Override
    public void revokeSuccess() {
        showToast("转让已撤销");
        // revokePosition is the row whose revoke was last asked for (showRevokeConfirm); it is
        // removed while still inside the list, and the list is redrawn.
        if(revokePosition != -1) {
        	// The size check keeps remove from throwing when the list shrank after the index was
        	// taken, e.g. revokePosition 5 with only 3 rows left.
        	if (adapter.getmDatas().size() > revokePosition) {
				adapter.getmDatas().remove(revokePosition);
			}
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getHasReceivedFinish(MyEWineCardItemVO itemVO, String status) {
        // Statuses "2" to "5" each end in a failure toast; any other value, null included, opens
        // the share dialog with the wine name, the count as text and the card number.
        if ("2".equals(status)) {
            showToast("转让失败：已完成");
        } else if ("3".equals(status)) {
            showToast("转让失败：已撤销");
        } else if ("4".equals(status)) {
            showToast("转让失败：已过期");
        } else if ("5".equals(status)) {
            showToast("转让失败：已领取");
        } else {
            EWineCardShareDialog shareDialog = EWineCardShareDialog.newInstance(itemVO.getWineName(), String.valueOf(itemVO.getWineCount()), itemVO.geteWineCardNo());
            shareDialog.show(getFragmentManager(), "EWineCardShareDialog");
        }
    }

    public static MyEWineCardFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyEWineCardFragment fragment = new MyEWineCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    class ListItemAdapter extends BaseRecyclerAdapter<MyEWineCardItemVO> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        protected BaseViewHolder<MyEWineCardItemVO> createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_e_wine_card;
        }
    }

    class LisItemViewHolder extends BaseViewHolder {
        @BindView(R.id.img_logo)
        ImageView imgLogo;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_used_status)
        TextView tvUsedStatus;
        @BindView(R.id.tv_give)
        TextView tvGive;
        @BindView(R.id.tv_revoke)
        TextView tvRevoke;
        @BindView(R.id.ll_usable)
        LinearLayout llUsable;
        @BindView(R.id.view_line)
        View viewLine;

        /**
         * Adapter index from the latest bind; holders are reused across rows, so showRevokeConfirm
         * reads this value rather than one fixed when the holder was made.
         */
        int position;


        public LisItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void renderView(int position, Object object) {
            bindItem(position, (MyEWineCardItemVO) object);
        }

        public void bindItem(int position, final MyEWineCardItemVO itemVO) {
            if (itemVO != null) {
                this.position = position;
                ImageLoaderManager.getInstance().showImage(itemVO.getPicture(), imgLogo);
                tvTitle.setText(itemVO.getWineName());
                tvDes.setText(itemVO.getAlcohol() + "度 " + itemVO.getSpecification() + "ml " + itemVO.getXiangxing());
                SpannableString spannableString = new SpannableString(itemVO.getWineCount() + "瓶");
                // The count text ends in the single character 瓶: SP25C2 styles everything before
                // it and F2C2 styles only that character. For a count of 12 the text is "12瓶",
                // length 3, so SP25C2 covers indexes 0–1 and F2C2 covers index 2.
                spannableString.setSpan(new TextAppearanceSpan(MyEWineCardFragment.this.getContext(), R.style.SP25C2), 0, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(MyEWineCardFragment.this.getContext(), R.style.F2C2), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvNumber.setText(spannableString, TextView.BufferType.SPANNABLE);
                // The in-transfer type shows tvStatus, llUsable and viewLine and hides
                // tvUsedStatus; every other type does the reverse.
                if (TYPE_GIVING.equals(type)) {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvUsedStatus.setVisibility(View.GONE);
                    llUsable.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);

                } else {
                    tvStatus.setVisibility(View.GONE);
                    tvUsedStatus.setVisibility(View.VISIBLE);
                    llUsable.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    // Statuses 2, 3 and 4 get a label; any other value leaves tvUsedStatus empty.
                    String status = "";
                    if (2 == itemVO.getStatus()) {
                        status = "已完成";
                    } else if (3 == itemVO.getStatus()) {
                        status = "已撤销";
                    } else if (4 == itemVO.getStatus()) {
                        status = "已过期";
                    }
                    tvUsedStatus.setText(status);
                }

                // New listeners are made on every bind, so a reused holder acts on the item it
                // shows now.
                tvRevoke.setOnClickListener(new RevokeClickListener(this, itemVO));

                tvGive.setOnClickListener(new GiveClickListener(this, itemVO));
            }
        }

        /**
         * Stores this holder's position in the fragment before the dialog opens, so that
         * revokeSuccess can remove that row; the confirm listener gets the dialog and the card
         * number.
         */
        void showRevokeConfirm(final String eWineCardNo) {
            revokePosition = position;
            CustomDialog.Builder dialog = new CustomDialog.Builder(MyEWineCardFragment.this.getContext());
            dialog.setMessage("您确认要撤销该转让吗？")
                    .setFirstBtnText("确认")
                    .setFirstClickListener(new ConfirmRevokeListener(MyEWineCardFragment.this, dialog, eWineCardNo))
                    .setSecondBtnText("取消")
                    .setSecondClickListener(new CancelRevokeListener(MyEWineCardFragment.this, dialog))
                    .creatDialog().show();
        }

        /**
         * 请求转让数据
         */
        void requestReceive(MyEWineCardItemVO itemVO) {
            presenter.getHasReceived(itemVO);
        }
    }
}
