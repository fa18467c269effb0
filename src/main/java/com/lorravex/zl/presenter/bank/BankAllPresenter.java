/*
 * Loads the bank list for a spell key fixed at construction, reusing one AccountService created in
 * the constructor; refresh simply repeats the load.
 */
package com.lorravex.zl.presenter.bank;

import com.lorravex.zl.base.RxPresenter;
import com.lorravex.zl.model.service.AccountService;
import com.lorravex.zl.presenter.contract.BankAllListContract;

public class BankAllPresenter extends RxPresenter<BankAllListContract.View> implements BankAllListContract.Presenter {

	private String spellKey;
	private AccountService accountService;

	public BankAllPresenter(String spellKey) {
		this.spellKey = spellKey;
		accountService = retrofitHelper.createHttpService(AccountService.class);
	}

	public void refresh() {
		loadBankAllList();
	}

	@Override
	public void loadBankAllList() {
		// Each call adds a new subscription, and earlier ones are not cancelled here.
		addSubscribe(accountService.offlineBankSpell(spellKey)
			.subscribe(new BankAllListSubscriber(this)));
	}
}
