/*
 * Bridges the IM SDK's callbacks to React Native JavaScript. A lazily created singleton keeps a
 * list of IMModule instances, and each listener it builds turns one SDK callback into a
 * WritableMap whose "__EVENT_TYPE__" names the event. That map is emitted as "IMNotificationEvent"
 * once per registered module, through that module's context. login gives the user ID and token to
 * the SDK, starts the SDK login, registers fresh IM, friend and dynamic listeners, then sends any
 * stored push credentials; logout undoes the login and removes the listeners from the latest
 * registration. Push credentials set before login are held in fields until login, and those set
 * while logged in are sent at once. Received and signed messages are also put at the front of
 * IMModule.chatSession.
 */
package com.solneria.im;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.app.sdk.HmsPushInfo;
import com.app.sdk.ImDataConverter;
import com.app.sdk.MessageEnumConverter;
import com.app.sdk.MiPushInfo;
import com.app.sdk.OppoPushInfo;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.app.auth.LoginInfo;
import com.ralreno.oncon.app.dynamic.DynamicController;
import com.ralreno.oncon.app.dynamic.DynamicListenerImpl;
import com.ralreno.oncon.app.dynamic.DynamicNotiData;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.IMSDKListener;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.CardMsg;
import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;
import com.ralreno.oncon.app.im.data.message.TransferStatus;
import com.ralreno.oncon.app.userfriend.UserFriendApplyData;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.UserFriendListenerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance per process, reached through getInstance. Every listener object it creates reads
 * the same modules list when a callback fires, so adding or removing a module changes who gets
 * events even from listeners that are already registered.
 */
