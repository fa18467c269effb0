/*
 * Bridges a React Native front end to an instant-messaging SDK, exposed to JS under the name
 * "IMModule": each @ReactMethod reads a ReadableMap, calls one of the SDK controllers (messages,
 * threads, groups, friend labels, organization, dynamics) and answers through a Promise, usually
 * with a map carrying string "resultCode"/"resultDesc" fields. Pushed updates such as connection
 * state, recorder and player progress, voice-to-text state and the friend list go out as
 * "IMNotificationEvent" device events, told apart by their "__EVENT_TYPE__" key. A main-looper
 * Handler drives the connection poll started by login and the 400 ms debounced thread-list
 * queries, whose promises wait in two pending lists. The static chatSession list of sent messages
 * and the chatSessionBaseMessages list from the last merged-session query are later searched by
 * message ID when loading images or unsigned members.
 */
package com.solneria.im;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.app.sdk.ShareHelper;
import com.app.sdk.ReactConverter;
import com.app.sdk.ShareUriStore;
import com.app.sdk.ImDataConverter;
import com.app.sdk.ChatDataConverter;
import com.app.sdk.MessageEnumConverter;
import com.app.sdk.MetaDataUtils;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.ralreno.core.media.player.AudioPlayListener;
import com.ralreno.core.media.player.AudioPlayer;
import com.ralreno.core.media.record.AudioRecordListener;
import com.ralreno.core.media.record.AudioRecorder;
import com.ralreno.oncon.OnconSDK;
import com.ralreno.oncon.RequestCallback;
import com.ralreno.oncon.api.MessageLabel;
import com.ralreno.oncon.api.SIXmppGroupInfo;
import com.ralreno.oncon.api.SIXmppGroupMember;
import com.ralreno.oncon.api.SIXmppThreadInfo;
import com.ralreno.oncon.api.UrgeType;
import com.ralreno.oncon.app.dynamic.DynamicController;
import com.ralreno.oncon.app.dynamic.DynamicData;
import com.ralreno.oncon.app.dynamic.DynamicNotiData;
import com.ralreno.oncon.app.dynamic.DynamicPageRes;
import com.ralreno.oncon.app.fwh.FwhController;
import com.ralreno.oncon.app.fwh.FwhData;
import com.ralreno.oncon.app.im.IMController;
import com.ralreno.oncon.app.im.IMSDKListener;
import com.ralreno.oncon.app.im.MessageFactory;
import com.ralreno.oncon.app.im.data.announce.AnnounceData;
import com.ralreno.oncon.app.im.data.message.AtSignStatusMember;
import com.ralreno.oncon.app.im.data.message.BaseMessage;
import com.ralreno.oncon.app.im.data.message.JiuJiaoMsg;
import com.ralreno.oncon.app.im.data.message.N000Msg;
import com.ralreno.oncon.app.im.data.message.PicTextMsg;
import com.ralreno.oncon.app.im.data.message.TextMsg;
import com.ralreno.oncon.app.label.LabelData;
import com.ralreno.oncon.app.label.SystemLabelData;
import com.ralreno.oncon.app.organization.DepartmentData;
import com.ralreno.oncon.app.organization.OrgController;
import com.ralreno.oncon.app.organization.OrgData;
import com.ralreno.oncon.app.search.SearchController;
import com.ralreno.oncon.app.search.SearchResultData;
import com.ralreno.oncon.app.search.SearchType;
import com.ralreno.oncon.app.user.UserController;
import com.ralreno.oncon.app.user.UserData;
import com.ralreno.oncon.app.userfriend.FriendLabelData;
import com.ralreno.oncon.app.userfriend.UserFriendApplyData;
import com.ralreno.oncon.app.userfriend.UserFriendController;
import com.ralreno.oncon.app.userfriend.UserFriendData;
import com.ralreno.oncon.app.userfriend.UserFriendJoinData;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class IMModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    /**
     * Handler "what" codes; they must stay distinct, because removeMessages drops queued messages
     * by code, so sharing a value would let one debounce cancel another task.
     */
    private static final int MESSAGE_GET_CONN_STATE = 1;
    private static final int MESSAGE_GET_ALLTHREAD = 2;
    private static final int MESSAGE_GET_SELECTHREAD = 3;
    /**
     * Same object as the base-class context; kept here to emit device events, reach the current
     * Activity and get the content resolver.
     */
    private ReactApplicationContext mContext;
    /**
     * Recorder and player are built once in the constructor and shared by every record and
     * playback method, so they hold the state those calls act on.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    /**
     * Counts how many times the connection poll has re-posted itself; login sets it back to 0
     * before starting a new poll.
     */
    private int tryCount = 0;
    /**
     * Upper bound for tryCount. Because the handler checks tryCount <= 10 before re-posting, a
     * poll keeps going for up to 11 re-posts after the first check: 12 checks in all, about 6
     * seconds at 500 ms apart.
     */
    private int TRY_COUNT_TIME = 10;
    /**
     * Null until a queryChatSession call succeeds, and set back to null each time a new query
     * starts; loadFile searches it when called without a dialog ID, and returns silently while it
     * is null.
     */
    private List<BaseMessage> chatSessionBaseMessages=null;
    /**
     * Static, so every module instance sees the same list. sendMessage appends each message it
     * sent, openChatWindow with firstOpenChat "1" replaces it with an empty list, and loadPicText
     * and getNoSignMemberList look messages up in it by msgId; anything sent before the last reset
     * cannot be found there.
     */
    public static List<BaseMessage> chatSession = new ArrayList<>();

    /**
     * Bound to the main looper, so the connection poll and both debounced thread queries run on
     * the main thread, one at a time, in the order their delays expire.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull @NotNull Message msg) {
            switch (msg.what) {
                case MESSAGE_GET_CONN_STATE:
                    // Without a current Activity the poll ends here without re-posting; only a
                    // later login starts polling again.
                    if (mContext.getCurrentActivity() == null) {
                        return;
                    }
                    // Each check emits a connStatus event, so while the SDK is still connecting JS
                    // receives status "2" once per 500 ms tick.
                    int state = OnconSDK.getController(IMController.class).getConnStatus();
                    sendLoginState(state);
                    // Only the two transitional states keep the poll alive; success, failure or
                    // any other state ends it after this one event.
                    if (state == IMSDKListener.IMSDK_Init || state == IMSDKListener.IMSDK_Conn_Connecting) {
                        // Trace: login posts the first check with tryCount 0; each connecting
                        // check with tryCount 0..10 re-posts and increments, so the check that
                        // sees tryCount 11 is the last one.
                        if (tryCount <= TRY_COUNT_TIME) {
                            handler.sendEmptyMessageDelayed(MESSAGE_GET_CONN_STATE, 500);
                            tryCount++;
                        }
                    }
                    break;
                case MESSAGE_GET_ALLTHREAD:
                    // Reached once per 400 ms debounce window, however many getAllThreads calls
                    // arrived during it.
                    getSessions();
                    break;
                case MESSAGE_GET_SELECTHREAD:
                    // The keys read here match the ones getDialogsListWithConditions puts into the
                    // Bundle; only the most recently queued Bundle survives, since earlier queued
                    // messages were removed.
                    Bundle b = msg.getData();
                    String[] friendTags = b.getStringArray("friendTags");
                    String[] friendTagPropertys = b.getStringArray("friendTagPropertys");
                    String[] groupTags = b.getStringArray("groupTags");
                    String[] fwhTags = b.getStringArray("fwhTags");
                    getSelectSessions(friendTags, friendTagPropertys, groupTags, fwhTags);
                    break;
            }
        }
    };
    /**
     * Promises from getAllThreads and getDialogsListWithConditions wait in these two lists, and
     * each handler message resolves every promise waiting in its own list.
     */
    private final List<Promise> allThreadPromises = new ArrayList<>();
    private final List<Promise> selectThreadPromises = new ArrayList<>();

    /**
     * Takes a snapshot of the waiting promises and clears the list while holding its lock, then
     * resolves outside the lock. A promise added while this runs stays for the next round instead
     * of being lost or resolved twice. An empty list resolves nothing.
     */
    private static void resolvePending(List<Promise> pending, WritableMap result) {
        List<Promise> promises;
        synchronized (pending) {
            promises = new ArrayList<>(pending);
            pending.clear();
        }
        // Each promise gets its own map built by merging the shared result, rather than several
        // promises being handed one map instance.
        for (Promise p : promises) {
            WritableMap copy = Arguments.createMap();
            copy.merge(result);
            p.resolve(copy);
        }
    }

    /**
     * Registers with IMManager, which hands it the SDK's events, and for host lifecycle events so
     * the instance can unregister on destroy, and wires recorder and player callbacks to JS events.
     * Callbacks with empty bodies send nothing to JS.
     */
    public IMModule(ReactApplicationContext reactContext) {
        // Registering with IMManager here and removing in onHostDestroy ties the manager's
        // reference to this module's lifetime.
        super(reactContext);
        mContext = reactContext;
        IMManager.getInstance().addModule(this);
        // Lifecycle registration is what lets onHostDestroy run, and onHostDestroy is where the
        // module unregisters from IMManager.
        reactContext.addLifecycleEventListener(this);
        // Recorder callbacks become IMNotificationEvent events; only fail, success and progress
        // produce one.
        audioRecorder = new AudioRecorder(mContext, new AudioRecordListener() {
            @Override
            public void onRecordReady() {

            }

            @Override
            public void onRecordStart(File audioFile) {

            }

            @Override
            public void onRecordFail() {

                // recordError carries no data map, just the event type.
                WritableMap event = Arguments.createMap();
                event.putString("__EVENT_TYPE__", "recordError");
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength) {
                // recordCompleted sends the file path and the length as strings built by
                // concatenation, e.g. an audioLength of 4200 arrives in JS as "4200".
                WritableMap event = Arguments.createMap();
                WritableMap recordCompleted = Arguments.createMap();
                event.putString("__EVENT_TYPE__", "recordCompleted");
                recordCompleted.putString("path", audioFile.getPath());
                recordCompleted.putString("duration", "" + audioLength);
                event.putMap("data", recordCompleted);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
            }

            @Override
            public void onRecordCancel() {

            }

            @Override
            public void onRecordProgress(int recordSeconds, String volume) {

                // recordProgress sends the elapsed seconds as a string (7 becomes "7") and passes
                // the recorder's volume string through unchanged as "power".
                WritableMap event = Arguments.createMap();
                WritableMap recordProgress = Arguments.createMap();
                event.putString("__EVENT_TYPE__", "recordProgress");
                recordProgress.putString("time", "" + recordSeconds);
                recordProgress.putString("power", volume);
                event.putMap("data", recordProgress);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
            }
        });

        //音频播放
        audioPlayer=new AudioPlayer(mContext);
        // Playback starts with the speakerphone off; switchAudioOutputDevice changes this later.
        audioPlayer.setSpeakerphoneOn(false);
        // Only progress and completion callbacks reach JS; prepare, interrupt and error produce no
        // event.
        audioPlayer.setAudioPlayerListener(new AudioPlayListener() {
            @Override
            public void onPrepared(String audioPath) {

            }

            @Override
            public void onPlaying(String audioPath, long curPosition,float percent) {

                // playProgress turns the position and the fraction into strings, e.g. curPosition
                // 1500 and percent 0.25f give "1500" and "0.25".
                WritableMap event = Arguments.createMap();
                WritableMap pramer = Arguments.createMap();
                event.putString("__EVENT_TYPE__", "playProgress");
                pramer.putString("time", "" + curPosition);
                pramer.putString("value", "" + percent);
                event.putMap("data", pramer);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
            }

            @Override
            public void onCompletion(String audioPath) {

                // playEnd always carries playEnd "1", so JS can tell it apart from progress
                // without reading numbers.
                WritableMap event = Arguments.createMap();
                WritableMap playEnd = Arguments.createMap();
                event.putString("__EVENT_TYPE__", "playEnd");
                playEnd.putString("playEnd", "1");
                event.putMap("data", playEnd);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
            }

            @Override
            public void onInterrupt(String audioPath) {

            }

            @Override
            public void onError(String audioPath, String message) {

            }
        });
    }

    @NonNull
    @NotNull
    @Override
    public String getName() {
        // JS finds this module by this exact name, so changing it changes the name the front end
        // has to use.
        return "IMModule";
    }

    public ReactApplicationContext getContext() {
        return mContext;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Drops the manager's reference so it stops handing SDK events to a destroyed instance.
        IMManager.getInstance().removeModule(this);
    }

    /**
     * Resolves "0" at once, before the SDK has connected; the real outcome reaches JS as
     * connStatus events from the poll. login runs only when no uuid is current in the SDK or the
     * uuid differs from it, so a repeated login with the same uuid just restarts polling. A null
     * uuid skips both login and polling but still resolves "0".
     */
    @ReactMethod
    public void login(ReadableMap params, Promise promise) {
        // Missing keys give null here; a null uuid later skips both login and polling.
        String UUID = params.getString("uuid");
        String token = params.getString("token");
        Map<String, String> logInfo = new HashMap<>();
        logInfo.put("desc", "login");
        logInfo.put("uuid", UUID);
        // Each login attempt is recorded with its uuid under the "im_log" category before any SDK
        // call.
        LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);
        String oldUUID = OnconSDK.getCurrentUUID();
        if (UUID != null) {
            // Compares against the SDK's current user: an empty current uuid or a different one
            // triggers a fresh IMManager login, while the same uuid only restarts the poll.
            if (TextUtils.isEmpty(oldUUID) || !oldUUID.equals(UUID)) {
                IMManager.getInstance().login(UUID, token);
            }
            // Resetting the counter gives each login the full budget of re-posts, however far an
            // earlier poll got.
            tryCount = 0;
            // The first state check runs 500 ms later on the main thread; the resolve below does
            // not wait for it.
            handler.sendEmptyMessageDelayed(MESSAGE_GET_CONN_STATE, 500);
        }
        WritableMap result = Arguments.createMap();
        result.putString("resultCode", "0");
        promise.resolve(result);
    }

    @ReactMethod
    public void logout() {
        IMManager.getInstance().logout();
    }

    /**
     * Converts one SDK connection state into a connStatus event and logs the raw value first.
     */
    private void sendLoginState(int state) {
        WritableMap event = Arguments.createMap();
        WritableMap data = Arguments.createMap();
        Map<String, String> logInfo = new HashMap<>();
        logInfo.put("desc", "getLoginState");
        logInfo.put("login_state", "state = " + state);
        LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);
        // SDK 连接状态转换为 JS 端的 status 值
        if (state == IMSDKListener.IMSDK_Conn_Success) {
            data.putString("status", "1");
            // Runs for every connected check seen by the poll; since the poll stops once
            // connected, that is once per poll chain.
            init();
        } else if (state == IMSDKListener.IMSDK_Conn_Failed) {
            data.putString("status", "-1");
        } else if (state == IMSDKListener.IMSDK_Conn_Connecting) {
            data.putString("status", "2");
        } else if (state == IMSDKListener.IMSDK_Init) {
            data.putString("status", "2");
        }
        // All events from this module share the "IMNotificationEvent" channel; JS branches on
        // __EVENT_TYPE__.
        event.putString("__EVENT_TYPE__", "connStatus");
        event.putMap("data", data);
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
    }

    private void init() {
        // After connecting, the friend or employee list is pulled from the server and pushed to JS
        // as a friendList event.
        queryUserFriendRelationListFromServer();
    }

    @ReactMethod
    public void createGroup(ReadableMap params, Promise promise) {
        // Only lists of two or more members reach the SDK; with fewer the method returns without
        // resolving the promise.
        List<String> members = ReactConverter.toStringList(params.getArray("members"));
        if (members.size() > 1) {
            IMController imc = OnconSDK.getController(IMController.class);
            imc.createGroup(members, new RequestCallback<SIXmppGroupInfo>() {
                @Override
                public void onResult(String resultCode, String resultDesc, SIXmppGroupInfo sIXmppGroupInfo, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    // groupid is read from the returned group info on every result, including
                    // non-"0" result codes.
                    result.putString("groupID",sIXmppGroupInfo.groupid);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void closeChatWindow(ReadableMap params) {
        // Clearing the chatting account with an empty string; params is not read.
        OnconSDK.getController(IMController.class).setChattingAccount("");
    }

    @ReactMethod
    public void openChatWindow(ReadableMap params) {
        // Sets the uuid as the account currently being chatted with in the SDK.
        String uuid = params.getString("uuid");
        String isFlag = params.getString("firstOpenChat");
        OnconSDK.getController(IMController.class).setChattingAccount(uuid);
        // Only firstOpenChat "1" resets the shared chatSession list; empty, missing or other
        // values keep the previous messages.
        if (!TextUtils.isEmpty(isFlag)) {
            if (isFlag.equals("1")) {
                chatSession = new ArrayList<>();
            }
        }
    }

    /**
     * imMode "room" sends to a group and "chat" to a single user; any other mode hands
     * MessageFactory a null type. imType picks one branch by comparing against MessageType names.
     * Exceptions from reading params, building or sending are caught, printed and answered with
     * resultCode "-1".
     */
    @ReactMethod
    public void sendMessage(ReadableMap params, Promise promise) {
        N000Msg message = null;
        String imType = params.getString("imType");
        String receiverAccount = params.getString("imReceiver");
        String imMode = params.getString("imMode");
        // Stays null for any imMode other than "room" or "chat", including a missing one.
        SIXmppThreadInfo.Type threadType = null;
        if (!TextUtils.isEmpty(imMode)) {
            if (imMode.equals("room")) {
                threadType = SIXmppThreadInfo.Type.GROUP;
            } else if (imMode.equals("chat")) {
                threadType = SIXmppThreadInfo.Type.P2P;
            }
        }
        try {

            // A null imType throws here, which the catch turns into resultCode "-1".
            if (imType.equals(MessageType.TEXT.toString())) {
                String imText = params.getString("imText");
                // A plain text message is built first; if imAtArray is present it is rebuilt with
                // the @ list, so the quote and the send below act on the final object.
                TextMsg textMsg = MessageFactory.createTextMessage(receiverAccount, threadType, imText);
                message = textMsg;

                if (params.getArray("imAtArray") != null) {//@消息
                    textMsg = MessageFactory.createTextMessage(receiverAccount, threadType, imText, ReactConverter.toStringList(params.getArray("imAtArray")));
                    message = textMsg;
                }
                // getMap on a missing key gives null, so quoting happens only when the
                // imQuoteObject map is present; its imID names the quoted message.
                if (params.getMap("imQuoteObject") != null) {//引用消息
                    String quoteMsgID = params.getMap("imQuoteObject").getString("imID");
                    OnconSDK.getController(IMController.class).quoteMessage(textMsg, quoteMsgID);
                }
                OnconSDK.getController(IMController.class).sendMessage(message);
                // handleContent runs after sendMessage has been called, on the same textMsg object
                // that was sent.
                textMsg.handleContent();
            } else if (imType.equals(MessageType.CARD.toString())) {
                ReadableMap cardInfo = params.getMap("imCardInfo");
                String mobile = cardInfo.getString("cardMobile");
                String headImage = cardInfo.getString("cardImage");
                String uuid = cardInfo.getString("cardUUID");
                String name = cardInfo.getString("cardName");
                ReadableMap ext = cardInfo.getMap("cardExt");
                // The card's cardExt map is converted to JSON; when the converter gives null,
                // nothing is built or sent and message stays null, so the promise is not resolved
                // below.
                JSONObject json = ReactConverter.toJsonObject(ext);
                if (json != null) {
                    message = MessageFactory.createNameCardMessage(receiverAccount, threadType, mobile, headImage, uuid, name, json);
                    OnconSDK.getController(IMController.class).sendMessage(message);
                }
            } else if (imType.equals(MessageType.CUSTOM_MESSAGE.toString())) {
                ReadableMap imCustomInfoMap = params.getMap("imCustomInfo");
                //  map to String
                HashMap<String, Object> imCustomInfo = ReactConverter.toHashMap(imCustomInfoMap);
                String contentStr = new Gson().toJson(imCustomInfo);
                message = MessageFactory.createJiuJiaoMessage(receiverAccount, threadType, "", new JSONObject(contentStr));
                // Display info is attached only when the key exists, and then it needs the
                // JiuJiaoMsg cast to reach setImDisplayInfo.
                if (params.hasKey("imDisplayInfo")) {
                    ReadableMap imDisplayInfoMap = params.getMap("imDisplayInfo");
                    ((JiuJiaoMsg) message).setImDisplayInfo(ReactConverter.toJsonObject(imDisplayInfoMap));
                }
                OnconSDK.getController(IMController.class).sendMessage(message);
            } else if (imType.equals(MessageType.CUSTOM_NOTIFY.toString())) {
                ReadableMap imCustomInfoMap = params.getMap("imCustomInfo");
                //  map to String
                HashMap<String, Object> imCustomInfo = ReactConverter.toHashMap(imCustomInfoMap);
                String contentStr = new Gson().toJson(imCustomInfo);
                // Same content path as the custom message, but tagged with MessageLabel.refresh
                // and with no display info.
                message = MessageFactory.createJiuJiaoMessage(receiverAccount, threadType, "", new JSONObject(contentStr), MessageLabel.refresh);
                OnconSDK.getController(IMController.class).sendMessage(message);
            } else if (imType.equals(MessageType.IMAGE.toString())) {
                String picPath = params.getString("imPic");

                String imOriginal = params.getString("imOriginal");
                // Only imOriginal "1" sends the original picture; empty, missing or other values
                // send with isOriginal false.
                Boolean isOriginal = false;
                if (!TextUtils.isEmpty(imOriginal)) {
                    if (imOriginal.equals("1")) {
                        isOriginal = true;
                    }
                }
                message = MessageFactory.createPicMessage(receiverAccount, threadType, new File(picPath), isOriginal);
                OnconSDK.getController(IMController.class).sendMessage(message);
            } else if (imType.equals(MessageType.VIDEO.toString())) {
                String videoPath = params.getString("imVideoUrl");
                message = MessageFactory.createVideoMessage(receiverAccount, threadType, new File(videoPath));
                OnconSDK.getController(IMController.class).sendMessage(message);
            } else if (imType.equals(MessageType.SOUND.toString())) {
                String voicePath = params.getString("imVoicePath");
                message = MessageFactory.createAudioMessage(receiverAccount, threadType, new File(voicePath));
                OnconSDK.getController(IMController.class).sendMessage(message);
            } else if (imType.equals(MessageType.FILE.toString())) {
                String path = params.getString("imFilePath");
                String fileName = params.getString("imFileName");
                // An empty file name becomes null before being passed to the factory, so "" and a
                // missing name are treated alike.
                if (TextUtils.isEmpty(fileName)) {
                    fileName = null;
                }
                message = MessageFactory.createFileMessage(receiverAccount, threadType, new File(path), fileName);
                OnconSDK.getController(IMController.class).sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WritableMap result = Arguments.createMap();
            result.putString("resultCode", "-1");
            promise.resolve(result);
            return;
        }

        // Every branch assigns message before calling sendMessage. If anything throws, "-1" is
        // resolved above and nothing is added to chatSession.
        if (message != null) {
            // Appending to the static chatSession is what lets loadPicText and getNoSignMemberList
            // later find this message by msgId.
            chatSession.add(message);
            WritableMap result = Arguments.createMap();
            // data holds the sent message converted by putAtAndSignInfo, so JS receives its
            // fields, including its message ID, right away.
            result.putMap("data", ImDataConverter.putAtAndSignInfo(Arguments.createMap(), message));
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void sendTransferMergeMessage(ReadableMap params, Promise promise) {
        String receiverAccount = params.getString("dialogID");
        List<String> uuidArray = ReactConverter.toStringList(params.getArray("uuidArray"));
        List<String> messageIDs = ReactConverter.toStringList(params.getArray("messageIDs"));
        WritableMap result = Arguments.createMap();
        // Missing IDs or dialog return without resolving the promise.
        if (messageIDs == null || TextUtils.isEmpty(receiverAccount) || uuidArray == null) {
            return;
        }
        // The SDK forwards the listed messages as a merged message and returns the messages it
        // created.
        List<BaseMessage> messageList = OnconSDK.getController(IMController.class).forwardMergeMessage(receiverAccount, messageIDs, uuidArray);
        WritableMap da = Arguments.createMap();
        // Only messages whose threadId equals dialogID are converted; each one is passed back
        // through putAtAndSignInfo into the same da map, so data is one map, never an array. With
        // no match, data is an empty map.
        for (int i = 0; i < messageList.size(); i++) {
            BaseMessage baseMessage = messageList.get(i);
            if (baseMessage.threadId.equals(receiverAccount)) {
                da = ImDataConverter.putAtAndSignInfo(da, baseMessage);
            }
        }
        result.putString("resultCode", "0");
        result.putMap("data", da);
        promise.resolve(result);
    }

    //发送消息
    @ReactMethod
    public void sendTransferMessage(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String receiverAccount = params.getString("dialogID");
        List<String> uuidArray = ReactConverter.toStringList(params.getArray("uuidArray"));
        WritableMap result = Arguments.createMap();
        // An empty messageID or dialogID, or a missing uuidArray, returns without resolving the
        // promise.
        if (TextUtils.isEmpty(messageID) || TextUtils.isEmpty(receiverAccount) || uuidArray == null) {
            return;
        }
        WritableMap da = Arguments.createMap();
        IMController imController = OnconSDK.getController(IMController.class);
        // Forwards one message; the returned list is filtered below by dialogID in the same way as
        // sendTransferMergeMessage.
        List<BaseMessage> list = imController.forwardMessage(receiverAccount, messageID, uuidArray);
        result.putString("resultCode", "0");
        for (int i = 0; i < list.size(); i++) {
            BaseMessage message = list.get(i);
            if (message.threadId.equals(receiverAccount)) {
                da = ImDataConverter.putAtAndSignInfo(da, message);
            }
        }
        result.putMap("data", da);
        promise.resolve(result);
    }


    /**
     * Runs from the handler after the 400 ms debounce. The SDK list is copied before sorting, so
     * the list the SDK returned keeps its order. Sorting and conversion run on the IO scheduler,
     * and the result is delivered on the main scheduler to every waiting promise. A null list
     * resolves "-1" straight away.
     */
    @ReactMethod
    public void getSelectSessions(String[] friendTags, String[] friendTagPropertys, String[] groupTags, String[] fwhTags) {

        // The four arrays come from the Bundle built in getDialogsListWithConditions; the SDK
        // filters threads by these labels.
        List<SIXmppThreadInfo> threadInfosResult = OnconSDK.getController(IMController.class).getThreadByLabel(friendTags, friendTagPropertys, groupTags, fwhTags);
        WritableMap resultCode = Arguments.createMap();
        if (threadInfosResult != null) {
            Observable.<WritableMap>create(subscriber -> {
                // Sorting a copy leaves the SDK's own list untouched while this runs on the IO
                // scheduler.
                List<SIXmppThreadInfo> threadInfos = new ArrayList<>();
                threadInfos.addAll(threadInfosResult);
                WritableArray dialogsArrary = Arguments.createArray();
                // A list of zero or one thread needs no sort.
                if (threadInfos.size() > 1) {
                    // Threads without a last message go last, the rest newest first. Example: last
                    // message times 100, none, 300 sort to 300, 100, none; equal times keep their
                    // relative order, since Collections.sort is stable.
                    Collections.sort(threadInfos, new Comparator<SIXmppThreadInfo>() {
                        @Override
                        public int compare(SIXmppThreadInfo o1, SIXmppThreadInfo o2) {
                            if (o1.getLastMsg() == null) {
                                Log.i("testlog", "o1 == null");
                                if (o2.getLastMsg() == null) {
                                    Log.i("testlog", "o1 o2 == null");
                                    return 0;
                                }
                                return 1;
                            }
                            if (o2.getLastMsg() == null) {
                                Log.i("testlog", "o2 == null");
                                return -1;
                            }
                            if (o1.getLastMsg().getTime() > o2.getLastMsg().getTime()) {
                                return -1;
                            } else if (o1.getLastMsg().getTime() < o2.getLastMsg().getTime()) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                }
                for (int i = 0; i < threadInfos.size(); i++) {
                    SIXmppThreadInfo sixmppThreadInfo = threadInfos.get(i);
                    WritableMap params = Arguments.createMap();
                    BaseMessage lastMsg = sixmppThreadInfo.getLastMsg();
                    // Unread count is sent as a string, e.g. 3 becomes imUnread "3".
                    int unreadCount = sixmppThreadInfo.getUnreadCount();
                    String countString = Integer.toString(unreadCount);
                    params.putString("imUnread", countString);
                    // The last message's fields are added into the same map as imUnread, so each
                    // dialog entry is one flat map.
                    ImDataConverter.putAtAndSignInfo(params, lastMsg);
                    dialogsArrary.pushMap(params);
                }
                // resultCode was created outside the Observable and is filled here on the IO
                // thread before onNext hands it over.
                resultCode.putArray("data", dialogsArrary);
                resultCode.putString("resultCode", "0");
                subscriber.onNext(resultCode);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<WritableMap>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(WritableMap result) {
                            // Resolution happens on the main thread because of observeOn, for
                            // every promise waiting in selectThreadPromises.
                            resolvePending(selectThreadPromises, result);
                        }
                    });
        } else {
            // A null SDK result still drains the waiting promises, each with resultCode "-1" and
            // no data.
            resultCode.putString("resultCode","-1");
            resolvePending(selectThreadPromises, resultCode);
        }
    }

    @ReactMethod
    public void getAllGroupInfo(ReadableMap params, Promise promise) {
        // An empty groupID returns without resolving; isContainMembers "1" asks the SDK to include
        // members, anything else leaves them out.
        String groupid = params.getString("groupID");
        String isAllMember = params.getString("isContainMembers");
        if (!TextUtils.isEmpty(groupid)) {
            Boolean allMember = false;
            if (!TextUtils.isEmpty(isAllMember)) {
                if (isAllMember.equals("1")) {
                    allMember = true;
                }
            }
            WritableMap result = Arguments.createMap();
            WritableMap da = Arguments.createMap();
            SIXmppGroupInfo o = OnconSDK.getController(IMController.class).getGroupInfo(groupid, allMember);

            if (o == null) {
                // Not-found uses resultCode "1", unlike the "-1" other methods in this module use
                // for failures.
                result.putString("resultCode", "1");
            } else {
                da = ImDataConverter.putGroupInfo(da, o);
                result.putMap("data", da);
                result.putString("resultCode", "0");
            }
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getGroupsList(final Promise promise) {
        // Reads every group the SDK holds and converts each; the result always reports "0".
        List<SIXmppGroupInfo> groups = OnconSDK.getController(IMController.class).getAllGroups();
        WritableMap result = Arguments.createMap();
        WritableArray array = Arguments.createArray();
        for (int i = 0; i < groups.size(); i++) {
            WritableMap map = Arguments.createMap();
            map = ImDataConverter.putGroupInfo(map, groups.get(i));
            array.pushMap(map);
        }
        result.putArray("data", array);
        result.putString("resultCode", "0");
        promise.resolve(result);
    }

    @ReactMethod
    public void clearMessage(ReadableMap params, Promise promise) {
        // An empty uuid returns without resolving; the inner emptiness check repeats the outer
        // one.
        String dialogID = params.getString("uuid");
        if (!TextUtils.isEmpty(dialogID)) {
            WritableMap result = Arguments.createMap();
            if (!TextUtils.isEmpty(dialogID)) {
                OnconSDK.getController(IMController.class).clearThreadMsgRecord(dialogID);
            }
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void deleteThreadData(ReadableMap params) {
        String dialogID = params.getString("uuid");
        // No promise and no check; the dialog ID goes straight to the SDK.
        OnconSDK.getController(IMController.class).deleteThreadData(dialogID);
    }

    @ReactMethod
    public void getAtMeDialogsList(Promise promise) {
        // Resolves a bare array of thread maps, without the resultCode wrapper most methods use.
        IMController imc = OnconSDK.getController(IMController.class);
        List<SIXmppThreadInfo> atMeThreadList = imc.getAtMeThreadList();
        WritableArray dialogsArrary = Arguments.createArray();
        for (int i = 0; i < atMeThreadList.size(); i++) {
            WritableMap dg = Arguments.createMap();
            dg = ImDataConverter.putThreadInfo(dg, atMeThreadList.get(i));
            dialogsArrary.pushMap(dg);
        }
        promise.resolve(dialogsArrary);
    }

    @ReactMethod
    public void getNoReadDialogsList(Promise promise) {
        // Same bare-array shape as getAtMeDialogsList, built from the SDK's unread threads.
        List<SIXmppThreadInfo> unreadThreadList = OnconSDK.getController(IMController.class).getUnreadThreadList();
        WritableArray dialogsArrary = Arguments.createArray();
        for (int i = 0; i < unreadThreadList.size(); i++) {
            WritableMap dg = Arguments.createMap();
            dg = ImDataConverter.putThreadInfo(dg, unreadThreadList.get(i));
            dialogsArrary.pushMap(dg);
        }
        promise.resolve(dialogsArrary);
    }

    @ReactMethod
    public void getAtMessages(ReadableMap params, Promise promise) {
        // An empty groupID returns without resolving; otherwise the query and conversion run on
        // the IO scheduler and resolve on the main thread.
        String dialogID = params.getString("groupID");
        if (!TextUtils.isEmpty(dialogID)) {
            Observable.<WritableArray>create(subscriber ->
            {
                IMController imc = OnconSDK.getController(IMController.class);
                List<BaseMessage> unsignedAtMsgs = imc.getMyUnsignedAtMessage(dialogID);
                WritableArray dialogsArrary = Arguments.createArray();
                // A null list from the SDK resolves an empty array.
                if (unsignedAtMsgs != null) {
                    for (int i = 0; i < unsignedAtMsgs.size(); i++) {
                        WritableMap dg = Arguments.createMap();
                        dg = ImDataConverter.putAtAndSignInfo(dg, unsignedAtMsgs.get(i));
                        dialogsArrary.pushMap(dg);
                    }
                }
                subscriber.onNext(dialogsArrary);
                subscriber.onCompleted();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<WritableArray>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(WritableArray list) {
                            promise.resolve(list);
                        }
                    });
        }
    }

    @ReactMethod
    public void createTag(ReadableMap params, Promise promise) {
        // Requires only a name; the member list is passed on as returned by the converter.
        List<String> uuidList = ReactConverter.toStringList(params.getArray("members"));
        String tagName = params.getString("name");
        if (tagName != null) {
            UserFriendController ufc = OnconSDK.getController(UserFriendController.class);
            ufc.createFriendLabel(tagName, uuidList, new RequestCallback() {
                @Override
                public void onResult(String resultCode, String resultDesc, Object o, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    // The untyped result is cast to FriendLabelData only on "0", and its labelCode
                    // comes back as tID.
                    if (resultCode.equals("0")) {
                        FriendLabelData ld = (FriendLabelData) o;
                        result.putString("tID", ld.labelCode);
                    }
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void editTag(ReadableMap params, Promise promise) {
        // Both name and tagId must be present, otherwise nothing is sent and the promise is not
        // resolved.
        List<String> uuidList = ReactConverter.toStringList(params.getArray("members"));
        String tagName = params.getString("name");
        String tagId = params.getString("tagId");
        if (tagName != null && tagId != null) {
            WritableMap result = Arguments.createMap();
            UserFriendController ufc = OnconSDK.getController(UserFriendController.class);
            ufc.updateFriendLabel(tagId, tagName, uuidList, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getTagMembersList(ReadableMap params, Promise promise) {
        // A null member list gives "-1"; an empty list still gives "0" with an empty data array.
        WritableMap result = Arguments.createMap();
        String tagId = params.getString("tagId");
        UserFriendController uc = OnconSDK.getController(UserFriendController.class);
        List<UserFriendData> list = uc.getFriendsByLabel(tagId);
        if (list != null) {
            WritableArray userFriendList = Arguments.createArray();
            for (int i = 0; i < list.size(); i++) {
                WritableMap userFriendData = Arguments.createMap();
                userFriendData = ImDataConverter.putFriend(userFriendData, list.get(i));
                userFriendList.pushMap(userFriendData);
            }
            result.putString("resultCode", "0");
            result.putArray("data", userFriendList);
        } else {
            result.putString("resultCode", "-1");
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void getSystemTagMembersList(ReadableMap params, Promise promise) {
        WritableMap result = Arguments.createMap();
        String tCode = params.getString("tCode");
        // An empty tCode resolves "-1" without calling the SDK.
        if (!TextUtils.isEmpty(tCode)) {
            UserFriendController uc = OnconSDK.getController(UserFriendController.class);
            List<UserFriendData> list = uc.getSystemLabelMembers(tCode);
            WritableArray userFriendList = Arguments.createArray();
            for (int i = 0; i < list.size(); i++) {
                WritableMap userFriendData = Arguments.createMap();
                userFriendData = ImDataConverter.putFriend(userFriendData, list.get(i));
                userFriendList.pushMap(userFriendData);
            }
            result.putString("resultCode", "0");
            result.putArray("data", userFriendList);
        } else {
            result.putString("resultCode", "-1");
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void getTagsList(ReadableMap params, Promise promise) {
        String tagType = params.getString("type");
        UserFriendController uc = OnconSDK.getController(UserFriendController.class);
        String cacheValue = params.getString("isLocal");
        WritableMap result = Arguments.createMap();
        // isLocal empty, missing or "1" answers from the local cache at once; any other value asks
        // the server and answers in the callback.
        if (TextUtils.isEmpty(cacheValue) || cacheValue.equals("1")) {
            List<FriendLabelData> list = uc.getFriendLabels(tagType, true);
            if (list != null) {
                WritableArray userFriendList = Arguments.createArray();
                for (int i = 0; i < list.size(); i++) {
                    WritableMap userFriendData = Arguments.createMap();
                    userFriendData = ImDataConverter.putFriendLabel(userFriendData, list.get(i));
                    userFriendList.pushMap(userFriendData);
                }
                result.putString("resultCode", "0");
                result.putArray("data", userFriendList);
            } else {
                result.putString("resultCode", "-1");
            }
            promise.resolve(result);
        } else {
            uc.getFriendLabelsFromServer(tagType, true, new RequestCallback<List<FriendLabelData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<FriendLabelData> friendLabelData, Throwable throwable) {
                    // On the server path resultCode and resultDesc come from the SDK, and data is
                    // present only when a list came back.
                    if (friendLabelData != null) {
                        WritableArray userFriendList = Arguments.createArray();
                        for (int i = 0; i < friendLabelData.size(); i++) {
                            WritableMap userFriendData = Arguments.createMap();
                            userFriendData = ImDataConverter.putFriendLabel(userFriendData, friendLabelData.get(i));
                            userFriendList.pushMap(userFriendData);
                        }
                        result.putArray("data", userFriendList);
                    }
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getSystemTagsList(Promise promise) {
        UserFriendController uc = OnconSDK.getController(UserFriendController.class);
        WritableMap result = Arguments.createMap();
        // System labels are read locally; a null list gives "-1".
        List<SystemLabelData> list = uc.getSystemLabels();
        if (list != null) {
            WritableArray userFriendList = Arguments.createArray();
            for (int i = 0; i < list.size(); i++) {
                WritableMap userFriendData = Arguments.createMap();
                userFriendData = ImDataConverter.putSystemLabel(userFriendData, list.get(i));
                userFriendList.pushMap(userFriendData);
            }
            result.putString("resultCode", "0");
            result.putArray("data", userFriendList);
        } else {
            result.putString("resultCode", "-1");
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void setFriendTag(ReadableMap params, Promise promise) {
        List<String> tagIDs = ReactConverter.toStringList(params.getArray("tagIds"));
        String fuuid = params.getString("uuid");
        // Needs the friend uuid; the tag ID list replaces whatever the SDK keeps for that friend
        // as the SDK defines it.
        if (fuuid != null) {
            WritableMap result = Arguments.createMap();
            UserFriendController uc = OnconSDK.getController(UserFriendController.class);
            uc.setFriendLabels(fuuid, tagIDs, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getTagInfo(ReadableMap params, Promise promise) {
        WritableMap result = Arguments.createMap();
        String tagId = params.getString("tagId");
        UserFriendController uc = OnconSDK.getController(UserFriendController.class);
        // A single label by ID; null gives "-1" with no data.
        FriendLabelData friendLabel = uc.getFriendLabel(tagId);
        if (friendLabel != null) {
            WritableMap ld = Arguments.createMap();
            ld = ImDataConverter.putFriendLabel(ld, friendLabel);
            result.putString("resultCode", "0");
            result.putMap("data", ld);
        } else {
            result.putString("resultCode", "-1");
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void getFileFromChatRecords(final Promise promise) {
        List<BaseMessage> fileMsgs = OnconSDK.getController(IMController.class).getAllFileMsgs();
        WritableMap result = Arguments.createMap();
        WritableArray cr = Arguments.createArray();
        // A null list resolves "1", not "-1".
        if (fileMsgs != null) {
            for (int i = 0; i < fileMsgs.size(); i++) {
                WritableMap dg = Arguments.createMap();
                dg = ImDataConverter.putAtAndSignInfo(dg, fileMsgs.get(i));
                cr.pushMap(dg);
            }
            result.putString("resultCode", "0");
            result.putArray("data", cr);
        } else {
            result.putString("resultCode", "1");
        }
        promise.resolve(result);
    }

    @ReactMethod
    public void searchFromChatRecords(ReadableMap params, Promise promise) {
        String searchStr = params.getString("searchStr");
        List<BaseMessage> chatRecord = new ArrayList<>();
        WritableMap result = Arguments.createMap();
        IMController im = OnconSDK.getController(IMController.class);
        // An empty or missing searchStr falls back to every file message instead of searching.
        if (!TextUtils.isEmpty(searchStr)) {
            chatRecord = im.searchFileMsgs(searchStr);
        } else {
            chatRecord = im.getAllFileMsgs();
        }
        WritableArray cr = Arguments.createArray();
        for (int i = 0; i < chatRecord.size(); i++) {
            WritableMap dg = Arguments.createMap();
            dg = ImDataConverter.putAtAndSignInfo(dg, chatRecord.get(i));
            cr.pushMap(dg);
        }
        result.putString("resultCode", "0");
        result.putArray("data", cr);
        promise.resolve(result);
    }

    @ReactMethod
    public void loadFile(ReadableMap params, Promise promise) {
        String messageID = params.getString("imID");
        String dialogID = params.getString("imDialog");
        // Two lookup modes: with no imDialog the message is searched for in the merged-session
        // list from queryChatSession; with imDialog the SDK downloads by dialog and message ID.
        if (TextUtils.isEmpty(dialogID)) {
            if (chatSessionBaseMessages == null) {
                return;
            }
            if (messageID != null) {
                BaseMessage baseMessage = null;
                for (int i = 0; i < chatSessionBaseMessages.size(); i++) {
                    // The search stops at the first msgId match; if none matches, or messageID is
                    // null, the promise is not resolved.
                    if (chatSessionBaseMessages.get(i).msgId.equals(messageID)) {
                        baseMessage = chatSessionBaseMessages.get(i);
                        break;
                    }
                }
                if (baseMessage != null) {
                    WritableMap result = Arguments.createMap();
                    IMController imc = OnconSDK.getController(IMController.class);
                    // The false flag is the same slot loadPic fills from its thumbnail value.
                    imc.downloadAttachment(baseMessage, false);
                    result.putString("resultCode", "0");
                    promise.resolve(result);
                }
            }
        } else {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            imc.downloadAttachment(dialogID, messageID, false);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void loadPicText(ReadableMap params, Promise promise) {
        ReadableMap messageMap = params.getMap("message");
        ReadableMap picParams = params.getMap("picParams");
        String messageID = messageMap.getString("imID");
        String picUrl = picParams.getString("picUrl");
        // Both the message ID and picUrl are needed; otherwise nothing resolves.
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(picUrl)) {
            // An empty chatSession resolves "0" without loading anything, see below.
            if (chatSession.size() != 0) {
                BaseMessage baseMessage = null;
                for (int i = 0; i < chatSession.size(); i++) {
                    if (chatSession.get(i).msgId.equals(messageID)) {
                        baseMessage = chatSession.get(i);
                        break;
                    }
                }
                if (baseMessage != null) {
                    WritableMap result = Arguments.createMap();
                    IMController imc = OnconSDK.getController(IMController.class);
                    // The found message is cast to PicTextMsg; when no message matches, the method
                    // returns without resolving.
                    imc.loadPicTextBigImage((PicTextMsg) baseMessage, picUrl);
                    result.putString("resultCode", "0");
                    promise.resolve(result);
                }
                return;
            }
            WritableMap result = Arguments.createMap();
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void loadVideoCover(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String uuid = params.getString("imDialog");
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(uuid)) {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            // Passes true in the slot loadPic fills from its thumbnail value, whereas loadVideo
            // passes false there.
            imc.downloadAttachment(uuid, messageID, true);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void loadVideo(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String uuid = params.getString("imDialog");
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(uuid)) {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            imc.downloadAttachment(uuid, messageID, false);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void loadVoice(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String imDialog = params.getString("imDialog");

        // Both IDs are required; the download is started and "0" resolves without waiting for it.
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(imDialog)) {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            imc.downloadAttachment(imDialog, messageID, true);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void loadVoiceIMRecordToText(ReadableMap params) {
        String dialogID = params.getString("dialogID");
        String messageID = params.getString("messageID");
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(dialogID)) {
            // JS first gets state 0 for this message, then 1 with the converted message when the
            // SDK answers "0", or 2 on any other result code.
            sendLoadVoiceIMRecordToTextState(0, messageID, null);
            IMController imc = OnconSDK.getController(IMController.class);
            imc.audioMessageExtractText(dialogID, messageID, new RequestCallback<BaseMessage>() {
                @Override
                public void onResult(String resultCode, String resultDesc, BaseMessage baseMessage, Throwable throwable) {
                    if (resultCode.equals("0")) {
                        sendLoadVoiceIMRecordToTextState(1, messageID, baseMessage);
                    } else {
                        sendLoadVoiceIMRecordToTextState(2, messageID, null);
                    }
                }
            });
        }
    }

    private void sendLoadVoiceIMRecordToTextState(int state, String messageID, BaseMessage baseMessage) {
        WritableMap event = Arguments.createMap();
        WritableMap stateData = Arguments.createMap();
        WritableMap messageData = Arguments.createMap();
        // Without a message only imID is sent, so JS can still match the state change to its
        // message.
        if (baseMessage == null) {
            messageData.putString("imID", messageID);
        } else {
            messageData = ImDataConverter.putAtAndSignInfo(messageData, baseMessage);
        }
        // The event nests two levels: data holds state and an inner data map with the message
        // fields.
        stateData.putMap("data", messageData);
        event.putString("__EVENT_TYPE__", "loadVoiceIMRecordToTextStateChanged");
        stateData.putInt("state", state);
        event.putMap("data", stateData);
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", event);
    }

    @ReactMethod
    public void loadPic(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String uuid = params.getString("imDialog");
        String isThumbnail = params.getString("thumbnail");

        // thumbnail must be non-empty; only "1" asks for the thumbnail, any other value downloads
        // the full picture.
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(isThumbnail) && !TextUtils.isEmpty(uuid)) {
            Boolean thumbnail = false;
            if (isThumbnail.equals("1")) {
                thumbnail = true;
            }
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            imc.downloadAttachment(uuid, messageID, thumbnail);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getMembersList(ReadableMap params, Promise promise) {
        WritableMap result = Arguments.createMap();
        String groupID = params.getString("groupID");
        // qcount must be positive; with an empty keyword the SDK search is used to list the first
        // qcount members.
        int qcount = params.getInt("qcount");
        if (!TextUtils.isEmpty(groupID) && qcount > 0) {
            IMController imController = OnconSDK.getController(IMController.class);
            List<SIXmppGroupMember> sIXmppGroupMemberSearch = imController.searchGroupMembers(groupID, "", 1, qcount);
            WritableArray searchArray = Arguments.createArray();
            for (int i = 0; i < sIXmppGroupMemberSearch.size(); i++) {
                WritableMap groupMemberSearch = Arguments.createMap();
                groupMemberSearch = ImDataConverter.putGroupMember(groupMemberSearch, sIXmppGroupMemberSearch.get(i));
                searchArray.pushMap(groupMemberSearch);
            }
            result.putString("resultCode", "0");
            result.putArray("data", searchArray);
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getColleagueDetails(ReadableMap params, Promise promise) {
        String mobile = params.getString("mobile");
        String entercode = params.getString("enterCode");
        String dpID = params.getString("orgIdOrDeptId");
        if (!TextUtils.isEmpty(mobile)) {
            // Looks a member up by mobile, enterprise code and org or department ID; enterCode and
            // dpID may be null.
            OnconSDK.getController(OrgController.class).getMemberInfo(mobile, entercode, dpID, new RequestCallback<UserFriendData>() {
                @Override
                public void onResult(String resultCode, String resultDesc, UserFriendData ufd, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    if (ufd != null) {
                        result = ImDataConverter.putFriend(result, ufd);
                    }
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void searchColleague(ReadableMap params, Promise promise) {
        String searchStr = params.getString("searchStr");
        if (!TextUtils.isEmpty(searchStr)) {
            List<UserFriendData> list = OnconSDK.getController(OrgController.class).searchColleague(searchStr);
            WritableArray array = Arguments.createArray();
            // A null search result still resolves an empty array.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    WritableMap map = Arguments.createMap();
                    map = ImDataConverter.putFriend(map, list.get(i));
                    array.pushMap(map);
                }
            }
            promise.resolve(array);
        }
    }

    @ReactMethod
    public void getServiceAccountDetails(ReadableMap params, Promise promise) {
        String uuid = params.getString("uuid");
        WritableMap result = Arguments.createMap();
        if (!TextUtils.isEmpty(uuid)) {

            FwhData fwhData = OnconSDK.getController(FwhController.class).queryFwhFromLocal(uuid);
            // When the account is not in the local store the promise is not resolved.
            if (fwhData != null) {
                result = ImDataConverter.putOfficialAccount(result, fwhData);
                promise.resolve(result);
            }
        }
    }

    @ReactMethod
    public void getServiceAccountLastMessages(ReadableMap params, Promise promise) {
        ReadableArray array = params.getArray("serviceAccounts");
        List<String> strings = ReactConverter.toStringList(array);
        WritableArray da = Arguments.createArray();
        // Last messages of the given service-account threads; a null ID list resolves an empty
        // array.
        if (strings != null) {
            IMController imController = OnconSDK.getController(IMController.class);
            List<BaseMessage> msgs = imController.getLastMsgByThreadIds(strings);
            for (int i = 0; i < msgs.size(); i++) {
                WritableMap map = Arguments.createMap();
                map = ImDataConverter.putAtAndSignInfo(map, msgs.get(i));
                da.pushMap(map);
            }
        }
        promise.resolve(da);
    }

    @ReactMethod
    public void clearDynamicUnreadState(Promise promise) {
        WritableMap result = Arguments.createMap();
        OnconSDK.getController(DynamicController.class).clearUnreadDynamic();
        result.putString("resultCode", "0");
        promise.resolve(result);
    }

    @ReactMethod
    public void getLatestDynamicInfo(Promise promise) {
        WritableMap result = Arguments.createMap();
        WritableMap da = Arguments.createMap();
        DynamicNotiData dynamicNotiData = OnconSDK.getController(DynamicController.class).getLatestReleaseDynamic();
        // With no latest dynamic, data is an empty map but resultCode is still "0".
        if (dynamicNotiData != null) {
            da.putString("dID", dynamicNotiData.dynamicId);
            da.putString("dUUID", dynamicNotiData.username);
            da.putString("dTag", dynamicNotiData.publisherTag);
            da.putString("dDate", "" + dynamicNotiData.time);
            // Read state becomes "r" when read and "n" for every other state; the time is sent as
            // a string.
            if (dynamicNotiData.readState == DynamicNotiData.ReadState.read) {
                da.putString("dReadState", "r");
            } else {
                da.putString("dReadState", "n");
            }
        }
        result.putString("resultCode", "0");
        result.putMap("data", da);
        promise.resolve(result);
    }

    @ReactMethod
    public void promptSign(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String sendingNoticeType = params.getString("notificationType");
        List<String> uuids = ReactConverter.toStringList(params.getArray("UUIDs"));
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(sendingNoticeType) && uuids != null) {
            IMController imController = OnconSDK.getController(IMController.class);
            // notificationType "1" sends the reminder by SMS; any other non-empty value uses
            // PHONE.
            imController.urgeSignAtMsg(messageID, sendingNoticeType.equals("1") ? "SMS" : "PHONE", uuids, new RequestCallback<Void>() {
                @Override
                public void onResult(String resultCode, String resultDesc, Void aVoid, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void promptRead(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        String sendingNoticeType = params.getString("notificationType");
        List<String> uuids = ReactConverter.toStringList(params.getArray("UUIDs"));
        WritableMap result = Arguments.createMap();
        List<SIXmppThreadInfo> earModel = new ArrayList<>();

        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(sendingNoticeType) && uuids != null) {
            IMController imc = OnconSDK.getController(IMController.class);
            // Same "1" mapping as promptSign, but expressed with the UrgeType enum for the read
            // reminder.
            imc.urgeMessage(messageID, uuids, sendingNoticeType.equals("1") ? UrgeType.Sms : UrgeType.Telephone, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getMessagesListWithType(ReadableMap params, Promise promise) {
        String type = params.getString("type");
        String uuid = params.getString("uuid");
        String messageID = params.getString("messageID");
        // counts is read only when the key exists; without it, or without type or uuid, "-1" is
        // answered at once.
        Integer counts = params.hasKey("counts") ? params.getInt("counts") : null;

        WritableMap result = Arguments.createMap();

        if (type == null || uuid == null || counts == null) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            return;
        }

        // A missing messageID becomes "", which the SDK receives as the query start.
        if (messageID == null) {
            messageID = "";
        }
        IMController imc = OnconSDK.getController(IMController.class);
        // MessageQueryCallback receives this module, the result map and the promise, and answers
        // the promise itself.
        imc.queryThreadMessagesBySearchType(type, uuid, messageID, counts, new MessageQueryCallback(this, result, promise));
    }

    @ReactMethod
    public void getNoSignMemberList(ReadableMap params, Promise promise) {
        String messageID = params.getString("messageID");
        WritableArray reallyResult = Arguments.createArray();

        // Returns without resolving for an empty ID or when the message is not in chatSession.
        if (TextUtils.isEmpty(messageID) || chatSession == null) {
            return;
        }
        BaseMessage baseMessage = null;
        for (int i = 0; i < chatSession.size(); i++) {
            if (chatSession.get(i).msgId.equals(messageID)) {
                baseMessage = chatSession.get(i);
                break;
            }
        }
        if (baseMessage == null) {
            return;
        }


        // For @all messages the unsigned list is fetched from the SDK; otherwise the message's own
        // unsigned list is used at once.
        if (baseMessage.imIsAtAll().equals("1")) {//@所有人

            baseMessage.getAtAllMsgUnsignedList(baseMessage.msgId, baseMessage.threadId, new RequestCallback<List<AtSignStatusMember>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<AtSignStatusMember> atSignStatusMembers, Throwable throwable) {
                    // Each member becomes a map with fUUID, fName and fPinyin, and the bare array
                    // is resolved.
                    for (int i = 0; i < atSignStatusMembers.size(); i++) {
                        WritableMap result = Arguments.createMap();
                        AtSignStatusMember member = atSignStatusMembers.get(i);
                        result.putString("fUUID", member.getUuid());
                        result.putString("fName", member.getName());
                        result.putString("fPinyin", member.getPinyin());
                        reallyResult.pushMap(result);
                    }
                    promise.resolve(reallyResult);
                }
            });

        } else {
            for (int i = 0; i < baseMessage.getUnsignedList().size(); i++) {
                WritableMap result = Arguments.createMap();
                AtSignStatusMember member = baseMessage.getUnsignedList().get(i);
                result.putString("fUUID", member.getUuid());
                result.putString("fName", member.getName());
                result.putString("fPinyin", member.getPinyin());
                reallyResult.pushMap(result);
            }
            promise.resolve(reallyResult);
        }


    }

    @ReactMethod
    public void queryChatSession(ReadableMap params, Promise promise) {
        String sessionID = params.getString("sessionID");
        WritableMap result = Arguments.createMap();
        if (!TextUtils.isEmpty(sessionID)) {
            // Cleared before the request so loadFile cannot use an older session's messages while
            // this one is loading.
            chatSessionBaseMessages = null;
            IMController imc = OnconSDK.getController(IMController.class);
            imc.getMergeMessages(sessionID, true, new RequestCallback<List<BaseMessage>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<BaseMessage> msgs, Throwable throwable) {
                    if (resultCode.equals("0")) {
                        // Saved only on "0"; a failure leaves the list null, so loadFile without a
                        // dialog returns until another query succeeds.
                        chatSessionBaseMessages = msgs;
                        WritableArray sessionModel = Arguments.createArray();
                        for (int i = 0; i < chatSessionBaseMessages.size(); i++) {
                            WritableMap result = Arguments.createMap();
                            result = ImDataConverter.putAtAndSignInfo(result, chatSessionBaseMessages.get(i));
                            sessionModel.pushMap(result);
                        }
                        result.putArray("data", sessionModel);
                    }
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void signAtMessage(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        String messageID = params.getString("messageID");

        // Both IDs are required; only the code and description are returned, not the signed
        // message.
        if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(messageID)) {
            IMController imc = OnconSDK.getController(IMController.class);
            imc.signAtMessage(groupID, messageID, new RequestCallback<BaseMessage>() {
                @Override
                public void onResult(String resultCode, String resultDesc, BaseMessage message, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    /**
     * Returns without answering when all four arrays are missing. Otherwise the arrays are packed
     * into a Bundle and queued for 400 ms. A new call inside that window replaces the pending
     * query, and every promise stored meanwhile gets its answer.
     */
    @ReactMethod
    public void getDialogsListWithConditions(ReadableMap paramsMap, Promise promise) {
        ReadableArray friendTags = paramsMap.getArray("friendTags");
        ReadableArray friendTagPropertys = paramsMap.getArray("friendTagPropertys");
        ReadableArray groupTags = paramsMap.getArray("groupTags");
        ReadableArray fwhTags = paramsMap.getArray("fwhTags");
        if (friendTags == null && friendTagPropertys == null && groupTags == null && fwhTags == null) {
            return;
        }
        String[] requestFriendTags = ReactConverter.toStringArray(friendTags);
        String[] friendTagPropertys2 = ReactConverter.toStringArray(friendTagPropertys);
        String[] requestGroupTags = ReactConverter.toStringArray(groupTags);
        String[] requestFwhTags = ReactConverter.toStringArray(fwhTags);

        Message msg = new Message();
        msg.what = MESSAGE_GET_SELECTHREAD;
        Bundle b = new Bundle();
        b.putStringArray("friendTags", requestFriendTags);
        b.putStringArray("friendTagPropertys", friendTagPropertys2);
        b.putStringArray("groupTags", requestGroupTags);
        b.putStringArray("fwhTags", requestFwhTags);
        msg.setData(b);
        // Removing the queued query first is what makes repeated calls collapse into one query
        // with the latest tags.
        handler.removeMessages(MESSAGE_GET_SELECTHREAD);
        handler.sendMessageDelayed(msg, 400);
        // The promise is stored after queuing; this is safe because the handler on the main thread
        // cannot run the query sooner than 400 ms later.
        synchronized (selectThreadPromises) {
            selectThreadPromises.add(promise);
        }
    }

    @ReactMethod
    public void getOwnNickName(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        if (!TextUtils.isEmpty(groupID)) {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            // The caller's own nickname in the group, returned with "0" even when the SDK gives
            // null.
            String myName = imc.getMyMemberNickname(groupID);
            result.putString("resultCode", "0");
            result.putString("nickName", myName);
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void disbandGroup(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        // Disbanding needs a group ID; the server result is passed straight through.
        if (!TextUtils.isEmpty(groupID)) {
            IMController imc = OnconSDK.getController(IMController.class);
            imc.destroyGroup(groupID, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void deleteTag(ReadableMap params, Promise promise) {
        String code = params.getString("tagId");
        // A null tagId returns without resolving.
        if (code != null) {
            WritableMap result = Arguments.createMap();
            UserFriendController ufc = OnconSDK.getController(UserFriendController.class);
            ufc.deleteFriendLabel(code, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void stopPlay(Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            // Any exception while stopping still resolves, with "-1".
            audioPlayer.stop();
            result.putString("resultCode", "0");
            promise.resolve(result);

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void play(ReadableMap imContentObject, Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            // The path is nested: params.imContentObject.path.
            ReadableMap imContent = imContentObject.getMap("imContentObject");
            String pathStr = imContent.getString("path");
            if (!TextUtils.isEmpty(pathStr)) {
                // The data source is set before start; an empty path answers "-1" without touching
                // the player.
                audioPlayer.setDataSource(pathStr);
                audioPlayer.start();
                result.putString("resultCode", "0");
                promise.resolve(result);
            } else {
                result.putString("resultCode", "-1");
                promise.resolve(result);
            }

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void isPlaying(final Promise promise) {
        String isPlay = "0";
        WritableMap result = Arguments.createMap();
        try {
            // isPlaying is "1" or "0"; a failure while asking gives resultCode "-1" with no
            // isPlaying.
            boolean playState = audioPlayer.isPlaying();
            result.putString("resultCode", "0");
            if (playState) {
                isPlay = "1";
            }
            result.putString("isPlaying", isPlay);
            promise.resolve(result);

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }


    @ReactMethod
    public void getFriendsList(final Promise promise) {

        // The SDK option source decides the list: "1" or "2" queries the employee list, any other
        // value the friend relation list; a null source throws here.
        String source = OnconSDK.getSdkOptions().source;
        if (source.equals("1") || source.equals("2")) {
            OnconSDK.getController(UserFriendController.class).queryEmployeeList(null, new RequestCallback<List<UserFriendData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<UserFriendData> result, Throwable throwable) {
                    WritableMap resultWM = Arguments.createMap();
                    resultWM.putString("resultCode", resultCode);
                    resultWM.putString("resultDesc", resultDesc);
                    WritableArray friends = Arguments.createArray();
                    // data is always present, as an empty array unless the result code is "0" and
                    // a list came back.
                    if ("0".equals(resultCode) && result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            UserFriendData userFriendData = result.get(i);
                            WritableMap friendData = Arguments.createMap();
                            friendData = ImDataConverter.putFriend(friendData, userFriendData);
                            friends.pushMap(friendData);
                        }
                    }
                    resultWM.putArray("data", friends);
                    promise.resolve(resultWM);
                }
            });
        } else {
            OnconSDK.getController(UserFriendController.class).queryUserFriendRelationList(null, new RequestCallback<List<UserFriendData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<UserFriendData> result, Throwable throwable) {
                    WritableMap resultWM = Arguments.createMap();
                    resultWM.putString("resultCode", resultCode);
                    resultWM.putString("resultDesc", resultDesc);
                    WritableArray friends = Arguments.createArray();
                    if ("0".equals(resultCode) && result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            UserFriendData userFriendData = result.get(i);
                            WritableMap friendData = Arguments.createMap();
                            friendData = ImDataConverter.putFriend(friendData, userFriendData);
                            friends.pushMap(friendData);
                        }
                    }
                    resultWM.putArray("data", friends);
                    promise.resolve(resultWM);
                }
            });
        }

    }

    @ReactMethod
    public void getServiceAccountList(final Promise promise) {

        WritableMap resultWM = Arguments.createMap();

        FwhController fc = OnconSDK.getController(FwhController.class);

        List<FwhData> list = fc.queryFwhListFromLocal();
        // A null local list resolves a map with no resultCode and no list.
        if (list != null) {
            WritableArray data = Arguments.createArray();
            for (int i = 0; i < list.size(); i++) {
                FwhData fwhData = list.get(i);
                WritableMap fwh = Arguments.createMap();
                fwh = ImDataConverter.putOfficialAccount(fwh, fwhData);
                data.pushMap(fwh);
            }
            resultWM.putArray("list", data);
            resultWM.putString("resultCode", "0");
        }
        promise.resolve(resultWM);
    }

    @ReactMethod
    public void queryServiceAccountList(final Promise promise) {

        WritableMap result = Arguments.createMap();
        OnconSDK.getController(FwhController.class).queryFwhListFromServer(new RequestCallback<List<FwhData>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, List<FwhData> fwhData, Throwable throwable) {
                // list is set only when the server returned data; resultCode and resultDesc always
                // come from the SDK.
                if (fwhData != null) {
                    WritableArray list = Arguments.createArray();
                    for (int i = 0; i < fwhData.size(); i++) {
                        WritableMap fwh = Arguments.createMap();
                        fwh = ImDataConverter.putOfficialAccount(fwh, fwhData.get(i));
                        list.pushMap(fwh);
                    }
                    result.putArray("list", list);
                }
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void groupUpdateNickName(ReadableMap params, Promise promise) {
        String groupId = params.getString("groupID");
        String name = params.getString("nickName");

        // Only the group ID is checked; a null nickname is passed on to the SDK.
        if (!TextUtils.isEmpty(groupId)) {
            WritableMap result = Arguments.createMap();
            IMController imc = OnconSDK.getController(IMController.class);
            imc.updateMemberNickname(groupId, name, new RequestCallback<Void>() {
                @Override
                public void onResult(String resultCode, String resultDesc, Void aVoid, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void leaveGroup(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        // Leaving a group needs its ID; otherwise nothing resolves.
        if (!TextUtils.isEmpty(groupID)) {
            IMController imc = OnconSDK.getController(IMController.class);
            imc.exitGroup(groupID, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void queryGroupNoticeInfo(ReadableMap params, Promise resultPromise) {
        String groupID = params.getString("groupID");
        if (!TextUtils.isEmpty(groupID)) {
            IMController imc = OnconSDK.getController(IMController.class);
            // The announcement is read locally and converted as is.
            AnnounceData announceData = imc.getAnnounce(groupID);
            WritableMap result = Arguments.createMap();
            result = ImDataConverter.putAnnounce(result, announceData);
            resultPromise.resolve(result);
        }
    }

    @ReactMethod
    public void updateFriendNickName(ReadableMap params, Promise promise) {

        final String uuid = params.getString("uuid");
        final String remark = params.getString("remark");

        // The remark update is addressed by a UserFriendData with only the friend uuid set.
        UserFriendData data = new UserFriendData();
        data.friend = uuid;
        OnconSDK.getController(UserFriendController.class).updateUserFriendRemark(data, remark, new RequestCallback() {
            @Override
            public void onResult(String resultCode, String resultDesc, Object o, Throwable throwable) {

                // The outcome is logged under "im_log" before it is answered.
                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("desc", "updateFriendNickName");
                logInfo.put("resultCode", resultCode);
                logInfo.put("resultDesc", resultDesc);
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);

                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                promise.resolve(result);
            }

        });

    }

    @ReactMethod
    public void getFriendDetails(ReadableMap params, final Promise ps) {
            try {
                String uuid=params.getString("uuid");
                UserFriendController uc = OnconSDK.getController(UserFriendController.class);
                UserFriendData local = uc.queryUserFriend(uuid);
                WritableMap resultMap = Arguments.createMap();
                // data is present only when the friend is known locally; a throw is printed and
                // the promise is not resolved.
                if (local != null) {
                   WritableMap userFriendData = Arguments.createMap();
                   resultMap.putMap("data",ImDataConverter.putFriend(userFriendData, local));
                }
                ps.resolve(resultMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @ReactMethod
    public void setLocalExtension() {
        // Sends a new empty BaseMessage with an empty local extension; no message ID or thread is
        // set on it.
        BaseMessage message = new BaseMessage();
        message.setLocalExtension("");
        OnconSDK.getController(IMController.class).updateMessageLocalExtension(message);
    }

    /**
     * 根据 messageID 更新 localExtension
     */
    @ReactMethod
    public void updateCustomMessage(ReadableMap params, Promise promise){

        // The message is identified only by msgId and threadId; the SDK updates the stored
        // message's local extension from this shell object.
        BaseMessage message=new BaseMessage();
        message.msgId = params.getString("messageID");
        message.threadId = params.getString("imDialog");

        ReadableMap contentDic = params.getMap("contentDic");
        JSONObject jsonObject = ReactConverter.toJsonObject(contentDic);
        // contentDic becomes the extension as a JSON string; when the converter gives null nothing
        // is updated, yet "0" still resolves.
        if (jsonObject != null) {
            message.setLocalExtension(jsonObject.toString());
            IMController imController = OnconSDK.getController(IMController.class);
            imController.updateMessageLocalExtension(message);
        }
        WritableMap result = Arguments.createMap();
        result.putString("resultCode", "0");
        promise.resolve(result);

    }

    @ReactMethod
    public void addMember(ReadableMap params, Promise promise) {

        WritableMap resultWM = Arguments.createMap();

        String groupID = params.getString("groupID");
        List<String> members = ReactConverter.toStringList(params.getArray("members"));

        // Needs a group ID and at least one member; a null member list throws on size().
        if (!TextUtils.isEmpty(groupID) && members.size() > 0) {
            OnconSDK.getController(IMController.class).addGroupMembers(groupID, members, new RequestCallback<List<SIXmppGroupMember>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<SIXmppGroupMember> sIXmppGroupMembers, Throwable throwable) {
                    resultWM.putString("resultCode", resultCode);
                    resultWM.putString("resultDesc", resultDesc);
                    promise.resolve(resultWM);
                }
            });
        }

    }

    @ReactMethod
    public void isRecording(final Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            // Reports "1" or "0" as isRecording, or "-1" if asking the recorder throws.
            boolean recording = audioRecorder.isRecording();
            result.putString("isRecording", recording ? "1" : "0");
            result.putString("resultCode", "0");
            promise.resolve(result);

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void stopRecorder(final Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            // Stopping and cancelling both resolve right away; the recording outcome comes
            // separately through the recorder listener events.
            audioRecorder.stopRecord();
            result.putString("resultCode", "0");
            promise.resolve(result);

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void cancelRecorder(final Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            audioRecorder.cancelRecord();
            result.putString("resultCode", "0");
            promise.resolve(result);

        } catch (Exception e) {
            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void startRecorder(final Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            // Starting only confirms the call; progress and completion arrive later as
            // recordProgress and recordCompleted events.
            audioRecorder.startRecord();
            result.putString("resultCode", "0");
            promise.resolve(result);

        } catch (Exception e) {

            result.putString("resultCode", "-1");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void switchAudioOutputDevice(ReadableMap outputDeviceMap, final Promise promise) {
        WritableMap result = Arguments.createMap();
        try {
            String outputDevice = outputDeviceMap.getString("outputDevice");
            if (!TextUtils.isEmpty(outputDevice)) {

                // "0" turns the speakerphone off and "1" turns it on; any other non-empty value
                // changes nothing but still answers success "1".
                if (outputDevice.equals("0")) {
                    audioPlayer.setSpeakerphoneOn(false);
                } else if (outputDevice.equals("1")) {
                    audioPlayer.setSpeakerphoneOn(true);
                }
                result.putString("success", "1");
                promise.resolve(result);
            } else {
                result.putString("success", "0");
                promise.resolve(result);
            }

        } catch (Exception e) {
            result.putString("success", "0");
            promise.resolve(result);
            e.printStackTrace();
        }
    }

    //修改群名称
    @ReactMethod
    public void setGroupName(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");

        String groupName = params.getString("name");

        // Both ID and new name must be non-empty.
        if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(groupName)) {
            OnconSDK.getController(IMController.class).updGroupName(groupID, groupName, new RequestCallback() {
                @Override
                public void onResult(String resultCode, String resultDesc, Object o, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void updateDialogAtStateCount(ReadableMap params, Promise promise) {
        String dialogID = params.getString("uuid");
        WritableMap result = Arguments.createMap();
        if (!TextUtils.isEmpty(dialogID)) {
            IMController imController = OnconSDK.getController(IMController.class);
            // Resets the @ state count of the thread in the SDK and answers "0".
            imController.updateThreadAtStateCountWithThreadId(dialogID);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    //群内指派群管理员
    @ReactMethod
    public void setOrCancelGroupAdministor(ReadableMap params, Promise promise) {
        String roomID = params.getString("groupID");
        String type = params.getString("role");
        List<String> uuids = ReactConverter.toStringList(params.getArray("members"));

        // Needs group ID, role and a non-empty member list; the role string is passed through
        // unchanged.
        if (!TextUtils.isEmpty(roomID) && !TextUtils.isEmpty(type) && (uuids != null && uuids.size() > 0)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.operateGroupManager(roomID, uuids, type, new RequestCallback<Void>() {
                @Override
                public void onResult(String resultCode, String resultDesc, Void aVoid, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    promise.resolve(result);
                }
            });
        }
    }

    //设置群头像
    @ReactMethod
    public void setGroupHead(ReadableMap params, Promise promise) {
        String groupId = params.getString("groupID");
        String headText = params.getString("headText");
        String headColor = params.getString("headColor");


        // Text and color of the group head are both required.
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(headText) && !TextUtils.isEmpty(headColor)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.setGroupHead(groupId, headText, headColor, new RequestCallback() {
                @Override
                public void onResult(String resultCode, String resultDesc, Object o, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void createGroupWithGroupInfo(ReadableMap params, Promise promise) {

        List<String> uuids = ReactConverter.toStringList(params.getArray("members"));
        String groupName = params.getString("groupName");
        String roomType = params.getString("roomType");
        String headText = params.getString("headText");
        String headColor = params.getString("headColor");

        // Like createGroup, fewer than two members sends nothing and leaves the promise
        // unresolved.
        if (uuids.size() > 1) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.createGroupV2(uuids, groupName, roomType, headText, headColor, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String groupId, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putString("groupID", groupId);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getNameWithGroupId(ReadableMap params, Promise promise) {
        String dialogID = params.getString("groupID");
        String memberUUID = params.getString("memberUUID");
        String mode = params.getString("mode");

        // Only mode is checked; group ID and member uuid may be null.
        if (!TextUtils.isEmpty(mode)) {
            IMController imController = OnconSDK.getController(IMController.class);
            String groupNickName = imController.getNameByMemberUUID(memberUUID, mode, dialogID);
            WritableMap result = Arguments.createMap();
            result.putString("fName", groupNickName);
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void queryMsgState(ReadableMap params, final Promise promise) {
        String messageID = params.getString("messageID");
        String groupID = params.getString("groupID");

        WritableMap result = Arguments.createMap();
        if (!TextUtils.isEmpty(messageID) && !TextUtils.isEmpty(groupID)) {
            IMController imController = OnconSDK.getController(IMController.class);
            // The members who have read the message come from the server and are converted into
            // data.
            imController.getMessageReadidsFromServer(groupID, messageID, new RequestCallback<List<SIXmppGroupMember>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<SIXmppGroupMember> sIXmppGroupMembers, Throwable throwable) {
                    WritableArray array = Arguments.createArray();
                    for (int i = 0; i < sIXmppGroupMembers.size(); i++) {
                        WritableMap map = Arguments.createMap();
                        map = ImDataConverter.putGroupMember(map, sIXmppGroupMembers.get(i));
                        array.pushMap(map);
                    }
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putArray("data", array);
                    promise.resolve(result);
                }
            });
        }
    }

    //创建公告
    @ReactMethod
    public void pushGroupNotice(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        String content = params.getString("content");

        if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(content)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.createAnnounce(groupID, content, new RequestCallback<AnnounceData>() {
                @Override
                public void onResult(String resultCode, String resultDesc, AnnounceData announceData, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    // The new announcement's pid is read from the returned data.
                    result.putString("pid", announceData.pid);
                    promise.resolve(result);
                }
            });
        }
    }

    //编辑公告
    @ReactMethod
    public void editGroupNotice(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        String noticeID = params.getString("noticeID");
        String content = params.getString("content");

        // Editing needs group, notice ID and content.
        if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(noticeID) && !TextUtils.isEmpty(content)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.updAnnounce(groupID, noticeID, content, new RequestCallback<AnnounceData>() {
                @Override
                public void onResult(String resultCode, String resultDesc, AnnounceData announceData, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    //删除公告
    @ReactMethod
    public void deleteGroupNotice(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        String noticeID = params.getString("noticeID");

        // Deleting needs group and notice ID.
        if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(noticeID)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.delAnnounce(groupID, noticeID, new RequestCallback<AnnounceData>() {
                @Override
                public void onResult(String resultCode, String resultDesc, AnnounceData announceData, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void applyUserFriendRelation(ReadableMap params, final Promise promise) {

        String uuid = params.getString("uuid");
        String nickName = params.getString("nickName");
        String joinReason = params.getString("joinReason");

        // The request carries a UserData with only uuid and nickname set; the returned applyId is
        // sent as applyID.
        UserData aUser = new UserData();
        aUser.userUUID = uuid;
        aUser.nickname = nickName;
        OnconSDK.getController(UserFriendController.class).applyUserFriendRelation(aUser, joinReason, new RequestCallback<String>() {
            @Override
            public void onResult(String resultCode, String resultDesc, String applyId, Throwable throwable) {
                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                result.putString("applyID", applyId);
                promise.resolve(result);
            }

        });
    }

    @ReactMethod
    public void sendRecallMessage(ReadableMap params, final Promise promise) {
        String receiverAccount = params.getString("dialogID");
        String messageID = params.getString("messageID");

        // Missing IDs return without resolving.
        if (TextUtils.isEmpty(messageID) || TextUtils.isEmpty(receiverAccount)) {
            return;
        }

        IMController imController = OnconSDK.getController(IMController.class);

        imController.sendRecallMessage(receiverAccount, messageID, new RequestCallback<BaseMessage>() {
            @Override
            public void onResult(String resultCode, String resultDesc, BaseMessage baseMessage, Throwable throwable) {
                // A throw while converting the returned message answers "-1" instead.
                try {
                    WritableMap result = Arguments.createMap();
                    WritableMap socketmsg = Arguments.createMap();
                    result.putMap("data", ImDataConverter.putAtAndSignInfo(socketmsg, baseMessage));
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                } catch (Exception e) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", "-1");
                    promise.resolve(result);
                    e.printStackTrace();
                }
            }
        });

    }

    @ReactMethod
    public void isHaveorgStructure(final Promise promise) {
        // Reduced to the string "1" or "0".
        String haveOrg = OnconSDK.getController(OrgController.class).haveOrganization() ? "1" : "0";
        WritableMap result = Arguments.createMap();
        result.putString("isHaveorgStructure", haveOrg);
        promise.resolve(result);
    }

    @ReactMethod
    public void getOrgStructureList(final Promise promise) {
        OrgController orgController = OnconSDK.getController(OrgController.class);
        List<OrgData> orgDataList = orgController.getOrganizationList();
        WritableArray orgArray = Arguments.createArray();
        // A null list resolves an empty array.
        if (orgDataList != null) {
            for (int i = 0; i < orgDataList.size(); i++) {

                WritableMap org = Arguments.createMap();
                org = ImDataConverter.putOrganization(org, orgDataList.get(i));
                orgArray.pushMap(org);
            }
        }
        promise.resolve(orgArray);
    }

    @ReactMethod
    public void loadOrgStructureIsAllUpdate(final Promise promise) {
        OrgController orgController = OnconSDK.getController(OrgController.class);
        // The true flag asks for a full reload; the list comes back as a bare array.
        orgController.loadOrganization(true, new RequestCallback<List<OrgData>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, List<OrgData> organizationList, Throwable throwable) {
                WritableArray orgArray = Arguments.createArray();
                if (organizationList != null) {
                    for (int i = 0; i < organizationList.size(); i++) {

                        WritableMap org = Arguments.createMap();
                        org = ImDataConverter.putOrganization(org, organizationList.get(i));
                        orgArray.pushMap(org);
                    }
                }
                promise.resolve(orgArray);
            }
        });
    }

    @ReactMethod
    public void getLowLevelNodes(ReadableMap params, Promise promise) {
        String enterCode = params.getString("enterCode");
        String orgIdOrDeptId = params.getString("orgIdOrDeptId");

        // Both codes are required; otherwise nothing resolves.
        if (!TextUtils.isEmpty(enterCode) && !TextUtils.isEmpty(orgIdOrDeptId)) {
            OrgController orgController = OnconSDK.getController(OrgController.class);
            List<Object> OrgPlusPersonList = orgController.getNodeDepartmentsAndMembers(enterCode, orgIdOrDeptId);
            WritableArray array = Arguments.createArray();
            WritableArray userFriendArray = Arguments.createArray();
            WritableArray departmentDataArray = Arguments.createArray();
            if (OrgPlusPersonList != null) {
                for (int i = 0; i < OrgPlusPersonList.size(); i++) {
                    WritableMap map = Arguments.createMap();
                    // Entries are split by type: UserFriendData go to the first array and every
                    // other entry is cast to DepartmentData. The result is [members, departments],
                    // e.g. two people and one department give [[p1, p2], [d1]].
                    if (OrgPlusPersonList.get(i) instanceof UserFriendData) {
                        map = ImDataConverter.putFriend(map, (UserFriendData) OrgPlusPersonList.get(i));
                        userFriendArray.pushMap(map);
                    } else {
                        map = ImDataConverter.putDepartment(map, (DepartmentData) OrgPlusPersonList.get(i));
                        departmentDataArray.pushMap(map);
                    }
                }
            }
            array.pushArray(userFriendArray);
            array.pushArray(departmentDataArray);
            promise.resolve(array);
        }
    }

    @ReactMethod
    public void getLowLevelNodesColleague(ReadableMap params, final Promise promise) {
        String enterCode = params.getString("enterCode");
        String orgIdOrDeptId = params.getString("orgIdOrDeptId");

        if (!TextUtils.isEmpty(enterCode) && !TextUtils.isEmpty(orgIdOrDeptId)) {
            OrgController orgController = OnconSDK.getController(OrgController.class);

            // Members under the node come back from the server; a null list leaves the promise
            // unresolved.
            orgController.getNodeAllMembersNew(enterCode, orgIdOrDeptId, new RequestCallback<List<UserFriendData>>() {

                @Override
                public void onResult(String resultCode, String resultDesc, List<UserFriendData> userFriendDataList, Throwable throwable) {
                    if (userFriendDataList != null) {
                        // Conversion to a JSON string runs on the IO scheduler and resolves on the
                        // main thread as a string, not a native array.
                        Observable.<String>create(subscriber -> toJsArrayP(subscriber, userFriendDataList))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onNext(String jsonArrayStr) {
                                        promise.resolve(jsonArrayStr);
                                    }
                                });
                    }
                }
            });
        }

    }

    /**
     * Builds a WritableArray of friend maps, turns it into a plain list and serializes it with
     * Gson, so two friends become a string like "[{...},{...}]"; a null list gives "[]".
     */
    private void toJsArrayP(Observer subscriber, List<UserFriendData> userFriendList) {

        WritableArray array = Arguments.createArray();
        if (userFriendList != null) {
            for (int i = 0; i < userFriendList.size(); i++) {
                WritableMap param = Arguments.createMap();
                param = ImDataConverter.putFriend(param, userFriendList.get(i));
                array.pushMap(param);
            }
        }

        ArrayList<Object> list = array.toArrayList();
        Type listType = new TypeToken<List<Object>>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(list, listType);
        subscriber.onNext(json);
        subscriber.onCompleted();
    }

    @ReactMethod
    public void queryIsNotDisturb(ReadableMap params, final Promise promise) {
        String uuid = params.getString("uuid");
        // An empty uuid returns without resolving; the outer result map is not used, each answer
        // builds its own.
        if (!TextUtils.isEmpty(uuid)) {
            WritableMap result = Arguments.createMap();
            IMController imController = OnconSDK.getController(IMController.class);
            imController.getNotDisturbConfig(uuid, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String notDisturb, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putString("resultIsNotDisturb", notDisturb);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void configDoNotDisturb(ReadableMap params, Promise promise) {
        String uuid = params.getString("uuid");
        String type = params.getString("optType");

        // Both uuid and operation type are required.
        if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(type)) {
            IMController imController = OnconSDK.getController(IMController.class);
            imController.setNotDisturbConfig(uuid, type, new RequestCallback<Void>() {
                @Override
                public void onResult(String resultCode, String resultDesc, Void aVoid, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void getUserByUsername(ReadableMap params, Promise promise) {
        // Account type defaults to "2" when the key is absent.
        String type = "2";
        if (params.hasKey("type")) {
            type = params.getString("type");
        }
        String key = params.getString("account");
        OnconSDK.getController(UserController.class).getUserByUsername(key, type, new RequestCallback<UserData>() {
            @Override
            public void onResult(String resultCode, String resultDesc, UserData user, Throwable throwable) {

                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("desc", "getUserByUsername");
                logInfo.put("resultCode", resultCode);
                logInfo.put("resultDesc", resultDesc);
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);

                WritableMap userTest = Arguments.createMap();
                userTest.putString("resultCode", resultCode);
                userTest.putString("resultDesc", resultDesc);

                // User fields and labels are added only on "0" with a user; each label becomes
                // code, name and an integer sort.
                if ("0".equals(resultCode) && user != null) {
                    userTest.putString("fUUID", user.userUUID);
                    userTest.putString("fName", user.nickname);
                    userTest.putString("enterCode", user.enterCode);
                    userTest.putString("enterName", user.enterName);
                    userTest.putString("fImageUrl", user.imageUrl);
                    userTest.putString("bigImageUrl", user.bigImageUrl);
                    userTest.putString("fRelation", user.isFriend);
                    userTest.putString("friendAffiliation", user.friendAffiliation);
                    userTest.putString("fMobile", user.mobile);

                    WritableArray WA = Arguments.createArray();
                    for (int i = 0; i < user.label.size(); i++) {
                        WritableMap WM = Arguments.createMap();
                        LabelData labelData = user.label.get(i);
                        WM.putString("code", labelData.code);
                        WM.putString("name", labelData.name);

                        WM.putInt("sort", labelData.sort);
                        WA.pushMap(WM);
                    }
                    userTest.putArray("fLable", WA);
                }
                promise.resolve(userTest);
            }
        });
    }

    //查看好友是否已申请
    @ReactMethod
    public void getUserFriendApplyInfo(ReadableMap param, final Promise promise) {
        String applyId = param.getString("applyID");
        OnconSDK.getController(UserFriendController.class).getUserFriendApplyInfo(applyId, new RequestCallback<UserFriendJoinData>() {
            @Override
            public void onResult(String resultCode, String resultDesc, UserFriendJoinData applyInfo, Throwable throwable) {
                WritableMap resultmap = Arguments.createMap();
                resultmap.putString("resultCode", resultCode);
                resultmap.putString("resultDesc", resultDesc);
                // Apply details are read only when the result code is "0".
                if ("0".equals(resultCode)) {
                    resultmap.putString("applyTime", applyInfo.createTime);
                    resultmap.putString("applyMessage", applyInfo.joinReason);
                    resultmap.putString("applyStatus", applyInfo.status);
                    resultmap.putString("refuseReason", applyInfo.refuseReason);
                }
                promise.resolve(resultmap);
            }
        });

    }

    /**
     * 添加好友申请
     */
    @ReactMethod
    public void queryUserFriendApplyList(final Promise promise) {
        // An empty filter asks for every apply; the size is logged before conversion.
        OnconSDK.getController(UserFriendController.class).queryUserFriendApplyList("", new RequestCallback<List<UserFriendApplyData>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, List<UserFriendApplyData> userFriendApplyData, Throwable throwable) {
                WritableMap friends = Arguments.createMap();
                WritableArray friendsArray = Arguments.createArray();

                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("desc", "queryUserFriendApplyList");
                logInfo.put("resultCode", resultCode);
                logInfo.put("resultDesc", resultDesc);
                logInfo.put("size", String.valueOf(userFriendApplyData.size()));
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);

                for (int i = 0; i < userFriendApplyData.size(); i++) {
                    WritableMap WM = Arguments.createMap();
                    UserFriendApplyData applyData = userFriendApplyData.get(i);
                    WM = ImDataConverter.putFriendApply(WM, applyData);
                    friendsArray.pushMap(WM);
                }

                friends.putArray("data", friendsArray);
                friends.putString("resultCode", resultCode);
                friends.putString("resultDesc", resultDesc);
                promise.resolve(friends);
            }
        });
    }

    /**
     * 获取未读的好友申请数量
     */
    @ReactMethod
    public void queryUserFriendApplyUnreadCount(Promise promise) {
        // Reports the count as an integer, not a string.
        int count = OnconSDK.getController(UserFriendController.class).queryUserFriendApplyUnreadCount();
        WritableMap result = Arguments.createMap();

        result.putString("resultCode", "0");
        result.putInt("unread", count);
        promise.resolve(result);
    }

    /**
     * 已读申请消息
     */

    @ReactMethod
    public void readUserFriendApply() {
        OnconSDK.getController(UserFriendController.class).readUserFriendApply();
    }

    @ReactMethod
    public void queryUserFriendRelationList(ReadableMap param, final Promise promise) {
        String name = param.getString("keyword");
        // The keyword may be null; this method answers under the key "result" rather than "data".
        OnconSDK.getController(UserFriendController.class).queryUserFriendRelationList(name, new RequestCallback<List<UserFriendData>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, List<UserFriendData> result, Throwable throwable) {
                WritableMap resultlist = Arguments.createMap();
                resultlist.putString("resultCode", resultCode);
                resultlist.putString("resultDesc", resultDesc);
                WritableArray WA = Arguments.createArray();

                for (int i = 0; i < result.size(); i++) {
                    WritableMap WM = Arguments.createMap();
                    UserFriendData friend = result.get(i);

                    WM = ImDataConverter.putFriend(WM, friend);
                    WA.pushMap(WM);

                }
                resultlist.putArray("result", WA);
                promise.resolve(resultlist);
            }
        });
    }

    /**
     * Runs after a successful connection (via init) and pushes the list to JS as a friendList
     * event instead of answering a promise.
     */
    public void queryUserFriendRelationListFromServer() {
        String source = OnconSDK.getSdkOptions().source;
        // Same source switch as getFriendsList: "1" or "2" asks for employees, anything else for
        // friend relations.
        if (source.equals("1") || source.equals("2")) {
            OnconSDK.getController(UserFriendController.class).queryEmployeeListFromServer(new RequestCallback<List<UserFriendData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<UserFriendData> result, Throwable throwable) {
                    WritableMap resultMap = Arguments.createMap();
                    resultMap.putString("resultCode", resultCode);
                    resultMap.putString("resultDesc", resultDesc);
                    WritableArray resultArray = Arguments.createArray();
                    resultMap.putString("__EVENT_TYPE__", "friendList");
                    // data is filled only for "0" with a non-empty list; otherwise JS gets an
                    // empty array along with the code.
                    if ("0".equals(resultCode) && (result != null && result.size() > 0)) {
                        for (int i = 0; i < result.size(); i++) {
                            UserFriendData friend = result.get(i);
                            WritableMap friendMAp = Arguments.createMap();
                            friendMAp = ImDataConverter.putFriend(friendMAp, friend);
                            resultArray.pushMap(friendMAp);
                        }
                    }
                    resultMap.putArray("data", resultArray);
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", resultMap);
                }
            });

        } else {
            OnconSDK.getController(UserFriendController.class).queryUserFriendRelationListFromServer(new RequestCallback<List<UserFriendData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<UserFriendData> result, Throwable throwable) {
                    WritableMap resultMap = Arguments.createMap();
                    resultMap.putString("resultCode", resultCode);
                    resultMap.putString("resultDesc", resultDesc);
                    WritableArray resultArray = Arguments.createArray();
                    resultMap.putString("__EVENT_TYPE__", "friendList");
                    if ("0".equals(resultCode) && (result != null && result.size() > 0)) {
                        for (int i = 0; i < result.size(); i++) {
                            UserFriendData friend = result.get(i);
                            WritableMap WM = Arguments.createMap();
                            WM = ImDataConverter.putFriend(WM, friend);
                            resultArray.pushMap(WM);
                        }
                    }
                    resultMap.putArray("data", resultArray);
                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("IMNotificationEvent", resultMap);
                }
            });
        }


    }

    @ReactMethod
    public void auditFriendsApply(ReadableMap params, Promise promise) {

        String applyID = params.getString("applyID");
        String operation = params.getString("operation");

        // The third argument is always an empty string; the operation value from JS is passed
        // through.
        OnconSDK.getController(UserFriendController.class).auditUserFriendRelation(applyID, operation, "", new RequestCallback<String>() {
            @Override
            public void onResult(String resultCode, String resultDesc, String s2, Throwable throwable) {

                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("desc", "auditFriendsApply");
                logInfo.put("applyID", applyID);
                logInfo.put("resultCode", resultCode);
                logInfo.put("resultDesc", resultDesc);
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);

                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                promise.resolve(result);
            }
        });
    }

    //删除好友
    @ReactMethod
    public void deleteUserFriendRelation(ReadableMap params, final Promise promise) {
        // The SDK's result string is sent back as "result" along with the code.
        String uuid = params.getString("uuid");
        OnconSDK.getController(UserFriendController.class).deleteUserFriendRelation(uuid, new RequestCallback<String>() {
            @Override
            public void onResult(String resultCode, String resultDesc, String result, Throwable throwable) {
                WritableMap map = Arguments.createMap();
                map.putString("resultCode", resultCode);
                map.putString("resultDesc", resultDesc);
                map.putString("result", result);
                if ("0".equals(resultCode)) {
                }
                promise.resolve(map);
            }
        });
    }

    //搜索
    @ReactMethod
    public void searchAll(ReadableMap params, final Promise promise) {
        String type = params.getString("type");
        String uuid = params.getString("uuid");
        String searchStr = params.getString("searchStr");

        WritableMap result = Arguments.createMap();
        // An empty search string returns without resolving.
        if (TextUtils.isEmpty(searchStr)) {
            return;
        }

        // With a uuid the search stays inside that thread; otherwise a non-empty type selects a
        // global search; with neither nothing resolves.
        if (!TextUtils.isEmpty(uuid)) {
            OnconSDK.getController(SearchController.class).searchThreadMsg(searchStr, uuid, new RequestCallback<List<SearchResultData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<SearchResultData> searchResultData, Throwable throwable) {
                    WritableArray resultArray = Arguments.createArray();
                    if (searchResultData != null && searchResultData.size() > 0) {

                        // Only the first result group and its first entry, cast to a thread, are
                        // used; list holds that thread's matching messages.
                        List<Object> list = searchResultData.get(0).list;

                        if (list.size() > 0) {
                            SIXmppThreadInfo thread = (SIXmppThreadInfo) list.get(0);
                            List<BaseMessage> arrays = thread.getMessages();
                            if (arrays != null) {
                                for (int i = 0; i < arrays.size(); i++) {
                                    WritableMap WB = Arguments.createMap();
                                    WB = ImDataConverter.putAtAndSignInfo(WB, arrays.get(i));
                                    resultArray.pushMap(WB);
                                }
                            }
                        }
                    }
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putArray("list", resultArray);

                    promise.resolve(result);
                }
            });
        } else if (!TextUtils.isEmpty(type)) {
            // The type string is converted to a SearchType before searching.
            OnconSDK.getController(SearchController.class).searchByType(searchStr, MessageEnumConverter.toSearchType(type), new RequestCallback<List<SearchResultData>>() {
                @Override
                public void onResult(String resultCode, String resultDesc, List<SearchResultData> searchResultData, Throwable throwable) {
                    if (searchResultData != null && searchResultData.size() > 0) {
                        WritableMap eachResult;
                        WritableArray resultArray = Arguments.createArray();
                        SearchResultData obj = searchResultData.get(0);
                        if (obj != null) {
                            for (int i = 0; i < obj.list.size(); i++) {
                                eachResult = Arguments.createMap();
                                // Each entry is converted by the first result group's searchType;
                                // any type other than contact, group or message is cast to
                                // FwhData.
                                if (obj.searchType == SearchType.SearchContact) {
                                    eachResult = ChatDataConverter.putUserFriend(eachResult, (UserFriendData) obj.list.get(i));
                                } else if (obj.searchType == SearchType.SearchGroup) {
                                    eachResult = ChatDataConverter.putGroupInfo(eachResult, (SIXmppGroupInfo) obj.list.get(i));
                                } else if (obj.searchType == SearchType.SearchMessage) {
                                    eachResult = ChatDataConverter.putThreadInfo(eachResult, (SIXmppThreadInfo) obj.list.get(i));
                                } else {
                                    FwhData fwhData = (FwhData) obj.list.get(i);
                                    List<BaseMessage> listArr = fwhData.getSearchMatchMsgs();
                                    WritableArray array = Arguments.createArray();
                                    if (listArr.size() > 0) {
                                        // For service accounts the first matching message fills
                                        // the entry's own fields and listArr holds every match;
                                        // with no match the entry only names the account as
                                        // imDialog with imMode "fwh".
                                        eachResult = ImDataConverter.putAtAndSignInfo(eachResult, listArr.get(0));
                                        for (int j = 0; j < listArr.size(); j++) {
                                            WritableMap subJasonMap = Arguments.createMap();
                                            subJasonMap = ImDataConverter.putAtAndSignInfo(subJasonMap, listArr.get(j));
                                            array.pushMap(subJasonMap);
                                        }
                                    } else {
                                        eachResult.putString("imDialog", fwhData.fwhId);
                                        eachResult.putString("imMode", "fwh");
                                    }
                                    eachResult.putArray("listArr", array);
                                }
                                resultArray.pushMap(eachResult);
                            }
                        }
                        // list is set only when the search returned results.
                        result.putArray("list", resultArray);
                    }
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void searchGroups(ReadableMap params, Promise promise) {
        String searchStr = params.getString("searchStr");
        // An empty search string returns without resolving.
        if (!TextUtils.isEmpty(searchStr)) {
            List<SIXmppGroupInfo> groups = OnconSDK.getController(IMController.class).searchGroups(searchStr);
            WritableMap result = Arguments.createMap();
            WritableArray array = Arguments.createArray();
            for (int i = 0; i < groups.size(); i++) {
                WritableMap map = Arguments.createMap();
                map = ImDataConverter.putGroupInfo(map, groups.get(i));
                array.pushMap(map);
            }
            result.putArray("data", array);
            result.putString("resultCode", "0");
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getLastestAtMessages(ReadableMap params, Promise promise) {
        String roomUUID = params.getString("uuid");
        WritableMap result = Arguments.createMap();
        // The latest @ message of the room, converted even when the SDK gives null.
        if (!TextUtils.isEmpty(roomUUID)) {
            IMController imController = OnconSDK.getController(IMController.class);
            BaseMessage baseMessage = imController.getLastestAtMessagesWithThreadId(roomUUID);
            WritableMap da = Arguments.createMap();
            da = ImDataConverter.putAtAndSignInfo(da, baseMessage);
            result.putString("resultCode", "0");
            result.putMap("data", da);
            promise.resolve(result);
        }
    }

    @ReactMethod
    public void getGroupMembersList(ReadableMap params, Promise promise) {
        String groupID = params.getString("groupID");
        if (!TextUtils.isEmpty(groupID)) {
            WritableMap result = Arguments.createMap();
            // The group is fetched with members included; not found answers "1".
            SIXmppGroupInfo oldSIXmppGroupInfo = OnconSDK.getController(IMController.class).getGroupInfo(groupID, true);
            if (oldSIXmppGroupInfo == null) {
                result.putString("resultCode", "1");
            } else {
                List<SIXmppGroupMember> listGroupMember = oldSIXmppGroupInfo.getAllMembers();
                WritableArray array = Arguments.createArray();
                for (int i = 0; i < listGroupMember.size(); i++) {
                    SIXmppGroupMember groupMember = listGroupMember.get(i);
                    WritableMap map = Arguments.createMap();
                    map = ImDataConverter.putGroupMember(map, groupMember);
                    array.pushMap(map);
                }
                result.putArray("data", array);
                result.putString("resultCode", "0");
            }
            promise.resolve(result);
        }
    }

    /**
     * Debounced: calls within 400 ms collapse into one query, and every promise stored meanwhile
     * receives the result.
     */
    @ReactMethod
    public void getAllThreads(final Promise promise) {
        handler.removeMessages(MESSAGE_GET_ALLTHREAD);
        handler.sendEmptyMessageDelayed(MESSAGE_GET_ALLTHREAD, 400);
        // The promise is stored after queuing, which is enough, because the handler on the main
        // thread runs the query no sooner than 400 ms later.
        synchronized (allThreadPromises) {
            allThreadPromises.add(promise);
        }
    }

    /**
     * The method lock covers only issuing the request; the SDK callback runs later, outside it.
     */
    private synchronized void getSessions() {
        OnconSDK.getController(IMController.class).getAllThreads(new RequestCallback<Map<String, SIXmppThreadInfo>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, Map<String, SIXmppThreadInfo> sIXmppThreadInfoMap, Throwable throwable) {
                Observable.<WritableMap>create(subscriber -> resolveThreads(resultCode, resultDesc, sIXmppThreadInfoMap, subscriber))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<WritableMap>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                                // Errors are only logged; waiting promises stay in
                                // allThreadPromises and are answered by the next run that
                                // succeeds.
                                Map<String, String> logInfo2 = new HashMap<>();
                                logInfo2.put("desc", "getAllThreadsError"+e.toString());
                                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo2);
                            }

                            @Override
                            public void onNext(WritableMap result) {
                                resolvePending(allThreadPromises, result);
                            }
                        });
            }

            private void resolveThreads(final String resultCode, final String resultDesc, final Map<String, SIXmppThreadInfo> sIXmppThreadInfoMap, Observer subscriber) {

                Map<String, String> logInfo = new HashMap<>();
                logInfo.put("desc", "getAllThreads");
                logInfo.put("resultCode", resultCode);
                logInfo.put("resultDesc", resultDesc);
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo);

                // Map values are copied into a list so they can be sorted; the map's own order
                // carries no meaning here.
                List<SIXmppThreadInfo> threadInfos = new ArrayList<>();
                threadInfos.addAll(sIXmppThreadInfoMap.values());
                WritableMap result = Arguments.createMap();
                WritableArray dialogsArrary = Arguments.createArray();
                if (threadInfos.size() > 1) {

                    Map<String, String> logInfo2 = new HashMap<>();
                    logInfo2.put("desc", "threadInfosCompare");
                    LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo2);

                    // Same order as getSelectSessions: threads without a last message last, the
                    // rest newest first.
                    Collections.sort(threadInfos, new Comparator<SIXmppThreadInfo>() {
                        @Override
                        public int compare(SIXmppThreadInfo o1, SIXmppThreadInfo o2) {
                            if (o1.getLastMsg() == null) {
                                Log.i("testlog", "o1 == null");
                                if (o2.getLastMsg() == null) {
                                    Log.i("testlog", "o1 o2 == null");
                                    return 0;
                                }
                                return 1;
                            }
                            if (o2.getLastMsg() == null) {
                                Log.i("testlog", "o2 == null");
                                return -1;
                            }
                            if (o1.getLastMsg().getTime() > o2.getLastMsg().getTime()) {
                                return -1;
                            } else if (o1.getLastMsg().getTime() < o2.getLastMsg().getTime()) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                }

                Map<String, String> logInfo3 = new HashMap<>();
                logInfo3.put("desc", "threadInfosCompareEnd");
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo3);

                for (int i = 0; i < threadInfos.size(); i++) {
                    SIXmppThreadInfo sixmppThreadInfo = threadInfos.get(i);
                    // Each thread is converted whole by putThreadInfo, unlike getSelectSessions,
                    // which sends only unread count and last message.
                    dialogsArrary.pushMap(ImDataConverter.putThreadInfo(Arguments.createMap(), sixmppThreadInfo));
                }

                Map<String, String> logInfo4 = new HashMap<>();
                logInfo4.put("desc", "threadInfosSuccess");
                LogCollectorManager.sharedInstance().recordInfo("im_log", logInfo4);

                // The SDK's own code and description are passed through.
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                result.putArray("data", dialogsArrary);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @ReactMethod
    public void getTotalUnReadCount(final Promise promise) {
        OnconSDK.getController(IMController.class).getAllThreads(new RequestCallback<Map<String, SIXmppThreadInfo>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, Map<String, SIXmppThreadInfo> sIXmppThreadInfoMap, Throwable throwable) {
                // Sums unread counts over every thread, e.g. 2, 0 and 5 give 7; no resultCode is
                // included.
                List<SIXmppThreadInfo> threadInfos = new ArrayList<>();
                threadInfos.addAll(sIXmppThreadInfoMap.values());
                int all = 0;
                for (int i = 0; i < threadInfos.size(); i++) {
                    SIXmppThreadInfo sixmppThreadInfo = threadInfos.get(i);
                    all += sixmppThreadInfo.getUnreadCount();
                }

                WritableMap result = Arguments.createMap();
                result.putInt("unread", all);
                promise.resolve(result);
            }
        });


    }

    @ReactMethod
    public void clearCookies(ReadableMap params) {
        // Cookie removal depends on the API level: from Lollipop removal and flush are enough,
        // KitKat uses the older removal calls, and before that a CookieSyncManager has to be
        // created before its instance can sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();
        } else {
            CookieSyncManager.createInstance(mContext.getCurrentActivity());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();

        }
    }

    @ReactMethod
    public void cancelDynamicTop(ReadableMap params, final Promise promise) {
        String id = params.getString("dynamicID");
        List<String> tags = ReactConverter.toStringList(params.getArray("operatorTag"));
        // Needs a dynamic ID and the operator tag list.
        if (!TextUtils.isEmpty(id) && tags != null) {
            OnconSDK.getController(DynamicController.class).cancelTop(tags, id, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String dynamicID, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void deleteDynamic(ReadableMap params, final Promise promise) {
        String id = params.getString("dynamicID");
        List<String> tags = ReactConverter.toStringList(params.getArray("operatorTag"));
        // Same requirements as cancelDynamicTop.
        if (!TextUtils.isEmpty(id) && tags != null) {
            OnconSDK.getController(DynamicController.class).deleteDynamic(tags, id, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String dynamicID, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void searchDynamic(ReadableMap params, final Promise promise) {
        List<String> tags = ReactConverter.toStringList(params.getArray("operatorTag"));
        String current = params.getString("pageNum");
        String pSize = params.getString("pageSize");
        String keyword = params.getString("searchStr");
        // Missing paging values, keyword or tags return without resolving.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(pSize) || TextUtils.isEmpty(keyword) || tags == null)
            return;
        // Non-numeric page strings throw NumberFormatException here, which this method does not
        // catch.
        int pageNum = Integer.valueOf(current);
        int pageSize = Integer.valueOf(pSize);
        OnconSDK.getController(DynamicController.class).searchDynamics(tags, keyword, pageNum, pageSize, new RequestCallback<DynamicPageRes>() {
            @Override
            public void onResult(String resultCode, String resultDesc, DynamicPageRes dynamicPageData, Throwable throwable) {
                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                if (dynamicPageData != null) {
                    result.putString("resultCount", "" + dynamicPageData.total);
                    WritableArray dyArray = Arguments.createArray();
                    for (int i = 0; i < dynamicPageData.list.size(); i++) {
                        dyArray.pushMap(ImDataConverter.putDynamic(Arguments.createMap(), dynamicPageData.list.get(i)));
                    }
                    result.putArray("dynamicModelArray", dyArray);
                }
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void publishImageDynamic(ReadableMap dynamicObject, final Promise promise) {
        String text = dynamicObject.getString("dText");
        String tag = dynamicObject.getString("dTag");
        List<String> dSeeList = ReactConverter.toStringList(dynamicObject.getArray("dSeeList"));
        String topDate = dynamicObject.getString("dTopDate");
        // No top date means "0", which is parsed to the int sent to the SDK.
        if (TextUtils.isEmpty(topDate)) {
            topDate = "0";
        }
        List<String> goodsList = ReactConverter.toStringList(dynamicObject.getArray("dGoodsList"));
        List<String> gImages = ReactConverter.toStringList(dynamicObject.getArray("gImages"));
        String isOriginal = dynamicObject.getString("isOriginal");
        // Only isOriginal "1" publishes the original images.
        if (TextUtils.isEmpty(isOriginal)) {
            isOriginal = "0";
        }
        // Tag, visibility list and image list are required; the text may be empty.
        if (!TextUtils.isEmpty(tag) && dSeeList != null && gImages != null) {
            OnconSDK.getController(DynamicController.class).releasePicDynamic(text, goodsList, gImages, isOriginal.equals("1"), tag, Integer.parseInt(topDate), dSeeList, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String dynamicID, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putString("dynamicID", dynamicID);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void publishVideoDynamic(ReadableMap dynamicObject, final Promise promise) {
        String text = dynamicObject.getString("dText");
        String tag = dynamicObject.getString("dTag");
        List<String> dSeeList = ReactConverter.toStringList(dynamicObject.getArray("dSeeList"));
        String topDate = dynamicObject.getString("dTopDate");
        if (TextUtils.isEmpty(topDate)) {
            topDate = "0";
        }
        List<String> goodsList = ReactConverter.toStringList(dynamicObject.getArray("dGoodsList"));
        String gVideo = dynamicObject.getString("gVideo");

        // Tag, visibility list and video path are required.
        if (!TextUtils.isEmpty(tag) && dSeeList != null && !TextUtils.isEmpty(gVideo)) {
            OnconSDK.getController(DynamicController.class).releaseVideoDynamic(text, goodsList, gVideo, tag, Integer.parseInt(topDate), dSeeList, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String dynamicID, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putString("dynamicID", dynamicID);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void publishTextDynamic(ReadableMap dynamicObject, final Promise promise) {
        String text = dynamicObject.getString("dText");
        String tag = dynamicObject.getString("dTag");
        List<String> dSeeList = ReactConverter.toStringList(dynamicObject.getArray("dSeeList"));
        String topDate = dynamicObject.getString("dTopDate");
        if (TextUtils.isEmpty(topDate)) {
            topDate = "0";
        }
        // Unlike the picture and video variants, text is required here.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(tag) && dSeeList != null) {
            OnconSDK.getController(DynamicController.class).releaseTextDynamic(text, tag, Integer.parseInt(topDate), dSeeList, new RequestCallback<String>() {
                @Override
                public void onResult(String resultCode, String resultDesc, String dynamicID, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    result.putString("dynamicID", dynamicID);
                    promise.resolve(result);
                }
            });
        }

    }

    @ReactMethod
    public void getLocalDynamicList(final Promise promise) {
        WritableMap result = Arguments.createMap();
        List<DynamicData> de = OnconSDK.getController(DynamicController.class).queryDynamicsFromLocal();
        // A null local list leaves out dynamicModelArray but still answers "0".
        if (de != null) {
            WritableArray dyArray = Arguments.createArray();
            for (int i = 0; i < de.size(); i++) {
                dyArray.pushMap(ImDataConverter.putDynamic(Arguments.createMap(), de.get(i)));
            }
            result.putArray("dynamicModelArray", dyArray);
        }
        result.putString("resultCode", "0");
        promise.resolve(result);
    }

    @ReactMethod
    public void getDynamicList(ReadableMap dynamicObject, final Promise promise) {
        List<String> tags = ReactConverter.toStringList(dynamicObject.getArray("operatorTag"));
        String current = dynamicObject.getString("pageNum");
        String pSize = dynamicObject.getString("pageSize");
        // Missing paging values or tags return without resolving.
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(pSize) || tags == null)
            return;
        int pageNum = Integer.valueOf(current);
        int pageSize = Integer.valueOf(pSize);
        OnconSDK.getController(DynamicController.class).queryDynamicsFromServer(tags, pageNum, pageSize, new RequestCallback<DynamicPageRes>() {
            @Override
            public void onResult(String resultCode, String resultDesc, DynamicPageRes dynamicPageData, Throwable throwable) {
                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                if (dynamicPageData != null) {
                    result.putString("resultCount", "" + dynamicPageData.total);
                    WritableArray dyArray = Arguments.createArray();
                    for (int i = 0; i < dynamicPageData.list.size(); i++) {
                        dyArray.pushMap(ImDataConverter.putDynamic(Arguments.createMap(), dynamicPageData.list.get(i)));
                    }
                    result.putArray("dynamicModelArray", dyArray);
                }
                promise.resolve(result);
            }
        });
    }

    @ReactMethod
    public void deleteMessage(ReadableMap params, Promise promise) {
        String dialogid = params.getString("uuid");
        String messageid = params.getString("messageID");
        // No checks; the deletion is passed on and "0" is answered.
        OnconSDK.getController(IMController.class).deleteMessage(dialogid, messageid);
        WritableMap map = Arguments.createMap();
        map.putString("resultCode", "0");
        promise.resolve(map);
    }

    @ReactMethod
    public void deleteMergeMessage(ReadableMap params, Promise promise) {
        String dialogid = params.getString("dialogID");
        List<String> messageids = ReactConverter.toStringList(params.getArray("messageIDs"));
        WritableMap map = Arguments.createMap();
        // Needs the message ID list and the dialog ID.
        if (messageids != null && !TextUtils.isEmpty(dialogid)) {
            OnconSDK.getController(IMController.class).deleteMergeMessage(dialogid, messageids);
            map.putString("resultCode", "0");
            promise.resolve(map);
        }
    }

    @ReactMethod
    public void clearShareImages() {
        // Deletes the images a previous share saved to the media store, using the URIs
        // ShareUriStore kept.
        ShareUriStore.deleteAll(mContext);
    }

    @ReactMethod
    public void shareMultipleImagesToWX(ReadableMap params, final Promise promise) {
        // The share runs only after both storage permissions are granted, and the images of the
        // previous share are cleared first.
        final PermissionManager permissionManager = PermissionManager.getInstance(mContext.getCurrentActivity());
        permissionManager.requestPermission(new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new OnBasePermissionGrantedListener(mContext.getCurrentActivity()) {
            @Override
            public void onGranted() {
                clearShareImages();
                // A new single-thread executor per share keeps the downloads and media-store
                // inserts off the main thread.
                ExecutorService fixedThreadPool = Executors.newSingleThreadExecutor();
                final ReadableArray array = params.getArray("images");
                fixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> logInfo = new HashMap<>();
                        logInfo.put("images", array.toString());
                        logInfo.put("desc", "share_images");
                        LogCollectorManager.sharedInstance().recordInfo("share_info", logInfo);
                        LogCollectorManager.sharedInstance().noticeReport();
                        Uri[] uris = new Uri[array.size()];
                        boolean flag = true;
                        List<String> ls = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            String path = array.getString(i);
                            File file = null;
                            // Paths starting with "http" (which includes "https") are downloaded
                            // to a local file first.
                            if (path.startsWith("http")) {
                                file = ShareHelper.downloadFile(mContext, path);
                            } else {
                                file = new File(path);
                            }
                            if (file != null && file.exists()) {
                                Uri uri = null;
                                try {
                                    // Each file is inserted into the media store; a null URI or a
                                    // missing file stops the loop, so one failure cancels the
                                    // whole share.
                                    String uriString = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                                    if (uriString == null) {
                                        flag = false;
                                        break;
                                    }
                                    ls.add(uriString);
                                    uri = Uri.parse(uriString);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    flag = false;
                                    break;
                                }
                                if (uri != null) {
                                    uris[i] = uri;
                                }
                            } else {
                                Map<String, String> logInfo2 = new HashMap<>();
                                logInfo2.put("path", path);
                                logInfo2.put("desc", "share_not_exists");
                                LogCollectorManager.sharedInstance().recordInfo("share_info", logInfo2);
                                flag = false;
                                break;
                            }

                        }
                        // URIs are saved for later cleanup and the share is started only when
                        // every image succeeded.
                        if (flag) {
                            ShareUriStore.saveUris(mContext, ls);
                            ShareHelper.shareImages(mContext.getCurrentActivity(), uris);
                        }
                        // The promise resolves true in every case, whether or not the share was
                        // started.
                        promise.resolve(true);
                    }
                });

            }
        });
    }

    @ReactMethod
    public void shareVideoToWX(ReadableMap params, final Promise promise) {
        String videoPath = params.getString("video");
        File videoFile = new File(videoPath);
        // The authority is the app ID plus ".im.ImageSelectFileProvider" and has to match a
        // FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(mContext, MetaDataUtils.getAppId(mContext) + ".im.ImageSelectFileProvider", videoFile);
        ShareHelper.shareVideo(mContext.getCurrentActivity(), uri);
        promise.resolve(true);
    }

    @ReactMethod
    public void reSendMessage(ReadableMap params, final Promise promise) {

        String dialogID = params.getString("dialogID");
        String messageID = params.getString("messageID");
        // Both IDs are required; only the result code comes back.
        if (!TextUtils.isEmpty(dialogID) && !TextUtils.isEmpty(messageID)) {

            IMController imController = OnconSDK.getController(IMController.class);
            imController.reSendMessage(dialogID, messageID, new RequestCallback<Void>() {
                @Override
                public void onResult(String resultCode, String resultDesc, Void aVoid, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    promise.resolve(result);
                }
            });
        }

    }

    //公告已读
    @ReactMethod
    public void readGroupNotice(ReadableMap params, final Promise promise) {
        String dialogID = params.getString("groupID");
        String noticeID = params.getString("noticeID");

        // Marking the notice read needs group and notice ID.
        if (!TextUtils.isEmpty(dialogID) && !TextUtils.isEmpty(noticeID)) {

            IMController imController = OnconSDK.getController(IMController.class);
            imController.readAnnounce(dialogID, noticeID, new RequestCallback<AnnounceData>() {
                @Override
                public void onResult(String resultCode, String resultDesc, AnnounceData announceData, Throwable throwable) {
                    WritableMap result = Arguments.createMap();
                    result.putString("resultCode", resultCode);
                    result.putString("resultDesc", resultDesc);
                    promise.resolve(result);
                }
            });
        }
    }

    @ReactMethod
    public void queryMemberInfoFromGroup(ReadableMap params, Promise promise) {

        final String dialogid = params.getString("groupID");
        final String uuid = params.getString("uuid");

        // Missing IDs return without resolving; not found answers "1".
        if (TextUtils.isEmpty(dialogid) || TextUtils.isEmpty(uuid))
            return;
        WritableMap map = Arguments.createMap();
        WritableMap da = Arguments.createMap();
        Object obj = OnconSDK.getController(IMController.class).getGroupMember(dialogid, uuid);
        if (obj == null) {
            map.putString("resultCode", "1");
        } else {
            da = ImDataConverter.putGroupMember(da, (SIXmppGroupMember) obj);
            map.putString("resultCode", "0");
            map.putMap("data", da);
        }
        promise.resolve(map);
    }

    @ReactMethod
    public void queryMsgCount(ReadableMap params) {
        String dialogID = params.getString("uuid");
        // The count comes back to an empty callback, so nothing reaches JS.
        OnconSDK.getController(IMController.class).queryMsgCount(dialogID, new RequestCallback<Integer>() {

            @Override
            public void onResult(String resultCode, String resultDesc, Integer aInteger, Throwable throwable) {

            }
        });
    }

    @ReactMethod
    public void queryMsg(ReadableMap params, final Promise promise) {
        String dialogID = params.getString("uuid");
        // Defaults: start at 0 and return 30 messages unless startLine or count is given.
        int startLine = 0;
        int count = 30;
        if (params.hasKey("startLine")) {
            startLine = params.getInt("startLine");
        }
        if (params.hasKey("count")) {
            count = params.getInt("count");
        }
        OnconSDK.getController(IMController.class).queryMsg(dialogID, startLine, count, new RequestCallback<List<BaseMessage>>() {
            @Override
            public void onResult(String resultCode, String resultDesc, List<BaseMessage> baseMessages, Throwable throwable) {
                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                WritableArray array = Arguments.createArray();
                for (int i = 0; i < baseMessages.size(); i++) {
                    WritableMap subArray = Arguments.createMap();
                    subArray = ImDataConverter.putAtAndSignInfo(subArray, baseMessages.get(i));
                    array.pushMap(subArray);
                }
                result.putArray("data", array);
                promise.resolve(result);
            }
        });

    }

    /**
     * 删除会话
     */
    @ReactMethod
    public void deleteDialog(ReadableMap params, final Promise promise) {
        final String dialogid = params.getString("dialogID");

        // An empty dialog ID returns without resolving; otherwise the thread is deleted and "0"
        // answered.
        if (TextUtils.isEmpty(dialogid))
            return;
        WritableMap map = Arguments.createMap();
        OnconSDK.getController(IMController.class).deleteThreadData(dialogid);
        map.putString("resultCode", "0");
        promise.resolve(map);
    }

    @ReactMethod
    public void removeMember(ReadableMap params, final Promise promise) {

        final String dialogid = params.getString("groupID");
        final List<String> uuidArray = ReactConverter.toStringList(params.getArray("members"));

        // More than 10 members are refused with resultCode "1" before any other check; e.g. 11
        // members never reach the SDK.
        if (uuidArray != null && uuidArray.size() > 10) {
            final WritableMap result = Arguments.createMap();
            result.putString("resultCode", "1");
            result.putString("resultDesc", "一次最多移除10名成员");
            promise.resolve(result);
            return;
        }
        // A missing group ID or member list returns without resolving.
        if (TextUtils.isEmpty(dialogid) || uuidArray == null)
            return;
        OnconSDK.getController(IMController.class).removeGroupMembers(dialogid, uuidArray, new RequestCallback() {
            @Override
            public void onResult(String resultCode, String resultDesc, Object o, Throwable throwable) {
                WritableMap result = Arguments.createMap();
                result.putString("resultCode", resultCode);
                result.putString("resultDesc", resultDesc);
                promise.resolve(result);
            }
        });


    }

}
