/*
 * Wraps a bound remote payment-service interface behind a process-wide singleton that checks each
 * request, adds fields to its JSON payload, passes it through native routines and forwards it to
 * the service. Each public request method checks its arguments, the installed service's
 * versionName and the tsmService reference. If the native package check then passes, it builds a
 * fresh params object, registers the caller's callback in a per-operation map keyed by a sequence
 * number, and hands the service an AsyncResultStub carrying that operation type and number. When
 * the native check fails, or the service answers -2, the request goes to a RequestExecutor
 * instead. Static accessors that take the client expose its handler, maps, counters, service
 * reference and bound flag, and a static block loads the native library that every native wrapper
 * depends on.
 */
package com.app.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.unionpay.tsmservice.mi.request.AcquireSEAppListRequestParams;
import com.unionpay.tsmservice.mi.request.AddCardToVendorPayRequestParams;
import com.unionpay.tsmservice.mi.request.CancelPayRequestParams;
import com.unionpay.tsmservice.mi.request.CardListStatusChangedRequestParams;
import com.unionpay.tsmservice.mi.request.ClearEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.EncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetEncryptDataRequestParams;
import com.unionpay.tsmservice.mi.request.GetMessageDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;
import com.unionpay.tsmservice.mi.request.GetTransactionDetailsRequestParams;
import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;
import com.unionpay.tsmservice.mi.request.InitRequestParams;
import com.unionpay.tsmservice.mi.request.OnlinePaymentVerifyRequestParams;
import com.unionpay.tsmservice.mi.request.PayResultNotifyRequestParams;
import com.unionpay.tsmservice.mi.request.PinRequestRequestParams;
import com.unionpay.tsmservice.mi.request.QueryVendorPayStatusRequestParams;
import com.unionpay.tsmservice.mi.request.RequestParams;
import com.unionpay.tsmservice.mi.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.mi.utils.IUPJniInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from getInstance, since the constructor is private, and most public request
 * methods are synchronized on the instance, so counters and maps are updated under that lock.
 */
public class TsmServiceClient {

    /**
     * The index is the operation type used across the class: 0 init, 1 encryptData, 2
     * getEncryptData, 6 acquireSeAppList, 7 cardListStatusChanged, 8 queryVendorPayStatus, 9
     * getVendorPayStatus, 10 onlinePaymentVerify, 11 requestPin, 12 notifyPayResult, 14
     * getVendorPayStatusV2, 15 getSeId, 16 addCardToVendorPay, 17 getTransactionDetails, 18
     * getMessageDetails. Slots 3, 4, 5 and 13 are never advanced, because those calls register no
     * callback.
     */
    private int[] requestSequences; // one request counter per operation type

    /**
     * Set once by getInstance and read by the static execute helpers, which pass it to every
     * RequestExecutor; it stays null if construction throws.
     */
    private static TsmServiceClient instance = null;

    /**
     * Static and created by getInstance right after the first successful construction, so it is
     * non-null whenever an instance exists. Being a CopyOnWriteArrayList lets notifyStart and
     * notifyFinish iterate a snapshot while listeners are added or removed.
     */
    private static CopyOnWriteArrayList listeners = null;

    private Context context = null;

    /**
     * Written in this class only by setBound and unbindService; bindService reads it but never
     * changes it.
     */
    private boolean bound = false;

    /**
     * Created lazily by bindService and reused for every later bind and for unbindService.
     */
    private ServiceConnection serviceConnection = null;

    /**
     * Null until setTsmService stores a reference; each method that talks to the service returns
     * -1 while it is null.
     */
    private ITsmService tsmService = null;

    /**
     * Each callback map holds ICallback objects keyed by the decimal string of the sequence number
     * that was current when the request was sent; getCallbackMap selects the map for an operation
     * type.
     */
    private HashMap initCallbacks;

    private HashMap encryptDataCallbacks;

    private HashMap getEncryptDataCallbacks;

    /**
     * Holds SafetyKeyboardContext objects keyed by this app's package name, so there is at most
     * one entry and a new showSafetyKeyboardWithCallback call replaces the earlier one;
     * getKeyboardContextMap returns this map for type 1000.
     */
    private HashMap keyboardContexts;

    private HashMap acquireSeAppListCallbacks;

    private HashMap cardListStatusCallbacks;

    private HashMap queryVendorPayStatusCallbacks;

    private HashMap getVendorPayStatusCallbacks;

    private HashMap onlinePaymentVerifyCallbacks;

    private HashMap pinRequestCallbacks;

    private HashMap payResultNotifyCallbacks;

    private HashMap vendorPayStatusCallbacks;

    private HashMap getSeIdCallbacks;

    private HashMap addCardToVendorPayCallbacks;

    private HashMap transactionDetailsCallbacks;

    private HashMap messageDetailsCallbacks;

    private final Handler.Callback messageCallback = new MessageCallback(this);

