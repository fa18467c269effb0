package com.melvezo.maojiuhui.presenter;

import com.melvezo.maojiuhui.model.service.OtherService;
import com.melvezo.maojiuhui.presenter.contract.InviteFriendContract;
import com.lorravex.zl.base.RxPresenter;

public class InviteFriendsPresent extends RxPresenter<InviteFriendContract.View> implements InviteFriendContract.InviteFriendPresenter {
    @Override
    public void queryCode(long inviteId, String wineCodeOne, int wineNumOne, String wineCodeTwo, int wineNumTwo) {
    	// An inviteId of -1 sends no request, so the view gets neither a loading indicator nor a code.
    	if (inviteId != -1) {
    		try {
				addSubscribe(retrofitHelper.createHttpsService(OtherService.class).qrCode(inviteId,wineCodeOne,wineNumOne,wineCodeTwo,wineNumTwo)
						.subscribe(new QrCodeSubscriber(this)));
			} catch (Exception e) {
				
			}
    		
    	}
    }
}
