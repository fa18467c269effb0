/*
 * Serializable holder for a result screen's content: a title, a subtitle, a message, an
 * interceptor flag and three groups of two buttons, one group for each of the suffixes Suc, Pen
 * and Fail. Each button has its own display text, a route URL string and a map of route
 * parameters. Every field is set on its own with no checks, so any field left unset stays null, or
 * false for the flag. The object only stores what callers put into it and has no logic linking the
 * groups.
 */
package com.lorravex.zl.event;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization of an instance works only if each non-null map, and every value inside it, is
 * itself serializable, because Map<String, Object> accepts any value.
 */
public class ResultEvent implements Serializable {
    private String title;
    private String subTitle;

    private String message;
    /**
     * A primitive, so an event that never had it set reads false rather than null.
     */
    private boolean isInterceptor;

    /**
     * Suc group. The first button's text uses the fist spelling in its field, getter and setter,
     * while its route and params use first, so each accessor name must be matched exactly.
     */
    private String fistSucBtnText;//按钮 文本
    private String secondSucBtnText;
    private String firstSucRouteUrl;//按钮 路由
    private String secondSucRouteUrl;
    /**
     * Stored by reference: the setter keeps the caller's map and the getter returns that same map,
     * so a change made on either side shows through this event.
     */
    private Map<String, Object> firstSucParams;//按钮 路由参数
    private Map<String, Object> secondSucParams;//按钮 路由参数

    /**
     * Pen group, laid out like the Suc group but spelled first throughout, including the first
     * button's text.
     */
    private String firstPenBtnText;//按钮 文本
    private String secondPenBtnText;//按钮 文本
    private String firstPenRouteUrl;//按钮 路由
    private String secondPenRouteUrl;//按钮 路由
    private Map<String, Object> firstPenParams;//按钮 路由参数
    private Map<String, Object> secondPenParams;//按钮 路由参数

    /**
     * Fail group; like the Suc group, its first button text uses the fist spelling in the field
     * and its accessors.
     */
    private String fistFailBtnText;//按钮 文本
    private String secondFailBtnText;//按钮 文本
    private String firstFailRouteUrl;//按钮 路由
    private String secondFailRouteUrl;//按钮 路由
    private Map<String, Object> firstFailParams;//按钮 路由参数
    private Map<String, Object> secondFailParams;//按钮 路由参数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isInterceptor() {
        return isInterceptor;
    }

    /**
     * The setter drops the is prefix of the field, so JavaBeans naming sees a boolean property
     * called interceptor, read through isInterceptor.
     */
    public void setInterceptor(boolean interceptor) {
        isInterceptor = interceptor;
    }

    public String getFistSucBtnText() {
        return fistSucBtnText;
    }

    public void setFistSucBtnText(String fistSucBtnText) {
        this.fistSucBtnText = fistSucBtnText;
    }

    public String getSecondSucBtnText() {
        return secondSucBtnText;
    }

    public void setSecondSucBtnText(String secondSucBtnText) {
        this.secondSucBtnText = secondSucBtnText;
    }

    public String getFirstSucRouteUrl() {
        return firstSucRouteUrl;
    }

    public void setFirstSucRouteUrl(String firstSucRouteUrl) {
        this.firstSucRouteUrl = firstSucRouteUrl;
    }

    public String getSecondSucRouteUrl() {
        return secondSucRouteUrl;
    }

    public void setSecondSucRouteUrl(String secondSucRouteUrl) {
        this.secondSucRouteUrl = secondSucRouteUrl;
    }

    /**
     * Returns the stored map itself, or null if it was never set, so callers should check it
     * before reading entries.
     */
    public Map<String, Object> getFirstSucParams() {
        return firstSucParams;
    }

    public void setFirstSucParams(Map<String, Object> firstSucParams) {
        this.firstSucParams = firstSucParams;
    }

    public Map<String, Object> getSecondSucParams() {
        return secondSucParams;
    }

    public void setSecondSucParams(Map<String, Object> secondSucParams) {
        this.secondSucParams = secondSucParams;
    }

    public String getFirstPenBtnText() {
        return firstPenBtnText;
    }

    public void setFirstPenBtnText(String firstPenBtnText) {
        this.firstPenBtnText = firstPenBtnText;
    }

    public String getSecondPenBtnText() {
        return secondPenBtnText;
    }

    public void setSecondPenBtnText(String secondPenBtnText) {
        this.secondPenBtnText = secondPenBtnText;
    }

    public String getFirstPenRouteUrl() {
        return firstPenRouteUrl;
    }

    public void setFirstPenRouteUrl(String firstPenRouteUrl) {
        this.firstPenRouteUrl = firstPenRouteUrl;
    }

    public String getSecondPenRouteUrl() {
        return secondPenRouteUrl;
    }

    public void setSecondPenRouteUrl(String secondPenRouteUrl) {
        this.secondPenRouteUrl = secondPenRouteUrl;
    }

    public Map<String, Object> getFirstPenParams() {
        return firstPenParams;
    }

    public void setFirstPenParams(Map<String, Object> firstPenParams) {
        this.firstPenParams = firstPenParams;
    }

    public Map<String, Object> getSecondPenParams() {
        return secondPenParams;
    }

    public void setSecondPenParams(Map<String, Object> secondPenParams) {
        this.secondPenParams = secondPenParams;
    }

    public String getFistFailBtnText() {
        return fistFailBtnText;
    }

    public void setFistFailBtnText(String fistFailBtnText) {
        this.fistFailBtnText = fistFailBtnText;
    }

    public String getSecondFailBtnText() {
        return secondFailBtnText;
    }

    public void setSecondFailBtnText(String secondFailBtnText) {
        this.secondFailBtnText = secondFailBtnText;
    }

    public String getFirstFailRouteUrl() {
        return firstFailRouteUrl;
    }

    public void setFirstFailRouteUrl(String firstFailRouteUrl) {
        this.firstFailRouteUrl = firstFailRouteUrl;
    }

    public String getSecondFailRouteUrl() {
        return secondFailRouteUrl;
    }

    public void setSecondFailRouteUrl(String secondFailRouteUrl) {
        this.secondFailRouteUrl = secondFailRouteUrl;
    }

    public Map<String, Object> getFirstFailParams() {
        return firstFailParams;
    }

    public void setFirstFailParams(Map<String, Object> firstFailParams) {
        this.firstFailParams = firstFailParams;
    }

    public Map<String, Object> getSecondFailParams() {
        return secondFailParams;
    }

    public void setSecondFailParams(Map<String, Object> secondFailParams) {
        this.secondFailParams = secondFailParams;
    }
}
