/*
 * Serializable holder for one advertisement entry: identity and title, list and advert images,
 * share text and URL, a detail-page URL, an update timestamp, a fund company, a purchase status
 * and a free-form adInfo map. Apart from its getters and setters, its only logic is
 * isMustLoginWhenSharing, which reads the int mustLogin as a flag.
 */
package com.melvezo.maojiuhui.model.data;

import java.io.Serializable;
import java.util.Map;

public class AdvertisementVO implements Serializable {
    private String friendId;
    private int id;
    private String title;
    private String code;
    private String productKind;
    private String type;
    private String listImage;
    private String advertImage;
    private String shareContent;
    private String shareUrl;
    private String detailPageURL;
    private long latestUpdateTime;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProductKind() {
        return productKind;
    }

    public void setProductKind(String productKind) {
        this.productKind = productKind;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getListImage() {
        return listImage;
    }

    public void setListImage(String listImage) {
        this.listImage = listImage;
    }

    public String getAdvertImage() {
        return advertImage;
    }

    public void setAdvertImage(String advertImage) {
        this.advertImage = advertImage;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDetailPageURL() {
        return detailPageURL;
    }

    public void setDetailPageURL(String detailPageURL) {
        this.detailPageURL = detailPageURL;
    }

    public long getLatestUpdateTime() {
        return latestUpdateTime;
    }

    public void setLatestUpdateTime(long latestUpdateTime) {
        this.latestUpdateTime = latestUpdateTime;
    }

    /**
     * These fields are declared between accessor groups but are serialized like the rest, because
     * Serializable covers every non-transient field regardless of where it is declared.
     */
    private String fundCompany;
    private int buyStatus;

    public String getFundCompany() {
        return fundCompany;
    }

    public void setFundCompany(String fundCompany) {
        this.fundCompany = fundCompany;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    /**
     * mustLogin is an int rather than a boolean, so every value other than the one tested below
     * counts as false.
     */
    private int mustLogin;

    public int getMustLogin() {
        return mustLogin;
    }

    public void setMustLogin(int mustLogin) {
        this.mustLogin = mustLogin;
    }

    private String advertFlag;

    public String getAdvertFlag() {
        return advertFlag;
    }

    public void setAdvertFlag(String advertFlag) {
        this.advertFlag = advertFlag;
    }

    /**
     * Returns true only when mustLogin is exactly 1. A value of 0, 2 or -1 returns false, so only
     * the single value 1 requires login when sharing.
     */
    public boolean isMustLoginWhenSharing(){
        return mustLogin == 1;
    }

    /**
     * Values are typed Object. Java serialization of the whole advertisement therefore succeeds
     * only if the concrete map and every value in it are themselves serializable; otherwise it
     * throws NotSerializableException.
     */
    private Map<String, Object> adInfo;

    public Map<String, Object> getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(Map<String, Object> adInfo) {
        this.adInfo = adInfo;
    }
}
