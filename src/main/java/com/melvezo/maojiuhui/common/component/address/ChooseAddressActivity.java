/*
 * Shows the user's addresses so that one can be picked and handed back to the calling screen.
 * startActivityForResult writes the extras, and initInject reads them to choose the title and
 * build the presenter and adapter. onResume reloads page 1 every time the screen comes to the
 * front. replaceData swaps the adapter's list and shows the content. The adapter adds an
 * add-address row after the addresses. Tapping an address puts it in the result intent and
 * finishes the screen.
 */
package com.melvezo.maojiuhui.common.component.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.BaseRecyclerAdapter;
import com.lorravex.zl.base.BaseRefreshActivity;
import com.lorravex.zl.base.BaseViewHolder;

import java.util.List;

/**
 * 选择收货管理地址
 */
public class ChooseAddressActivity extends BaseRefreshActivity<AddressListPresenter> {

    private static final String TAG = "ChooseAddressActivity";
    /**
     * Both 24 and 25 choose a consignee address; a pick under 24, 25 or 26 returns RESULT_OK with
     * the address in the extra "addressVo", which the callers read.
     */
    public static final int REQUEST_CODE_CONSIGNEE_ALT = 24;
    public static final int REQUEST_CODE_CONSIGNEE = 25;//选择收货地址
    public static final int REQUEST_CODE_INVOICE = 26;//发票寄送地址

    /**
     * This is the id of the address marked as chosen, compared with each row's id in bindAddress.
     * It is null when the screen was opened through startActivity.
     */
    String addressId;
    /**
     * Passed on unchanged to AddAddressActivity from the add row.
     */
    int addressType = 0;
    /**
     * It is static, so it holds the value read by the instance that was set up most recently, and
     * the item click listener reads it from there.
     */
    private static int requestCode;

    private String title = "收货地址";

