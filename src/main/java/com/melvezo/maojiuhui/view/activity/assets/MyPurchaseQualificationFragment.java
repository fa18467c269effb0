/*
 * Lists a user's purchase qualifications for one status and, when opened for a result, lets the
 * user pick one and hand it back to the calling activity. The type string from the arguments
 * selects the status: "1" available, "3" used, "5" being given, "6" given. Every row render reads
 * it, and getType exposes it through the presenter contract. The adapter wraps each row in a
 * LisItemViewHolder, which sets text and visibility from the row data, type and selectMode. Its
 * buttons open the allocation screen, the buy list, or a confirm dialog that asks the presenter to
 * cancel a pending gift. The outcome comes back through cancelSendSuccess, which drops the row, or
 * cancelSendFail, which reloads page 1.
 */
package com.melvezo.maojiuhui.view.activity.assets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.assets.MyPurchaseQualificationVO;
import com.melvezo.maojiuhui.presenter.asssets.MyPurchaseQualificationPresenter;
import com.melvezo.maojiuhui.presenter.contract.MyPurchaseQualificationContract;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshFragment;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.util.NumberUtil;
import com.lorravex.zl.util.TimeUtil;
import com.lorravex.zl.view.dialog.CustomDialog;
import com.melvezo.maojiuhui.view.activity.im.SendQualificationActivity;
import com.melvezo.maojiuhui.view.activity.product.OldWineListActivity;

