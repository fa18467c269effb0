/*
 * Uploads locally logged report entries in one request once the reporter is initialized and the
 * network is up. It reads the log file into a JSON array, posts it with the install id to the
 * report2 URL, and hands the reply data to the reporter. The log file is deleted only on a success
 * status, so entries from a failed attempt stay for the next run. uploadState is 1 while the
 * request is handled and goes back to 0 afterwards, even on errors.
 */
package com.app.sdk;

import com.shubao.xinstall.a.e.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadTask implements Runnable {
    private StatisticsReporter2 reporter;

    public ReportUploadTask(StatisticsReporter2 reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {

        try {
            // Gives up on this run if init is not signalled within the wait passed to await,
            // logging the init status instead.
            if (!reporter.getInitLatch().await(10L)) {
                Logger2.log("未初始化:" + reporter.getInitManager().getInitStatus());
                return;
            }

            if (!NetworkUtils.isNetworkAvailable()) {
                Logger2.log("日志上报失败，当前网络不可用");
                return;
            }

            JSONArray jsonArray = ReportLogReader.read(reporter.reportLogFile);
            // An empty log posts nothing and leaves startTime unchanged.
            if (jsonArray.length() == 0) {
                return;
            }
            Logger2.log("本次上报:" + jsonArray.length() + "条");

            //开始上报
            reporter.uploadState = 1;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("xinstallId", reporter.getInstallInfo().xinstallId);
                jsonObject.put("report", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            NetworkUtils.setRetry(false);
            ReportResponse resp = NetworkUtils.post(reporter.buildUrl("report2"), reporter.getAppKey(), jsonObject.toString(), timestamp);

            // Errors while processing the reply data are caught on their own, so the status checks
            // below still run.
            try {
                reporter.handleResponseData(resp.data);
            } catch (Exception e) {
                Logger2.log("上报出错" + e.getMessage());
            }
            try {
                if (resp.status == b.SUCCESS || resp.status == b.RESP200) {
                    if (Logger2.isDebug) {
                        Logger2.log("上报成功:" + resp.message);
                    }
                    // Deleting the uploaded log keeps the same entries from being sent again.
                    if (reporter.reportLogFile.exists()) {
                        reporter.reportLogFile.delete();
                    }
                    //重置上报时间
                    reporter.startTime = System.currentTimeMillis();
                } else if (resp.status == b.RESP588) {
                    // The session is invalidated and the log file is kept.
                    Logger2.error("上报失败: " + resp.message);
                    reporter.getSession().invalidate();
                } else {
                    if (Logger2.isDebug) {
                        Logger2.error("上报失败: " + resp.message);
                    }
                }

                // This check stands apart from the chain above, so an unconnected status gets both
                // failure logs.
                if (resp.status == b.RESPUNCONNECT) {
                    Logger2.log("日志上报失败，当前网络不可用");
                }

                reporter.uploadState = 0;
            } catch (Exception e) {
                // Resetting here keeps uploadState from staying at 1; if the failure came after a
                // successful send but before the delete, those entries are sent again next run.
                reporter.uploadState = 0;
                Logger2.error("上报出现问题，可能导致事件重复传递 " + resp.message);
            }
        } catch (Exception e) {
            reporter.uploadState = 0;
            Logger2.error("上报出现问题， " + e.getMessage());
        }

    }
}
