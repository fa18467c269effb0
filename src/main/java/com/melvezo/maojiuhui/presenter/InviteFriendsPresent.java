package com.melvezo.maojiuhui.presenter;

import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.presenter.contract.InviteFriendContract;
import com.lorravex.zl.base.RxPresenter;

public class InviteFriendsPresent extends RxPresenter<InviteFriendContract.View> implements InviteFriendContract.InviteFriendPresenter {
    @Override
    public void queryCode(long id, String bid, int width, String allowloginalias, int version) {
    	// An id of -1 sends no request, so the view gets neither a loading indicator nor a code.
    	if (id != -1) {
    		try {
				addSubscribe(retrofitHelper.createHttpsService(OtherService.class).qrCode(id,bid,width,allowloginalias,version)
						.subscribe(new QrCodeSubscriber(this)));
			} catch (Exception e) {
				
			}
    		
    	}
    }
}
