/*
 * When the user continues past an SSL error, marks the browser view as proceeded, reports the
 * event, lets the handler proceed and dismisses the dialog.
 */
package com.pd.sdk;

import android.content.DialogInterface;

public class SslProceedListener implements DialogInterface.OnClickListener
{

    public final SslErrorPrompt owner;

    public SslProceedListener(SslErrorPrompt owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        BrowserView.setSslProceeded(owner.browserView, true);
        EventReporter.report("net", "SSLProceed", "2");
        owner.handler.proceed();
        dialog.dismiss();
    }
}
