/*
 * Input-panel action shown with the qualification icon and label; a click passes the current
 * activity and account to the session listener's onSendQualification.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class QualificationAction extends BaseAction {

    public QualificationAction() {
        super(R.drawable.nim_message_qualification_selector, R.string.input_panel_qualification);
    }

    @Override
    public void onClick() {
        NimUIKitImpl.getSessionListener().onSendQualification(getActivity(),getAccount()   );
    }
}
