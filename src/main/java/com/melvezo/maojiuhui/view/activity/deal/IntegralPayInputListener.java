package com.melvezo.maojiuhui.view.activity.deal;

/**
 * The entered payment password of a buy paid by beans: submits the order with it, as a balance buy does.
 */
class IntegralPayInputListener extends OnlinePayInputListener {

    IntegralPayInputListener(BuyWineActivity activity) {
        super(activity);
    }
}
