/*
 * Forwards report payloads to a DataReporter and checks JSON strings through it. The DataReporter
 * is built once by ReportServiceFactory on the first getInstance call, and payloads and results
 * are converted through ReportConverter. Later calls return the same instance and ignore their
 * arguments, except that a null context always returns null.
 */
package com.app.sdk;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import org.json.JSONException;

public class ReportServiceClient implements ReportClient {
    private static DataReporter reportService = null;
    private static ReportClient instance = null;

    public static ReportClient getInstance(Context paramContext, String paramString) {
        if(paramContext == null){
            return null;
        }
        
        if (instance == null) {
            // The reporter is stored statically, so sendRequest and verify depend on getInstance
            // having been called first.
            reportService = ReportServiceFactory.create(paramContext, paramString);
            instance = new ReportServiceClient();
        }
        return instance;
    }
    
    @Override
    public ReportResult sendRequest(ReportPayload paramPayload) throws InterruptedException {
        DataReportRequest request = ReportConverter.toRequest(paramPayload);
        return ReportConverter.toResult(reportService.report(request));
    }

    @Override
    public boolean verify(String paramString) throws JSONException {
        return reportService.checkJson(paramString);
    }
}
