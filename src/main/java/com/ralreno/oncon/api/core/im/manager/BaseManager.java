/*
 * Holds the state that feature managers share. init stores the context and builds the
 * ReportService and NetIF_IM, so it must run before a subclass uses netIf.
 */
package com.ralreno.oncon.api.core.im.manager;

import android.content.Context;

import com.ralreno.oncon.api.core.im.report.ReportService;
import com.ralreno.oncon.app.im.NetIF_IM;

/**
 * 各功能模块的基类
 *
 */
public class BaseManager {
    public Context context;
    public ReportService imCore;
    public NetIF_IM netIf;

    public void init(Context context){
        this.context = context;
        imCore = new ReportService();
        netIf = new NetIF_IM(context);
    }


}
