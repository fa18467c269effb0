/*
 * A background thread that waits delayMs, then fetches recent messages through NetIF_IM, making at
 * most three attempts 30 seconds apart. It stops early once an attempt succeeds, the thread is
 * canceled, or the user logs out. Each usable item is handled one of two ways. Extended-format
 * content is rebuilt as a Smack Message and handed to ImMessageDealer. JSON-wrapped type "214"
 * receipts instead upsert an at-sign member row in IMDataManager and fire the Callback when the
 * signer is the current user.
 */
package com.ralreno.oncon.app.im;

import android.content.Context;
import android.text.TextUtils;

import com.ralreno.core.util.Log;
import com.ralreno.core.util.StringUtils;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.core.im.core.MessageConverter;
import com.ralreno.oncon.api.core.im.data.IMDataManager;
import com.ralreno.oncon.api.core.im.data.MsgTimeItem;
import com.ralreno.oncon.api.core.im.dealer.ImMessageDealer;
import com.ralreno.oncon.app.im.data.message.AtSignStatusMember;
import com.ralreno.oncon.app.im.util.IMUtil;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;
import com.ralreno.oncon.net.NetworkStatusCheck;

import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.json.JSONObject;

public class SyncMsgThread extends Thread {

    /**
     * Counts attempts, not extra retries. After three failures retryCount reaches 3 and the loop
     * exits, with one last 30s sleep still taken after the third failure.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private static final int RETRY_INTERVAL_MS = 30000;//30s

    private final Context context;
    private final NetIF_IM netIf;
    private final long delayMs;
    /**
     * Volatile so a setCanceled call from another thread is seen. It is only checked at the top of
     * each attempt, never during a sleep.
     */
    private volatile boolean canceled = false;
    private final Callback callback;

    /**
     * One dealer per thread, used to dispatch every rebuilt extended message.
     */
    public ImMessageDealer messageDealer ;
    public SyncMsgThread(Context context, NetIF_IM netIf, long delayMS, Callback callback) {
        this.context = context;
        this.netIf = netIf;
        this.delayMs = delayMS;
        this.callback = callback;
        this.messageDealer = new ImMessageDealer();
    }

    /**
     * Returns true once the network is available and the download status is "0". That holds even
     * when the list is null or every item is skipped or fails to parse. No network or any other
     * status returns false and triggers a retry.
     */
    private boolean syncLatelyMessages(){
        boolean isSyncSuccess = false;
        boolean isnet = new NetworkStatusCheck(context).checkNetWorkAvliable();
        if (isnet) {//有可用网络
            NetInterfaceStatusDataStruct status = netIf.downloadLatelyMsg();
            if (status != null && status.getStatus().equals("0")) {
                ArrayList<MsgTimeItem> msgList = (ArrayList<MsgTimeItem>) status.getObj();
                if(msgList != null) {
                    for (MsgTimeItem item : msgList) {
                        // Only items that have a toUser and whose fromUser is exactly "900" are
                        // processed.
                        if (TextUtils.isEmpty(item.toUser) || !"900".equals(item.fromUser)) {
                            //无to或不是im消息
                            continue;
                        }
                        if (item.content.trim().startsWith("m1_extend_msg@@@sitech-oncon@@@v1.0|||")) {
                            if (item.content.trim().startsWith("m1_extend_msg@@@sitech-oncon@@@v1.0|||type=1001")) {
                                //普通消息,跳过解析在会话中直接取数据库消息
                                continue;
                            }
                            // The rebuilt message keeps the server msgId as its stanza id. It
                            // carries the item's original time as a DelayInformation extension.
                            Message msg = new Message();
                            msg.setFrom(item.fromUser);
                            msg.setTo(item.toUser);
                            msg.setBody(item.content);
                            msg.setStanzaId(item.msgId);
                            msg.addExtension(new DelayInformation(new Date(item.getTimeMillis())));
                            //派发消息
                            messageDealer.dispatchOtherMessage(msg);
                        } else {
                            //加@消息
                            if (MessageConverter.isJsonWrapped(item.content.trim())) {
                                // Only JSON-wrapped content that is not in the extended format
                                // reaches here. Other plain content is silently ignored.
                                String jsonContent = MessageConverter.decodeContent(item.content.trim());
                                try {
                                    JSONObject jsonObj = new JSONObject(jsonContent);
                                    if(jsonObj.has("type")) {
                                        String type = jsonObj.getString("type");
                                        // Only type "214" is acted on; other JSON types are
                                        // dropped.
                                        if("214".equals(type)) {
                                            //回复消息已读@消息
                                            String threadId = jsonObj.getString("origGroupId");
                                            String msgId = jsonObj.getString("origMsgId");
                                            String signer = jsonObj.getString("signer");
                                            if (StringUtils.isNull(threadId) || StringUtils.isNull(msgId) || StringUtils.isNull(signer)) {
                                                continue;
                                            }
                                            //修改DB
                                            IMDataManager dataManager = IMDataManager.getInstance();
                                            // Upsert keyed on thread, message and signer. An
                                            // existing row gets status "1". Otherwise a new row is
                                            // stored with the signer's nickname and the current
                                            // time.
                                            if (dataManager.findAtSignMember(threadId, msgId, signer) != null) {
                                                //修改
                                                dataManager.updateMemberAtMsgSignStatus(threadId, msgId, "1", signer);
                                            } else {
                                                //插入
                                                String name = IMUtil.getNicknameByUUID(signer, false);
                                                AtSignStatusMember member = new AtSignStatusMember();
                                                member.setThreadId(threadId);
                                                member.setMsgId(msgId);
                                                member.setUuid(signer);
                                                member.setName(name);
                                                member.setStatus("1");
                                                member.setUpdatetime(System.currentTimeMillis());
                                                dataManager.saveAtSignMember(member);
                                            }
                                            //判断是否是自己
                                            if (signer.equals(OnconSDK.getCurrentUUID())) {
                                                // The callback runs on this worker thread, once per
                                                // matching receipt.
                                                if (callback != null) {
                                                    callback.onMySignedAtMsg(threadId, msgId);
                                                }
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    // A parse failure affects only this item; the loop and the
                                    // success result are unaffected.
                                    Log.d("sync", e.getMessage());
                                }
                            }
                        }
                    }

                }
                isSyncSuccess = true;
            }
        }
        return isSyncSuccess;
    }

    public boolean hasLogin(){
        // A user counts as logged in while the current UUID is non-empty.
        return !TextUtils.isEmpty(OnconSDK.getCurrentUUID());
    }


    @Override
    public void run() {
        try {
            try {
                // An interrupt only cuts this delay short and is printed. It does not end the
                // thread; only canceled or logout do.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            int retryCount = 0;
            boolean success;
            do {
                //线程主动中断
                if(canceled) {
                    break;
                }
                // Login is rechecked before each attempt, so logging out during a retry sleep
                // stops further downloads.
                if (!hasLogin()) {
                    //如果退出登录
                    break;
                }
                success = syncLatelyMessages();
                if (success) {
                    //只取一次
                    break;
                }
                retryCount++;
                try {
                    Thread.sleep(RETRY_INTERVAL_MS); //30 seconds
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (retryCount < MAX_RETRY_COUNT);
        } catch (Throwable e) {
            // Any Throwable ends the thread quietly after logging.
            Log.e(e);
        }
    }

    /**
     * Takes effect at the next loop check. A retry sleep already in progress runs to completion
     * first.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public static interface Callback {
        /**
         * @param msgId 当前用户已签收的@消息
         */
        void onMySignedAtMsg(String threadId, String msgId);
    }
}
