/*
 * Serializable holder for share content. It carries link, text, title, icon, two images, and
 * further string fields such as path, userName, webpageUrl, type and two flag-like values. It only
 * holds data, with plain getters and setters and four constructors that fill different subsets of
 * fields. Any field that is not set stays null.
 */
package com.melvezo.maojiuhui.share;

import java.io.Serializable;

public class ShareVO implements Serializable{
    private String link; //链接
    private String text; //描述
    private String title; //标题
    private String icon; //图标
    /**
     * thumbImage and shareImage are separate from icon, and the two-argument constructor sets just
     * these two.
     */
    private String thumbImage;
    private String shareImage;
    private String path;
    private String userName;
    private String webpageUrl;
    private String type;
    /**
     * This field and withShareTicket are kept as strings, and nothing in this class parses or
     * validates them.
     */
    private String disableForward;
    private String withShareTicket;

    /**
     * Leaves every field null, so the setters must fill it.
     */
    public ShareVO() {
    }

    public String getDisableForward() {
        return disableForward;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPath() {
        return path;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getText() {
        return text;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getWithShareTicket() {
        return withShareTicket;
    }

    public void setDisableForward(String disableForward) {
        this.disableForward = disableForward;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setWithShareTicket(String withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    /**
     * Sets only link, text, title and icon, and the other eight fields stay null.
     */
    public ShareVO(String link, String text, String title, String icon) {
        this.link = link;
        this.text = text;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Adds both images to the four basic fields, while path through withShareTicket stay null.
     */
    public ShareVO(String link, String text, String title, String icon, String thumbImage, String shareImage) {
        this.link = link;
        this.text = text;
        this.title = title;
        this.icon = icon;
        this.thumbImage = thumbImage;
        this.shareImage = shareImage;
    }

    /**
     * Sets all twelve fields. The arguments are positional strings in declaration order, so
     * swapping two of them still compiles without any error.
     */
    public ShareVO(String link, String text, String title, String icon, String thumbImage, String shareImage, String path, String userName, String webpageUrl, String type, String disableForward, String withShareTicket) {
        this.link = link;
        this.text = text;
        this.title = title;
        this.icon = icon;
        this.thumbImage = thumbImage;
        this.shareImage = shareImage;
        this.path = path;
        this.userName = userName;
        this.webpageUrl = webpageUrl;
        this.type = type;
        this.disableForward = disableForward;
        this.withShareTicket = withShareTicket;
    }

    /**
     * Sets only the two images and leaves the other ten fields null.
     */
    public ShareVO(String thumbImage, String shareImage) {
        this.thumbImage = thumbImage;
        this.shareImage = shareImage;
    }
}
