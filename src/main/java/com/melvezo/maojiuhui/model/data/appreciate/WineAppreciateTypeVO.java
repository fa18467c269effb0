/*
 * Pairs a category code with its name, each with a plain getter and setter.
 */
package com.melvezo.maojiuhui.model.data.appreciate;

import java.io.Serializable;

/**
 * A wine appreciation category.
 */
public class WineAppreciateTypeVO implements Serializable {
    /**
     * Has the same two fields as OldTypeVO.DataListBean, but the two classes are distinct types
     * and can't be used in place of each other.
     */
    private String typeCode;
    private String typeName;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
