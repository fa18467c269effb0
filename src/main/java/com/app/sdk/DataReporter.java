/*
 * Contract for sending a data report request and getting its result, plus a JSON check that may
 * throw JSONException.
 */
package com.app.sdk;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {

	public DataReportResult report(
			DataReportRequest request) throws InterruptedException;
	public boolean checkJson(String json)throws JSONException;
	
}
