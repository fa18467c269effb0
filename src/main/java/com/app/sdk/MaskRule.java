/*
 * Holds one masking setting: a masking type plus a star range given by start index, end index and
 * star length. The no-argument and type-only constructors default the range to 3 and 4. The index
 * constructors always set the type to STAR. starLength stays 0 unless it is passed in or set.
 */
package com.app.sdk;

import com.bridelia.android_log_sdk.DesensitizationType;

/**
 * 描述:	脱敏规则类
 */

public class MaskRule {
    //脱敏类型
    public DesensitizationType type = DesensitizationType.DEFAULT;
    //星号截取起始位置
    public int startIndex;
    //星号截取结束位置
    public int endIndex;
    //星号长度
    public int starLength;

    public MaskRule() {
        startIndex = 3;
        endIndex = 4;
    }

    public MaskRule(DesensitizationType type) {
        this.type = type;
        startIndex = 3;
        endIndex = 4;
    }

    /**
     * The type is forced to STAR here. starLength stays 0, because only the three-argument
     * constructor sets it.
     */
    public MaskRule(int startIndex, int endIndex) {
        this.type = DesensitizationType.STAR;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public MaskRule(int startIndex, int endIndex, int starLength) {
        this.type = DesensitizationType.STAR;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.starLength = starLength;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStarLength() {
        return starLength;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public DesensitizationType getType() {
        return type;
    }

    public void setStarLength(int starLength) {
        this.starLength = starLength;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setType(DesensitizationType type) {
        this.type = type;
    }

}
