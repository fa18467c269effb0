/*
 * A row that shows either an address (consignee, phone, detail address and an optional default
 * mark) or an empty-state text, with the type label and empty text taken from XML attributes.
 * initComponent inflates the layout and finds the children once, and only the attribute
 * constructor calls it. setIsEmpty switches which group is visible; setAddressVO and
 * setSinceAddressVO call it before filling the fields, one for a regular address and one for a
 * pickup address.
 */
package com.melvezo.maojiuhui.view.tabrow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvezo.maojiuhui.R;
import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.data.assets.SinceAddressListVO;

/**
 * Description: 收货地址表格行
 */

public class AddressTableRow extends LinearLayout {

    private TextView tvTypeAddress, tvName, tvPhone, tvAddress, tvEmpty;

    private ImageView imgIsDefault, imgRight;

    private View llAddress;

    /**
     * Inflates nothing; the child fields are set only by the AttributeSet constructor.
     */
    public AddressTableRow(Context context) {
        super(context);
    }

    public AddressTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context, attrs);
    }

    private void initComponent(Context context, AttributeSet attrs) {
        // Attributes come from common_attrs and the array is recycled once both strings are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.common_attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated children are attached directly to this row, so findViewById below searches this
        // row.
        layoutInflater.inflate(R.layout.table_row_address, this);

        tvTypeAddress = (TextView) findViewById(R.id.tv_text_addressType);
        tvName = (TextView) findViewById(R.id.address_name);
        tvPhone = (TextView) findViewById(R.id.address_phone);
        tvAddress = (TextView) findViewById(R.id.address_address);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        imgIsDefault = (ImageView) findViewById(R.id.img_address_isDefault);
        imgRight = (ImageView) findViewById(R.id.iv_right);

        llAddress = findViewById(R.id.ll_address);

        // The title is the address-type label and the subtitle is the empty-state text. Both are
        // read before recycle.
        String typeAddress = typedArray.getString(R.styleable.common_attrs_tab_title);
        tvTypeAddress.setText(typeAddress);

        String strEmpty = typedArray.getString(R.styleable.common_attrs_tab_sub_title);
        tvEmpty.setText(strEmpty);

        typedArray.recycle();

    }

    public TextView getTypeAddress() {
        return tvTypeAddress;
    }

    public void setTypeAddress(String typeAddress) {
        this.tvTypeAddress.setText(typeAddress);
    }

    public TextView getEmpty() {
        return tvEmpty;
    }

    public void setEmpty(String strEmpty) {
        this.tvEmpty.setText(strEmpty);
    }

    public TextView getName() {
        return tvName;
    }

    public void setName(String name) {
        this.tvName.setText(name);
    }

    public TextView getPhone() {
        return tvPhone;
    }

    public void setPhone(String phone) {
        this.tvPhone.setText(phone);
    }

    public TextView getAddress() {
        return tvAddress;
    }

    public void setAddress(String address) {
        this.tvAddress.setText(address);
    }

    /**
     * true shows the empty text and the right arrow and hides the address block; false does the
     * reverse for the address block but leaves the arrow's visibility to the caller.
     */
    public void setIsEmpty(boolean isEmpty) {
        if (isEmpty) {
            llAddress.setVisibility(GONE);
            tvPhone.setVisibility(GONE);
            tvAddress.setVisibility(GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            imgRight.setVisibility(VISIBLE);
        } else {
            llAddress.setVisibility(VISIBLE);
            tvPhone.setVisibility(VISIBLE);
            tvAddress.setVisibility(VISIBLE);
            tvEmpty.setVisibility(GONE);
        }
    }

    public void setAddressVO(AddressVO addressInfo) {
        // A null address shows the empty state and leaves the text fields as they were.
        if (addressInfo == null) {
            setIsEmpty(true);
        } else {
            setIsEmpty(false);
            tvName.setText(addressInfo.getConsignee());
            tvPhone.setText(addressInfo.getMobile());
            tvAddress.setText(addressInfo.getDetailAddress());
            // A regular address always shows the arrow.
            imgRight.setVisibility(VISIBLE);
            // Only an isDefault of exactly 1 shows the default mark; 0 or any other value hides
            // it.
            imgIsDefault.setVisibility(1 == addressInfo.getIsDefault() ? VISIBLE : GONE);
        }
    }

    /**
     * 设置自提地址信息
     */
    public void setSinceAddressVO(SinceAddressListVO.SinceAddressVO sinceAddressVO) {
        // A null pickup address changes nothing, so the row keeps whatever it showed before.
        if (sinceAddressVO != null) {
            setIsEmpty(false);
            tvName.setText(sinceAddressVO.getName());
            tvPhone.setText(sinceAddressVO.getTelephone());
            tvAddress.setText(sinceAddressVO.getAddress());
            // A pickup address shows neither the default mark nor the arrow.
            imgIsDefault.setVisibility(GONE);
            imgRight.setVisibility(GONE);
        }
    }
}
