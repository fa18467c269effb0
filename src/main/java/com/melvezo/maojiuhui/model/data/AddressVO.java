/*
 * Serializable bean for one delivery address, so it can travel in an Intent or Bundle. It holds
 * the receiver's contact fields, three id and name pairs for the province, city and county levels,
 * several address text fields, and an isDefault flag. It has plain getters and setters and no
 * logic.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;

/**
 * A delivery address; isDefault is 1 for the default address.
 */
public class AddressVO implements Serializable {
    /**
     * The address id is a String, unlike the int area ids below, so compare it with equals.
     */
    private String id;
    private String consignee;
    private String mobile;
    /**
     * Province, city and county each come as an int id with its display name; as Java ints, ids
     * that are never set read as 0.
     */
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int countyId;
    private String countyName;
    private String prefixAddress;
    private String address;
    private String detailAddress;
    private String zipCode;
    private String email;
    /**
     * Its accessors keep the lower-case v (getvCode and setvCode), so any code that looks them up
     * by name must use that spelling.
     */
    private String vCode;
    private String mainJob;
    private String phone;
    /**
     * An int, so an address that is never marked reads as 0, which is not the default value of 1.
     */
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getPrefixAddress() {
        return prefixAddress;
    }

    public void setPrefixAddress(String prefixAddress) {
        this.prefixAddress = prefixAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getvCode() {
        return vCode;
    }

    public void setvCode(String vCode) {
        this.vCode = vCode;
    }

    public String getMainJob() {
        return mainJob;
    }

    public void setMainJob(String mainJob) {
        this.mainJob = mainJob;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
