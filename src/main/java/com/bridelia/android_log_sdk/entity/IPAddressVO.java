/*
 * Parses a JSON response text into plain location and network fields, which getters then expose to
 * callers such as DeviceInfo. The payload is read only when the top-level code is 0. Every field
 * then comes from the data object under snake_case keys, which the id accessor names mirror.
 */
package com.bridelia.android_log_sdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ip相关的信息
 * 主要方便转为实体
 */
public class IPAddressVO {
    private String country;
    private String countryId;
    private String area;
    private String areaId;
    private String region;
    private String regionId;
    private String city;
    private String cityId;
    private String county;
    private String ispId;
    private String isp;
    private String countyId;
    private String ip;

    /**
     * Fields are filled in a fixed order, and parsing stops at the first JSONException, such as a
     * missing key or a missing data object. For example, a payload lacking area keeps country and
     * country_id but leaves area and every later field null. Text that is not JSON, lacks code, or
     * has a non-zero code leaves all fields null. No JSONException reaches the caller.
     */
    public IPAddressVO(String jsonStr) {

        try {
            JSONObject obj = new JSONObject(jsonStr);
            int code = obj.getInt("code");
            if (code == 0) {
                JSONObject data = obj.getJSONObject("data");
                setCountry(data.getString("country"));
                setCountry_id(data.getString("country_id"));
                setArea(data.getString("area"));
                setArea_id(data.getString("area_id"));
                setRegion(data.getString("region"));
                setRegion_id(data.getString("region_id"));
                setCity(data.getString("city"));
                setCity_id(data.getString("city_id"));
                setCounty(data.getString("county"));
                setCounty_id(data.getString("county_id"));
                setIsp(data.getString("isp"));
                setIsp_id(data.getString("isp_id"));
                setIp(data.getString("ip"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCountry() {
        return country;
    }

    /**
     * Setters store any value, null included, and the constructor fills fields only through them,
     * so an object left empty by a failed parse can be completed afterwards.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_id() {
        return countryId;
    }

    public void setCountry_id(String countryId) {
        this.countryId = countryId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getArea_id() {
        return areaId;
    }

    public void setArea_id(String areaId) {
        this.areaId = areaId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_id() {
        return regionId;
    }

    public void setRegion_id(String regionId) {
        this.regionId = regionId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return cityId;
    }

    public void setCity_id(String cityId) {
        this.cityId = cityId;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty_id() {
        return countyId;
    }

    public void setCounty_id(String countyId) {
        this.countyId = countyId;
    }

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getIsp_id() {
        return ispId;
    }

    public void setIsp_id(String ispId) {
        this.ispId = ispId;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
