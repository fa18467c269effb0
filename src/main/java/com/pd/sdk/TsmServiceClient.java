/*
 * Wraps a bound remote TSM service behind one process-wide instance: getInstance builds it once
 * from the application context, and construction throws RuntimeException when the native library
 * does not initialise. Most request methods follow the same path. They reject bad arguments with
 * -3, then run checkTsmVersion, which both refuses unsupported service versions (-8) and selects
 * cryptoMode and useJsonWrap. They require remoteService (-1 without it), pass each string field
 * through the native encryptString into a fresh params object, and call the remote. That call
 * usually gets a RemoteCallbackStub carrying the request type and a per-type sequence number from
 * requestCounters, while the caller's ICallback2 is kept under that number in the type's HashMap,
 * which getCallbackMap hands out by type. A -2 result, or a package name refused by verifyNative,
 * hands the request to a TsmRequestTask instead, usually with the caller's own params.
 */
package com.pd.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.AppID;
import com.unionpay.tsmservice.data.Amount;
import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.request.ActivateVendorPayRequestParams;
import com.unionpay.tsmservice.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.request.AppDataUpdateRequestParams;
import com.unionpay.tsmservice.request.AppDeleteRequestParams;
import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;
import com.unionpay.tsmservice.request.AppDownloadRequestParams;
import com.unionpay.tsmservice.request.AppLockRequestParams;
import com.unionpay.tsmservice.request.AppUnlockRequestParams;
import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;
import com.unionpay.tsmservice.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.request.CloseChannelRequestParams;
import com.unionpay.tsmservice.request.ECashTopUpRequestParams;
import com.unionpay.tsmservice.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;
import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;
import com.unionpay.tsmservice.request.GetAccountInfoRequestParams;
import com.unionpay.tsmservice.request.GetAppDetailRequestParams;
import com.unionpay.tsmservice.request.GetAppListRequestParams;
import com.unionpay.tsmservice.request.GetAppStatusRequestParams;
import com.unionpay.tsmservice.request.GetAssociatedAppRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoBySpayRequestParams;
import com.unionpay.tsmservice.request.GetCardInfoRequestParams;
import com.unionpay.tsmservice.request.GetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.request.GetSMSAuthCodeRequestParams;
import com.unionpay.tsmservice.request.GetSeAppListRequestParams;
import com.unionpay.tsmservice.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.request.GetTransElementsRequestParams;
import com.unionpay.tsmservice.request.GetTransRecordRequestParams;
import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.HideAppApplyRequestParams;
import com.unionpay.tsmservice.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.InitRequestParams;
import com.unionpay.tsmservice.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.request.OpenChannelRequestParams;
import com.unionpay.tsmservice.request.PreDownloadRequestParams;
import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.request.RequestParams;
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;
import com.unionpay.tsmservice.utils.IUPJniInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// Client for the UnionPay TSM service: binds to it, encrypts request fields
// through the native library and keeps the pending callbacks per request type.
public class TsmServiceClient {