public class MyPurchaseQualificationFragment extends BaseRefreshFragment<MyPurchaseQualificationPresenter>
        implements MyPurchaseQualificationContract.View {

    /**
     * Status codes compared with type through equals, so type must match these exact strings.
     */
    public static String typeAvailable = "1";
    public static String typeUsed = "3";
    public static String typeGiving = "5";
    public static String typeGiven = "6";
    /**
     * True only for fragments made by newInstanceForResult. It turns on the pick-and-return row
     * click, hides the buy and right-hand controls, and keeps the allocate button off.
     */
    private boolean selectMode;
    /**
     * A null type matches none of the status codes, so no status-specific label or time is
     * written.
     */
    String type;

    @Override
    protected void initInject() {
        type = getArguments().getString("type");
        presenter = new MyPurchaseQualificationPresenter();
        loadMoreEnabled = false;
        adapter = new ListItemAdapter(getContext());
        // choose defaults to false, so a fragment from newInstance shows the plain list.
        selectMode = getArguments().getBoolean("choose", false);
        // In plain mode no item listener is attached, so tapping a row does nothing apart from its
        // own buttons.
        if (selectMode)
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemActionListener<MyPurchaseQualificationVO>() {
                @Override
                public void onItemLongClick(View view, int position, MyPurchaseQualificationVO data) {
                }

                @Override
                public void onItemClick(View view, int position, @NonNull MyPurchaseQualificationVO data) {
                    // Only available qualifications can be chosen. Taps on rows of any other
                    // status are ignored and the screen stays open.
                    if (!(typeAvailable.equals(type)))
                        return;
                    //return result to previous activity
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole row goes in as a Serializable, and its main fields are also added
                    // as separate extras, so the caller can read either form.
                    bundle.putSerializable("myPurchaseQualification", data);
                    intent.putExtras(bundle);
                    intent.putExtra("erpCode", data.getErpCode());
                    intent.putExtra("productName", data.getProductName());
                    intent.putExtra("qualificationCount", data.getQualificationCount());
                    intent.putExtra("unitName", data.getUnitName());
                    intent.putExtra("price", data.getPrice());
                    intent.putExtra("validityEndTime", data.getValidityEndTime());
                    // The caller (the allocation screen) reads the row's fields on RESULT_OK.
                    getActivity().setResult(android.app.Activity.RESULT_OK, intent);
                    // Finishing right after setResult delivers the one chosen row and closes the
                    // picker.
                    getActivity().finish();
                }
            });
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
    }

    /**
     * Called from a row's confirm dialog with the adapter position captured at render time and the
     * row's give code.
     */
    final void cancelSend(int position, String id) {
        presenter.cancelSend(position, id);
    }

    @Override
    public void cancelSendSuccess(int position) {
        // notifyDataSetChanged redraws every row, so rows after the removed one rebind with their
        // new positions. Later cancels then remove the right entry.
        adapter.getmDatas().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void cancelSendFail() {
        // The list is reloaded from page 1 instead of being edited locally, so the rows again
        // match what the presenter loads.
        presenter.loadListData(1, pageSize, false, false);
    }

    /**
     * Gives the presenter contract the status code fixed when the fragment was created.
     */
    @Override
    public String getType() {
        return type;
    }

    /**
     * Row view for one qualification. As an inner class it reads the fragment's type and
     * selectMode directly.
     */
    class LisItemViewHolder extends BaseViewHolder<MyPurchaseQualificationVO> {

        @BindView(R.id.tv_my_wine_num)
        TextView tvMyWineNum;
        @BindView(R.id.tv_per)
        TextView tvPer;
        @BindView(R.id.tv_wine_name)
        TextView tvWineName;
        @BindView(R.id.tv_wine_price)
        TextView tvWinePrice;
        @BindView(R.id.tv_wine_time)
        TextView tvWineTime;
        @BindView(R.id.ll_center)
        LinearLayout llCenter;
        @BindView(R.id.tv_wine_buy)
        TextView tvWineBuy;
        @BindView(R.id.ll_wine_go_buy)
        LinearLayout llWineGoBuy;
        @BindView(R.id.view_line_left)
        View viewLineLeft;
        @BindView(R.id.view_line_right)
        View viewLineRight;
        @BindView(R.id.fl_item)
        FrameLayout flItem;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.tv_send_person)
        TextView tvSendPerson;
        @BindView(R.id.ll_send)
        LinearLayout llSend;
        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.rl_line_right)
        RelativeLayout rlLineRight;

        public LisItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void renderView(int position, MyPurchaseQualificationVO vo) {
            renderItem(position, vo);
        }

        /**
         * A null row changes nothing, so a recycled view keeps whatever it showed before.
         */
        public void renderItem(final int position, final MyPurchaseQualificationVO vo) {
            if (null != vo) {
                tvMyWineNum.setText(String.valueOf(vo.getQualificationCount()));
                tvPer.setText(vo.getUnitName());
                tvWineName.setText(vo.getProductName());
                tvWinePrice.setText("￥" + NumberUtil.formatFloat2WithoutSeparator(vo.getPrice()) + "/" + vo.getUnitName());
                tvWineBuy.setTextColor(getResources().getColor(typeAvailable.equals(type) ? R.color.C9 : R.color.C5));
                // Give rows (5 and 6) show the send time and recipient instead of tvWineTime.
                // Together these three lines make the two displays mutually exclusive.
                tvSendTime.setVisibility(typeGiven.equals(type) || typeGiving.equals(type) ? View.VISIBLE : View.GONE);
                tvSendPerson.setVisibility(typeGiven.equals(type) || typeGiving.equals(type) ? View.VISIBLE : View.GONE);
                tvWineTime.setVisibility(typeGiven.equals(type) || typeGiving.equals(type) ? View.GONE : View.VISIBLE);

                // Reads the logged-in user without a null check, so a user must be present in
                // UserManager before rows render.
                int vipLevel = UserManager.sharedInstance().user.getVipLevel();
                // Allocation needs vip status "1" and a level of 2, 3, 4, 5 or 12. For example,
                // status "1" with level 6 gives isVip false.
                boolean isVip = StringUtil.isEqual(UserManager.sharedInstance().user.getVipStatus(), "1")
                        && (vipLevel == 2 || vipLevel == 3 || vipLevel == 4 || vipLevel == 5 || vipLevel == 12);
                // The button shows for available rows outside select mode when isVip holds, and
                // for every giving row whatever the mode or VIP state.
                llSend.setVisibility(((!selectMode && typeAvailable.equals(type) && isVip) || typeGiving.equals(type)) ? View.VISIBLE : View.GONE);
                // The label is written only in these two cases. When llSend is hidden its old text
                // is left in place.
                if (!selectMode && typeAvailable.equals(type) && isVip) {
                    tvSend.setText("分配");
                } else if (typeGiving.equals(type)) {
                    tvSend.setText("撤销");
                }
                // Set on each render, replacing the listener from the row this view showed before.
                llSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Branches on the fragment's type at click time. Available rows open the
                        // friend allocation screen, passing price, count and end time as strings.
                        if (typeAvailable.equals(type)) {
                            SendQualificationActivity.startAcitivity(getContext(), SendQualificationActivity.TYPE_FRIEND,
                                    vo.getErpCode(), vo.getProductName(), String.valueOf(vo.getPrice()), vo.getUnitName(),
                                    String.valueOf(vo.getQualificationCount()), String.valueOf(vo.getValidityEndTime()));
                        } else if (typeGiving.equals(type)) {//type = 5撤销按钮
                            // businessNo and the count only appear in the confirmation text. The
                            // cancel request itself uses the give code.
                            String businessNo = vo.getBusinessNo();
                            int number = vo.getQualificationCount();
                            final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                            builder.setTitle("提示")
                                    .setMessage("确认撤销" + number + "支" + businessNo + "订单?")
                                    .setFirstBtnText("确定撤销")
                                    .setFirstClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The dialog closes before the request is sent. The
                                            // result arrives later through cancelSendSuccess or
                                            // cancelSendFail.
                                            builder.dismiss();
                                            // position is the index this row had when it was
                                            // rendered, which cancelSendSuccess removes from the
                                            // adapter.
                                            cancelSend(position, vo.getGiveCode());
                                        }
                                    })
                                    .setSecondBtnText("取消")
                                    .setSecondClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            builder.dismiss();
                                        }
                                    })
                                    .creatDialog().show();
                        }
                    }
                });

                // In select mode only the row tap is left as an action.
                rlLineRight.setVisibility(selectMode ? View.GONE : View.VISIBLE);
                llWineGoBuy.setVisibility(selectMode ? View.GONE : View.VISIBLE);
                // Each status writes its own label and time line. Only available rows link to the
                // old-wine purchase list.
                if (typeAvailable.equals(type)) {
                    tvWineBuy.setText("去购买");
                    // Available rows show the validity end as a date only, while used and give
                    // rows show date and time.
                    tvWineTime.setText("有效期至：  " + TimeUtil.getTimeFormat(vo.getValidityEndTime(), "yyyy-MM-dd"));
                    llWineGoBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OldWineListActivity.startActivity(getContext());
                        }
                    });
                } else if (typeUsed.equals(type)) {
                    tvWineBuy.setText("已使用");
                    tvWineTime.setText("使用时间：  " + TimeUtil.getTimeFormat(vo.getUpdateAt(), "yyyy-MM-dd HH:mm:ss"));
                } else if (typeGiving.equals(type) || typeGiven.equals(type)) {
                    if (typeGiving.equals(type)) {
                        tvWineBuy.setText("分配中");
                        tvSendTime.setText("发起时间：" + TimeUtil.getTimeFormat(vo.getGiveTime(), "yyyy-MM-dd HH:mm:ss"));
                    } else {
                        tvWineBuy.setText("已分配");
                        tvSendTime.setText("分配时间：" + TimeUtil.getTimeFormat(vo.getGiveSuccessTime(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    StringBuilder info = new StringBuilder();
                    info.append("分配给：");
                    // The recipient name is added only when not empty, while the mobile is
                    // appended every time.
                    if (StringUtil.isNotEmpty(vo.getGaveName())) {
                        info.append(" " + vo.getGaveName());
                    }
                    info.append(" " + vo.getGaveMobile());
                    tvSendPerson.setText(info.toString());
                }
            }
        }
    }

    /**
     * Plain list for one status. choose stays unset, so selectMode ends up false.
     */
    public static MyPurchaseQualificationFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyPurchaseQualificationFragment fragment = new MyPurchaseQualificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picker variant: setting choose makes rows of type "1" return themselves to the host activity
     * as a result.
     */
    public static MyPurchaseQualificationFragment newInstanceForResult(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putBoolean("choose", true);
        MyPurchaseQualificationFragment fragment = new MyPurchaseQualificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates item_my_purchase_qualification for each row and wraps it in a LisItemViewHolder.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<MyPurchaseQualificationVO> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_my_purchase_qualification;
        }

        @Override
        protected BaseViewHolder<MyPurchaseQualificationVO> createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }
    }

}
