/*
 * Callback that receives a chosen bank's name and its bank number.
 */
package com.lorravex.zl.interfac;

public interface BankNameChooseCallBack {
    void setBankName(String bankName,String bankNo);
}
