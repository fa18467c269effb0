/*
 * Holds the self-pickup addresses in dataList. Each is a nested SinceAddressVO with an int id, a
 * name, a phone and an address.
 */
package com.melvezo.maojiuhui.model.data.assets;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The self-pickup addresses.
 */
public class SinceAddressListVO implements Serializable {
    /**
     * Typed as ArrayList rather than List, so the setter needs an ArrayList and the getter returns
     * one without a cast.
     */
    private ArrayList<SinceAddressVO> dataList;

    public ArrayList<SinceAddressVO> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<SinceAddressVO> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested and Serializable on its own, so a single address can be passed without the
     * list.
     */
    public static class SinceAddressVO implements Serializable {
        /**
         * An int, so an id that was never set reads 0.
         */
        private int id;
        private String name;
        private String telephone;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