    @Override
    protected void initInject() {
        // These keys must match the ones written by the two start methods. A missing extra gives 0
        // or null.
        addressType = getIntent().getIntExtra("addressType", 0);
        addressId = getIntent().getStringExtra("AddressId");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        // A code of 0, as from startActivity, or any other unknown code keeps the default title.
        if (REQUEST_CODE_CONSIGNEE == requestCode || REQUEST_CODE_CONSIGNEE_ALT == requestCode) {
            title = "收货地址";
        } else if (REQUEST_CODE_INVOICE == requestCode) {
            title = "发票寄送地址";
        }
        barList.setTitle(title);
        barList.addAction(new ManageAddressAction(this));
        presenter = new AddressListPresenter();
        // Only one page of 10 is loaded, with load-more turned off, and onResume always asks for
        // page 1.
        pageSize = 10;
        enableLoadMore = false;
        adapter = new ListItemAdapter(this);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemActionListener() {
          @Override
          public void onItemLongClick(View itemView, int position, Object data) {
          }

          @Override
          public void onItemClick(View itemView, int position, Object data) {
            Intent intent = new Intent();
            // A position equal to the list size is the add-address row. It has no AddressVO, so
            // the click is ignored.
            if (position >= adapter.getmDatas().size()) {
                return;
            }
            AddressVO addressVO = (AddressVO) adapter.getmDatas().get(position);
            intent.putExtra("addressVo", addressVO);
            // Both branches set the same result. For any other code, such as 0, the screen
            // finishes without calling setResult, so the caller gets Activity's default result.
            if (REQUEST_CODE_CONSIGNEE == requestCode || REQUEST_CODE_CONSIGNEE_ALT == requestCode) {
                setResult(RESULT_OK, intent);
            } else if (REQUEST_CODE_INVOICE == requestCode) {
                setResult(RESULT_OK, intent);
            }
            ChooseAddressActivity.this.finish();
          }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void replaceData(List datas) {
        adapter.replaceData(datas);
        loadingLayout.showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to page 1 reloads the whole list each time the screen returns to the front,
        // for example after the add-address screen closes.
        this.pageIndex = 1;
        presenter.loadListData(pageIndex, pageSize, false, true);
    }

    /**
     * requestCode is both the Activity request code and an extra, and the extra decides the title
     * and whether a result is set.
     */
    public static void startActivityForResult(Activity activity, int addressType, String addressId, int requestCode) {
        Intent intent = new Intent(activity, ChooseAddressActivity.class);
        intent.putExtra("addressType", addressType);
        intent.putExtra("AddressId", addressId);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A plain start with no request code or address id. The title stays the default, no row is
     * marked chosen, and picking an address finishes the screen without a result.
     */
    public static void startActivity(Context context, int addressType) {
        Intent intent = new Intent(context, ChooseAddressActivity.class);
        intent.putExtra("addressType", addressType);
        context.startActivity(intent);
    }

    /**
     * Shows each address and then one more row holding the add button. With an empty list, only
     * that row appears.
     */
    class ListItemAdapter extends BaseRecyclerAdapter<AddressVO> {

        public ListItemAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 2 is the add row: the position equal to datas.size(), or every position when
            // the list is empty. For example, 3 addresses give a count of 4, where positions 0 to
            // 2 are type 1 and position 3 is type 2.
            if (ListUtil.isEmpty(datas) || datas.size() == position) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // An empty or null list still gives 1, so the add button always shows.
            return ListUtil.isNotEmpty(datas) ? (datas.size() + 1) : 1;

        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The add row gets an empty string because AddAddressViewHolder casts its object to
            // String.
            if (position >= getmDatas().size()) {
                holder.renderView(position, "");
            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 takes the base adapter's path, and getLayoutId and createBaseViewHolder below
            // supply its layout and holder.
            if (viewType == 1) {
                return super.onCreateViewHolder(parent, viewType);
            } else {
                return new AddAddressViewHolder(inflater.inflate(R.layout.item_address_list_add, parent, false));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_address_choose;
        }

        @Override
        protected BaseViewHolder createBaseViewHolder(View view){
            return new LisItemViewHolder(view);
        }
    }

    class LisItemViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_address_name)
        TextView tvAddressName;
        @BindView(R.id.tv_address_phone)
        TextView tvAddressPhone;
        @BindView(R.id.tv_address_address)
        TextView tvAddressAddress;
        @BindView(R.id.rl_address_choose_context)
        RelativeLayout rlAddressChooseContext;
        @BindView(R.id.img_address_isDefault)
        ImageView imgAddressIsDefault;
        @BindView(R.id.img_address_choose)
        ImageView imgAddressChoose;

        public LisItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void renderView(int position, Object obj) {
            bindAddress(position, (AddressVO) obj);
        }

        public void bindAddress(int position, AddressVO obj) {
            tvAddressName.setText(obj.getConsignee());
            tvAddressPhone.setText(obj.getMobile());
            tvAddressAddress.setText(obj.getDetailAddress());
            imgAddressIsDefault.setVisibility(1 == obj.getIsDefault() ? View.VISIBLE : View.GONE);
            // The last address row gets the background with no divider line. For example, with 3
            // addresses, position 2 uses table_row_background_no_line.
            if (position != adapter.getmDatas().size() - 1) {
                rlAddressChooseContext.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_row_background));
            } else {
                rlAddressChooseContext.setBackgroundDrawable(getResources().getDrawable(R.drawable.table_row_background_no_line));
            }
            // The check mark shows only on the row whose id equals the addressId extra.
            if (StringUtil.isEqual(addressId, obj.getId())) {
                imgAddressChoose.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the row layout does not
                // shift between rows.
                imgAddressChoose.setVisibility(View.INVISIBLE);
            }
        }
    }


    class AddAddressViewHolder extends BaseViewHolder {

        public AddAddressViewHolder(View view) {
            super(view);
        }

        @Override
        public void renderView(int position, Object obj) {
            bindAddButton(position, (String) obj);
        }

        public void bindAddButton(int position, String obj) {
            // The listener is set again on every bind and replaces the previous one. The add
            // screen gets null where EditAddressActivity's edit tab passes an address.
            TextView tvAddAddress = (TextView) getConvertView().findViewById(R.id.tv_add_address);
            tvAddAddress.setOnClickListener(e -> {
                //新增
                AddAddressActivity.startActivity(ChooseAddressActivity.this, addressType, null);
            });
        }
    }
}
