package com.melvezo.maojiuhui.model.event;

/**
 * 订单购买成功的事件
 */

public class OrderSuccessEvent {
}
