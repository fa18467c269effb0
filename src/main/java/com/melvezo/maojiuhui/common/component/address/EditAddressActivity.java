/*
 * Lets the user manage saved addresses. Each row has set-default, edit and delete tabs, and the
 * same add-address row follows the list. The adapter keeps one checked position that draws the
 * default row: replaceData sets it from the first address's isDefault flag, and row holders move
 * it after their presenter reports success. Each row holder owns an AddressPresenter and records
 * pendingAction before every request, so onAddressDataSuccess knows which request finished.
 * onResume reloads page 1 every time the screen comes to the front.
 */
package com.melvezo.maojiuhui.common.component.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.view.tabrow.IconTitleTabRow;
import com.bridelia.utils.ListUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.base.BaseViewHolder;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.view.dialog.CustomDialog;

import java.util.List;

/**
 * 地址管理
 */
public class EditAddressActivity extends BaseRefreshActivity<AddressListPresenter> {

    private static final String ADDRESS_DELETE_TIP_KEY = "EditAddress_caa_delete_address_tip";

    /**
     * Passed on to AddAddressActivity by both the edit tab and the add row, and sent with
     * set-default saves.
     */
    int addressType = 0;

    @Override
    protected void initInject() {
        barList.setTitle("管理地址");
        addressType = getIntent().getIntExtra("addressType", 0);
        presenter = new AddressListPresenter();
        pageSize = 10;
        enableLoadMore = false;
        // No item click listener is set, so rows react only through their tabs and the add button.
        adapter = new ListItemAdapter(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        this.pageIndex = 1;
        presenter.loadListData(pageIndex, pageSize, false, true);
    }

    class ListItemAdapter extends BaseRecyclerAdapter<AddressVO> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 is the add row, at position datas.size() or at every position when the list
            // is empty.
            if (ListUtil.isEmpty(datas) || datas.size() == position) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // There is always one extra row for the add button, so an empty list still shows 1
            // row.
            return ListUtil.isNotEmpty(datas) ? (datas.size() + 1) : 1;

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The add row gets an empty string because its holder casts the object to String.
            if (position >= getmDatas().size()) {
                holder.renderView(position, "");
            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return super.onCreateViewHolder(parent, viewType);
            } else {
                return new AddAddressViewHolder(inflater.inflate(R.layout.item_address_list_add, parent, false));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_address_edit;
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view) {
            return new LisItemViewHolder(view);
        }

        /**
         * A value of -1 means no row is drawn as the default, and only one position can be checked
         * at a time. Each set call redraws every row through notifyDataSetChanged.
         */
        private int checkPosition = -1;

        public int getCheckPositon() {
            return checkPosition;
        }

        public void setCheckPositon(int position) {
            checkPosition = position;
            notifyDataSetChanged();
        }

    }

    class LisItemViewHolder extends BaseViewHolder<AddressVO> implements AddressPresenter.OnAddressCallBack {

        /**
         * Saved at render time so that later tab clicks and presenter callbacks act on the row
         * last bound to this holder.
         */
        public int position;
        public AddressVO address;

        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_phone)
        TextView tvAddressPhone;
        @BindView(R.id.tv_address_address)
        TextView tvAddressAddress;
        @BindView(R.id.rl_address_choose_context)
        RelativeLayout rlAddressChooseContext;
        @BindView(R.id.tab_address_isDefault)
        IconTitleTabRow tabAddressIsDefault;
        @BindView(R.id.img_address_choose)
        ImageView imgAddressChoose;
        /**
         * Each holder has its own presenter, and the constructor registers the holder as its
         * callback, so success reaches the row that made the request.
         */
        AddressPresenter presenter = new AddressPresenter();
        private static final int ACTION_NONE = -1;
        private static final int ACTION_DELETE = 1;
        private static final int ACTION_SET_DEFAULT = 2;
        /**
         * Set to a non-zero action code just before a request. The success callback switches on
         * this value, so edit's ACTION_NONE makes it do nothing.
         */
        int pendingAction;

        public LisItemViewHolder(View view) {
            super(view);
            presenter.setOnAddressCallBack(LisItemViewHolder.this);
        }