    /**
     * Built on the main looper, so messages sent to it through getHandler are handled on the main
     * thread by MessageCallback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), messageCallback);

    /**
     * Resets the fields and creates the 16 maps before storing the context; the native environment
     * check then runs on that context. The context received from getInstance is always the
     * application context.
     */
    private TsmServiceClient(Context context) {
        this.context = null;
        this.serviceConnection = null;
        this.tsmService = null;
        this.bound = false;
        this.initCallbacks = new HashMap();
        this.encryptDataCallbacks = new HashMap();
        this.getEncryptDataCallbacks = new HashMap();
        this.keyboardContexts = new HashMap();
        this.acquireSeAppListCallbacks = new HashMap();
        this.cardListStatusCallbacks = new HashMap();
        this.queryVendorPayStatusCallbacks = new HashMap();
        this.getVendorPayStatusCallbacks = new HashMap();
        this.onlinePaymentVerifyCallbacks = new HashMap();
        this.pinRequestCallbacks = new HashMap();
        this.payResultNotifyCallbacks = new HashMap();
        this.vendorPayStatusCallbacks = new HashMap();
        this.getSeIdCallbacks = new HashMap();
        this.addCardToVendorPayCallbacks = new HashMap();
        this.transactionDetailsCallbacks = new HashMap();
        this.messageDetailsCallbacks = new HashMap();
        this.context = context;
        // 19 counters, one for each operation type 0 through 18, all starting at 0.
        this.requestSequences = new int[19];
        // If the native library did not load, verifyEnvironment returns false and a bare
        // RuntimeException ends construction, so getInstance throws instead of caching an
        // instance.
        if (!verifyEnvironment(this.context)) {
            throw new RuntimeException();
        }
    }

    /**
     * Returns -3 without a callback, -8 when the service package is missing or its versionName
     * sorts below "01.00.08", and -1 without a service; otherwise it returns the service result or
     * the executor fallback result. A null params object sends a payload holding only
     * jarVersionCode and packageName.
     */
    public synchronized int acquireSeAppList(AcquireSEAppListRequestParams params, ICallback callback)
            throws RemoteException {
        if (callback == null) {
            return -3;
        }
        // The version gate runs before the service check, so a missing service package yields -8,
        // not -1.
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        // When the native package check fails, no params are built and no counter or map is
        // touched; the original params go straight to the executor on the last line.
        if (checkSignature(this.context.getPackageName())) {
            AcquireSEAppListRequestParams newParams = new AcquireSEAppListRequestParams();
            String originalData = "";
            if (params != null) {
                // A reserved Bundle is not sent as is: encryptBundle parcels it, and the result
                // travels under the "encryptData" key of a new Bundle.
                originalData = params.OooO00o();
                Bundle reserved = params.OooO0OO();
                if (reserved != null) {
                    Bundle encryptedReserved = new Bundle();
                    encryptedReserved.putString("encryptData", encryptBundle(reserved));
                    newParams.OooO0Oo(encryptedReserved);
                }
            }
            // Order of steps: addJarVersion, then addPackageName, then encryptNative. For example,
            // empty data becomes a JSON object holding jarVersionCode 19 and this app's
            // packageName before it reaches the native routine.
            newParams.OooO0O0(encryptNative(addPackageName(addJarVersion(originalData))));
            // The callback is registered under the current counter before the call, because the
            // post-increment on the next line hands the stub that same value. With a counter of 3,
            // key "3" is stored, the stub receives 3 and the counter becomes 4.
            this.acquireSeAppListCallbacks.put(String.valueOf(this.requestSequences[6]), callback);
            int result;
            try {
                // Any exception from the call, including the service's own RemoteException, is
                // printed and replaced by a new RemoteException without a message; the map entry
                // registered above is not removed on this path.
                result = this.tsmService.acquireSeAppList(newParams, new AsyncResultStub(this, 6,
                        requestSequences[6]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            // On any nonzero result the pre-decrement returns the counter to the value used as the
            // key, so that entry is dropped and the number is reused. For example, the counter
            // goes from 4 back to 3 and key "3" is removed.
            if (result != 0) {
                this.acquireSeAppListCallbacks.remove(String.valueOf(--this.requestSequences[6]));
            }
            // -2 is the only service result that falls back to the executor, which gets the
            // caller's original params and callback rather than the encoded copy.
            if (-2 == result) {
                return executeRequest(6, params, callback);
            }
            return result;
        }
        return executeRequest(6, params, callback);
    }

    /**
     * Unlike the vendor-pay status calls, params is required here (null gives -3) and the gate is
     * "01.00.11". The extra cardCallback is passed straight to the service and to both fallbacks,
     * which use executeAddCardRequest with the operation type fixed at 16.
     */
    public synchronized int addCardToVendorPay(AddCardToVendorPayRequestParams params,
            ICallback callback, CardCallback cardCallback) throws RemoteException {
        if (params == null) {
            return -3;
        }
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.11")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        if (checkSignature(this.context.getPackageName())) {
            AddCardToVendorPayRequestParams newParams = new AddCardToVendorPayRequestParams();
            Bundle reserved = params.OooO0OO();
            if (reserved != null) {
                Bundle encryptedReserved = new Bundle();
                encryptedReserved.putString("encryptData", encryptBundle(reserved));
                newParams.OooO0Oo(encryptedReserved);
            }
            newParams.OooO0O0(encryptNative(addPackageName(addJarVersion(params.OooO00o()))));
            this.addCardToVendorPayCallbacks.put(String.valueOf(this.requestSequences[16]), callback);
            int result;
            try {
                result = this.tsmService.addCardToVendorPay(newParams, new AsyncResultStub(this, 16,
                        requestSequences[16]++), cardCallback);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.addCardToVendorPayCallbacks.remove(String.valueOf(--this.requestSequences[16]));
            }
            if (-2 == result) {
                return executeAddCardRequest(params, callback, cardCallback);
            }
            return result;
        }
        return executeAddCardRequest(params, callback, cardCallback);
    }

    /**
     * Null callbacks are ignored. Duplicates are not filtered: CopyOnWriteArrayList.add appends,
     * so a listener added twice is notified twice.
     */
    public synchronized void addListener(Callback2 callback) {
        if (callback != null) {
            listeners.add(callback);
        }
    }

    /**
     * Creates the HotUpdateServiceConnection once, then binds only while bound is false; when
     * already bound it returns true without binding again.
     */
    public boolean bindService() {
        if (this.serviceConnection == null) {
            this.serviceConnection = new HotUpdateServiceConnection(this);
        }
        if (!this.bound) {
            // The explicit setPackage is needed because Android refuses implicit service intents
            // in bindService.
            Intent bindIntent = new Intent("com.unionpay.tsmservice.mi.UPTsmService");
            bindIntent.setPackage("com.unionpay.tsmservice.mi");
            // Flag 1 is Context.BIND_AUTO_CREATE. The result only says whether the bind request
            // was accepted; bound is not set here.
            return this.context.bindService(bindIntent, this.serviceConnection, 1);
        }
        return true;
    }

    /**
     * A direct pass-through with no lock, version gate, native check or payload change. Null or
     * empty params give -3 and a missing service gives -1; any exception is printed and rethrown
     * as a bare RemoteException.
     */
    public int callServiceWithCode(int code, String[] params) throws RemoteException {
        if ((params == null) || (params.length == 0)) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        try {
            return this.tsmService.callServiceWithCode(code, params);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RemoteException();
        }
    }

    /**
     * The same pass-through as callServiceWithCode, except that a null or empty action also gives
     * -3, and it is checked before params.
     */
    public int callServiceWithStrings(String action, String[] params)
            throws RemoteException {
        if (TextUtils.isEmpty(action)) {
            return -3;
        }
        if ((params == null) || (params.length == 0)) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        try {
            return this.tsmService.callServiceWithStrings(action, params);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RemoteException();
        }
    }

    /**
     * Takes no params or callback, so the payload is only the jarVersionCode/packageName JSON.
     * Both fallbacks use keyboard-style operation type 13 with nulls and 0, and getCallbackMap
     * maps that type to no callback map.
     */
    public synchronized int cancelPay() throws RemoteException {
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        if (checkSignature(this.context.getPackageName())) {
            CancelPayRequestParams params = new CancelPayRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(""))));
            int result;
            try {
                result = this.tsmService.cancelPay(params);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (-2 == result) {
                return executeKeyboardRequest(13, null, 0, null, null);
            }
            return result;
        }
        return executeKeyboardRequest(13, null, 0, null, null);
    }

