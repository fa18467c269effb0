/*
 * Holds one page of storage-fee entries in dataArray. Each entry is a DataArrayBean with a
 * description string, a long value and an amount.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;
import java.util.List;

/**
 * A page of storage-fee entries; warehouseFsje is negative for a charge.
 */
public class CangBaoListVO implements Serializable {
    private List<DataArrayBean> dataArray;

    public List<DataArrayBean> getDataArray() {
        return dataArray;
    }

    public void setDataArray(List<DataArrayBean> dataArray) {
        this.dataArray = dataArray;
    }

    /**
     * Static nested, so an entry holds no reference to the outer page object.
     */
    public static class DataArrayBean implements Serializable {
        private String fsjeDesc;
        /**
         * A long, unlike the String dates in BeanListVO, so it has to be formatted before display.
         */
        private long warehouseRq;
        /**
         * For example, a charge of 12.5 arrives as -12.5, so any code that shows or sums amounts
         * must take the sign into account.
         */
        private double warehouseFsje;

        public String getFsjeDesc() {
            return fsjeDesc;
        }

        public void setFsjeDesc(String fsjeDesc) {
            this.fsjeDesc = fsjeDesc;
        }

        public long getWarehouseRq() {
            return warehouseRq;
        }

        public void setWarehouseRq(long warehouseRq) {
            this.warehouseRq = warehouseRq;
        }

        public double getWarehouseFsje() {
            return warehouseFsje;
        }

        public void setWarehouseFsje(double warehouseFsje) {
            this.warehouseFsje = warehouseFsje;
        }
    }
}