public class IMManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile IMManager instance;
    /**
     * The receivers of every emitted event. Callbacks walk this list by index and call getContext
     * on each entry, so adding the same module twice makes it receive every event twice.
     */
    public List<IMModule> modules = new ArrayList<>();
    /**
     * Push credentials kept across logins: login sends each one that is non-null, and logout
     * leaves them in place.
     */
    private HmsPushInfo hmsPushInfo;
    private MiPushInfo miPushInfo;
    private OppoPushInfo oppoPushInfo;

    /**
     * References to the listeners made by the latest registerListeners call; these are the only
     * ones logout can remove.
     */
    private IMSDKListener imListener;
    private UserFriendListenerImpl userFriendListener;
    private DynamicListenerImpl dynamicListener;

    public static IMManager getInstance() {

        // The first check, without the lock, skips locking once the instance exists; the second
        // check, under the class lock, stops two threads that both saw null from each making an
        // instance.
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }


    /**
     * Makes a new listener object on every call. registerListeners keeps only the latest one,
     * which is the one logout can remove.
     */
    private IMSDKListener createImListener() {
        // Callbacks with empty bodies accept the event and drop it. The other callbacks build a
        // new map on each pass of the module loop, so every module gets its own map.
        return new IMSDKListener() {
            @Override
            public void onLogout() {
            }

            @Override
            public void onLoinStatusChanged(int status, String desc) {

                for (int i = 0; i < modules.size(); i++) {
                    IMModule module = modules.get(i);

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();

                    ReactContext context = module.getContext();

                    // SDK login status -> JS connection status
                    if (status == IMSDKListener.IMSDK_Conn_Success) {
                        data.putString("status", "1");
                    } else if (status == IMSDKListener.IMSDK_Conn_Failed) {
                        data.putString("status", "-1");
                    } else if (status == IMSDKListener.IMSDK_Conn_Connecting) {
                        data.putString("status", "2");
                    } else if (status == IMSDKListener.IMSDK_Init) {
                        data.putString("status", "2");
                    }

                    // A status other than the four checked above leaves data empty, and the
                    // connStatus event is still sent with that empty map. Example: IMSDK_Init
                    // reaches JS as status "2", the same value as Connecting, and a failed
                    // connection gives "-1".
                    infoNew.putString("__EVENT_TYPE__", "connStatus");
                    infoNew.putMap("data", data);
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);                }
            }

            @Override
            public void onDataInitComplete() {

            }

            @Override
            public void onDisturbInitComplete() {

            }

            @Override
            public void onGroupQueryAll() {
            }

            @Override
            public void onGroupQueryMembers(SIXmppGroupInfo group) {
            }

            @Override
            public void onMsgReceive(SIXmppThreadInfo thread, BaseMessage msg) {
                // Inserting at index 0 keeps the list newest first. This happens once per
                // callback, before the loop, whether or not any module is registered.
                IMModule.chatSession.add(0, msg);
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "msgReceive");
                    // The payload is the message converted by ImDataConverter.putAtAndSignInfo
                    // into a new, empty map.
                    infoNew.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(), msg));

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);

                }
            }


            // Has the same shape as msgReceive, but the event type is notiReceive and the message
            // is not added to chatSession.
            @Override
            public void onNotiReceive(SIXmppThreadInfo thread, BaseMessage msg) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "notiReceive");

                    infoNew.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(), msg));

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onMsgSendStatusChanged(List<BaseMessage> msg) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();


                    // Only the first message of the batch is examined. When its send status
                    // converts to "3", a msgStateChanged event carries its threadId as dialogID;
                    // the other messages in the list give no event.
                    BaseMessage message = msg.get(0);
                    if (MessageEnumConverter.convert(message.getSendStatus()).equals("3")) {
                        WritableMap map = Arguments.createMap();
                        WritableMap data = Arguments.createMap();
                        map.putString("__EVENT_TYPE__", "msgStateChanged");
                        data.putString("dialogID", message.threadId);
                        data.putString("kStatus", "3");
                        map.putMap("data", data);
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", map);
                    }
                }
            }

            // This overload handles a single message and can emit two events for one call: one
            // from the content-type branch and one from the send-status check below.
            @Override
            public void onMsgSendStatusChanged(BaseMessage msg, String status, String msgId) {

                for (int i = 0; i < modules.size(); i++) {
                    ReactApplicationContext reactContext = modules.get(i).getContext();

                    // The content type is compared as a decimal string with the string form of
                    // MessageType.NOT_FRIEND_CHAT_TIP. On a match the message is reported to JS as
                    // a received message, not as a change in send status.
                    if (Integer.toString(msg.getContentType()).equals(MessageType.NOT_FRIEND_CHAT_TIP.toString())) {
                        // the tip is delivered to JS as a received message after a short delay
                        TimerTask timerTask = new TimerTask() {

                            @Override
                            public void run() {
                                WritableMap infoNew = Arguments.createMap();
                                infoNew.putString("__EVENT_TYPE__", "msgReceive");
                                infoNew.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(), msg));

                                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                            }
                        };
                        // A new Timer, each with its own thread, is made for every module each
                        // time this branch runs. The emit happens on that thread about 200 ms
                        // later, using the msg and reactContext captured here.
                        new Timer().schedule(timerTask, 200);
                    } else {
                        WritableMap map = Arguments.createMap();
                        map.putString("__EVENT_TYPE__", "msgSendStatusChanged");
                        // resultCode holds the status argument and resultDesc holds the msgId
                        // argument, next to the converted message.
                        map.putString("resultCode", status);
                        map.putString("resultDesc", msgId);
                        map.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(), msg));

                        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", map);
                    }


                    // This check runs after either branch. A message whose send status converts to
                    // "3" therefore also gives msgStateChanged; for a tip message this one is sent
                    // at once and the delayed msgReceive follows.
                    if (MessageEnumConverter.convert(msg.getSendStatus()).equals("3")) {
                        WritableMap   map = Arguments.createMap();
                        WritableMap   data = Arguments.createMap();
                        map.putString("__EVENT_TYPE__", "msgStateChanged");
                                     data.putString("dialogID", msg.threadId);
                         data.putString("kStatus", "3");
                        map.putMap("data", data);
                         reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", map);
                    }

                }

            }

            @Override
            public void onNotiSendStatusChanged(BaseMessage msg, String code, String desc) {

            }

            @Override
            public void onMsgFileUpload(MsgFileTransferBean file) {
            }

            @Override
            public void onMsgFileDownload(MsgFileTransferBean file) {
                // The status is read once, before the loop, and the same value is used for every
                // module's event.
                TransferStatus status = file.getStatus();

                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();
                    WritableMap message = Arguments.createMap();

                    BaseMessage bm = file.getMessage();
                    // Maps the transfer status to a JS state: Init and Transfering give "0",
                    // Success gives "1" and Fail gives "2". A null or any other status leaves
                    // state unset.
                    if (status == TransferStatus.Init || status == TransferStatus.Transfering) {
                        data.putString("state", "0");
                    } else if (status == TransferStatus.Success) {
                        data.putString("state", "1");
                    } else if (status == TransferStatus.Fail) {
                        data.putString("state", "2");
                    }
                    // The converted message goes into its own map, which is nested under "message"
                    // inside data.
                    data.putMap("message", ImDataConverter.putAtAndSignInfo(message,bm));

                    // The lengths are sent as decimal strings; for example, a total of 2048
                    // becomes "2048".
                    data.putString("totalLength", file.getTotal() + "");
                    data.putString("receivedLength", file.getTransfered() + "");
                    infoNew.putMap("data", data);

                    // File messages report every status as loadFileProgress, so JS can show
                    // progress. Other content types get loadMedia only when the check below lets
                    // the status through.
                    if (Integer.toString(bm.getContentType()).equals(MessageType.FILE.toString())) {
                        infoNew.putString("__EVENT_TYPE__", "loadFileProgress");
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                    } else {
                        // break ends the whole loop, so for non-file content a Transfering or null
                        // status sends nothing to any remaining module. Init is not stopped here
                        // and goes out as loadMedia with state "0".
                        if (status == TransferStatus.Transfering || status == null) {
                            break;
                        }
                        infoNew.putString("__EVENT_TYPE__", "loadMedia");
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);

                    }
                }
            }

            @Override
            public void onMsgDeleted(String dialogID, String messageID) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap map = Arguments.createMap();
                    // Neither the dialog ID nor the message ID is attached, so the event only says
                    // that a deletion happened.
                    map.putString("__EVENT_TYPE__", "msgDeleted");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", map);
                }
            }

            @Override
            public void onMsgDeleted(String dialogID, List<String> messageIdList) {
            }

            @Override
            public void onMsgWithdraw(String dialogID, String messageID) {
            }

            @Override
            public void onMsgReaded(String dialogID) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap map = Arguments.createMap();
                    // Like msgDeleted, this is sent with no data, and the dialogID argument is not
                    // forwarded.
                    map.putString("__EVENT_TYPE__", "msgReaded");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", map);
                }
            }

            @Override
            public void onMsgAtReaded(String dialogID, String messageID) {
            }

            @Override
            public void onGroupJoin(SIXmppGroupInfo group) {
            }

            @Override
            public void onGroupMemberJoin(String dialogID, List<SIXmppGroupMember> members, String operator) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();

                    // Members joining, members removed, a member leaving and an owner role change
                    // all send groupNumChange with only the group ID under gID. The member lists
                    // and the operator are not sent.
                    data.putString("gID", dialogID);
                    infoNew.putMap("data",data);
                    infoNew.putString("__EVENT_TYPE__","groupNumChange");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupMemberRemove(String dialogID, List<SIXmppGroupMember> members, String operator) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();


                    data.putString("gID", dialogID);
                    infoNew.putMap("data",data);
                    infoNew.putString("__EVENT_TYPE__","groupNumChange");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupDestroy(String dialogID, String msgId, String destroyer) {

                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();

                    // Carries no data at all, so the ID of the dissolved group does not reach JS.
                    infoNew.putString("__EVENT_TYPE__", "disBandGroup");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupLeave(String dialogID, String groupName, SIXmppGroupMember member) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();
                    data.putString("gID", dialogID);
                    infoNew.putMap("data",data);
                    infoNew.putString("__EVENT_TYPE__","groupNumChange");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupMemberNicknameUpdate(String dialogID, String memberUUID, String nickname) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();


                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();
                    // This event puts the group ID under the key groupID, while the other group
                    // events use gID; a JS listener has to read the matching key.
                    data.putString("groupID", dialogID);
                    data.putString("memberUUID",memberUUID);
                    data.putString("nickName",nickname);
                    infoNew.putMap("data",data);
                    infoNew.putString("__EVENT_TYPE__", "groupNickNameChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupMemberRoleTypeUpd(String dialogID, String memberUUID, SIXmppGroupMember.RoleType role) {
                // Only a change to the owner role is forwarded, as groupNumChange. Any other role
                // change emits nothing.
                if (role == SIXmppGroupMember.RoleType.Ower) {

                    for (int i = 0; i < modules.size(); i++) {
                        ReactContext context = modules.get(i).getContext();
                        WritableMap infoNew = Arguments.createMap();
                        WritableMap data = Arguments.createMap();
                        data.putString("gID", dialogID);
                        infoNew.putMap("data",data);
                        infoNew.putString("__EVENT_TYPE__","groupNumChange");
                        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                    }
                }
            }

            @Override
            public void onGroupHeadUpd(String dialogID, String imageText,String headColor) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();
                    // Only the group ID is sent; the imageText and headColor arguments stay on the
                    // native side.
                    data.putString("gID",dialogID);
                    infoNew.putMap("data",data);

                    infoNew.putString("__EVENT_TYPE__", "groupHeadChange");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);

                }
            }

            @Override
            public void onGroupNameUpd(String dialogID, String name) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap data = Arguments.createMap();
                    // The new group name is not included, only gID.
                    infoNew.putString("__EVENT_TYPE__","groupNameChanged");
                    data.putString("gID", dialogID);
                    infoNew.putMap("data",data);
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }



            @Override
            public void onGroupAnnounceReceive(String groupId, AnnounceData data) {

                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap map = Arguments.createMap();
                    // Receiving and deleting an announcement both give groupNoticeChanged with
                    // only gID. The AnnounceData is not sent, and a deletion looks the same as a
                    // new announcement.
                    map.putString("gID", groupId);

                    infoNew.putMap("data", map);
                    infoNew.putString("__EVENT_TYPE__", "groupNoticeChanged");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onGroupAnnounceRead(String groupId, AnnounceData data) {

            }

            @Override
            public void onGroupAnnounceDel(String groupId) {

                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    WritableMap map = Arguments.createMap();
                    map.putString("gID", groupId);
                    infoNew.putMap("data", map);
                    infoNew.putString("__EVENT_TYPE__", "groupNoticeChanged");
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onAtMessageSigned(BaseMessage data) {
                // As with received messages, a signed @-message goes to the front of chatSession
                // once, before the per-module emits.
                IMModule.chatSession.add(0, data);

                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();

                    infoNew.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(),data));
                    infoNew.putString("__EVENT_TYPE__", "onAtMessageSignedChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);

                }

            }

            @Override
            public void onCardMessageChanged(CardMsg msg) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();

                    // The card message is converted by the same ImDataConverter call used for
                    // plain messages.
                    infoNew.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(),msg));
                    infoNew.putString("__EVENT_TYPE__", "cardMessageChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);

                }
            }

            @Override
            public void onMsgLocalExtensionChanged(BaseMessage msg) {

            }

            @Override
            public void onThreadDeleted(String threadId) {
            }

            @Override
            public void onThreadDeleted(List<String> list) {
            }

            @Override
            public void onThreadMessageRecordCleared(String threadId) {
            }
        };
    }

    /**
     * Appends without checking for duplicates; see the modules field for what a duplicate causes.
     */
    public void addModule(IMModule module) {
        this.modules.add(module);
    }

    /**
     * Removes the first entry equal to module, if there is one; an absent module leaves the list
     * unchanged.
     */
    public void removeModule(IMModule module) {
        this.modules.remove(module);
    }

    /**
     * Returns the live list, not a copy, so changes made through it change which modules receive
     * events.
     */
    public List<IMModule> getModules() {
        return modules;
    }

    public void login(String userID, String token) {
        // The user ID goes to the SDK as default login info before the controller gets the ID and
        // token; login is started only after both are set.
        OnconSDK.setLoginInfo(LoginInfo.Builder.loginInfoDefault(userID).build());
        OnconSDK.getController(IMController.class).setLoginInfo(userID, token);
        OnconSDK.getController(IMController.class).login();

        // New listeners are registered on every login, after the controller's login call. Logout
        // removes only the set stored by the latest call.
        registerListeners();

        // Credentials stored earlier through the setters are sent now. Each kind is handled on its
        // own and skipped when its field is null.
        if (hmsPushInfo != null) {
            OnconSDK.getController(IMController.class).sendHMSPushTokenToServer(hmsPushInfo.getToken(), hmsPushInfo.getAppId());
        }
        if (miPushInfo != null) {
            OnconSDK.getController(IMController.class).sendMIRegIdToServer(miPushInfo.getRegId(), miPushInfo.getAppKey());
        }
        if (oppoPushInfo != null) {
            OnconSDK.getController(IMController.class).sendOPPORegIdToServer(oppoPushInfo.getRegId(), oppoPushInfo.getAppKey());
        }
    }

    /**
     * Does nothing unless the SDK reports a non-empty current UUID. The stored push credentials
     * are kept, so the next login sends them again.
     */
    public void logout() {
        if (!TextUtils.isEmpty(OnconSDK.getCurrentUUID()) ) {
            // A log entry with desc "logout" is recorded under "im_log" before the SDK logout is
            // called.
            Map<String, String> map=new HashMap<>();
            map.put("desc","logout");

            LogCollectorManager.sharedInstance().recordInfo("im_log",map);
            OnconSDK.getController(IMController.class).logout();
            // The SDK login info is cleared only after the controller logout, which reverses the
            // order used in login.
            OnconSDK.setLoginInfo(null);
            // The null checks cover a logout before any registerListeners call, while the fields
            // are still null. The fields are not cleared afterwards; the next login overwrites
            // them.
            if(imListener!=null){
                OnconSDK.getController(IMController.class).removeIMSDKListener(imListener);
            }
            if(userFriendListener!=null){
                OnconSDK.getController(UserFriendController.class).removeUserFriendListener(userFriendListener);

            }
            if(dynamicListener!=null){
                OnconSDK.getController(DynamicController.class).removeDynamicListener(dynamicListener);

            }
        }
    }

    /**
     * Each call registers fresh listeners and overwrites the stored references. Listeners from an
     * earlier call that was not followed by logout stay registered, but they can no longer be
     * removed here.
     */
    public void registerListeners() {
        // Each field is set before its listener is added, so the object that logout will try to
        // remove is always the one just registered with the SDK.
        this.imListener = createImListener();
        OnconSDK.getController(IMController.class).addIMSDKListener(imListener);

        this.userFriendListener = createUserFriendListener();
        OnconSDK.getController(UserFriendController.class).addUserFriendListener(userFriendListener);

        this.dynamicListener = createDynamicListener();
        OnconSDK.getController(DynamicController.class).addDynamicListener(dynamicListener);
    }

    /**
     * Stores the credentials for the next login. If a user is already logged in, they are also
     * sent right away, and in that case the argument must not be null. The Mi and Oppo setters
     * follow the same rule.
     */
    public void setHmsPushInfo(HmsPushInfo hmsPushInfo) {
        this.hmsPushInfo = hmsPushInfo;
        // The field is set first and the send reads that field. A null argument is therefore
        // stored without error while nobody is logged in, and skipped by the null check in the
        // next login.
        if (!TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            OnconSDK.getController(IMController.class).sendHMSPushTokenToServer(this.hmsPushInfo.getToken(), this.hmsPushInfo.getAppId());
        }
    }

    public void setMiPushInfo(MiPushInfo miPushInfo) {
        this.miPushInfo = miPushInfo;
        if (!TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            OnconSDK.getController(IMController.class).sendMIRegIdToServer(this.miPushInfo.getRegId(), this.miPushInfo.getAppKey());
        }
    }

    public void setOppoPushInfo(OppoPushInfo oppoPushInfo) {
        this.oppoPushInfo = oppoPushInfo;
        if (!TextUtils.isEmpty(OnconSDK.getCurrentUUID())) {
            OnconSDK.getController(IMController.class).sendOPPORegIdToServer(this.oppoPushInfo.getRegId(), this.oppoPushInfo.getAppKey());
        }
    }

    /**
     * Friend apply and audit callbacks send apply and audit events with no data. A refresh sends
     * no event; it asks each module to query the friend relation list from the server, and
     * readUserFriendApply is ignored.
     */
    public UserFriendListenerImpl createUserFriendListener() {
        return new UserFriendListenerImpl() {
            @Override
            public void onUserFriendApply(UserFriendApplyData data) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "apply");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onUserFriendAuth(UserFriendApplyData data) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "audit");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onUserFriendRefresh(List<UserFriendData> data) {
                for (int i = 0; i < modules.size(); i++) {
                    // The query runs once for each registered module, so two modules mean two
                    // queries for one refresh.
                    modules.get(i).queryUserFriendRelationListFromServer();
                }
            }

            @Override
            public void readUserFriendApply() {

            }
        };
    }

    /**
     * All six callbacks send the same dynamicChanged event with no data. The dynamic ID or
     * notification data passed in is not forwarded, so JS cannot tell which of the six cases
     * fired.
     */
    public DynamicListenerImpl createDynamicListener() {
        return new DynamicListenerImpl() {
            @Override
            public void onDynamicCancelTop(String dynamicId) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            // The notification form of cancelling a top entry is handled exactly like
            // onDynamicCancelTop above.
            @Override
            public void onDynamicCancelTopNoti(DynamicNotiData dynamicNotiData) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            @Override
            public void onDynamicDel(String dynamicId) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            // A deletion notice gives the same payload as a direct deletion, so JS gets one
            // dynamicChanged event for either.
            @Override
            public void onDynamicDeleteNoti(DynamicNotiData dynamicNotiData) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            // A newly released dynamic is also reported only as dynamicChanged, with no ID.
            @Override
            public void onDynamicRelease(String dynamicId) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }

            // The last of the six dynamic cases; like the others, the DynamicNotiData it receives
            // is not sent.
            @Override
            public void onDynamicReveiveNoti(DynamicNotiData dynamicNotiData) {
                for (int i = 0; i < modules.size(); i++) {
                    ReactContext context = modules.get(i).getContext();

                    WritableMap infoNew = Arguments.createMap();
                    infoNew.putString("__EVENT_TYPE__", "dynamicChanged");

                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", infoNew);
                }
            }
        };
    }
}
