/*
 * Listener for a confirm button click and a cancel button click.
 */
package com.lorravex.zl.interfac;

public interface IScanBackListener {
    void onClickButton();
    void onClickCancelButton();
}