    static {
        // Loads the native library once, when the class is first used. A failed load is only
        // printed, so the class still loads. Each later IUPJniInterface call then throws
        // UnsatisfiedLinkError, which initNative, verifyNative, encryptString and decryptString
        // each catch and turn into false or "".
        try {
            System.loadLibrary("uptsmaddon");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    /**
     * Always the application context, because getInstance passes
     * paramContext.getApplicationContext(). It is used for the package manager lookups, the
     * package name and bindService/unbindService.
     */
    private Context context;
    /**
     * Created on the first bindTsmService call and reused afterwards, so the object given to
     * bindService is the same one unbindTsmService later passes to unbindService.
     */
    private ServiceConnection serviceConnection;
    /**
     * Null until setRemoteService stores a value. While it is null, every request method that
     * reaches this test returns -1 after its argument and version checks, without calling the
     * fallback task.
     */
    private u4e28IlliIII remoteService;
    /**
     * Read by bindTsmService to skip a second bind and by unbindTsmService to decide whether to
     * unbind. It is set from outside through the static setBound and cleared by unbindTsmService.
     */
    private boolean bound;

    /**
     * Mode passed to every native eMG/dMG call. It starts at 1 and is rewritten by checkTsmVersion
     * at the start of each request, so the service version seen at call time decides it: 2 for
     * 01.00.12 through 01.00.16, otherwise 1.
     */
    private int cryptoMode;
    /**
     * When true, request methods run their reserved string through wrapJsonWithJarVersion and then
     * addPackageName before encryption. checkTsmVersion sets it only for service versions 01.00.18
     * and above and clears it for the older accepted ones.
     */
    private boolean useJsonWrap;
    /**
     * One map per request type from here down to sendCustomDataCallbacks, plus uniteCallbacks.
     * Each is keyed by the decimal string of that type's sequence number from requestCounters and
     * holds the caller's ICallback2. getCallbackMap translates a type number to its map, for
     * example type 0 to this one and type 46 to uniteCallbacks.
     */
    private HashMap initCallbacks;
    private HashMap associatedAppCallbacks;
    private HashMap appListCallbacks;
    private HashMap seAppListCallbacks;
    private HashMap appStatusCallbacks;
    private HashMap appDetailCallbacks;
    private HashMap transElementsCallbacks;
    private HashMap appDownloadApplyCallbacks;
    private HashMap appDataUpdateCallbacks;
    private HashMap smsAuthCodeCallbacks;
    private HashMap eCashTopUpCallbacks;
    private HashMap transRecordCallbacks;
    private HashMap accountInfoCallbacks;
    private HashMap accountBalanceCallbacks;
    private HashMap openChannelCallbacks;
    private HashMap sendApduCallbacks;
    private HashMap seIdCallbacks;
    private HashMap defaultCardCallbacks;
    private HashMap cardInfoCallbacks;
    private HashMap closeChannelCallbacks;
    private HashMap appDownloadCallbacks;
    private HashMap appDeleteCallbacks;
    private HashMap setDefaultCardCallbacks;
    private HashMap hideAppApplyCallbacks;
    private HashMap executeCmdCallbacks;
    private HashMap encryptDataCallbacks;
    private HashMap getEncryptDataCallbacks;
    private HashMap cardInfoBySpayCallbacks;
    private HashMap checkSamsungPayCallbacks;
    private HashMap setSamsungWalletCallbacks;
    private HashMap cardListStatusCallbacks;
    private HashMap vendorPayStatusCallbacks;
    private HashMap activateVendorPayCallbacks;
    private HashMap addCardToVendorPayCallbacks;
    private HashMap onlinePaymentVerifyCallbacks;
    private HashMap uniteCallbacks;
    private HashMap preDownloadCallbacks;
    private HashMap queryVendorPayCallbacks;
    private HashMap acquireSeAppListCallbacks;
    private HashMap transactionDetailsCallbacks;
    private HashMap messageDetailsCallbacks;
    private HashMap sendCustomDataCallbacks;
    /**
     * Keyed by this app's package name and holding a ClientContext for the keyboard shown by
     * showSafetyKeyboardWithContext, which is the only writer. getClientContexts exposes it only
     * for request type 1000.
     */
    private HashMap clientContexts;
    /**
     * Built in the constructor from MessageHandlerCallback(this) and handed to mainHandler, so
     * messages posted to that handler are processed by it.
     */
    private final android.os.Handler.Callback handlerCallback;
    /**
     * Handler bound to the main looper, so its messages run on the UI thread whatever thread made
     * the request. getMainHandler gives other classes access to it.
     */
    private final android.os.Handler mainHandler;

    /**
     * Single instance created lazily by getInstance. executeRequest and its two variants read it
     * directly rather than taking this, so they rely on getInstance having already stored it. That
     * always holds for any caller that has an instance, since the constructor is private.
     */
    private static TsmServiceClient sInstance;

    /**
     * Static list created in getInstance. addListener and removeListener use it without a null
     * check. They are instance methods reachable only through getInstance, so the list exists by
     * then. Copy-on-write lets notifyBound and notifyUnbound walk a snapshot while listeners are
     * added or removed.
     */
    private static CopyOnWriteArrayList listeners;

    /**
     * 47 slots, one per request type 0 to 46, each holding the next sequence number handed to a
     * RemoteCallbackStub of that type. Slots 26, 27, 32, 33 and 34 are never touched here because
     * those requests use no stub. A slot only grows, apart from the rollback in methods that
     * register before calling; past Integer.MAX_VALUE it wraps negative, and String.valueOf still
     * gives a distinct key.
     */
    private int[] requestCounters;

    /**
     * Reads the installed service's versionName, then both gates and configures the request. It
     * returns false, which callers turn into -8, when the package is missing or the version sorts
     * below 01.00.11; otherwise it sets cryptoMode and useJsonWrap. String.compareTo matches
     * numeric order only while each part keeps the same digit count. For example, '01.00.14'
     * against '01.00.12' first differs at the last character, and '4' > '2' places it in the mode
     * 2 band.
     */
    private boolean checkTsmVersion() {
        String v = getAppVersion("com.unionpay.tsmservice");
        if (v == null) {
            return false;
        } else if (v.compareTo("01.00.11") >= 0) {
            // Any version from 01.00.18 up, such as 01.00.38, gets mode 1 with JSON wrapping,
            // which is the only case that turns wrapping on.
            if (v.compareTo("01.00.18") >= 0) {
                cryptoMode = 1;
                useJsonWrap = true;
            } else if (v.compareTo("01.00.12") >= 0 && v.compareTo("01.00.16") <= 0) {
                cryptoMode = 2;
                useJsonWrap = false;
            } else if (v.compareTo("01.00.17") == 0 || v.compareTo("01.00.11") == 0) {
                cryptoMode = 1;
                useJsonWrap = false;
            } else {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes s through the native eMG with the current cryptoMode, so checkTsmVersion must already
     * have run for this request to pick the right mode. If the library is missing it returns ""
     * instead of throwing, and callers store that value as they would an encrypted one.
     */
    private String encryptString(String s) {
        try {
            return IUPJniInterface.eMG(s, cryptoMode);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Native dMG call using the same cryptoMode as encryptString. Other classes reach it only
     * through decryptStringFor. It returns "" when the library is missing.
     */
    private String decryptString(String s) {
        try {
            return IUPJniInterface.dMG(s, cryptoMode);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns versionName for pkg, or null when the package is not installed. checkTsmVersion and
     * isVersionAtLeast repeat this lookup on every call, so installing, updating or removing the
     * service takes effect on the next request without rebinding.
     */
    private String getAppVersion(String pkg) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) return null;
        return info.versionName;
    }

    /**
     * Only reachable from getInstance. Every callback map starts empty and cryptoMode starts at 1
     * until a request runs checkTsmVersion. The native init check comes last, so on failure a bare
     * RuntimeException leaves getInstance before sInstance is assigned, and a later getInstance
     * call tries again from scratch.
     */
    private TsmServiceClient(Context paramContext) {
        bound = false;
        cryptoMode = 1;
        useJsonWrap = false;
        initCallbacks = new HashMap();
        associatedAppCallbacks = new HashMap();
        appListCallbacks = new HashMap();
        seAppListCallbacks = new HashMap();
        appStatusCallbacks = new HashMap();
        appDetailCallbacks = new HashMap();
        transElementsCallbacks = new HashMap();
        appDownloadApplyCallbacks = new HashMap();
        appDataUpdateCallbacks = new HashMap();
        smsAuthCodeCallbacks = new HashMap();
        eCashTopUpCallbacks = new HashMap();
        transRecordCallbacks = new HashMap();
        accountInfoCallbacks = new HashMap();
        accountBalanceCallbacks = new HashMap();
        openChannelCallbacks = new HashMap();
        sendApduCallbacks = new HashMap();
        seIdCallbacks = new HashMap();
        defaultCardCallbacks = new HashMap();
        cardInfoCallbacks = new HashMap();
        closeChannelCallbacks = new HashMap();
        appDownloadCallbacks = new HashMap();
        appDeleteCallbacks = new HashMap();
        setDefaultCardCallbacks = new HashMap();
        hideAppApplyCallbacks = new HashMap();
        executeCmdCallbacks = new HashMap();
        encryptDataCallbacks = new HashMap();
        cardInfoBySpayCallbacks = new HashMap();
        checkSamsungPayCallbacks = new HashMap();
        setSamsungWalletCallbacks = new HashMap();
        getEncryptDataCallbacks = new HashMap();
        cardListStatusCallbacks = new HashMap();
        vendorPayStatusCallbacks = new HashMap();
        activateVendorPayCallbacks = new HashMap();
        addCardToVendorPayCallbacks = new HashMap();
        onlinePaymentVerifyCallbacks = new HashMap();
        preDownloadCallbacks = new HashMap();
        queryVendorPayCallbacks = new HashMap();
        acquireSeAppListCallbacks = new HashMap();
        transactionDetailsCallbacks = new HashMap();
        messageDetailsCallbacks = new HashMap();
        sendCustomDataCallbacks = new HashMap();
        uniteCallbacks = new HashMap();
        clientContexts = new HashMap();

        handlerCallback = new MessageHandlerCallback(this);

        mainHandler = new android.os.Handler(android.os.Looper.getMainLooper(), handlerCallback);

        context = null;
        serviceConnection = null;
        remoteService = null;
        context = paramContext;
        // Sized 47 so every request type from 0 to 46 can index it directly.
        requestCounters = new int[47];
        // initNative gives false both when the native call rejects the context and when the
        // library never loaded.
        if (!initNative(paramContext)) {
            throw new RuntimeException();
        }
    }

    /**
     * Synchronized on the class, so concurrent first calls build a single instance. A null context
     * returns null rather than throwing. The instance keeps the application context, not
     * paramContext, so an Activity passed here is not retained. Later calls ignore their context
     * and return the existing instance.
     */
    public static synchronized TsmServiceClient getInstance(Context paramContext) {
        if (paramContext == null) {
            return null;
        } else {
            if (sInstance == null)
                sInstance = new TsmServiceClient(paramContext.getApplicationContext());
            // Created here rather than at class load, and before any instance method can run,
            // which is what lets addListener skip its own null check.
            if (listeners == null)
                listeners = new CopyOnWriteArrayList();
            return sInstance;
        }
    }

    /**
     * Static wrapper around the native iJE call. It turns UnsatisfiedLinkError into false so the
     * constructor can report both failure kinds the same way.
     */
    private static boolean initNative(Context paramContext) {
        boolean flag = false;
        try {
            flag = IUPJniInterface.iJE(paramContext);
        } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
            unsatisfiedlinkerror.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Native cSKV check on a string, which here is always the app's own package name. Request
     * methods call it once the remote is known. On false they skip the remote call, register no
     * callback and go straight to TsmRequestTask; a missing library also gives false and leads
     * down that same path.
     */
    private static boolean verifyNative(String paramString) {
        boolean flag;
        try {
            flag = IUPJniInterface.cSKV(paramString);
        } catch (UnsatisfiedLinkError unsatisfiedlinkerror) {
            unsatisfiedlinkerror.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Parses s as a JSON object, or starts an empty one when s is null or empty, and sets
     * packageName to this app's package name, replacing any value the caller put there.
     * Unparseable input is returned unchanged. For example "" becomes {"packageName":"<this app's
     * package>"}, and {"a":1} gains packageName alongside a.
     */
    private String addPackageName(String s) {
        JSONObject jsonObject;
        if (TextUtils.isEmpty(s)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return s;
            }
        }
        try {
            jsonObject.put("packageName", context.getPackageName());
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return s;
        }
        return jsonObject.toString();
    }

    /**
     * Same parsing and failure rules as addPackageName, but sets jarVersionCode to 52. Request
     * methods call this first and feed its output to addPackageName, so an empty reserved string
     * turns into a two-key object. That is why, in JSON-wrap mode, the later isEmpty check still
     * lets the field be set even when the caller supplied nothing.
     */
    private static String wrapJsonWithJarVersion(String s) {
        JSONObject jsonObject;
        if (TextUtils.isEmpty(s)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
                return s;
            }
        }
        try {
            jsonObject.put("jarVersionCode", 52);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            return s;
        }
        return jsonObject.toString();
    }

    /**
     * Builds a new map with new String copies of every entry whose key and value are both
     * non-null. Fields can then be rewritten in the copy while the caller's map keeps its plain
     * values for TsmRequestTask. Null input gives an empty map, and a non-String key or value
     * throws ClassCastException from the casts. Example: {pan:"x", note:null} gives {pan:"x"}.
     */
    private static HashMap copyStringMap(HashMap original) {
        if (original == null) return new HashMap();
        HashMap result = new HashMap();
        Iterator iterator = original.keySet().iterator();
        do {
            // The only exit from the loop: returns once every key has been visited.
            if (!iterator.hasNext()) return result;
            String key = (String) iterator.next();
            if (key != null) {
                String value = (String) original.get(key);
                if (value != null) {
                    String newKey = new String(key);
                    String newValue = new String(value);
                    result.put(newKey, newValue);
                }
            }
        } while (true);
    }

    /**
     * Fallback for requests that report progress. It builds a TsmRequestTask against sInstance
     * with the type number, the caller's params, callback and progress callback, and its execute()
     * result becomes the request method's return value.
     */
    private static int executeRequestWithProgress(int operationCode, RequestParams requestParams, ICallback2 callback, ProgressCallback progressCallback)
            throws RemoteException {
        int result = new TsmRequestTask(sInstance, operationCode, requestParams, callback, progressCallback).execute();
        return result;
    }

    /**
     * Same fallback without a progress callback. Some callers pass null params, such as
     * getDefaultCard when its request is null, or a null callback, as showSafetyKeyboard does;
     * these reach TsmRequestTask as given.
     */
    private static int executeRequest(int operationCode, RequestParams requestParams, ICallback2 callback)
            throws RemoteException {
        int result = new TsmRequestTask(sInstance, operationCode, requestParams, callback).execute();
        return result;
    }

    /**
     * Keyboard-style fallback that also carries a mode int and a Context.
     * showSafetyKeyboardWithContext uses it with type 1000. clearEncryptData and
     * hideSafetyKeyboard use it with types 33 and 34, passing null params, callback and context.
     */
    private static int executeKeyboardRequest(int operationCode, SafetyKeyboardRequestParams keyboardParams, int keyboardMode, KeyboardCallback keyboardCallback, Context context)
            throws RemoteException {
        int result = new TsmRequestTask(sInstance, operationCode, keyboardParams, keyboardMode, keyboardCallback, context).execute();
        return result;
    }

    /**
     * Writes the bundle into a Parcel and Base64-encodes the marshalled bytes with flag 0, which
     * is Base64.DEFAULT and so inserts line breaks. That text then goes through encryptString.
     * Callers store the result as the single "encryptData" entry of a fresh Bundle. Empty
     * marshalled bytes give "" without any native call, and the parcel is recycled on both
     * branches.
     */
    private String encodeBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        String result;
        if (bytes != null && bytes.length != 0) {
            String encoded = Base64.encodeToString(bytes, 0);
            result = encryptString(encoded);
        } else {
            result = "";
        }
        parcel.recycle();
        return result;
    }

    /**
     * Same string comparison as checkTsmVersion but without side effects; a missing service gives
     * false. Newer request methods test it before checkTsmVersion. For example, with 01.00.20
     * installed, unite's '01.00.38' test fails and returns -8 before cryptoMode is touched.
     */
    private boolean isVersionAtLeast(String minVersion) {
        String currentVersion = getAppVersion("com.unionpay.tsmservice");
        if (currentVersion != null && currentVersion.compareTo(minVersion) >= 0) {
            return true;
        }
        return false;
    }

    // --- Static accessors used by the helper classes ---

    public static u4e28IlliIII setRemoteService(TsmServiceClient instance, u4e28IlliIII service) {
        // Stores the service and returns it, so a caller can assign and use it in one expression.
        // Passing null puts every request back on the -1 result.
        instance.remoteService = service;
        return service;
    }

    public static String decryptStringFor(TsmServiceClient instance, String s) {
        // Lets other classes decrypt with this instance's cryptoMode, which is whatever the most
        // recent checkTsmVersion call set.
        return instance.decryptString(s);
    }

    public static HashMap getCallbackMap(TsmServiceClient instance, int requestType) {
        // Maps a request type to the map its callbacks were stored in, using the same numbers each
        // request method uses as its requestCounters index. The pairing follows those numbers, not
        // field order: 4 is appDetailCallbacks and 5 is appStatusCallbacks, matching getAppDetail
        // and getAppStatus. Types 26, 27, 32, 33 and 34 (lockApp, unlockApp, showSafetyKeyboard,
        // clearEncryptData, hideSafetyKeyboard), 1000 and any other number give null.
        switch (requestType) {
            case 0: return instance.initCallbacks;
            case 1: return instance.associatedAppCallbacks;
            case 2: return instance.appListCallbacks;
            case 3: return instance.seAppListCallbacks;
            case 4: return instance.appDetailCallbacks;
            case 5: return instance.appStatusCallbacks;
            case 6: return instance.cardInfoCallbacks;
            case 7: return instance.accountInfoCallbacks;
            case 8: return instance.accountBalanceCallbacks;
            case 9: return instance.transElementsCallbacks;
            case 10: return instance.transRecordCallbacks;
            case 11: return instance.smsAuthCodeCallbacks;
            case 12: return instance.seIdCallbacks;
            case 13: return instance.defaultCardCallbacks;
            case 14: return instance.setDefaultCardCallbacks;
            case 15: return instance.appDownloadApplyCallbacks;
            case 16: return instance.appDownloadCallbacks;
            case 17: return instance.appDeleteCallbacks;
            case 18: return instance.appDataUpdateCallbacks;
            case 19: return instance.eCashTopUpCallbacks;
            case 20: return instance.openChannelCallbacks;
            case 21: return instance.closeChannelCallbacks;
            case 22: return instance.sendApduCallbacks;
            case 23: return instance.encryptDataCallbacks;
            case 24: return instance.hideAppApplyCallbacks;
            case 25: return instance.executeCmdCallbacks;
            case 28: return instance.cardInfoBySpayCallbacks;
            case 29: return instance.checkSamsungPayCallbacks;
            case 30: return instance.setSamsungWalletCallbacks;
            case 31: return instance.getEncryptDataCallbacks;
            case 35: return instance.cardListStatusCallbacks;
            case 36: return instance.vendorPayStatusCallbacks;
            case 37: return instance.activateVendorPayCallbacks;
            case 38: return instance.addCardToVendorPayCallbacks;
            case 39: return instance.onlinePaymentVerifyCallbacks;
            case 40: return instance.preDownloadCallbacks;
            case 41: return instance.queryVendorPayCallbacks;
            case 42: return instance.acquireSeAppListCallbacks;
            case 43: return instance.transactionDetailsCallbacks;
            case 44: return instance.messageDetailsCallbacks;
            case 45: return instance.sendCustomDataCallbacks;
            case 46: return instance.uniteCallbacks;
            default: return null;
        }
    }

    public static int[] getRequestCounters(TsmServiceClient instance) {
        // Returns the live array, not a copy, so a helper that changes a slot changes the next
        // sequence number this class hands out for that type.
        return instance.requestCounters;
    }

    public static String getPackageName(TsmServiceClient instance) {
        // The same string serves as the clientContexts key and as the argument to verifyNative.
        return instance.context.getPackageName();
    }

    public static void notifyBoundFor(TsmServiceClient instance) {
        // Static entry points for other classes, since notifyBound and notifyUnbound are private
        // instance methods.
        instance.notifyBound();
    }

    public static void notifyUnboundFor(TsmServiceClient instance) {
        instance.notifyUnbound();
    }

    /**
     * Routes a result bundle to the callback. An errorCode of "10000" counts as success and passes
     * the whole bundle to onResult. Any other value, including a missing errorCode (null), goes to
     * onError with errorCode and errorDesc. A null callback does nothing. An exception from a null
     * bundle or from the callback itself is printed and swallowed, so it never reaches the caller
     * of dispatchResult.
     */
    public static void dispatchResult(ICallback2 callback, Bundle bundle) {
        if (callback != null) {
            try {
                String errorCode = bundle.getString("errorCode");
                if ("10000".equals(errorCode)) {
                    callback.onResult(bundle);
                } else {
                    callback.onError(errorCode, bundle.getString("errorDesc"));
                }
            } catch (Exception paramRemoteParcel) {
                paramRemoteParcel.printStackTrace();
            }
        }
    }

    public static boolean setBound(TsmServiceClient instance, boolean bound) {
        // Returns the value it stored so it can be used inline. bindTsmService reads this flag to
        // decide whether a new bind is needed.
        instance.bound = bound;
        return bound;
    }

    /**
     * Forwards to the launcher only when it is non-null. A RemoteException is printed and
     * swallowed, so the caller never learns that the launch failed.
     */
    public static void startActivitySafely(ActivityLauncher launcher, String packageName, String activityClass, int flags, Bundle bundle) {
        if (launcher != null) {
            try {
                launcher.startActivity(packageName, activityClass, flags, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static Handler getMainHandler(TsmServiceClient instance) {
        // Exposes the main-looper handler so other classes can post work to the UI thread.
        return instance.mainHandler;
    }

    public static HashMap getClientContexts(TsmServiceClient instance, int requestType) {
        // Only request type 1000, which showSafetyKeyboardWithContext uses for its fallback, has a
        // context map; any other type gives null.
        if (requestType != 1000) {
            return null;
        }
        return instance.clientContexts;
    }

    /**
     * Calls onBound on each registered listener in the order they were added. Iterating a
     * CopyOnWriteArrayList walks a snapshot, so a listener that removes itself inside onBound does
     * not disturb the loop. It is synchronized on the instance, like addListener and
     * removeListener.
     */
    private synchronized void notifyBound() {
        if (listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();

            do {
                if (!iterator.hasNext()) break;
                ConnectionListener connectionlistener = (ConnectionListener) iterator.next();
                if (connectionlistener != null) {
                    connectionlistener.onBound();
                }
            } while (true);
        }
    }

    /**
     * Counterpart of notifyBound that calls onUnbound, with the same snapshot iteration and the
     * same instance lock.
     */
    private synchronized void notifyUnbound() {
        if (listeners != null && listeners.size() > 0) {
            Iterator iterator = listeners.iterator();

            do {
            	if(!iterator.hasNext()) {
            		break;
            	}
                ConnectionListener connectionlistener = (ConnectionListener) iterator.next();
                if (connectionlistener != null) {
                    connectionlistener.onUnbound();
                }
            } while (true);
        }
    }

    /**
     * Binds by explicit action and package with flag 1, Context.BIND_AUTO_CREATE. When bound is
     * already true it returns true without binding again. A true result only means the bind was
     * accepted: remoteService stays null until setRemoteService is called, so requests still
     * return -1 until then. Any Throwable, such as a SecurityException, is printed and gives
     * false.
     */
    public boolean bindTsmService() {
        boolean result;
        try {
            if (serviceConnection == null) {
                // Created once and kept, so unbindTsmService passes the very object used for the
                // bind.
                serviceConnection = new TsmServiceConnection(this);
            }
            if (!bound) {
                Intent i = new Intent("com.unionpay.tsmservice.UPTsmService");
                // setPackage makes the service intent explicit, which bindService requires on
                // current Android versions; an implicit intent there throws.
                i.setPackage("com.unionpay.tsmservice");
                result = context.bindService(i, serviceConnection, 1);
            } else {
                result = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return result;
    }

    /**
     * Unbinds only while bound, then clears the flag. remoteService and serviceConnection are left
     * as they are, and a later bindTsmService reuses the same connection object.
     */
    public void unbindTsmService() {
        if (serviceConnection != null && bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isBound() {
        return bound;
    }

    public int getCryptoMode() {
        return cryptoMode;
    }

    /**
     * Duplicates are accepted, so a listener added twice is notified twice; null is ignored.
     */
    public synchronized void addListener(ConnectionListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * CopyOnWriteArrayList.remove drops only the first equal entry, so a listener added twice
     * needs two removals.
     */
    public synchronized void removeListener(ConnectionListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public synchronized int getListenerCount() {
        if (listeners != null) {
            return listeners.size();
        } else {
            return 0;
        }
    }

    /**
     * Pass-through to remoteService.openSession with no encryption, callback map or fallback. It
     * returns -3 for an empty s or a null or empty args, -8 from checkTsmVersion and -1 without a
     * remote. Otherwise the remote's own int comes back. A failure inside the remote call is
     * printed and rethrown as a new RemoteException.
     */
    public int invokeStringArrayCall(String s, String[] args) throws RemoteException {
        int result;
        if (!TextUtils.isEmpty(s)) {
            if (args == null || args.length == 0) {
                result = -3;
            } else if (!checkTsmVersion()) {
                result = -8;
            } else if (remoteService != null) {
                try {
                    result = remoteService.openSession(s, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            } else {
                result = -1;
            }
        } else {
            result = -3;
        }
        return result;
    }

    /**
     * Same checks as invokeStringArrayCall without the string test, passing j and args to
     * remoteService.registerListener.
     */
    public int invokeIntStringArrayCall(int j, String[] args) throws RemoteException {
        int result;
        if (args == null || args.length == 0) {
            result = -3;
        } else if (!checkTsmVersion()) {
            result = -8;
        } else if (remoteService != null) {
            try {
                result = remoteService.registerListener(j, args);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Type 15, registering after the call. The stub carries the current requestCounters[15], and
     * only a 0 result stores the callback under that number and advances the counter, so a failed
     * call leaves neither an entry nor a gap. Example: with the counter at 3 and a 0 result, the
     * callback is stored under "3" and the counter becomes 4. If the result is -2, nothing is
     * stored and TsmRequestTask receives the original params. This deprecated request never
     * applies JSON wrapping.
     */
    @Deprecated
    public synchronized int applyAppDownload(AppDownloadApplyRequestParams appDownloadApplyRequestParams,
                                             ICallback2 callback) throws RemoteException {
        int result;
        if (appDownloadApplyRequestParams == null || callback == null) {
            result = -3;
        } else if (!checkTsmVersion()) {
            result = -8;
        } else if (remoteService != null) {
            if (verifyNative(getPackageName(this))) {
                AppDownloadApplyRequestParams appDownloadApplyRequestParams1 = new AppDownloadApplyRequestParams();
                // The first value and both AppID parts are copied only when non-empty. An AppID
                // with either part empty is left off the new params entirely.
                String s1 = appDownloadApplyRequestParams.OooO00o();
                AppID appId = appDownloadApplyRequestParams.OooO0OO();
                if (!TextUtils.isEmpty(s1)) {
                    appDownloadApplyRequestParams1.OooO0O0(encryptString(s1));
                }
                if (appId != null) {
                    String s2 = appId.OooO00o();
                    String s3 = appId.OooO0O0();
                    if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                        appDownloadApplyRequestParams1.OooO0o0(new AppID(encryptString(s2), encryptString(s3)));
                    }
                }
                // Without an extra map, the request goes out with just the fields copied above.
                HashMap hashmap = (HashMap) appDownloadApplyRequestParams.OooO0Oo();
                if (hashmap == null) {
                    try {
                        result = remoteService.applyAppDownload(appDownloadApplyRequestParams1, new RemoteCallbackStub(this, 15, requestCounters[15]));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RemoteException();
                    }
                    if (-2 == result) {
                        // The fallback receives the caller's original params, not the encrypted
                        // copy being built here.
                        result = executeRequest(15, appDownloadApplyRequestParams, callback);
                    } else if (result == 0) {
                        // Post-increment stores the callback under the number the stub already
                        // carries, then advances the slot for the next type 15 request.
                        appDownloadApplyCallbacks.put(String.valueOf(requestCounters[15]++), callback);
                    }
                } else {
                    // Works on a copy, so the caller's map keeps its plain values for the fallback
                    // path below.
                    HashMap hashmap8 = copyStringMap(hashmap);
                    String s4 = (String) hashmap8.get("accountLimit");
                    String s5 = (String) hashmap8.get("accountType");
                    String s6 = (String) hashmap8.get("cardHolderName");
                    String s7 = (String) hashmap8.get("idType");
                    String s8 = (String) hashmap8.get("idNo");
                    String s9 = (String) hashmap8.get("pan");
                    String s10 = (String) hashmap8.get("pin");
                    String s11 = (String) hashmap8.get("expiryDate");
                    String s12 = (String) hashmap8.get("cvn2");
                    String s13 = (String) hashmap8.get("msisdn");
                    String s14 = (String) hashmap8.get("smsAuthCode");
                    String s15 = (String) hashmap8.get("cardType");
                    // Each listed key with a non-empty value is overwritten in the copy; keys the
                    // list does not name pass through exactly as copied.
                    if (!TextUtils.isEmpty(s4)) {
                        hashmap8.put("accountLimit", encryptString(s4));
                    }
                    if (!TextUtils.isEmpty(s5)) {
                        hashmap8.put("accountType", encryptString(s5));
                    }
                    if (!TextUtils.isEmpty(s6)) {
                        hashmap8.put("cardHolderName", encryptString(s6));
                    }
                    if (!TextUtils.isEmpty(s7)) {
                        hashmap8.put("idType", encryptString(s7));
                    }
                    if (!TextUtils.isEmpty(s8)) {
                        hashmap8.put("idNo", encryptString(s8));
                    }
                    if(!TextUtils.isEmpty(s9)) {
                        hashmap8.put("pan", encryptString(s9));
                    }
                    if(!TextUtils.isEmpty(s10)) {
                        hashmap8.put("pin", s10);
                    }
                    if(!TextUtils.isEmpty(s11)) {
                        hashmap8.put("expiryDate", encryptString(s11));
                    }
                    if(!TextUtils.isEmpty(s12)) {
                        hashmap8.put("cvn2", encryptString(s12));
                    }
                    if(!TextUtils.isEmpty(s13)) {
                        hashmap8.put("msisdn", encryptString(s13));
                    }
                    if(!TextUtils.isEmpty(s14)) {
                        hashmap8.put("smsAuthCode", encryptString(s14));
                    }
                    if(!TextUtils.isEmpty(s15)) {
                        hashmap8.put("cardType", encryptString(s15));
                    }
                    // The rewritten copy is attached before the call; the result handling that
                    // follows matches the no-map branch.
                    appDownloadApplyRequestParams1.OooO0o(hashmap8);
                    try {
                        result = remoteService.applyAppDownload(appDownloadApplyRequestParams1, new RemoteCallbackStub(this, 15, requestCounters[15]));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        throw new RemoteException();
                    }
                    if (-2 == result) {
                        result = executeRequest(15, appDownloadApplyRequestParams, callback);
                    } else if (result == 0) {
                        appDownloadApplyCallbacks.put(String.valueOf(requestCounters[15]++), callback);
                    }
                }
            } else {
                // verifyNative refused the package name, so the remote is never called and nothing
                // is stored in appDownloadApplyCallbacks here.
                result = executeRequest(15, appDownloadApplyRequestParams, callback);
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Type 17, with the same register-after-success bookkeeping as applyAppDownload. The progress
     * callback goes both to remoteService.deleteApp and, on -2 or a refused package name, to
     * executeRequestWithProgress. The extra map is handled the same way but with its own key list,
     * which adds ecashBalance and leaves out accountLimit and accountType.
     */
    @Deprecated
    public synchronized int deleteApp(AppDeleteRequestParams paramAppDeleteRequestParams, ICallback2 paramICallback,
            ProgressCallback paramProgressCallback) throws RemoteException {
        int i1 = -3;
        if(paramAppDeleteRequestParams == null
                || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                AppDeleteRequestParams appDeleteRequestParams = new AppDeleteRequestParams();

                String s1 = paramAppDeleteRequestParams.OooO00o();
                AppID appId = paramAppDeleteRequestParams.OooO0OO();

                if(!TextUtils.isEmpty(s1))
                {
                    appDeleteRequestParams.OooO0O0(encryptString(s1));
                }

                if(appId != null) {
                    String s3 = appId.OooO00o();
                    String s5 = appId.OooO0O0();

                    if(!TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s5)) {
                        appDeleteRequestParams.OooO0o0(new AppID(encryptString(s3), encryptString(s5)));
                    }
                }

                HashMap hashmap = (HashMap)paramAppDeleteRequestParams.OooO0Oo();

                if(hashmap == null) {
                    try {
                        i1 = remoteService.deleteApp(appDeleteRequestParams, new RemoteCallbackStub(this, 17, requestCounters[17]), paramProgressCallback);
                    } catch(Exception e) {
                        e.printStackTrace();
                        throw new RemoteException();
                    }

                    if(-2 == i1) {
                        i1 = executeRequestWithProgress(17, paramAppDeleteRequestParams, paramICallback, paramProgressCallback);
                    } else if(i1 == 0) {
                        appDeleteCallbacks.put(String.valueOf(requestCounters[17]++), paramICallback);
                    }
                } else {
                    // Copy first, then rewrite, so paramAppDeleteRequestParams still holds its
                    // unencrypted map when it is handed to the fallback below.
                    HashMap hashmap1 = copyStringMap(hashmap);
                    String s7 = (String)hashmap1.get("cardHolderName");
                    String s9 = (String)hashmap1.get("idType");
                    String s11 = (String)hashmap1.get("idNo");
                    String s13 = (String)hashmap1.get("pan");
                    String s15 = (String)hashmap1.get("pin");
                    String s17 = (String)hashmap1.get("expiryDate");
                    String s19 = (String)hashmap1.get("cvn2");
                    String s21 = (String)hashmap1.get("msisdn");
                    String s23 = (String)hashmap1.get("smsAuthCode");
                    String s25 = (String)hashmap1.get("ecashBalance");
                    String s27 = (String)hashmap1.get("cardType");
                    if(!TextUtils.isEmpty(s7))
                        hashmap1.put("cardHolderName", encryptString(s7));
                    if(!TextUtils.isEmpty(s9))
                        hashmap1.put("idType", encryptString(s9));
                    if(!TextUtils.isEmpty(s11))
                        hashmap1.put("idNo", encryptString(s11));
                    if(!TextUtils.isEmpty(s13))
                        hashmap1.put("pan", encryptString(s13));
                    if(!TextUtils.isEmpty(s15))
                        hashmap1.put("pin", s15);
                    if(!TextUtils.isEmpty(s17))
                        hashmap1.put("expiryDate", encryptString(s17));
                    if(!TextUtils.isEmpty(s19))
                        hashmap1.put("cvn2", encryptString(s19));
                    if(!TextUtils.isEmpty(s21))
                        hashmap1.put("msisdn", encryptString(s21));
                    if(!TextUtils.isEmpty(s23))
                        hashmap1.put("smsAuthCode", encryptString(s23));
                    if(!TextUtils.isEmpty(s25))
                        hashmap1.put("ecashBalance", encryptString(s25));
                    if(!TextUtils.isEmpty(s27))
                        hashmap1.put("cardType", encryptString(s27));
                    appDeleteRequestParams.OooO0o(hashmap1);
                    try {
                        i1 = remoteService.deleteApp(appDeleteRequestParams, new RemoteCallbackStub(this, 17, requestCounters[17]), paramProgressCallback);
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }

                    if(-2 == i1) {
                        i1 = executeRequestWithProgress(17, paramAppDeleteRequestParams, paramICallback, paramProgressCallback);
                    } else if(i1 == 0) {
                        appDeleteCallbacks.put(String.valueOf(requestCounters[17]++), paramICallback);
                    }
                }
            } else {
                i1 = executeRequestWithProgress(17, paramAppDeleteRequestParams, paramICallback, paramProgressCallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 25, registering before the call. The callback is stored under the current counter, the
     * stub takes that number and the counter advances in one expression, and any non-zero result
     * takes both back. Example: counter 7 stores "7" and gives the stub 7, leaving the counter at
     * 8. If the remote returns -2, --counter gives 7, "7" is removed, and the request goes to
     * executeRequestWithProgress. A reply that reaches the stub while the remote call is still
     * running can already find its callback.
     */
    public synchronized int executeCmd(ExecuteCmdRequestParams paramExecuteCmdRequestParams, ICallback2 paramICallback, ProgressCallback paramProgressCallback) throws RemoteException {
        int i1 = -3;
        if(paramExecuteCmdRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                ExecuteCmdRequestParams executecmdrequestparams = new ExecuteCmdRequestParams();
                String s = paramExecuteCmdRequestParams.OooO00o();
                String s1 = paramExecuteCmdRequestParams.OooO0Oo();
                String s2 = paramExecuteCmdRequestParams.OooO0OO();

                // Wrapping runs before the isEmpty test, so in JSON-wrap mode this field is always
                // set, even when the caller left it empty.
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    executecmdrequestparams.OooO0O0(encryptString(s));
                if(!TextUtils.isEmpty(s1))
                    executecmdrequestparams.OooO0o(encryptString(s1));
                if(!TextUtils.isEmpty(s2))
                    executecmdrequestparams.OooO0o0(encryptString(s2));

                executeCmdCallbacks.put(String.valueOf(requestCounters[25]), paramICallback);
                try {
                    i1 = remoteService.executeCmd(executecmdrequestparams, new RemoteCallbackStub(this, 25, requestCounters[25]++), paramProgressCallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                // The rollback happens for every non-zero result, not just -2. Only -2 then tries
                // the fallback; any other code is returned to the caller as it is.
                if(0 != i1) {
                    executeCmdCallbacks.remove(String.valueOf(--requestCounters[25]));
                }

                if(-2 == i1) {
                    i1 = executeRequestWithProgress(25, paramExecuteCmdRequestParams, paramICallback, paramProgressCallback);
                }
            } else {
                i1 = executeRequestWithProgress(25, paramExecuteCmdRequestParams, paramICallback, paramProgressCallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 26 differs from most requests: the caller's callback goes straight to
     * remoteService.lockApp with no stub, counter or map entry, which is why getCallbackMap has
     * nothing for 26. A -2 result or a refused package name still routes to executeRequest with
     * type 26. No JSON wrapping applies.
     */
    @Deprecated
    public synchronized int lockApp(AppLockRequestParams  paramAppLockRequestParams, ICallback2 paramICallback) throws RemoteException {
        int i1 = -3;
        if(paramAppLockRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this)))
            {
                AppLockRequestParams applockrequestparams = new AppLockRequestParams();
                String s = paramAppLockRequestParams.OooO00o();
                AppID appid = paramAppLockRequestParams.OooO0OO();

                if(!TextUtils.isEmpty(s))
                    applockrequestparams.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        applockrequestparams.OooO0Oo(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                try {
                    i1 = remoteService.lockApp(applockrequestparams, paramICallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i1)
                    i1 = executeRequest(26, paramAppLockRequestParams, paramICallback);
            } else {
                i1 = executeRequest(26, paramAppLockRequestParams, paramICallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 16 with register-after-success bookkeeping like applyAppDownload. A third value, read
     * with OooO0Oo, is encrypted and copied only when non-empty. The progress callback reaches
     * both the remote call and the fallback.
     */
    @Deprecated
    public synchronized int downloadApp(AppDownloadRequestParams paramAppDownloadRequestParams, ICallback2 paramICallback, ProgressCallback paramProgressCallback) throws RemoteException {
        int i1 = -3;
        if(paramAppDownloadRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))){
                AppDownloadRequestParams appdownloadrequestparams = new AppDownloadRequestParams();
                String s = paramAppDownloadRequestParams.OooO00o();
                AppID appid = paramAppDownloadRequestParams.OooO0OO();
                String s1 = paramAppDownloadRequestParams.OooO0Oo();

                if(!TextUtils.isEmpty(s))
                    appdownloadrequestparams.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s2 = appid.OooO00o();
                    String s3 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                        appdownloadrequestparams.OooO0o0(new AppID(encryptString(s2), encryptString(s3)));
                    }
                }
                if(!TextUtils.isEmpty(s1))
                    appdownloadrequestparams.OooO0o(encryptString(s1));
                try {
                    i1 = remoteService.downloadApp(appdownloadrequestparams, new RemoteCallbackStub(this, 16, requestCounters[16]),
                            paramProgressCallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i1) {
                    i1 = executeRequestWithProgress(16, paramAppDownloadRequestParams, paramICallback, paramProgressCallback);
                } else if(i1 == 0) {
                    appDownloadCallbacks.put(String.valueOf(requestCounters[16]++), paramICallback);
                }
            } else {
                i1 = executeRequestWithProgress(16, paramAppDownloadRequestParams, paramICallback, paramProgressCallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Same shape as lockApp, with type 27 and remoteService.unlockApp: the callback is passed
     * directly, with no stub and no bookkeeping.
     */
    @Deprecated
    public synchronized int unlockApp(AppUnlockRequestParams  paramAppUnlockRequestParams, ICallback2 paramICallback) throws RemoteException {
        int i1 = -3;
        if(paramAppUnlockRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                AppUnlockRequestParams appunlockrequestparams = new AppUnlockRequestParams();
                String s = paramAppUnlockRequestParams.OooO00o();
                AppID appid = paramAppUnlockRequestParams.OooO0OO();

                if(!TextUtils.isEmpty(s))
                    appunlockrequestparams.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        appunlockrequestparams.OooO0Oo(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                try {
                    i1 = remoteService.unlockApp(appunlockrequestparams, paramICallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i1)
                    i1 = executeRequest(27, paramAppUnlockRequestParams, paramICallback);
            } else {
                i1 = executeRequest(27, paramAppUnlockRequestParams, paramICallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 23, registering before the call and rolling back on a non-zero result. A non-null list
     * must have at least one element, and a null list is simply not sent. Empty or null elements
     * are dropped rather than kept as placeholders, so ["a","","b"] sends a two-element list of
     * the encrypted a and b, with later positions shifted down.
     */
    public synchronized int encryptData(EncryptDataRequestParams  paramEncryptDataRequestParams, ICallback2 paramICallback) throws RemoteException {
        int i1 = -3;
        if(paramEncryptDataRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                EncryptDataRequestParams encdatrequestparams = new EncryptDataRequestParams();
                String s = paramEncryptDataRequestParams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    encdatrequestparams.OooO0O0(encryptString(s));
                ArrayList list = (ArrayList) paramEncryptDataRequestParams.OooO0OO();
                if(list != null) {
                    int j1 = list.size();
                    // Reached only after the version, remote and verifyNative checks, and before
                    // anything is registered. When verifyNative refuses, an empty list goes to
                    // TsmRequestTask as it is.
                    if(j1 == 0) {
                        return -3;
                    } else {
                        ArrayList arraylist = new ArrayList();
                        for(int k = 0; k < j1;) {
                            String s1 = (String)list.get(k);
                            if(!TextUtils.isEmpty(s1)) {
                                arraylist.add(encryptString(s1));
                            }
                            k++;
                        }
                        encdatrequestparams.OooO0Oo(arraylist);
                    }
                }

                // Stored under the number the stub is about to receive, before the remote call.
                encryptDataCallbacks.put(String.valueOf(requestCounters[23]), paramICallback);
                try {
                    // requestCounters[23]++ passes the old value to the stub and advances the slot
                    // in the same step.
                    i1 = remoteService.encryptData(encdatrequestparams, new RemoteCallbackStub(this, 23, requestCounters[23]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i1) {
                    // Pre-decrement moves the slot back to the number just used, which is also the
                    // key stored above; for example 8 becomes 7 and "7" is removed.
                    encryptDataCallbacks.remove(String.valueOf(--requestCounters[23]));
                }

                if(-2 == i1) {
                    i1 = executeRequest(23, paramEncryptDataRequestParams, paramICallback);
                }
            } else {
                i1 = executeRequest(23, paramEncryptDataRequestParams, paramICallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 31, registering before the call. The int from OooO0Oo must be 2000 or 2001. For 2000
     * the OooO0OO value must also be non-empty, and it is encrypted and sent only in that case;
     * for 2001 that value is ignored. Example: (2001, "") passes the checks, while (2000, "") and
     * (1999, "x") both give -3.
     */
    public synchronized int getEncryptData(GetEncryptDataRequestParams getencdatarequestparams, ICallback2 iCallback) throws RemoteException {
        int i1 = -3;
        if(iCallback == null || getencdatarequestparams == null){
            i1 = -3;
        } else {
            int j1 = getencdatarequestparams.OooO0Oo();
            String s = getencdatarequestparams.OooO0OO();
            // Range check comes before checkTsmVersion, so an invalid type gives -3 even when the
            // service is missing.
            if(j1 < 2000 || j1 > 2001) {
                i1 = -3;
            } else if(j1 == 2000 && TextUtils.isEmpty(s)) {
                i1 = -3;
            } else if(!checkTsmVersion()) {
                i1 = -8;
            } else if(remoteService != null) {
                String s1 = getPackageName(this);
                if(verifyNative(s1)) {
                    GetEncryptDataRequestParams getencdatarequestparams1 = new GetEncryptDataRequestParams();
                    if(j1 == 2000)
                        getencdatarequestparams1.OooO0o0(encryptString(s));
                    getencdatarequestparams1.OooO0o(j1);
                    String s2 = getencdatarequestparams.OooO00o();
                    if(useJsonWrap)
                        s2 = addPackageName(wrapJsonWithJarVersion(s2));
                    if(!TextUtils.isEmpty(s2))
                        getencdatarequestparams1.OooO0O0(encryptString(s2));

                    getEncryptDataCallbacks.put(String.valueOf(requestCounters[31]), iCallback);
                    try {
                        i1 = remoteService.getEncryptData(getencdatarequestparams1, new RemoteCallbackStub(this, 31, requestCounters[31]++));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }

                    if(0 != i1) {
                        getEncryptDataCallbacks.remove(String.valueOf(--requestCounters[31]));
                    }

                    if(-2 == i1) {
                        i1 = executeRequest(31, getencdatarequestparams, iCallback);
                    }
                } else {
                    i1 = executeRequest(31, getencdatarequestparams, iCallback);
                }
            } else {
                i1 = -1;
            }
        }
        return i1;
    }

    /**
     * Type 19, registering after success like the other deprecated card requests, with no JSON
     * wrapping. Fields are copied only when non-empty, and the AppID only when both of its parts
     * are non-empty.
     */
    @Deprecated
    public synchronized int eCashTopUp(ECashTopUpRequestParams ecashtopuprequestparams, ICallback2 iCallback) throws RemoteException {
        int i1 = -3;
        if(ecashtopuprequestparams == null || iCallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                ECashTopUpRequestParams ecashtopuprequestparams1 = new ECashTopUpRequestParams();
                String s = ecashtopuprequestparams.OooO00o();
                AppID appid = ecashtopuprequestparams.OooO0Oo();
                String s1 = ecashtopuprequestparams.OooO0o();
                String s2 = ecashtopuprequestparams.OooO0OO();

                if(!TextUtils.isEmpty(s))
                    ecashtopuprequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s3 = appid.OooO00o();
                    String s4 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s4))
                        ecashtopuprequestparams1.OooO0oo(new AppID(encryptString(s3), encryptString(s4)));
                }

                String s5 = ecashtopuprequestparams.OooO0o0();
                if(!TextUtils.isEmpty(s5))
                    ecashtopuprequestparams1.OooO(s5);
                if(!TextUtils.isEmpty(s1))
                    ecashtopuprequestparams1.OooOO0(encryptString(s1));
                if(!TextUtils.isEmpty(s2))
                    ecashtopuprequestparams1.OooO0oO(encryptString(s2));
                try {
                    i1 = remoteService.eCashTopUp(ecashtopuprequestparams1, new RemoteCallbackStub(this, 19, requestCounters[19]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i1)
                    i1 = executeRequest(19, ecashtopuprequestparams, iCallback);
                else if(i1 == 0)
                    eCashTopUpCallbacks.put(String.valueOf(requestCounters[19]++), iCallback);
            } else {
                i1 = executeRequest(19, ecashtopuprequestparams, iCallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 18, registering after success, with the progress callback handed to both the remote
     * updateAppData and the fallback.
     */
    @Deprecated
    public synchronized int updateAppData(AppDataUpdateRequestParams  paramAppDataUpdateRequestParams , ICallback2 paramICallback, ProgressCallback paramProgressCallback) throws RemoteException {
        int i1 = -3;
        if(paramAppDataUpdateRequestParams == null || paramICallback == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                AppDataUpdateRequestParams appdataupdaterequestparams = new AppDataUpdateRequestParams();
                String s = paramAppDataUpdateRequestParams.OooO00o();
                AppID appid = paramAppDataUpdateRequestParams.OooO0OO();

                if(!TextUtils.isEmpty(s))
                    appdataupdaterequestparams.OooO0O0(encryptString(s));

                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        appdataupdaterequestparams.OooO0Oo(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                try {
                    i1 = remoteService.updateAppData(appdataupdaterequestparams, new RemoteCallbackStub(this, 18, requestCounters[18]),
                            paramProgressCallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i1) {
                    i1 = executeRequestWithProgress(18, paramAppDataUpdateRequestParams, paramICallback, paramProgressCallback);
                } else if(i1 == 0) {
                    appDataUpdateCallbacks.put(String.valueOf(requestCounters[18]++), paramICallback);
                }
            } else {
                i1 = executeRequestWithProgress(18, paramAppDataUpdateRequestParams, paramICallback, paramProgressCallback);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Takes only a mode, which must be 2000 or 2001 (otherwise -3), and no callback. Services at
     * 01.00.24 or later get a ClearEncryptDataRequestParams; since its string starts as "", the
     * field is set only in JSON-wrap mode. Older services get remoteService.queryStatus(i1)
     * instead, and that int becomes the result. A -2 result or a refused package name goes to
     * executeKeyboardRequest as type 33 with null params, callback and context.
     */
    public synchronized int clearEncryptData(int i1) throws RemoteException {
        int i2 = -3;
        if(i1 < 2000 || i1 > 2001) {
            i2 = -3;
        } else if(!checkTsmVersion()) {
            i2 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                if(isVersionAtLeast("01.00.24")) {
                    ClearEncryptDataRequestParams clearencdatrequestparams = new ClearEncryptDataRequestParams();
                    String s = "";
                    if(useJsonWrap)
                        s = addPackageName(wrapJsonWithJarVersion(s));
                    if(!TextUtils.isEmpty(s))
                        clearencdatrequestparams.OooO0O0(encryptString(s));
                    try {
                        i2 = remoteService.clearEncryptData(clearencdatrequestparams, i1);
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                } else {
                    try {
                        i2 = remoteService.queryStatus(i1);
                    } catch(Exception remoteexception1) {
                        remoteexception1.printStackTrace();
                        throw new RemoteException();
                    }
                }
                if(-2 == i2) {
                    // Also reached when the older queryStatus path happens to return -2.
                    i2 = executeKeyboardRequest(33, (SafetyKeyboardRequestParams)null, i1, (KeyboardCallback)null, null);
                }
            } else {
                i2 = executeKeyboardRequest(33, (SafetyKeyboardRequestParams)null, i1, (KeyboardCallback)null, null);
            }
        } else {
            i2 = -1;
        }
        return i2;
    }

    /**
     * Type 8, registering after success with no JSON wrapping. The value read with OooO0Oo is
     * copied across only when non-empty.
     */
    @Deprecated
    public synchronized int getAccountBalance(GetAccountBalanceRequestParams getaccountbalancerequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getaccountbalancerequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetAccountBalanceRequestParams getaccountbalancerequestparams1 = new GetAccountBalanceRequestParams();
                String s = getaccountbalancerequestparams.OooO00o();
                AppID appid = getaccountbalancerequestparams.OooO0OO();

                if(!TextUtils.isEmpty(s))
                    getaccountbalancerequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        getaccountbalancerequestparams1.OooO0o0(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }

                String s3 = getaccountbalancerequestparams.OooO0Oo();
                if(!TextUtils.isEmpty(s3))
                    getaccountbalancerequestparams1.OooO0o(s3);
                try {
                    i1 = remoteService.getAccountBalance(getaccountbalancerequestparams1, new RemoteCallbackStub(this, 8, requestCounters[8]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(8, getaccountbalancerequestparams, icallback2);
                } else if(i1 == 0) {
                    accountBalanceCallbacks.put(String.valueOf(requestCounters[8]++), icallback2);
                }
            } else {
                i1 = executeRequest(8, getaccountbalancerequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 7, registering after success; the first field and the AppID are copied under the usual
     * non-empty rules.
     */
    @Deprecated
    public synchronized int getAccountInfo(GetAccountInfoRequestParams getaccountinforequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getaccountinforequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetAccountInfoRequestParams getaccountinforequestparams1 = new GetAccountInfoRequestParams();
                String s = getaccountinforequestparams.OooO00o();
                AppID appid = getaccountinforequestparams.OooO0OO();
                if(!TextUtils.isEmpty(s))
                    getaccountinforequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        getaccountinforequestparams1.OooO0Oo(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                try {
                    i1 = remoteService.getAccountInfo(getaccountinforequestparams1, new RemoteCallbackStub(this, 7, requestCounters[7]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(7, getaccountinforequestparams, icallback2);
                } else if(i1 == 0) {
                    accountInfoCallbacks.put(String.valueOf(requestCounters[7]++), icallback2);
                }
            } else {
                i1 = executeRequest(7, getaccountinforequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 4, which getCallbackMap pairs with appDetailCallbacks, registering after success. Three
     * optional values are each encrypted only when non-empty.
     */
    @Deprecated
    public synchronized int getAppDetail(GetAppDetailRequestParams getappdetailrequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getappdetailrequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetAppDetailRequestParams getappdetailrequestparams1 = new GetAppDetailRequestParams();
                String s = getappdetailrequestparams.OooO00o();
                AppID appid = getappdetailrequestparams.OooO0OO();
                String s1 = getappdetailrequestparams.OooO0Oo();
                if(!TextUtils.isEmpty(s))
                    getappdetailrequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s2 = appid.OooO00o();
                    String s3 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                        getappdetailrequestparams1.OooO0o0(new AppID(encryptString(s2), encryptString(s3)));
                    }
                }
                if(!TextUtils.isEmpty(s1))
                    getappdetailrequestparams1.OooO0o(encryptString(s1));
                try {
                    i1 = remoteService.getAppDetail(getappdetailrequestparams1, new RemoteCallbackStub(this, 4, requestCounters[4]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(4, getappdetailrequestparams, icallback2);
                } else if(i1 == 0) {
                    appDetailCallbacks.put(String.valueOf(requestCounters[4]++), icallback2);
                }
            } else {
                i1 = executeRequest(4, getappdetailrequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 9, registering after success. The OooO0Oo value and the AppID parts are encrypted only
     * when non-empty.
     */
    @Deprecated
    public synchronized int getTransElements(GetTransElementsRequestParams gettranselementsrequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(gettranselementsrequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetTransElementsRequestParams gettranselementsrequestparams1 = new GetTransElementsRequestParams();
                String s = gettranselementsrequestparams.OooO00o();
                AppID appid = gettranselementsrequestparams.OooO0OO();

                String s1 = gettranselementsrequestparams.OooO0Oo();
                if(!TextUtils.isEmpty(s))
                    gettranselementsrequestparams1.OooO0O0(encryptString(s));

                if(appid != null) {
                    String s2 = appid.OooO00o();
                    String s3 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                        gettranselementsrequestparams1.OooO0o0(new AppID(encryptString(s2), encryptString(s3)));
                    }
                }

                if(!TextUtils.isEmpty(s1)) {
                    gettranselementsrequestparams1.OooO0o(encryptString(s1));
                }
                try {
                    i1 = remoteService.getTransElements(gettranselementsrequestparams1, new RemoteCallbackStub(this, 9, requestCounters[9]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(9, gettranselementsrequestparams, icallback2);
                } else if(i1 == 0) {
                    transElementsCallbacks.put(String.valueOf(requestCounters[9]++), icallback2);
                }
            } else {
                i1 = executeRequest(9, gettranselementsrequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 2, registering after success. The string array keeps its length and positions:
     * encryptedValues starts as all nulls and only non-empty entries are filled, so ["x", ""]
     * becomes [encrypted x, null]. A null array is not sent at all.
     */
    @Deprecated
    public synchronized int getAppList(GetAppListRequestParams getapplistrequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getapplistrequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetAppListRequestParams getapplistrequestparams1 = new GetAppListRequestParams();
                String s = getapplistrequestparams.OooO00o();
                String s1 = getapplistrequestparams.OooO0OO();
                String values[] = getapplistrequestparams.OooO0Oo();
                if(!TextUtils.isEmpty(s))
                    getapplistrequestparams1.OooO0O0(encryptString(s));
                if(!TextUtils.isEmpty(s1))
                    getapplistrequestparams1.OooO0o0(encryptString(s1));
                if(values != null) {
                    int j1 = values.length;
                    String encryptedValues[] = new String[j1];
                    for(int k = 0; k < j1;) {
                        if(!TextUtils.isEmpty(values[k]))
                            encryptedValues[k] = encryptString(values[k]);
                        k++;
                    }

                    getapplistrequestparams1.OooO0o(encryptedValues);
                }
                try {
                    i1 = remoteService.getAppList(getapplistrequestparams1, new RemoteCallbackStub(this, 2, requestCounters[2]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(2, getapplistrequestparams, icallback2);
                } else if(i1 == 0) {
                    appListCallbacks.put(String.valueOf(requestCounters[2]++), icallback2);
                }
            } else {
                i1 = executeRequest(2, getapplistrequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 5, which getCallbackMap pairs with appStatusCallbacks, registering after success. The
     * AppID is copied only when both parts are non-empty.
     */
    @Deprecated
    public synchronized int getAppStatus(GetAppStatusRequestParams getappstatusrequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getappstatusrequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetAppStatusRequestParams getappstatusrequestparams1 = new GetAppStatusRequestParams();
                String s = getappstatusrequestparams.OooO00o();
                AppID appid = getappstatusrequestparams.OooO0OO();
                if(!TextUtils.isEmpty(s))
                    getappstatusrequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        getappstatusrequestparams1.OooO0Oo(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                try {
                    i1 = remoteService.getAppStatus(getappstatusrequestparams1, new RemoteCallbackStub(this, 5, requestCounters[5]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(5, getappstatusrequestparams, icallback2);
                } else if(i1 == 0) {
                    appStatusCallbacks.put(String.valueOf(requestCounters[5]++), icallback2);
                }
            } else {
                i1 = executeRequest(5, getappstatusrequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 1, registering after success. The OooO0OO value is required (-3 when empty) and always
     * encrypted. Unlike most deprecated requests, this one applies JSON wrapping to its reserved
     * string.
     */
    @Deprecated
    public synchronized int getAssociatedApp(GetAssociatedAppRequestParams getassociatedapprequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(getassociatedapprequestparams == null || icallback2 == null) {
            i = -3;
        } else {
            String s = getassociatedapprequestparams.OooO0OO();
            if(TextUtils.isEmpty(s)) {
                i = -3;
            } else if(!checkTsmVersion()) {
                i = -8;
            } else if(remoteService != null) {
                if(verifyNative(getPackageName(this))) {
                    GetAssociatedAppRequestParams getassociatedapprequestparams1 = new GetAssociatedAppRequestParams();
                    String s1 = getassociatedapprequestparams.OooO00o();
                    if(useJsonWrap)
                        s1 = addPackageName(wrapJsonWithJarVersion(s1));
                    if(!TextUtils.isEmpty(s1))
                        getassociatedapprequestparams1.OooO0O0(encryptString(s1));
                    getassociatedapprequestparams1.OooO0Oo(encryptString(s));
                    try {
                        i = remoteService.getAssociatedApp(getassociatedapprequestparams1, new RemoteCallbackStub(this, 1, requestCounters[1]));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                    if(-2 == i) {
                        i = executeRequest(1, getassociatedapprequestparams, icallback2);
                    } else if(i == 0) {
                        associatedAppCallbacks.put(String.valueOf(requestCounters[1]++), icallback2);
                    }
                } else {
                    i = executeRequest(1, getassociatedapprequestparams, icallback2);
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Type 10, registering after success, with the first field and AppID copied under the usual
     * non-empty rules.
     */
    @Deprecated
    public synchronized int getTransRecord(GetTransRecordRequestParams gettransrecordrequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(gettransrecordrequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetTransRecordRequestParams gettransrecordrequestparams1 = new GetTransRecordRequestParams();
                String s = gettransrecordrequestparams.OooO00o();
                AppID appid = gettransrecordrequestparams.OooO0OO();
                if(!TextUtils.isEmpty(s))
                    gettransrecordrequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s2 = appid.OooO00o();
                    String s3 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                        gettransrecordrequestparams1.OooO0Oo(new AppID(encryptString(s2), encryptString(s3)));
                    }
                }
                try {
                    i1 = remoteService.getTransRecord(gettransrecordrequestparams1, new RemoteCallbackStub(this, 10, requestCounters[10]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(10, gettransrecordrequestparams, icallback2);
                } else if(i1 == 0) {
                    transRecordCallbacks.put(String.valueOf(requestCounters[10]++), icallback2);
                }
            } else {
                i1 = executeRequest(10, gettransrecordrequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Type 11, registering after success. Two extra values, read with OooO0o0 and OooO0Oo, are
     * each encrypted only when non-empty.
     */
    @Deprecated
    public synchronized int getSMSAuthCode(GetSMSAuthCodeRequestParams getsmsauthcoderequestparams, ICallback2 icallback2) throws RemoteException {
        int i1 = -3;
        if(getsmsauthcoderequestparams == null || icallback2 == null) {
            i1 = -3;
        } else if(!checkTsmVersion()) {
            i1 = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetSMSAuthCodeRequestParams getsmsauthcoderequestparams1 = new GetSMSAuthCodeRequestParams();
                String s = getsmsauthcoderequestparams.OooO00o();
                AppID appid = getsmsauthcoderequestparams.OooO0OO();
                if(!TextUtils.isEmpty(s))
                    getsmsauthcoderequestparams1.OooO0O0(encryptString(s));
                if(appid != null) {
                    String s1 = appid.OooO00o();
                    String s2 = appid.OooO0O0();
                    if(!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                        getsmsauthcoderequestparams1.OooO0o(new AppID(encryptString(s1), encryptString(s2)));
                    }
                }
                String s3 = getsmsauthcoderequestparams.OooO0o0();
                String s4 = getsmsauthcoderequestparams.OooO0Oo();
                if(!TextUtils.isEmpty(s3))
                    getsmsauthcoderequestparams1.OooO0oo(encryptString(s3));
                if(!TextUtils.isEmpty(s4))
                    getsmsauthcoderequestparams1.OooO0oO(encryptString(s4));
                try {
                    i1 = remoteService.getSMSAuthCode(getsmsauthcoderequestparams1, new RemoteCallbackStub(this, 11, requestCounters[11]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i1) {
                    i1 = executeRequest(11, getsmsauthcoderequestparams, icallback2);
                } else if(i1 == 0) {
                    smsAuthCodeCallbacks.put(String.valueOf(requestCounters[11]++), icallback2);
                }
            } else {
                i1 = executeRequest(11, getsmsauthcoderequestparams, icallback2);
            }
        } else {
            i1 = -1;
        }
        return i1;
    }

    /**
     * Shows the keyboard with a callback; mode i1 must be 2000 or 2001 and the params non-null,
     * while keyboardcallback may be null. A ClientContext for paramContext is stored under this
     * app's package name before the call, so a second call replaces the first entry. The encrypted
     * string is written back into the caller's own params object, so that same object is what the
     * type 1000 fallback receives.
     */
    public synchronized int showSafetyKeyboardWithContext(SafetyKeyboardRequestParams safetykeyboardrequestparams, int i1, KeyboardCallback keyboardcallback, Context paramContext) throws RemoteException {
        int j = -3;
        if(safetykeyboardrequestparams == null || i1 < 2000 || i1 > 2001) {
            j = -3;
        } else if(!checkTsmVersion()) {
            j = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                // Stored before the remote call, so the entry already exists while the service
                // handles the request.
                clientContexts.put(getPackageName(this), new ClientContext(paramContext));
                String s = safetykeyboardrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    safetykeyboardrequestparams.OooO0O0(encryptString(s));
                try {
                    j = remoteService.showSafetyKeyboardWithCallback(safetykeyboardrequestparams, i1, keyboardcallback, new StatusCallback(this));
                } catch(Exception remoteexception1) {
                    remoteexception1.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != j) {
                    // Any non-zero result, -2 included, drops the stored context before the
                    // fallback runs; the fallback gets paramContext directly instead.
                    clientContexts.remove(getPackageName(this));
                }

                if(-2 == j)
                    j = executeKeyboardRequest(1000, safetykeyboardrequestparams, i1, keyboardcallback, paramContext);
            } else {
                j = executeKeyboardRequest(1000, safetykeyboardrequestparams, i1, keyboardcallback, paramContext);
            }
        } else {
            j = -1;
        }
        return j;
    }

    /**
     * Callback-free variant. It writes the encrypted string into the caller's params in place and
     * calls remoteService.showSafetyKeyboard. A -2 result or a refused package name goes to
     * executeRequest as type 32 with a null callback, and getCallbackMap has no map for that type.
     */
    public synchronized int showSafetyKeyboard(SafetyKeyboardRequestParams safetykeyboardrequestparams) throws RemoteException {
        int i = -3;
        if(safetykeyboardrequestparams == null){
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                String s = safetykeyboardrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    safetykeyboardrequestparams.OooO0O0(encryptString(s));
                try {
                    i = remoteService.showSafetyKeyboard(safetykeyboardrequestparams);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(-2 == i) {
                    i = executeRequest(32, safetykeyboardrequestparams, null);
                }
            } else {
                i = executeRequest(32, safetykeyboardrequestparams, null);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Takes no arguments. Services at 01.00.24 or later receive a HideSafetyKeyboardRequestParams,
     * whose field is set only in JSON-wrap mode. Older services get remoteService.getVersion()
     * instead, and that int becomes the result. The fallback is type 34 with mode 0 and null
     * params, callback and context.
     */
    public synchronized int hideSafetyKeyboard() throws RemoteException {
        int i = -3;
        if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                if(isVersionAtLeast("01.00.24")) {
                    HideSafetyKeyboardRequestParams hidesafetykeyboardrequestparams = new HideSafetyKeyboardRequestParams();
                    String s = "";
                    if(useJsonWrap) {
                        s = addPackageName(wrapJsonWithJarVersion(s));
                    }
                    if(!TextUtils.isEmpty(s)) {
                        hidesafetykeyboardrequestparams.OooO0O0(encryptString(s));
                    }
                    try {
                        i = remoteService.hideSafetyKeyboard(hidesafetykeyboardrequestparams);
                    } catch(Exception remoteexception1) {
                        remoteexception1.printStackTrace();
                        throw new RemoteException();
                    }
                } else {
                    try {
                        // For older services only a -2 from this call triggers the fallback; any
                        // other value is returned to the caller unchanged.
                        i = remoteService.getVersion();
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                }

                if(-2 == i)
                    i = executeKeyboardRequest(34, (SafetyKeyboardRequestParams)null, 0, (KeyboardCallback)null, null);
            } else {
                i = executeKeyboardRequest(34, (SafetyKeyboardRequestParams)null, 0, (KeyboardCallback)null, null);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 20, registering before the call. The OooO0OO value must be non-empty (-3 otherwise) and
     * is encrypted into the new params; the OooO00o value gets JSON wrapping. The caller's params
     * stay plain for the fallback.
     */
    public synchronized int openChannel(OpenChannelRequestParams openchannelrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(openchannelrequestparams == null || icallback2 == null) {
            i = -3;
        } else {
            String s = openchannelrequestparams.OooO0OO();
            if(TextUtils.isEmpty(s)){
                i = -3;
            } else if(!checkTsmVersion()) {
                i = -8;
            } else if(remoteService != null) {
                if(verifyNative(getPackageName(this))) {
                    String s1 = encryptString(s);
                    OpenChannelRequestParams openchannelrequestparams1 = new OpenChannelRequestParams();
                    openchannelrequestparams1.OooO0Oo(s1);
                    String s2 = openchannelrequestparams.OooO00o();
                    if(useJsonWrap)
                        s2 = addPackageName(wrapJsonWithJarVersion(s2));
                    if(!TextUtils.isEmpty(s2))
                        openchannelrequestparams1.OooO0O0(encryptString(s2));

                    openChannelCallbacks.put(String.valueOf(requestCounters[20]), icallback2);
                    try {
                        i = remoteService.openChannel(openchannelrequestparams1, new RemoteCallbackStub(this, 20, requestCounters[20]++));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }

                    if(0 != i) {
                        // Puts the slot back so the next openChannel reuses the same number, and
                        // removes the entry stored just before the call.
                        openChannelCallbacks.remove(String.valueOf(--requestCounters[20]));
                    }

                    if(-2 == i)
                        i = executeRequest(20, openchannelrequestparams, icallback2);
                } else {
                    i = executeRequest(20, openchannelrequestparams, icallback2);
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Type 21, with the same structure as openChannel but using closeChannelCallbacks and
     * remoteService.closeChannel.
     */
    public synchronized int closeChannel(CloseChannelRequestParams closechannelrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(closechannelrequestparams == null || icallback2 == null){
            i = -3;
        } else {
            String s = closechannelrequestparams.OooO0OO();
            if(TextUtils.isEmpty(s)) {
                i = -3;
            } else if(!checkTsmVersion()) {
                i = -8;
            } else if(remoteService != null) {
                if(verifyNative(getPackageName(this))) {
                    String s1 = encryptString(s);
                    CloseChannelRequestParams closechannelrequestparams1 = new CloseChannelRequestParams();
                    closechannelrequestparams1.OooO0Oo(s1);
                    String s2 = closechannelrequestparams.OooO00o();
                    if(useJsonWrap)
                        s2 = addPackageName(wrapJsonWithJarVersion(s2));
                    if(!TextUtils.isEmpty(s2))
                        closechannelrequestparams1.OooO0O0(encryptString(s2));
                    closeChannelCallbacks.put(String.valueOf(requestCounters[21]), icallback2);
                    try {
                        i = remoteService.closeChannel(closechannelrequestparams1, new RemoteCallbackStub(this, 21, requestCounters[21]++));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                    if(0 != i) {
                        closeChannelCallbacks.remove(String.valueOf(--requestCounters[21]));
                    }

                    if(-2 == i)
                        i = executeRequest(21, closechannelrequestparams, icallback2);
                } else {
                    i = executeRequest(21, closechannelrequestparams, icallback2);
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Type 22, registering before the call. Three optional fields are each encrypted only when
     * non-empty, and the first is JSON-wrapped in wrap mode.
     */
    public synchronized int sendApdu(SendApduRequestParams sendapdurequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(sendapdurequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                SendApduRequestParams sendapdurequestparams1 = new SendApduRequestParams();
                String s = sendapdurequestparams.OooO00o();
                String s1 = sendapdurequestparams.OooO0OO();
                String s2 = sendapdurequestparams.OooO0Oo();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    sendapdurequestparams1.OooO0O0(encryptString(s));
                if(!TextUtils.isEmpty(s1))
                    sendapdurequestparams1.OooO0o0(encryptString(s1));
                if(!TextUtils.isEmpty(s2))
                    sendapdurequestparams1.OooO0o(encryptString(s2));
                sendApduCallbacks.put(String.valueOf(requestCounters[22]), icallback2);
                try {
                    i = remoteService.sendApdu(sendapdurequestparams1, new RemoteCallbackStub(this, 22, requestCounters[22]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    sendApduCallbacks.remove(String.valueOf(--requestCounters[22]));
                }

                if(-2 == i)
                    i = executeRequest(22, sendapdurequestparams, icallback2);
            } else {
                i = executeRequest(22, sendapdurequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 6, registering after success. The id array must contain at least one non-null entry.
     * Null entries stay null at the same index, while empty but non-null strings count as present
     * and are encrypted. The reserved string gets JSON wrapping, unlike most deprecated requests.
     */
    @Deprecated
    public synchronized int getCardInfo(GetCardInfoRequestParams getcardinforequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(getcardinforequestparams == null || icallback2 == null) {
            i = -3;
        } else {
            String cardIds[] = getcardinforequestparams.OooO0OO();
            // A null array is treated as length 0 and rejected with -3 just below.
            int l = cardIds == null ? 0 : cardIds.length;
            if(l == 0){
                i = -3;
            } else {
                int i1 = 0;
                // Scan for the first non-null id; it ends with i1 equal to l when every entry is
                // null. [null, "a"] stops at i1 = 1 < 2 and proceeds, while [null, null] reaches
                // i1 = 2 == l and returns -3.
                do {
                    if(i1 >= l || cardIds[i1] != null)
                        break;
                    i1++;
                } while(true);
                if(i1 == l){
                    i = -3;
                } else if(!checkTsmVersion()) {
                    i = -8;
                } else if(remoteService != null) {
                    if(verifyNative(getPackageName(this))) {
                        String encryptedIds[] = new String[l];
                        for(int j1 = 0; j1 < l; j1++) {
                            if(cardIds[j1] == null) {
                                encryptedIds[j1] = cardIds[j1];
                            } else {
                                encryptedIds[j1] = encryptString(cardIds[j1]);
                            }
                        }
                        GetCardInfoRequestParams getcardinforequestparams1 = new GetCardInfoRequestParams();
                        getcardinforequestparams1.OooO0Oo(encryptedIds);
                        String s = getcardinforequestparams.OooO00o();
                        if(useJsonWrap)
                            s = addPackageName(wrapJsonWithJarVersion(s));
                        if(!TextUtils.isEmpty(s))
                            getcardinforequestparams1.OooO0O0(encryptString(s));
                        try {
                            i = remoteService.getCardInfo(getcardinforequestparams1, new RemoteCallbackStub(this, 6, requestCounters[6]));
                        } catch(Exception remoteexception) {
                            remoteexception.printStackTrace();
                            throw new RemoteException();
                        }

                        if(-2 == i) {
                            i = executeRequest(6, getcardinforequestparams, icallback2);
                        } else if(i == 0) {
                            cardInfoCallbacks.put(String.valueOf(requestCounters[6]++), icallback2);
                        }
                    } else {
                        i = executeRequest(6, getcardinforequestparams, icallback2);
                    }
                } else {
                    i = -1;
                }
            }
        }
        return i;
    }

    /**
     * Type 13, registering after success. The params may be null: an empty
     * GetDefaultCardRequestParams is then sent, and the null itself is what the fallback receives.
     */
    @Deprecated
    public synchronized int getDefaultCard(GetDefaultCardRequestParams getdefaultcardrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))){
                GetDefaultCardRequestParams getdefaultcardrequestparams1 = new GetDefaultCardRequestParams();
                if(getdefaultcardrequestparams != null) {
                    String s = getdefaultcardrequestparams.OooO00o();
                    if(!TextUtils.isEmpty(s))
                        getdefaultcardrequestparams1.OooO0O0(encryptString(s));
                }
                try {
                    i = remoteService.getDefaultCard(getdefaultcardrequestparams1, new RemoteCallbackStub(this, 13, requestCounters[13]));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(-2 == i) {
                    i = executeRequest(13, getdefaultcardrequestparams, icallback2);
                } else if(i == 0) {
                    defaultCardCallbacks.put(String.valueOf(requestCounters[13]++), icallback2);
                }
            } else {
                i = executeRequest(13, getdefaultcardrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 14, registering after success. The OooO0OO value is required and always encrypted, the
     * OooO00o value only when non-empty, and no JSON wrapping applies.
     */
    @Deprecated
    public synchronized int setDefaultCard(SetDefaultCardRequestParams setdefaultcardrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(setdefaultcardrequestparams == null || icallback2 == null) {
            i = -3;
        } else {
            String s = setdefaultcardrequestparams.OooO0OO();
            if(TextUtils.isEmpty(s)) {
                i = -3;
            } else if(!checkTsmVersion()) {
                i = -8;
            } else if(remoteService != null) {
                if(verifyNative(getPackageName(this))) {
                    String s1 = encryptString(s);
                    SetDefaultCardRequestParams setdefaultcardrequestparams1 = new SetDefaultCardRequestParams();
                    setdefaultcardrequestparams1.OooO0Oo(s1);
                    String s2 = setdefaultcardrequestparams.OooO00o();
                    if(!TextUtils.isEmpty(s2))
                        setdefaultcardrequestparams1.OooO0O0(encryptString(s2));
                    try {
                        i = remoteService.setDefaultCard(setdefaultcardrequestparams1, new RemoteCallbackStub(this, 14, requestCounters[14]));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                    if(-2 == i) {
                        i = executeRequest(14, setdefaultcardrequestparams, icallback2);
                    } else if(i == 0) {
                        setDefaultCardCallbacks.put(String.valueOf(requestCounters[14]++), icallback2);
                    }

                } else {
                    i = executeRequest(14, setdefaultcardrequestparams, icallback2);
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Type 24, with the same structure as setDefaultCard but using hideAppApplyCallbacks and
     * remoteService.hideAppApply.
     */
    public synchronized int hideAppApply(HideAppApplyRequestParams hideappapplyrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(hideappapplyrequestparams == null || icallback2 == null) {
            i = -3;
        } else {
            String s = hideappapplyrequestparams.OooO0OO();
            if(TextUtils.isEmpty(s)) {
                i = -3;
            } else if(!checkTsmVersion()) {
                i = -8;
            } else if(remoteService != null) {
                if(verifyNative(getPackageName(this))) {
                    String s1 = encryptString(s);
                    HideAppApplyRequestParams hideappapplyrequestparams1 = new HideAppApplyRequestParams();
                    hideappapplyrequestparams1.OooO0Oo(s1);
                    String s2 = hideappapplyrequestparams.OooO00o();
                    if(!TextUtils.isEmpty(s2))
                        hideappapplyrequestparams1.OooO0O0(encryptString(s2));
                    try {
                        i = remoteService.hideAppApply(hideappapplyrequestparams1, new RemoteCallbackStub(this, 24, requestCounters[24]));
                    } catch(Exception remoteexception) {
                        remoteexception.printStackTrace();
                        throw new RemoteException();
                    }
                    if(-2 == i) {
                        i = executeRequest(24, hideappapplyrequestparams, icallback2);
                    } else if(i == 0) {
                        hideAppApplyCallbacks.put(String.valueOf(requestCounters[24]++), icallback2);
                    }
                } else {
                    i = executeRequest(24, hideappapplyrequestparams, icallback2);
                }
            } else {
                i = -1;
            }
        }
        return i;
    }

    /**
     * Type 28, registering before the call. The Amount is rebuilt field by field into a new
     * Amount, each part encrypted only when non-empty; a null Amount is left off, and an Amount
     * whose parts are both empty is still sent.
     */
    public synchronized int getCardInfoBySpay(GetCardInfoBySpayRequestParams getcardinfobyspayrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(getcardinfobyspayrequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetCardInfoBySpayRequestParams getcardinfobyspayrequestparams1 =
                        new GetCardInfoBySpayRequestParams();

                String s = getcardinfobyspayrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    getcardinfobyspayrequestparams1.OooO0O0(encryptString(s));

                Amount amount = getcardinfobyspayrequestparams.OooO0OO();
                if(amount != null) {
                    String s1 = amount.OooO00o();
                    String s2 = amount.OooO0O0();
                    Amount amount1 = new Amount();
                    if(!TextUtils.isEmpty(s1))
                        amount1.OooO0OO(encryptString(s1));
                    if(!TextUtils.isEmpty(s2))
                        amount1.OooO0Oo(encryptString(s2));
                    getcardinfobyspayrequestparams1.OooO0Oo(amount1);
                }
                cardInfoBySpayCallbacks.put(String.valueOf(requestCounters[28]), icallback2);
                try {
                    i = remoteService.getCardInfoBySpay(getcardinfobyspayrequestparams1, new RemoteCallbackStub(this, 28, requestCounters[28]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    cardInfoBySpayCallbacks.remove(String.valueOf(--requestCounters[28]));
                }

                if(-2 == i)
                    i = executeRequest(28, getcardinfobyspayrequestparams, icallback2);
            } else {
                i = executeRequest(28, getcardinfobyspayrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 29, registering before the call, with a single reserved string that is JSON-wrapped in
     * wrap mode.
     */
    public synchronized int checkSamsungPay(CheckSSamsungPayRequestParams checksamsungpayrequestparams, ICallback2 icallback2) throws RemoteException {

        int i = -3;
        if(checksamsungpayrequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                CheckSSamsungPayRequestParams checksamsungpayrequestparams1 = new CheckSSamsungPayRequestParams();

                String s = checksamsungpayrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    checksamsungpayrequestparams1.OooO0O0(encryptString(s));
                checkSamsungPayCallbacks.put(String.valueOf(requestCounters[29]), icallback2);
                try {
                    i = remoteService.checkSamsungPay(checksamsungpayrequestparams1, new RemoteCallbackStub(this, 29, requestCounters[29]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    checkSamsungPayCallbacks.remove(String.valueOf(--requestCounters[29]));
                }

                if(-2 == i) {
                    i = executeRequest(29, checksamsungpayrequestparams, icallback2);
                }
            } else {
                i = executeRequest(29, checksamsungpayrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 30, registering before the call. Null params are allowed: an empty request is sent, and
     * the null params are what the fallback receives.
     */
    public synchronized int setSamsungDefWallet(SetSamsungDefWalletRequestParams setsamsungdefwalletrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {

            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                SetSamsungDefWalletRequestParams setsamsungdefwalletrequestparams1 = new SetSamsungDefWalletRequestParams();
                if(setsamsungdefwalletrequestparams != null) {
                    String s = setsamsungdefwalletrequestparams.OooO00o();
                    if(!TextUtils.isEmpty(s))
                        setsamsungdefwalletrequestparams1.OooO0O0(encryptString(s));
                }
                setSamsungWalletCallbacks.put(String.valueOf(requestCounters[30]), icallback2);
                try {
                    i = remoteService.setSamsungDefaultWallet(setsamsungdefwalletrequestparams1, new RemoteCallbackStub(this, 30, requestCounters[30]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    setSamsungWalletCallbacks.remove(String.valueOf(--requestCounters[30]));
                }

                if(-2 == i)
                    i = executeRequest(30, setsamsungdefwalletrequestparams, icallback2);
            } else {
                i = executeRequest(30, setsamsungdefwalletrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 35, registering before the call. It requires service 01.00.14 or later, tested before
     * checkTsmVersion, and both gates give -8. With null params the reserved string starts as "",
     * so outside JSON-wrap mode nothing is set, while in wrap mode the field still carries
     * jarVersionCode and packageName.
     */
    public synchronized int notifyCardListStatus(CardListStatusChangedRequestParams cardliststatuschangedrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.14")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                CardListStatusChangedRequestParams cardliststatuschangedrequestparams1 = new CardListStatusChangedRequestParams();
                String s = "";
                if(cardliststatuschangedrequestparams != null)
                    s = cardliststatuschangedrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    cardliststatuschangedrequestparams1.OooO0O0(encryptString(s));

                cardListStatusCallbacks.put(String.valueOf(requestCounters[35]), icallback2);
                try {
                    i = remoteService.onCardListStatusChanged(cardliststatuschangedrequestparams1, new RemoteCallbackStub(this, 35, requestCounters[35]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    cardListStatusCallbacks.remove(String.valueOf(--requestCounters[35]));
                }

                if(-2 == i)
                    i = executeRequest(35, cardliststatuschangedrequestparams, icallback2);
            } else {
                i = executeRequest(35, cardliststatuschangedrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 36, registering before the call and requiring 01.00.20. Null params are allowed, as in
     * notifyCardListStatus.
     */
    public synchronized int getVendorPayStatus(GetVendorPayStatusRequestParams getvendorpaystatusrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.20")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetVendorPayStatusRequestParams getvendorpaystatusrequestparams1 = new GetVendorPayStatusRequestParams();
                String s = "";
                if(getvendorpaystatusrequestparams != null)
                    s = getvendorpaystatusrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    getvendorpaystatusrequestparams1.OooO0O0(encryptString(s));
                vendorPayStatusCallbacks.put(String.valueOf(requestCounters[36]), icallback2);
                try {
                    i = remoteService.getVendorPayStatus(getvendorpaystatusrequestparams1, new RemoteCallbackStub(this, 36, requestCounters[36]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    vendorPayStatusCallbacks.remove(String.valueOf(--requestCounters[36]));
                }

                if(-2 == i)
                    i = executeRequest(36, getvendorpaystatusrequestparams, icallback2);
            } else {
                i = executeRequest(36, getvendorpaystatusrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 37, the same as getVendorPayStatus but using activateVendorPayCallbacks and
     * remoteService.activateVendorPay.
     */
    public synchronized int activateVendorPay(ActivateVendorPayRequestParams activatevendorpayrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.20")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                ActivateVendorPayRequestParams activatevendorpayrequestparams1 = new ActivateVendorPayRequestParams();
                String s = "";
                if(activatevendorpayrequestparams != null)
                    s = activatevendorpayrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    activatevendorpayrequestparams1.OooO0O0(encryptString(s));
                activateVendorPayCallbacks.put(String.valueOf(requestCounters[37]), icallback2);
                try {
                    i = remoteService.activateVendorPay(activatevendorpayrequestparams1, new RemoteCallbackStub(this, 37, requestCounters[37]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    activateVendorPayCallbacks.remove(String.valueOf(--requestCounters[37]));
                }

                if(-2 == i)
                    i = executeRequest(37, activatevendorpayrequestparams, icallback2);
            } else {
                i = executeRequest(37, activatevendorpayrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 38, registering before the call; requires 01.00.20 and non-null params. The caller's
     * Bundle is marshalled, Base64-encoded and encrypted by encodeBundle, then sent as the single
     * "encryptData" string of a new Bundle instead of its original keys.
     */
    public synchronized int addCardToVendorPay(AddCardToVendorPayRequestParams addcardtovendorpayrequestparams, ICallback2 icallback2, ProgressCallback progresscallback) throws RemoteException {
        int i = -3;
        if(addcardtovendorpayrequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.20")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))){
                AddCardToVendorPayRequestParams addcardtovendorpayrequestparams1 = new AddCardToVendorPayRequestParams();
                Bundle bundle = addcardtovendorpayrequestparams.OooO0OO();
                if(bundle != null) {
                    Bundle bundle1 = new Bundle();
                    // The whole original bundle travels as this one string; none of its keys is
                    // copied individually.
                    bundle1.putString("encryptData", encodeBundle(bundle));
                    addcardtovendorpayrequestparams1.OooO0Oo(bundle1);
                }
                String s = addcardtovendorpayrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    addcardtovendorpayrequestparams1.OooO0O0(encryptString(s));
                addCardToVendorPayCallbacks.put(String.valueOf(requestCounters[38]), icallback2);
                try {
                    i = remoteService.addCardToVendorPay(addcardtovendorpayrequestparams1, new RemoteCallbackStub(this, 38, requestCounters[38]++), progresscallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    addCardToVendorPayCallbacks.remove(String.valueOf(--requestCounters[38]));
                }

                if(-2 == i)
                    i = executeRequestWithProgress(38, addcardtovendorpayrequestparams, icallback2, progresscallback);
            } else {
                // This fallback path also receives the progress callback.
                i = executeRequestWithProgress(38, addcardtovendorpayrequestparams, icallback2, progresscallback);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 39, registering before the call; requires 01.00.21. Besides the encodeBundle step, two
     * optional strings from OooO0Oo and OooO0OO are encrypted into their own setters. s1 is then
     * reused for the OooO00o value, which gets JSON wrapping.
     */
    public synchronized int onlinePaymentVerify(OnlinePaymentVerifyRequestParams onlinepaymentverifyrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(onlinepaymentverifyrequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.21")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                OnlinePaymentVerifyRequestParams onlinepaymentverifyrequestparams1 = new OnlinePaymentVerifyRequestParams();
                Bundle bundle = onlinepaymentverifyrequestparams.OooO0o0();
                if(bundle != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("encryptData", encodeBundle(bundle));
                    onlinepaymentverifyrequestparams1.OooO0oo(bundle1);
                }
                String s = onlinepaymentverifyrequestparams.OooO0Oo();
                String s1 = onlinepaymentverifyrequestparams.OooO0OO();
                if(!TextUtils.isEmpty(s))
                    onlinepaymentverifyrequestparams1.OooO0oO(encryptString(s));
                if(!TextUtils.isEmpty(s1))
                    onlinepaymentverifyrequestparams1.OooO0o(encryptString(s1));
                // s1 is reassigned here; the OooO0OO value it held has already been copied above.
                s1 = onlinepaymentverifyrequestparams.OooO00o();
                if(useJsonWrap)
                    s1 = addPackageName(wrapJsonWithJarVersion(s1));
                if(!TextUtils.isEmpty(s1))
                    onlinepaymentverifyrequestparams1.OooO0O0(encryptString(s1));
                onlinePaymentVerifyCallbacks.put(String.valueOf(requestCounters[39]), icallback2);
                try {
                    i = remoteService.verifyOnlinePayment(onlinepaymentverifyrequestparams1, new RemoteCallbackStub(this, 39, requestCounters[39]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    onlinePaymentVerifyCallbacks.remove(String.valueOf(--requestCounters[39]));
                }

                if(-2 == i)
                    i = executeRequest(39, onlinepaymentverifyrequestparams, icallback2);
            } else {
                i = executeRequest(39, onlinepaymentverifyrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 40, registering before the call with progress; requires 01.00.26. Null params are
     * allowed: then no bundle is sent and the reserved string starts as "", and the progress
     * callback reaches both the remote and the fallback.
     */
    public synchronized int preDownload(PreDownloadRequestParams predownloadrequestparams, ICallback2 icallback2, ProgressCallback progresscallback) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.26")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                PreDownloadRequestParams predownloadrequestparams1 = new PreDownloadRequestParams();
                String s = "";
                if(predownloadrequestparams != null){
                    s = predownloadrequestparams.OooO00o();
                    Bundle bundle = predownloadrequestparams.OooO0OO();
                    if(bundle != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("encryptData", encodeBundle(bundle));
                        predownloadrequestparams1.OooO0Oo(bundle1);
                    }
                }

                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    predownloadrequestparams1.OooO0O0(encryptString(s));

                preDownloadCallbacks.put(String.valueOf(requestCounters[40]), icallback2);
                try {
                    i = remoteService.preDownload(predownloadrequestparams1, new RemoteCallbackStub(this, 40, requestCounters[40]++), progresscallback);
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    preDownloadCallbacks.remove(String.valueOf(--requestCounters[40]));
                }
                if(-2 == i)
                    i = executeRequestWithProgress(40, predownloadrequestparams, icallback2, progresscallback);
            } else {
                i = executeRequestWithProgress(40, predownloadrequestparams, icallback2, progresscallback);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 41, registering before the call; requires 01.00.27. Null params send an empty request,
     * or one with only the wrap fields in JSON-wrap mode.
     */
    public synchronized int queryVendorPayStatus(QueryVendorPayStatusRequestParams queryvendorpaystatusrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.27")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                QueryVendorPayStatusRequestParams queryvendorpaystatusrequestparams1 = new QueryVendorPayStatusRequestParams();
                String s = "";
                if(queryvendorpaystatusrequestparams != null)
                    s = queryvendorpaystatusrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    queryvendorpaystatusrequestparams1.OooO0O0(encryptString(s));

                queryVendorPayCallbacks.put(String.valueOf(requestCounters[41]), icallback2);
                try {
                    i = remoteService.queryVendorPayStatus(queryvendorpaystatusrequestparams1, new RemoteCallbackStub(this, 41, requestCounters[41]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    queryVendorPayCallbacks.remove(String.valueOf(--requestCounters[41]));
                }

                if(-2 == i)
                    i = executeRequest(41, queryvendorpaystatusrequestparams, icallback2);
            } else {
                i = executeRequest(41, queryvendorpaystatusrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 42, registering before the call; requires 01.00.28. An optional Bundle is sent through
     * encodeBundle as in preDownload.
     */
    public synchronized int acquireSeAppList(AcquireSEAppListRequestParams acquirese1, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.28")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                AcquireSEAppListRequestParams acquireseapplistrequestparams = new AcquireSEAppListRequestParams();
                String s = "";
                if(acquirese1 != null) {
                    s = acquirese1.OooO00o();
                    Bundle bundle = acquirese1.OooO0OO();
                    if(bundle != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("encryptData", encodeBundle(bundle));
                        acquireseapplistrequestparams.OooO0Oo(bundle1);
                    }
                }
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    acquireseapplistrequestparams.OooO0O0(encryptString(s));
                acquireSeAppListCallbacks.put(String.valueOf(requestCounters[42]), icallback2);
                try {
                    i = remoteService.acquireSeAppList(acquireseapplistrequestparams, new RemoteCallbackStub(this, 42, requestCounters[42]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    acquireSeAppListCallbacks.remove(String.valueOf(--requestCounters[42]));
                }

                if(-2 == i)
                    i = executeRequest(42, acquirese1, icallback2);
            } else {
                i = executeRequest(42, acquirese1, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 3, registering before the call, with no minimum beyond checkTsmVersion. Null params are
     * allowed.
     */
    @Deprecated
    public synchronized int getSeAppList(GetSeAppListRequestParams getseapplistrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))){
                GetSeAppListRequestParams getseapplistrequestparams1 = new GetSeAppListRequestParams();
                String s = "";
                if(getseapplistrequestparams != null)
                    s = getseapplistrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    getseapplistrequestparams1.OooO0O0(encryptString(s));
                seAppListCallbacks.put(String.valueOf(requestCounters[3]), icallback2);
                try {
                    i = remoteService.getSeAppList(getseapplistrequestparams1, new RemoteCallbackStub(this, 3, requestCounters[3]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    seAppListCallbacks.remove(String.valueOf(--requestCounters[3]));
                }
                if(-2 == i)
                    i = executeRequest(3, getseapplistrequestparams, icallback2);
            } else {
                i = executeRequest(3, getseapplistrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 12, registering before the call. Null params are allowed and send an empty request.
     */
    public synchronized int getSeId(GetSeIdRequestParams getseidrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetSeIdRequestParams getseidrequestparams1 = new GetSeIdRequestParams();
                String s = "";
                if(getseidrequestparams != null)
                    s = getseidrequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    getseidrequestparams1.OooO0O0(encryptString(s));
                seIdCallbacks.put(String.valueOf(requestCounters[12]), icallback2);
                try {
                    i = remoteService.getSeId(getseidrequestparams1, new RemoteCallbackStub(this, 12, requestCounters[12]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }
                if(0 != i) {
                    seIdCallbacks.remove(String.valueOf(--requestCounters[12]));
                }
                if(-2 == i)
                    i = executeRequest(12, getseidrequestparams, icallback2);
            } else {
                i = executeRequest(12, getseidrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 43, registering before the call; requires 01.00.35. An optional Bundle is encoded into
     * "encryptData".
     */
    public synchronized int getTransactionDetails(GetTransactionDetailsRequestParams gettransactiondetailsrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.35")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetTransactionDetailsRequestParams gettransactiondetailsrequestparams1 = new GetTransactionDetailsRequestParams();
                String s = "";
                if(gettransactiondetailsrequestparams != null){
                    s = gettransactiondetailsrequestparams.OooO00o();
                    Bundle bundle = gettransactiondetailsrequestparams.OooO0OO();
                    if(bundle != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("encryptData", encodeBundle(bundle));
                        gettransactiondetailsrequestparams1.OooO0Oo(bundle1);
                    }
                }
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    gettransactiondetailsrequestparams1.OooO0O0(encryptString(s));
                transactionDetailsCallbacks.put(String.valueOf(requestCounters[43]), icallback2);
                try {
                    i = remoteService.getTransactionDetails(gettransactiondetailsrequestparams1, new RemoteCallbackStub(this, 43, requestCounters[43]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    transactionDetailsCallbacks.remove(String.valueOf(--requestCounters[43]));
                }
                if(-2 == i)
                    i = executeRequest(43, gettransactiondetailsrequestparams, icallback2);
            } else {
                i = executeRequest(43, gettransactiondetailsrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 44, the same shape as getTransactionDetails but using messageDetailsCallbacks and
     * remoteService.getMessageDetails.
     */
    public synchronized int getMessageDetails(GetMessageDetailsRequestParams getmessagedetailsrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.35")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                GetMessageDetailsRequestParams getmessagedetailsrequestparams1 = new GetMessageDetailsRequestParams();
                String s = "";
                if(getmessagedetailsrequestparams != null){
                    s = getmessagedetailsrequestparams.OooO00o();
                    Bundle bundle = getmessagedetailsrequestparams.OooO0OO();
                    if(bundle != null) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("encryptData", encodeBundle(bundle));
                        getmessagedetailsrequestparams1.OooO0Oo(bundle1);
                    }
                }
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    getmessagedetailsrequestparams1.OooO0O0(encryptString(s));

                messageDetailsCallbacks.put(String.valueOf(requestCounters[44]), icallback2);
                try {
                    i = remoteService.getMessageDetails(getmessagedetailsrequestparams1, new RemoteCallbackStub(this, 44, requestCounters[44]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    messageDetailsCallbacks.remove(String.valueOf(--requestCounters[44]));
                }

                if(-2 == i)
                    i = executeRequest(44, getmessagedetailsrequestparams, icallback2);
            } else {
                i = executeRequest(44, getmessagedetailsrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 45, registering before the call; requires 01.00.37 and non-null params.
     */
    public synchronized int sendCustomData(SendCustomDataRequestParams sendcustomdatarequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(sendcustomdatarequestparams == null || icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.37")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                SendCustomDataRequestParams sendcustomdatarequestparams1 = new SendCustomDataRequestParams();
                Bundle bundle = sendcustomdatarequestparams.OooO0OO();
                if(bundle != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("encryptData", encodeBundle(bundle));
                    sendcustomdatarequestparams1.OooO0Oo(bundle1);
                }

                String s = sendcustomdatarequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    sendcustomdatarequestparams1.OooO0O0(encryptString(s));
                sendCustomDataCallbacks.put(String.valueOf(requestCounters[45]), icallback2);
                try {
                    i = remoteService.sendCustomData(sendcustomdatarequestparams1, new RemoteCallbackStub(this, 45, requestCounters[45]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    sendCustomDataCallbacks.remove(String.valueOf(--requestCounters[45]));
                }
                if(-2 == i)
                    i = executeRequest(45, sendcustomdatarequestparams, icallback2);
            } else {
                i = executeRequest(45, sendcustomdatarequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 46, registering before the call; requires 01.00.38. A null request is replaced by a new
     * UniteRequestParams before use, so the fallback receives that empty object rather than null.
     */
    public synchronized int unite(UniteRequestParams uniterequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!isVersionAtLeast("01.00.38")) {
            i = -8;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                UniteRequestParams uniterequestparams1 = new UniteRequestParams();
                if(uniterequestparams == null)
                    uniterequestparams = new UniteRequestParams();
                Bundle bundle = uniterequestparams.OooO0OO();
                if(bundle != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("encryptData", encodeBundle(bundle));
                    uniterequestparams1.OooO0Oo(bundle1);
                }
                String s = uniterequestparams.OooO00o();
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    uniterequestparams1.OooO0O0(encryptString(s));

                uniteCallbacks.put(String.valueOf(requestCounters[46]), icallback2);
                try {
                    i = remoteService.unite(uniterequestparams1, new RemoteCallbackStub(this, 46, requestCounters[46]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    uniteCallbacks.remove(String.valueOf(--requestCounters[46]));
                }
                if(-2 == i)
                    i = executeRequest(46, uniterequestparams, icallback2);
            } else {
                i = executeRequest(46, uniterequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }

    /**
     * Type 0, registering before the call. Null params are allowed. The OooO0OO value is encrypted
     * only when non-empty, and the OooO00o value gets JSON wrapping in wrap mode.
     */
    public synchronized int initTsm(InitRequestParams initrequestparams, ICallback2 icallback2) throws RemoteException {
        int i = -3;
        if(icallback2 == null) {
            i = -3;
        } else if(!checkTsmVersion()) {
            i = -8;
        } else if(remoteService != null) {
            if(verifyNative(getPackageName(this))) {
                InitRequestParams initrequestparams1 = new InitRequestParams();
                String s = "";
                if(initrequestparams != null){
                    s = initrequestparams.OooO00o();
                    String s1 = initrequestparams.OooO0OO();
                    if(!TextUtils.isEmpty(s1))
                        initrequestparams1.OooO0Oo(encryptString(s1));
                }
                if(useJsonWrap)
                    s = addPackageName(wrapJsonWithJarVersion(s));
                if(!TextUtils.isEmpty(s))
                    initrequestparams1.OooO0O0(encryptString(s));
                initCallbacks.put(String.valueOf(requestCounters[0]), icallback2);
                try {
                    i = remoteService.init(initrequestparams1, new RemoteCallbackStub(this, 0, requestCounters[0]++));
                } catch(Exception remoteexception) {
                    remoteexception.printStackTrace();
                    throw new RemoteException();
                }

                if(0 != i) {
                    // Same rollback as the other register-first requests: slot 0 returns to the
                    // number just used, and that entry is removed before any fallback.
                    initCallbacks.remove(String.valueOf(--requestCounters[0]));
                }

                if(-2 == i)
                    i = executeRequest(0, initrequestparams, icallback2);
            } else {
                i = executeRequest(0, initrequestparams, icallback2);
            }
        } else {
            i = -1;
        }
        return i;
    }
}
