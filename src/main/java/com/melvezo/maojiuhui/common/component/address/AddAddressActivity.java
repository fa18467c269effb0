/*
 * Screen for creating or editing an address. initEventAndData reads addressType and an optional
 * AddressVo extra, and fills the form when the extra is present. The screen registers as a
 * location observer, so setSelectedLocation pushes areas chosen in LocationSelectActivity into the
 * selector. On confirm, input is validated, copied into addressData and sent through
 * AddressPresenter, whose callbacks dismiss the loading dialog and close the screen on success.
 */
package com.melvezo.maojiuhui.common.component.address;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.common.component.location.LocationSelectActivity;
import com.melvezo.maojiuhui.common.component.location.LocationSelector;
import com.melvezo.maojiuhui.common.component.location.SelectedLocationObserver;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.AreaVO;
import com.melvezo.maojiuhui.view.tabrow.EditTextMoreLineTableRow;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.base.SimpleActivity;
import com.lorravex.zl.util.Loading;
import com.lorravex.zl.util.ToastUtil;
import com.lorravex.zl.view.DefaultTitleBar;
import com.lorravex.zl.view.tabrow.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivity extends SimpleActivity implements AddressPresenter.OnAddressCallBack, SelectedLocationObserver {

    @BindView(R.id.bar_address_choose)
    DefaultTitleBar barAddressChoose;
    @BindView(R.id.et_address_name)
    ClearEditText etAddressName;
    @BindView(R.id.et_address_phone)
    ClearEditText etAddressPhone;
    @BindView(R.id.btn_buy_goods_confirm)
    Button btnBuyGoodsConfirm;
    @BindView(R.id.location_selector)
    LocationSelector locationSelector;
    @BindView(R.id.tr_address_detail)
    EditTextMoreLineTableRow trAddressDetail;

    @BindView(R.id.linearLayout_focus)
    LinearLayout linearLayoutFocus;

    private AddressPresenter presenter;
    /**
     * In edit mode this is the object passed in, so its id travels back with the save. Otherwise
     * it is a new blank AddressVO.
     */
    private AddressVO addressData;
    /**
     * Passed through to the save request unchanged. It defaults to 0 when the extra is absent.
     */
    private int addressType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops LocationSelectActivity from calling back into a destroyed screen.
        LocationSelectActivity.removeSelectedLocationChangeObserver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initEventAndData() {
        presenter = new AddressPresenter();
        presenter.setOnAddressCallBack(this);
        barAddressChoose.setTitle("新增地址");

        Intent intent = getIntent();
        addressType = intent.getIntExtra("addressType", 0);
        // The presence of this extra alone selects edit mode and the edit title.
        if (intent.hasExtra("AddressVo")) {
            barAddressChoose.setTitle("编辑地址");
            addressData = (AddressVO) intent.getSerializableExtra("AddressVo");
            setDateToView(addressData);
        } else {
            addressData = new AddressVO();
        }

        LocationSelectActivity.addSelectedLocationChangeObserver(this);
    }

    @OnClick(R.id.btn_buy_goods_confirm)
    public void onAddClick(View v) {
        addConfirm();
    }

    @OnClick(R.id.location_selector)
    public void onLocationClick(View v) {
        Intent intent = new Intent(this, LocationSelectActivity.class);
        intent.putExtra("viewType", 1);
        intent.putExtra("dataType", 3);

        startActivity(intent);
    }

    @Override
    public void onAddressDataSuccess(List<AddressVO> data) {
        ToastUtil.showShort(this, "地址已保存");
        finish();
    }

    @Override
    public void onAddressDataFinish() {
        // Dismisses the loading dialog shown in addConfirm, whether or not the save succeeded.
        Loading.dismiss();
    }

    @Override
    public void setSelectedLocation(List<AreaVO> list) {
        locationSelector.setSelectedLocation(list);
    }

    private void addConfirm() {
        List<AreaVO> selectedLocation = locationSelector.getSelectedLocation();
        // Indices 0 to 2 are read below, so at least three levels are required. A selection of
        // only province and city (size 2) is rejected.
        if (ListUtil.isEmpty(selectedLocation) || selectedLocation.size() < 3) {
            ToastUtil.showShort(this, "请选择正确的地区");
            return;
        }
        String address = trAddressDetail.getEditTextValue().trim();
        if (StringUtil.isEmpty(address)) {
            ToastUtil.showShort(this, "请填写正确的地址");
            return;
        }
        String name = etAddressName.getText().toString()
                .trim();
        // The name must be at least two characters after trimming.
        if (StringUtil.isEmpty(name) || name.length() < 2) {
            ToastUtil.showShort(this, "请填写正确的姓名");
            return;
        }
        String phone = etAddressPhone.getText().toString()
                .trim();
        // The phone number's length after trimming must be 11 to 20. An 11-digit number passes; a
        // 10-digit one is rejected.
        if (StringUtil.isEmpty(phone) || phone.length() < 11 || phone.length() > 20) {
            ToastUtil.showShort(this, "请填写正确的电话");
            return;
        }

        addressData.setProvinceId(selectedLocation.get(0).getId());
        addressData.setCityId(selectedLocation.get(1).getId());
        addressData.setCountyId(selectedLocation.get(2).getId());
        // The region names are joined with no separator, in province, city, county order.
        StringBuilder addressPrefix = new StringBuilder("");
        addressPrefix.append(selectedLocation.get(0).getName()).append(selectedLocation.get(1).getName())
                .append(selectedLocation.get(2).getName());

        addressData.setPrefixAddress(addressPrefix.toString());
        addressData.setAddress(address);
        addressData.setConsignee(name);
        addressData.setMobile(phone);
        // Shown before the request; onAddressDataFinish dismisses it.
        Loading.show(this);
        presenter.postSaveOrUpdateAddress(addressData, addressType);
    }


    /**
     * Rebuilds the three-level area list from the flat ids and names, so the selector shows the
     * saved region and addConfirm's size check passes without reselecting.
     */
    private void setDateToView(AddressVO data) {
        etAddressName.setText(data.getConsignee());
        etAddressPhone.setText(data.getMobile());
        trAddressDetail.setEditTextValue(data.getAddress());
        List<AreaVO> selectArea = new ArrayList<>();
        AreaVO provinceId = new AreaVO();
        provinceId.setId(data.getProvinceId());
        provinceId.setName(data.getProvinceName());

        AreaVO cityId = new AreaVO();
        cityId.setId(data.getCityId());
        cityId.setName(data.getCityName());

        AreaVO countyId = new AreaVO();
        countyId.setId(data.getCountyId());
        countyId.setName(data.getCountyName());

        selectArea.add(provinceId);
        selectArea.add(cityId);
        selectArea.add(countyId);
        locationSelector.setSelectedLocation(selectArea);
    }

    /**
     * A null addressVO omits the extra, which opens the screen in add mode.
     */
    public static void startActivity(Context context, int addressType, AddressVO addressVO) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("addressType", addressType);
        if (addressVO != null) {
            intent.putExtra("AddressVo", addressVO);
        }
        context.startActivity(intent);
    }
}