        @Override
        public void renderView(int position, AddressVO obj) {
            this.position = position;
            this.address = obj;
            tvAddressName.setText(obj.getConsignee());
            tvAddressPhone.setText(obj.getMobile());
            tvAddressAddress.setText(obj.getDetailAddress());
            // Only the row at the checked position gets the ic_mrdzx icon and colour C8. Every
            // other row gets ic_swmrx and C4.
            if (position == ((ListItemAdapter) adapter).getCheckPositon()) {
                tabAddressIsDefault.setImgTabIcon(R.mipmap.ic_mrdzx);
                tabAddressIsDefault.setTitleColor(getResources().getColor(R.color.C8));
            } else {
                tabAddressIsDefault.setImgTabIcon(R.mipmap.ic_swmrx);
                tabAddressIsDefault.setTitleColor(getResources().getColor(R.color.C4));
            }
            // The choose mark is always hidden on this screen.
            imgAddressChoose.setVisibility(View.GONE);
        }

        @OnClick({R.id.tab_address_isDefault, R.id.tab_address_edit, R.id.tab_address_delete})
        public void onClickBtn(View view) {
            switch (view.getId()) {
                case R.id.tab_address_isDefault:
                    //设为默认
                    pendingAction = ACTION_SET_DEFAULT;
                    // Sets the flag on the object bound to this row, then sends it with
                    // addressType in the save request.
                    address.setIsDefault(1);
                    // The loading indicator shown here is dismissed in onAddressDataFinish.
                    showLoading(false);
                    presenter.postSaveOrUpdateAddress(address, addressType);
                    break;
                case R.id.tab_address_edit:
                    //编辑
                    pendingAction = ACTION_NONE;
                    AddAddressActivity.startActivity(EditAddressActivity.this, addressType, address);
                    break;
                case R.id.tab_address_delete:
                    //删除
                    showDeleteDialog();
                    break;
            }
        }

        private void showDeleteDialog() {
            CustomDialog.Builder builder = new CustomDialog.Builder(EditAddressActivity.this);
            builder.setMessage("确定删除该地址吗？").setFirstBtnText("确定")
                    .setFirstClickListener(v -> {
                        builder.dismiss();
                        pendingAction = ACTION_DELETE;
                        showLoading(false);
                        presenter.deleteAddress(address.getId());
                    })
                    .setSecondBtnText("取消").setSecondClickListener(v -> {
                builder.dismiss();
            }).creatDialog().show();
        }

        @Override
        public void onAddressDataSuccess(List<AddressVO> data) {
            ListItemAdapter listItemAdapter = (ListItemAdapter) adapter;
            switch (pendingAction) {
                case ACTION_SET_DEFAULT:
                    listItemAdapter.setCheckPositon(position);
                    break;
                case ACTION_DELETE:
                    // Keeps the checked position on the same address after the removal. For
                    // example, if checkPosition is 3, deleting position 1 moves it to 2, deleting
                    // 3 clears it to -1, and deleting 5 leaves it at 3.
                    if (position == listItemAdapter.getCheckPositon()) {
                        listItemAdapter.setCheckPositon(-1);
                    } else if (position < listItemAdapter.getCheckPositon()) {
                        listItemAdapter.setCheckPositon(listItemAdapter.getCheckPositon() - 1);
                    }
                    // Removes the row by the position saved at render time, then redraws the list.
                    adapter.getmDatas().remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onAddressDataFinish() {
            // Dismisses the loading indicator shown for set-default and delete.
            Loading.dismiss();
        }
    }

    @Override
    public void replaceData(List datas) {
        this.adapter.replaceData(datas);
        loadingLayout.showContent();
        //设置默认选中地址
        ListItemAdapter listItemAdapter = (ListItemAdapter) adapter;
        // Only the first entry is checked. If the default address sits at position 2 while
        // position 0 has isDefault 0, no row is drawn as the default.
        if (ListUtil.isNotEmpty(listItemAdapter.getmDatas())
                && 1 == listItemAdapter.getmDatas().get(0).getIsDefault()) {
            listItemAdapter.setCheckPositon(0);
        } else {
            listItemAdapter.setCheckPositon(-1);
        }
    }

    public static void startActivity(Context context, int addressType) {
        Intent intent = new Intent(context, EditAddressActivity.class);
        intent.putExtra("addressType", addressType);
        context.startActivity(intent);
    }

    class AddAddressViewHolder extends BaseViewHolder {

        public AddAddressViewHolder(View view) {
            super(view);
        }

        @Override
        public void renderView(int position, Object obj) {
            bindAddButton(position, (String) obj);
        }

        /**
         * The listener is set again on every bind. Null is passed where the edit tab passes the
         * row's address.
         */
        public void bindAddButton(int position, String obj) {
            TextView tvAddAddress = (TextView) getConvertView().findViewById(R.id.tv_add_address);
            tvAddAddress.setOnClickListener(e -> {
                //新增
                AddAddressActivity.startActivity(EditAddressActivity.this, addressType, null);
            });
        }
    }
}
