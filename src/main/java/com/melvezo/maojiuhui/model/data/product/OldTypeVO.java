/*
 * Lists the wine types used as tabs. Each is a nested DataListBean with a type code and a type
 * name.
 */
package com.melvezo.maojiuhui.model.data.product;

import java.io.Serializable;
import java.util.List;

/**
 * The wine types of the new-wine list tabs.
 */
public class OldTypeVO implements Serializable {
    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested; it has the same two fields as WineAppreciateTypeVO but is a distinct type.
     */
    public static class DataListBean implements Serializable {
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
}