    /**
     * Null params are allowed and send only the added JSON fields, while the fallback receives
     * originalParams as given, even if null. Operation type 7, gate "01.00.08".
     */
    public synchronized int cardListStatusChanged(CardListStatusChangedRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            CardListStatusChangedRequestParams params = new CardListStatusChangedRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams != null ? originalParams.OooO00o() : ""))));
            this.cardListStatusCallbacks.put(String.valueOf(this.requestSequences[7]), callback);
            try {
                result = this.tsmService.cardListStatusChanged(params, new AsyncResultStub(this, 7,
                        requestSequences[7]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.cardListStatusCallbacks.remove(String.valueOf(--this.requestSequences[7]));
            }
            if (-2 == result) {
                return executeRequest(7, originalParams, callback);
            }
            return result;
        }
        return executeRequest(7, originalParams, callback);
    }

    /**
     * Accepts keBoBoInfo from 2000 to 2002 inclusive, so 1999 or 2003 gives -3 even before the
     * service check. There is no version gate and no callback map, and the type 4 fallback carries
     * keBoBoInfo.
     */
    public synchronized int clearEncryptData(int keBoBoInfo) throws RemoteException {
        if ((keBoBoInfo < 2000) || (keBoBoInfo > 2002)) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            // Services at "01.00.02" or later get the overload taking an encoded params object
            // plus keBoBoInfo; older or unreadable versions get the int-only overload.
            if (supportsEncryptedPayload()) {
                ClearEncryptDataRequestParams params = new ClearEncryptDataRequestParams();
                params.OooO0O0(encryptNative(addPackageName(addJarVersion(""))));
                try {
                    result = this.tsmService.clearEncryptData(params, keBoBoInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            } else {
                try {
                    result = this.tsmService.clearEncryptData(keBoBoInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
            if (-2 == result) {
                return executeKeyboardRequest(4, null, keBoBoInfo, null, null);
            }
            return result;
        }
        return executeKeyboardRequest(4, null, keBoBoInfo, null, null);
    }

    /**
     * Both params and callback are required, and there is no version gate. On services older than
     * "01.00.02" no JSON fields are added, so empty data leaves the data field unset instead of
     * passing an empty string to the native routine.
     */
    public synchronized int encryptData(EncryptDataRequestParams originalParams, ICallback callback) throws RemoteException {
        if ((originalParams == null) || (callback == null)) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        if (checkSignature(this.context.getPackageName())) {
            EncryptDataRequestParams params = new EncryptDataRequestParams();
            String originalData = originalParams.OooO00o();
            if (supportsEncryptedPayload()) {
                originalData = addPackageName(addJarVersion(originalData));
            }
            if (!TextUtils.isEmpty(originalData)) {
                params.OooO0O0(encryptNative(originalData));
            }
            // A non-null but empty list returns -3 here, after the native check but before any
            // callback is registered. A null list leaves the list field unset.
            ArrayList dataList = (ArrayList) originalParams.OooO0OO();
            if (dataList != null) {
                int size = dataList.size();
                if (size == 0) {
                    return -3;
                }
                ArrayList encryptList = new ArrayList();
                for (int i = 0; i < size; i++) {
                    String data = (String) dataList.get(i);
                    // Null or empty entries are skipped, so the list sent can be shorter than the
                    // input; for example ["a", "", "b"] sends two encoded entries.
                    if (!TextUtils.isEmpty(data)) {
                        encryptList.add(encryptNative(data));
                    }
                }
                params.OooO0Oo(encryptList);
            }
            this.encryptDataCallbacks.put(String.valueOf(this.requestSequences[1]), callback);
            int result;
            try {
                result = this.tsmService.encryptData(params, new AsyncResultStub(this, 1,
                        requestSequences[1]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.encryptDataCallbacks.remove(String.valueOf(--this.requestSequences[1]));
            }
            if (-2 == result) {
                return executeRequest(1, originalParams, callback);
            }
            return result;
        }
        return executeRequest(1, originalParams, callback);
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * keBoBoInfo comes from the params and must be 2000 or 2001, so 2002, which clearEncryptData
     * accepts, gives -3 here. These checks run before the service check, so bad input returns -3
     * even with no service.
     */
    public synchronized int getEncryptData(GetEncryptDataRequestParams originalParams, ICallback callback) throws RemoteException {
        if ((callback == null) || (originalParams == null)) {
            return -3;
        }
        int keBoBoInfo = originalParams.OooO0Oo();
        String cardInfo = originalParams.OooO0OO();
        if ((keBoBoInfo < 2000) || (keBoBoInfo > 2001)) {
            return -3;
        }
        // Value 2000 needs non-empty card info, which is then encoded and set on the new params;
        // 2001 sends no card info at all.
        if ((keBoBoInfo == 2000) && (TextUtils.isEmpty(cardInfo))) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            GetEncryptDataRequestParams params = new GetEncryptDataRequestParams();
            if (keBoBoInfo == 2000) {
                params.OooO0o0(encryptNative(cardInfo));
            }
            params.OooO0o(keBoBoInfo);
            String originalData = originalParams.OooO00o();
            if (supportsEncryptedPayload()) {
                originalData = addPackageName(addJarVersion(originalData));
            }
            if (!TextUtils.isEmpty(originalData)) {
                params.OooO0O0(encryptNative(originalData));
            }
            this.getEncryptDataCallbacks.put(String.valueOf(this.requestSequences[2]), callback);
            try {
                result = this.tsmService.getEncryptData(params, new AsyncResultStub(this, 2,
                        requestSequences[2]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.getEncryptDataCallbacks.remove(String.valueOf(--this.requestSequences[2]));
            }
            if (-2 == result) {
                return executeRequest(2, originalParams, callback);
            }
            return result;
        }
        return executeRequest(2, originalParams, callback);
    }

    /**
     * Locks the instance but reads the static list; returns 0 if getInstance has not yet created
     * it.
     */
    public synchronized int getListenerCount() {
        if (listeners != null) {
            return ((CopyOnWriteArrayList) listeners).size();
        }
        return 0;
    }

    /**
     * Gate "01.00.17" and operation type 18. Params are optional, and a reserved Bundle is
     * parcelled into "encryptData" as in acquireSeAppList.
     */
    public synchronized int getMessageDetails(GetMessageDetailsRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.17")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        if (checkSignature(this.context.getPackageName())) {
            GetMessageDetailsRequestParams params = new GetMessageDetailsRequestParams();
            String originalData = "";
            if (originalParams != null) {
                originalData = originalParams.OooO00o();
                Bundle reserved = originalParams.OooO0OO();
                if (reserved != null) {
                    Bundle encryptedReserved = new Bundle();
                    encryptedReserved.putString("encryptData", encryptBundle(reserved));
                    params.OooO0Oo(encryptedReserved);
                }
            }
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalData))));
            this.messageDetailsCallbacks.put(String.valueOf(this.requestSequences[18]), callback);
            int result;
            try {
                result = this.tsmService.getMessageDetails(params, new AsyncResultStub(this, 18,
                        requestSequences[18]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.messageDetailsCallbacks.remove(String.valueOf(--this.requestSequences[18]));
            }
            if (-2 == result) {
                return executeRequest(18, originalParams, callback);
            }
            return result;
        }
        return executeRequest(18, originalParams, callback);
    }

    /**
     * Gate "01.00.10" and operation type 15; only the data string is sent, with no reserved
     * Bundle.
     */
    public synchronized int getSeId(GetSeIdRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.10")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            GetSeIdRequestParams params = new GetSeIdRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams != null ? originalParams.OooO00o() : ""))));
            this.getSeIdCallbacks.put(String.valueOf(this.requestSequences[15]), callback);
            try {
                result = this.tsmService.getSeId(params, new AsyncResultStub(this, 15,
                        requestSequences[15]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.getSeIdCallbacks.remove(String.valueOf(--this.requestSequences[15]));
            }
            if (-2 == result) {
                return executeRequest(15, originalParams, callback);
            }
            return result;
        }
        return executeRequest(15, originalParams, callback);
    }

    /**
     * Gate "01.00.17" and operation type 17; null params send only the added JSON fields, and a
     * reserved Bundle is parcelled into "encryptData".
     */
    public synchronized int getTransactionDetails(GetTransactionDetailsRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.17")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        if (checkSignature(this.context.getPackageName())) {
            GetTransactionDetailsRequestParams params = new GetTransactionDetailsRequestParams();
            String originalData = "";
            if (originalParams != null) {
                originalData = originalParams.OooO00o();
                Bundle reserved = originalParams.OooO0OO();
                if (reserved != null) {
                    Bundle encryptedReserved = new Bundle();
                    encryptedReserved.putString("encryptData", encryptBundle(reserved));
                    params.OooO0Oo(encryptedReserved);
                }
            }
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalData))));
            this.transactionDetailsCallbacks.put(String.valueOf(this.requestSequences[17]), callback);
            int result;
            try {
                result = this.tsmService.getTransactionDetails(params, new AsyncResultStub(this, 17,
                        requestSequences[17]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.transactionDetailsCallbacks.remove(String.valueOf(--this.requestSequences[17]));
            }
            if (-2 == result) {
                return executeRequest(17, originalParams, callback);
            }
            return result;
        }
        return executeRequest(17, originalParams, callback);
    }

    /**
     * Gate "01.00.08" and operation type 9, with callbacks kept in getVendorPayStatusCallbacks;
     * only the data string is sent.
     */
    public synchronized int getVendorPayStatus(
            GetVendorPayStatusRequestParams originalParams,
            ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            GetVendorPayStatusRequestParams params = new GetVendorPayStatusRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams != null ? originalParams.OooO00o() : ""))));
            this.getVendorPayStatusCallbacks.put(String.valueOf(this.requestSequences[9]), callback);
            try {
                result = this.tsmService.getVendorPayStatus(params, new AsyncResultStub(this, 9,
                        requestSequences[9]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.getVendorPayStatusCallbacks.remove(String.valueOf(--this.requestSequences[9]));
            }
            if (-2 == result) {
                return executeRequest(9, originalParams, callback);
            }
            return result;
        }
        return executeRequest(9, originalParams, callback);
    }

    /**
     * Takes the same params type as getVendorPayStatus but uses gate "01.00.09", the service's V2
     * method, operation type 14 and its own map, vendorPayStatusCallbacks, so the two calls never
     * share sequence numbers.
     */
    public synchronized int getVendorPayStatusV2(GetVendorPayStatusRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.09")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            GetVendorPayStatusRequestParams params = new GetVendorPayStatusRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams != null ? originalParams.OooO00o() : ""))));
            this.vendorPayStatusCallbacks.put(String.valueOf(this.requestSequences[14]), callback);
            try {
                result = this.tsmService.getVendorPayStatusV2(params, new AsyncResultStub(this, 14,
                        requestSequences[14]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.vendorPayStatusCallbacks.remove(String.valueOf(--this.requestSequences[14]));
            }
            if (-2 == result) {
                return executeRequest(14, originalParams, callback);
            }
            return result;
        }
        return executeRequest(14, originalParams, callback);
    }

    /**
     * Takes no arguments and has no version gate; the choice of overload follows the same
     * "01.00.02" check as clearEncryptData. Both fallbacks are type 5 with no params.
     */
    public synchronized int hideSafetyKeyboard() throws RemoteException {
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            if (supportsEncryptedPayload()) {
                HideSafetyKeyboardRequestParams params = new HideSafetyKeyboardRequestParams();
                params.OooO0O0(encryptNative(addPackageName(addJarVersion(""))));
                try {
                    result = this.tsmService.hideSafetyKeyboard(params);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            } else {
                try {
                    result = this.tsmService.hideSafetyKeyboard();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RemoteException();
                }
            }
            if (-2 == result) {
                return executeKeyboardRequest(5, null, 0, null, null);
            }
            return result;
        }
        return executeKeyboardRequest(5, null, 0, null, null);
    }

    /**
     * Init has no version gate and uses operation type 0.
     */
    public synchronized int init(InitRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            InitRequestParams params = new InitRequestParams();
            String originalData = "";
            if (originalParams != null) {
                originalData = originalParams.OooO00o();
                // Here the reserved value is a String, encoded directly by encryptNative, whereas
                // other calls parcel a Bundle through encryptBundle.
                String reserved = originalParams.OooO0OO();
                if (!TextUtils.isEmpty(reserved)) {
                    params.OooO0Oo(encryptNative(reserved));
                }
            }
            // Only services at "01.00.02" or later get jarVersionCode and packageName. For
            // example, on "01.00.01" with null params the data stays "" and the data field is left
            // unset.
            if (supportsEncryptedPayload()) {
                originalData = addPackageName(addJarVersion(originalData));
            }
            if (!TextUtils.isEmpty(originalData)) {
                params.OooO0O0(encryptNative(originalData));
            }
            this.initCallbacks.put(String.valueOf(this.requestSequences[0]), callback);
            try {
                result = this.tsmService.init(params, new AsyncResultStub(this, 0,
                        requestSequences[0]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.initCallbacks.remove(String.valueOf(--this.requestSequences[0]));
            }
            if (-2 == result) {
                return executeRequest(0, originalParams, callback);
            }
            return result;
        }
        return executeRequest(0, originalParams, callback);
    }

    /**
     * Reflects only setBound and unbindService, not whether bindService succeeded.
     */
    public boolean isBound() {
        return this.bound;
    }

    /**
     * Static and not synchronized; it iterates a snapshot of the list, so listeners added or
     * removed during the callbacks only affect later notifications. It returns at once before
     * getInstance has run or when there are no listeners.
     */
    public static void notifyFinish() {
        if ((listeners == null) || (((CopyOnWriteArrayList) listeners).size() <= 0)) {
            return;
        }
        Iterator iter = ((CopyOnWriteArrayList) listeners).iterator();
        while (iter.hasNext()) {
            Callback2 listener = (Callback2) iter.next();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * The same pattern as notifyFinish, calling onStart on each listener.
     */
    public static void notifyStart() {
        if ((listeners == null) || (((CopyOnWriteArrayList) listeners).size() <= 0)) {
            return;
        }
        Iterator iter = ((CopyOnWriteArrayList) listeners).iterator();
        while (iter.hasNext()) {
            Callback2 listener = (Callback2) iter.next();
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /**
     * Params and callback are both required; gate "01.00.08", operation type 12, and a reserved
     * Bundle is parcelled into "encryptData".
     */
    public synchronized int notifyPayResult(PayResultNotifyRequestParams originalParams, ICallback callback) throws RemoteException {
        if ((originalParams == null) || (callback == null)) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            PayResultNotifyRequestParams params = new PayResultNotifyRequestParams();
            Bundle reserved = originalParams.OooO0OO();
            if (reserved != null) {
                Bundle encryptedReserved = new Bundle();
                encryptedReserved.putString("encryptData", encryptBundle(reserved));
                params.OooO0Oo(encryptedReserved);
            }
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams.OooO00o()))));
            this.payResultNotifyCallbacks.put(String.valueOf(this.requestSequences[12]), callback);
            try {
                result = this.tsmService.notifyPayResult(params, new AsyncResultStub(this, 12,
                        requestSequences[12]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.payResultNotifyCallbacks.remove(String.valueOf(--this.requestSequences[12]));
            }
            if (-2 == result) {
                return executeRequest(12, originalParams, callback);
            }
            return result;
        }
        return executeRequest(12, originalParams, callback);
    }

    /**
     * Params and callback are both required; gate "01.00.08", operation type 10.
     */
    public synchronized int onlinePaymentVerify(OnlinePaymentVerifyRequestParams originalParams, ICallback callback) throws RemoteException {
        if ((originalParams == null) || (callback == null)) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            OnlinePaymentVerifyRequestParams params = new OnlinePaymentVerifyRequestParams();
            Bundle reserved = originalParams.OooO0OO();
            if (reserved != null) {
                Bundle encryptedReserved = new Bundle();
                encryptedReserved.putString("encryptData", encryptBundle(reserved));
                params.OooO0Oo(encryptedReserved);
            }
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams.OooO00o()))));
            this.onlinePaymentVerifyCallbacks.put(String.valueOf(this.requestSequences[10]), callback);
            try {
                result = this.tsmService.onlinePaymentVerify(params, new AsyncResultStub(this, 10,
                        requestSequences[10]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.onlinePaymentVerifyCallbacks.remove(String.valueOf(--this.requestSequences[10]));
            }
            if (-2 == result) {
                return executeRequest(10, originalParams, callback);
            }
            return result;
        }
        return executeRequest(10, originalParams, callback);
    }

    /**
     * Has the lowest gate of the vendor-pay calls, "01.00.07"; operation type 8, with optional
     * params.
     */
    public synchronized int queryVendorPayStatus(QueryVendorPayStatusRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.07")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            QueryVendorPayStatusRequestParams params = new QueryVendorPayStatusRequestParams();
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalParams != null ? originalParams.OooO00o() : ""))));
            this.queryVendorPayStatusCallbacks.put(String.valueOf(this.requestSequences[8]), callback);
            try {
                result = this.tsmService.queryVendorPayStatus(params, new AsyncResultStub(this, 8,
                        requestSequences[8]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.queryVendorPayStatusCallbacks.remove(String.valueOf(--this.requestSequences[8]));
            }
            if (-2 == result) {
                return executeRequest(8, originalParams, callback);
            }
            return result;
        }
        return executeRequest(8, originalParams, callback);
    }

    /**
     * Params are optional and a reserved Bundle is parcelled into "encryptData"; gate "01.00.08",
     * operation type 11.
     */
    public synchronized int requestPin(PinRequestRequestParams originalParams, ICallback callback) throws RemoteException {
        if (callback == null) {
            return -3;
        }
        if (!isVersionAtLeast("01.00.08")) {
            return -8;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            PinRequestRequestParams params = new PinRequestRequestParams();
            String originalData = "";
            if (originalParams != null) {
                originalData = originalParams.OooO00o();
                Bundle reserved = originalParams.OooO0OO();
                if (reserved != null) {
                    Bundle encryptedReserved = new Bundle();
                    encryptedReserved.putString("encryptData", encryptBundle(reserved));
                    params.OooO0Oo(encryptedReserved);
                }
            }
            params.OooO0O0(encryptNative(addPackageName(addJarVersion(originalData))));
            this.pinRequestCallbacks.put(String.valueOf(this.requestSequences[11]), callback);
            try {
                result = this.tsmService.requestPin(params, new AsyncResultStub(this, 11,
                        requestSequences[11]++));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.pinRequestCallbacks.remove(String.valueOf(--this.requestSequences[11]));
            }
            if (-2 == result) {
                return executeRequest(11, originalParams, callback);
            }
            return result;
        }
        return executeRequest(11, originalParams, callback);
    }

    /**
     * CopyOnWriteArrayList.remove drops only the first equal element, so a listener added twice
     * must be removed twice.
     */
    public synchronized void removeListener(Callback2 callback) {
        if (callback != null) {
            listeners.remove(callback);
        }
    }

    /**
     * Writes the encoded data back into the caller's own params object and sends that same object,
     * so the caller sees the encoded value afterwards. A -2 fallback (type 3, no callback) gets
     * that changed object, but the fallback after a failed native check gets it unchanged.
     */
    public synchronized int showSafetyKeyboard(SafetyKeyboardRequestParams originalParams) throws RemoteException {
        if (originalParams == null) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            String originalData = originalParams.OooO00o();
            if (supportsEncryptedPayload()) {
                originalData = addPackageName(addJarVersion(originalData));
            }
            if (!TextUtils.isEmpty(originalData)) {
                originalParams.OooO0O0(encryptNative(originalData));
            }
            try {
                result = this.tsmService.showSafetyKeyboard(originalParams);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (-2 == result) {
                return executeRequest(3, originalParams, null);
            }
            return result;
        }
        return executeRequest(3, originalParams, null);
    }

    /**
     * keBoBoInfo must be in 2000 to 2002. The keyboard context is stored before the call and
     * dropped on any nonzero result. An ActivityLaunchHandler for this client goes to the service,
     * and the fallback uses type 1000, the one key getKeyboardContextMap maps to keyboardContexts.
     */
    public synchronized int showSafetyKeyboardWithCallback(SafetyKeyboardRequestParams originalParams, int keBoBoInfo, IKeyboardCallback keyboardCallback, Context activityContext) throws RemoteException {
        if (originalParams == null) {
            return -3;
        }
        if ((keBoBoInfo < 2000) || (keBoBoInfo > 2002)) {
            return -3;
        }
        if (this.tsmService == null) {
            return -1;
        }
        int result;
        if (checkSignature(this.context.getPackageName())) {
            // Keyed by this app's package name, which is the same for every call, so each call
            // replaces the previous context.
            this.keyboardContexts.put(this.context.getPackageName(), new SafetyKeyboardContext(activityContext));
            String originalData = originalParams.OooO00o();
            if (supportsEncryptedPayload()) {
                originalData = addPackageName(addJarVersion(originalData));
            }
            if (!TextUtils.isEmpty(originalData)) {
                originalParams.OooO0O0(encryptNative(originalData));
            }
            try {
                result = this.tsmService.showSafetyKeyboard(originalParams, keBoBoInfo, keyboardCallback,
                        new ActivityLaunchHandler(this));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RemoteException();
            }
            if (result != 0) {
                this.keyboardContexts.remove(this.context.getPackageName());
            }
            if (-2 == result) {
                return executeKeyboardRequest(1000, originalParams, keBoBoInfo, keyboardCallback,
                        activityContext);
            }
            return result;
        }
        return executeKeyboardRequest(1000, originalParams, keBoBoInfo, keyboardCallback,
                activityContext);
    }

    /**
     * Does nothing unless a connection exists and bound is true, and clears bound after unbinding.
     */
    public void unbindService() {
        if ((this.serviceConnection != null) && (this.bound)) {
            this.context.unbindService(this.serviceConnection);
            this.bound = false;
        }
    }

    /**
     * Builds the executor from the static singleton rather than a client argument, passing the
     * original, unencoded params.
     */
    private static int executeRequest(int operationType,
            RequestParams originalParams, ICallback callback) throws RemoteException {
        RequestExecutor requestExecutor = new RequestExecutor(instance, operationType,
                originalParams, callback);
        return requestExecutor.execute();
    }

    /**
     * Carries the keyboard-specific values and is used for operation types 4, 5, 13 and 1000.
     */
    private static int executeKeyboardRequest(int operationType,
            SafetyKeyboardRequestParams originalParams, int keBoBoInfo,
            IKeyboardCallback keyboardCallback, Context activityContext) throws RemoteException {
        RequestExecutor requestExecutor = new RequestExecutor(instance, operationType,
                originalParams, keBoBoInfo, keyboardCallback, activityContext);
        return requestExecutor.execute();
    }

    /**
     * Fixes the operation type at 16 and passes both callbacks.
     */
    private static int executeAddCardRequest(AddCardToVendorPayRequestParams originalParams,
            ICallback callback, CardCallback cardCallback) throws RemoteException {
        RequestExecutor requestExecutor = new RequestExecutor(instance, 16, originalParams,
                callback, cardCallback);
        return requestExecutor.execute();
    }

    /**
     * Exposes the main-looper handler to code outside the class.
     */
    public static Handler getHandler(TsmServiceClient client) {
        return client.handler;
    }

    /**
     * Writes the Bundle into a Parcel, marshals it to bytes, Base64-encodes them with flag 0
     * (Base64.DEFAULT, which wraps lines) and passes the text to encryptNative.
     */
    private static String encryptBundle(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] data = parcel.marshall();
        // An empty or null marshalled buffer yields "" without calling the native routine.
        String encryptedData = (data != null) && (data.length != 0) ? encryptNative(
                Base64.encodeToString(data, 0)) : "";
        // The Parcel is recycled before returning on both branches.
        parcel.recycle();
        return encryptedData;
    }

    /**
     * Returns the reference just stored.
     */
    public static ITsmService setTsmService(TsmServiceClient client, ITsmService newTsmService) {
        client.tsmService = newTsmService;
        return client.tsmService;
    }

    /**
     * A public entry to decryptNative; it returns "" when the native routine cannot be linked.
     */
    public static String decrypt(String s) {
        return decryptNative(s);
    }

    /**
     * Maps an operation type to its callback map. Types 3, 4, 5 and 13 are explicitly null because
     * those calls register no callback; any other value, 1000 included, also yields null.
     */
    public static HashMap getCallbackMap(TsmServiceClient client, int operationType) {
        switch (operationType) {
            case 0:
                return client.initCallbacks;
            case 1:
                return client.encryptDataCallbacks;
            case 2:
                return client.getEncryptDataCallbacks;
            case 3:
            case 4:
            case 5:
            case 13:
                return null;
            case 6:
                return client.acquireSeAppListCallbacks;
            case 7:
                return client.cardListStatusCallbacks;
            case 8:
                return client.queryVendorPayStatusCallbacks;
            case 9:
                return client.getVendorPayStatusCallbacks;
            case 10:
                return client.onlinePaymentVerifyCallbacks;
            case 11:
                return client.pinRequestCallbacks;
            case 12:
                return client.payResultNotifyCallbacks;
            case 14:
                return client.vendorPayStatusCallbacks;
            case 15:
                return client.getSeIdCallbacks;
            case 16:
                return client.addCardToVendorPayCallbacks;
            case 17:
                return client.transactionDetailsCallbacks;
            case 18:
                return client.messageDetailsCallbacks;
        }
        return null;
    }

    /**
     * Forwards to the ActivityLauncher3; a RemoteException is printed and swallowed, and a null
     * launcher is a no-op.
     */
    public static void startActivity(ActivityLauncher3 activityLauncher, String packageName,
            String className, int requestCode, Bundle extras) {
        if (activityLauncher != null) {
            try {
                activityLauncher.startActivity(packageName, className, requestCode, extras);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only 1000 yields keyboardContexts; 2000 to 2002 and every other value return null.
     */
    public static HashMap getKeyboardContextMap(TsmServiceClient client, int keBoBoInfo) {
        HashMap contextMap = null;
        switch (keBoBoInfo) {
            case 1000:
                contextMap = client.keyboardContexts;
                break;
            case 2000:
            case 2001:
            case 2002:
                contextMap = null;
                break;
        }
        return contextMap;
    }

    /**
     * Returns the live array, so any writes through it change the counters the request methods
     * use.
     */
    public static int[] getRequestSequences(TsmServiceClient client) {
        return client.requestSequences;
    }

    /**
     * Package name of the stored application context, the same key used in keyboardContexts.
     */
    public static String getPackageName(TsmServiceClient client) {
        return client.context.getPackageName();
    }

    /**
     * A null callback is a no-op.
     */
    public static void dispatchResult(ICallback callback, Bundle data) {
        if (callback != null) {
            try {
                String errorCode = data.getString("errorCode");
                // Only an errorCode of exactly "10000" reaches onResult with the whole Bundle; any
                // other code, including a missing one (null), goes to onError with that code and
                // the "errorDesc" string.
                if ("10000".equals(errorCode)) {
                    callback.onResult(data);
                } else {
                    callback.onError(errorCode, data.getString("errorDesc"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An UnsatisfiedLinkError, as when the static block failed to load the library, gives false,
     * which makes the constructor throw.
     */
    private static boolean verifyEnvironment(Context context) {
        try {
            return IUPJniInterface.iJE(context);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setBound(TsmServiceClient client, boolean newBoundState) {
        client.bound = newBoundState;
        return client.bound;
    }

    /**
     * Its result decides between the service path and the executor fallback in each request
     * method; a link failure gives false, so every such request then goes to the executor.
     */
    private static boolean checkSignature(String packageName) {
        try {
            return IUPJniInterface.cSKV(packageName);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns "" on a link failure, so payload fields then carry empty strings.
     */
    private static String encryptNative(String s) {
        try {
            return IUPJniInterface.eMG(s);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns "" on a link failure, which decrypt passes on to its callers.
     */
    private static String decryptNative(String s) {
        try {
            return IUPJniInterface.dMG(s);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null context gives null rather than an exception. The class-level lock keeps two threads
     * from building two instances, and the singleton holds the application context, not an
     * Activity passed in.
     */
    public static synchronized TsmServiceClient getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new TsmServiceClient(context.getApplicationContext());
        }
        // Created only after the first successful construction, so a constructor failure also
        // leaves listeners null.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList();
        }
        return instance;
    }

    /**
     * Null or empty input starts a new JSON object, and an existing "packageName" key is
     * overwritten.
     */
    private String addPackageName(String jsonString) {
        try {
            JSONObject jsonObject = TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(
                    jsonString);
            jsonObject.put("packageName", this.context.getPackageName());
            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Input that is not valid JSON is returned unchanged, without the field; for example "abc"
        // stays "abc".
        return jsonString;
    }

    /**
     * Compares the service package's versionName with "01.00.02" using String.compareTo; a missing
     * package or versionName gives false.
     */
    private boolean supportsEncryptedPayload() {
        String version = getPackageVersionName("com.unionpay.tsmservice.mi");
        if (version == null) {
            return false;
        }
        if (version.compareTo("01.00.02") >= 0) {
            return true;
        }
        return false;
    }

    /**
     * String.compareTo works character by character; for example "01.00.10" passes "01.00.08"
     * because at the first differing position '1' is greater than '0'.
     */
    private boolean isVersionAtLeast(String minVersion) {
        String version = getPackageVersionName("com.unionpay.tsmservice.mi");
        // A missing service package or versionName gives false, which callers turn into -8.
        if (version == null) {
            return false;
        }
        if (version.compareTo(minVersion) >= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the package is not installed (NameNotFoundException is printed) or has no
     * versionName.
     */
    private String getPackageVersionName(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : null;
    }

    /**
     * Adds jarVersionCode 19, with the same handling as addPackageName: null or empty input starts
     * a new object, and invalid JSON comes back unchanged.
     */
    private static String addJarVersion(String jsonString) {
        try {
            JSONObject jsonObject = TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(
                    jsonString);
            jsonObject.put("jarVersionCode", 19);
            return jsonObject.toString();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonString;
    }

    /**
     * The string "activity" is Context.ACTIVITY_SERVICE. A null process list counts as background.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService("activity");
        List processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        Iterator iter = processes.iterator();
        while (iter.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iter.next();
            if (TextUtils.equals(processInfo.processName, context.getPackageName())
                    && (processInfo.importance == 100)) {
                return false;
            }
        }
        return true;
    }

    static {
        // Runs at class load, before any instance exists. A load failure is printed, not thrown,
        // and later shows up as the native wrappers returning false or "".
        try {
            System.loadLibrary("uptsmaddon");
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
        }
    }
}
