/*
 * Lets views that take a password share one accessor for their PassWordInput widget.
 */
package com.lorravex.zl.presenter.contract;

import com.lorravex.zl.base.BaseView;
import com.lorravex.zl.view.keyboard.PassWordInput;

/**
 * 公共密码方法定义
 */
public interface BasePasswordView extends BaseView {
    PassWordInput getPasswordView();
}
