/*
 * Event carrying an order record item, its list position, and one of two type codes.
 */
package com.melvezo.maojiuhui.model.event;

import com.melvezo.maojiuhui.model.data.assets.OrderRecordItemVO;

public class OrderCancelEvent {
    public static final int TYPE_POSITION = 1;
    public static final int TYPE_NOTIFY = 2;

    public int position;
    public int type;
    public OrderRecordItemVO itemVO;
}
