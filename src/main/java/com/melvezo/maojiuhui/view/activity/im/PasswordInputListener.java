/*
 * Turns the password dialog's input into the allocation request: onInput builds the parameters on
 * the activity and subscribes SendQualificationSubscriber to the server call.
 */
package com.melvezo.maojiuhui.view.activity.im;

import com.lorravex.zl.view.keyboard.PopEnterPassword;
import com.melvezo.maojiuhui.model.service.IMService;

/**
 * The entered payment password submits the allocation; SendQualificationSubscriber handles the
 * answer.
 */
class PasswordInputListener implements PopEnterPassword.OnInputListener {
    final SendQualificationActivity activity;

    PasswordInputListener(SendQualificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String pwd, String randomToken) {
        // getMap on the activity builds the request parameters from the password and random token;
        // the subscription is registered through the activity's addSubscribe.
        activity.addSubscribe(activity.retrofitHelper.createHttpService(IMService.class)
                .sendQualification(activity.getMap(pwd, randomToken))
                .subscribe(new SendQualificationSubscriber(this)));
    }
}
