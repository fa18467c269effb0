/*
 * Sends address list, save/update and delete requests through UserService and reports to one
 * optional OnAddressCallBack. Save and delete share AddAddressSubscriber, which reports success
 * with a null list. List loads use AddressSubscriber, which passes the response data. Both report
 * finish through onFinish. getLastFresh and isCommon are static helpers for picking and checking a
 * selected address.
 */
package com.melvezo.maojiuhui.common.component.address;

import com.melvezo.maojiuhui.model.data.AddressVO;
import com.melvezo.maojiuhui.model.service.UserService;
import com.bridelia.httpclient.response.HttpStatus;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.model.BaseSubscriber;
import com.lorravex.zl.model.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressPresenter {

    public static final int DEFAULT_INDEX = 0;

    private UserService userService;
    private OnAddressCallBack callBack;

    public AddressPresenter() {
        // The service is created once per presenter and reused for every request.
        userService = RetrofitHelper.sharedInstance().createHttpService(UserService.class);
    }

    public void getAddressList(int addressType, String keyword) {
        // The result reaches the callback through AddressSubscriber.
        userService.getAddressList(keyword)
                .subscribe(new AddressSubscriber());
    }

    public void postSaveOrUpdateAddress(AddressVO address, int addressType) {

        Map<String, String> params = new HashMap<>();
        // The id goes into the request only when the address has a non-empty one; a new address
        // sends no id.
        if (!StringUtil.isEmpty(address.getId())) {
            params.put("id", address.getId());
        }
        params.put("addressType", Integer.toString(addressType));
        params.put("address", address.getAddress());
        params.put("zipCode", address.getZipCode());
        params.put("mobile", address.getMobile());
        params.put("consignee", address.getConsignee());
        params.put("email", address.getEmail());
        params.put("vCode", address.getvCode());
        params.put("mainJob", address.getMainJob());
        params.put("phone", address.getPhone());
        params.put("provinceId", String.valueOf(address.getProvinceId()));
        params.put("cityId", String.valueOf(address.getCityId()));
        params.put("countyId", String.valueOf(address.getCountyId()));
        params.put("prefixAddress", address.getPrefixAddress());
        params.put("isDefault", String.valueOf(address.getIsDefault()));

        userService.addressSaveOrUpdate(ListUtil.delMapNull(params))
                .subscribe(new AddAddressSubscriber());
    }


    public void deleteAddress(String id) {
        userService.addressDelete(id)
                .subscribe(new AddAddressSubscriber());
    }


    /**
     * Returns the item whose id matches select's id, ignoring case, or else the first item. It
     * returns null only when data is empty. For list [A, B]: a select matching B gives B, an
     * unmatched select gives A, and a null select gives A.
     */
    public static AddressVO getLastFresh(List<AddressVO> data, AddressVO select) {
        AddressVO ret = null;
        if (ListUtil.isEmpty(data)) {
            return ret;
        } else {
            if (select != null) {
                for (AddressVO item : data) {
                    if (item.getId()
                            .equalsIgnoreCase(select.getId())) {
                        ret = item;
                        break;
                    }
                }
            } else {
                ret = data.get(DEFAULT_INDEX);
            }
        }

        // Covers a select whose id matched no item in the list.
        if (ret == null) {
            ret = data.get(DEFAULT_INDEX);
        }
        return ret;
    }

    /**
     * True only if some element equals select under AddressVO.equals. An empty list or a null
     * select gives false.
     */
    public static boolean isCommon(List<AddressVO> data, AddressVO select) {
        boolean ret = false;
        if (ListUtil.isEmpty(data) || select == null) {
            return false;
        }
        for (AddressVO temp : data) {
            if (temp.equals(select)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Every subscriber callback checks this first, so requests sent before a callback is set
     * report nothing.
     */
    private boolean isNoNullOnCallBack() {
        return callBack != null;
    }

    public OnAddressCallBack getAddressOnCallBack() {
        return callBack;
    }

    public void setOnAddressCallBack(OnAddressCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnAddressCallBack {
        void onAddressDataFinish();

        void onAddressDataSuccess(List<AddressVO> data);
    }

    public class AddAddressSubscriber extends BaseSubscriber<HttpStatus<Map<String, String>>> {

        @Override
        public void onFinish() {
            if (isNoNullOnCallBack()) {
                callBack.onAddressDataFinish();
            }
        }

        @Override
        public void onNext(HttpStatus<Map<String, String>> data) {
            if (isNoNullOnCallBack()) {
                callBack.onAddressDataSuccess(null);
            }
        }
    }

    public class AddressSubscriber extends BaseSubscriber<HttpStatus<ArrayList<AddressVO>>> {

        @Override
        public void onFinish() {
            if (isNoNullOnCallBack()) {
                callBack.onAddressDataFinish();
            }
        }

        @Override
        public void onNext(HttpStatus<ArrayList<AddressVO>> data) {
            // A null response skips the success callback.
            if (data != null && isNoNullOnCallBack()) {
                callBack.onAddressDataSuccess(data.getData());
            }
        }
    }
}
