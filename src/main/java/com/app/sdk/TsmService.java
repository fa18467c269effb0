/*
 * Cross-process service contract with 55 calls, listed in alphabetical order, each returning an
 * int at once and each able to throw RemoteException if the Binder transaction fails. Forty-seven
 * of the calls take a request-parameter object plus an ICallback2, and six of those also take a
 * ProgressCallback. The other eight pass plain values, only a request object, or nothing. Because
 * it extends IInterface, an implementation must also expose its Binder through asBinder.
 */
package com.app.sdk;

import android.os.IInterface;
import android.os.RemoteException;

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
import com.unionpay.tsmservice.request.CheckSupportCardApplyRequestParams;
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
import com.unionpay.tsmservice.request.GetCurrentWalletClientRequestParams;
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
import com.unionpay.tsmservice.request.SafetyKeyboardRequestParams;
import com.unionpay.tsmservice.request.SendApduRequestParams;
import com.unionpay.tsmservice.request.SendCustomDataRequestParams;
import com.unionpay.tsmservice.request.SetDefaultCardRequestParams;
import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;
import com.unionpay.tsmservice.request.StartCardApplyRequestParams;
import com.unionpay.tsmservice.request.UniteRequestParams;

public interface TsmService extends IInterface {
    /**
     * Typical shape: a request object and an ICallback2, with the int handed back directly, apart
     * from whatever the callback later receives.
     */
    int acquireSeAppList(AcquireSEAppListRequestParams acquireSEAppListRequestParams, ICallback2 iCallback2) throws RemoteException;

    int activateVendorPay(ActivateVendorPayRequestParams activateVendorPayRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * One of six calls that take a ProgressCallback after the ICallback2. The others are
     * deleteApp, downloadApp, executeCmd, preDownload and updateAppData.
     */
    int addCardToVendorPay(AddCardToVendorPayRequestParams addCardToVendorPayRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    int applyAppDownload(AppDownloadApplyRequestParams appDownloadApplyRequestParams, ICallback2 iCallback2) throws RemoteException;

    int applyHideApp(HideAppApplyRequestParams hideAppApplyRequestParams, ICallback2 iCallback2) throws RemoteException;

    int checkSamsungPay(CheckSSamsungPayRequestParams checkSSamsungPayRequestParams, ICallback2 iCallback2) throws RemoteException;

    int checkSupportCardApply(CheckSupportCardApplyRequestParams checkSupportCardApplyRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Takes an int where the other request calls take an ICallback2, so no callback object is
     * passed to the service.
     */
    int clearEncryptData(ClearEncryptDataRequestParams clearEncryptDataRequestParams, int i) throws RemoteException;

    int closeChannel(CloseChannelRequestParams closeChannelRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Takes a ProgressCallback as a third argument, like downloadApp and updateAppData.
     */
    int deleteApp(AppDeleteRequestParams appDeleteRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    int downloadApp(AppDownloadRequestParams appDownloadRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    int eCashTopUp(ECashTopUpRequestParams eCashTopUpRequestParams, ICallback2 iCallback2) throws RemoteException;

    int encryptData(EncryptDataRequestParams encryptDataRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Also takes a ProgressCallback after the result callback.
     */
    int executeCmd(ExecuteCmdRequestParams executeCmdRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    int getAccountBalance(GetAccountBalanceRequestParams getAccountBalanceRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getAccountInfo(GetAccountInfoRequestParams getAccountInfoRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getAppDetail(GetAppDetailRequestParams getAppDetailRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getAppList(GetAppListRequestParams getAppListRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getAppStatus(GetAppStatusRequestParams getAppStatusRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getAssociatedApp(GetAssociatedAppRequestParams getAssociatedAppRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getCardInfo(GetCardInfoRequestParams getCardInfoRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getCardInfoBySpay(GetCardInfoBySpayRequestParams getCardInfoBySpayRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getCurrentWalletClient(GetCurrentWalletClientRequestParams getCurrentWalletClientRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getDefaultCard(GetDefaultCardRequestParams getDefaultCardRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getEncryptData(GetEncryptDataRequestParams getEncryptDataRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getMessageDetails(GetMessageDetailsRequestParams getMessageDetailsRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getSMSAuthCode(GetSMSAuthCodeRequestParams getSMSAuthCodeRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getSeAppList(GetSeAppListRequestParams getSeAppListRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getSeId(GetSeIdRequestParams getSeIdRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getTransElements(GetTransElementsRequestParams getTransElementsRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getTransRecord(GetTransRecordRequestParams getTransRecordRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getTransactionDetails(GetTransactionDetailsRequestParams getTransactionDetailsRequestParams, ICallback2 iCallback2) throws RemoteException;

    int getVendorPayStatus(GetVendorPayStatusRequestParams getVendorPayStatusRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Takes no arguments. The returned int is the whole result.
     */
    int getVersion() throws RemoteException;

    /**
     * Takes only its request object, with no callback. Its counterpart showSafetyKeyboard has the
     * same shape.
     */
    int hideSafetyKeyboard(HideSafetyKeyboardRequestParams hideSafetyKeyboardRequestParams) throws RemoteException;

    /**
     * Declared like the other request calls. Nothing in this interface enforces calling it before
     * the rest.
     */
    int init(InitRequestParams initRequestParams, ICallback2 iCallback2) throws RemoteException;

    int lockApp(AppLockRequestParams appLockRequestParams, ICallback2 iCallback2) throws RemoteException;

    int onCardListStatusChanged(CardListStatusChangedRequestParams cardListStatusChangedRequestParams, ICallback2 iCallback2) throws RemoteException;

    int openChannel(OpenChannelRequestParams openChannelRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Takes a string and a string array instead of a request object, and passes no callback.
     */
    int openSession(String str, String[] strArr) throws RemoteException;

    /**
     * Another of the six calls with a ProgressCallback.
     */
    int preDownload(PreDownloadRequestParams preDownloadRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    /**
     * Takes a single int and no callback. The returned int is the whole result.
     */
    int queryStatus(int i) throws RemoteException;

    int queryVendorPayStatus(QueryVendorPayStatusRequestParams queryVendorPayStatusRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Passes only an int and a string array, with no callback object, so the service gets nothing
     * here to call back on.
     */
    int registerListener(int i, String[] strArr) throws RemoteException;

    int sendApdu(SendApduRequestParams sendApduRequestParams, ICallback2 iCallback2) throws RemoteException;

    int sendCustomData(SendCustomDataRequestParams sendCustomDataRequestParams, ICallback2 iCallback2) throws RemoteException;

    int setDefaultCard(SetDefaultCardRequestParams setDefaultCardRequestParams, ICallback2 iCallback2) throws RemoteException;

    int setSamsungDefaultWallet(SetSamsungDefWalletRequestParams setSamsungDefWalletRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * Same request type as showSafetyKeyboardWithCallback, but without the extra int,
     * KeyboardCallback and ActivityLauncher.
     */
    int showSafetyKeyboard(SafetyKeyboardRequestParams safetyKeyboardRequestParams) throws RemoteException;

    /**
     * Adds an int, a KeyboardCallback and an ActivityLauncher to the plain show call. This is the
     * only call here that takes either of those two types.
     */
    int showSafetyKeyboardWithCallback(SafetyKeyboardRequestParams safetyKeyboardRequestParams, int i, KeyboardCallback keyboardCallback, ActivityLauncher activityLauncher) throws RemoteException;

    int startCardApply(StartCardApplyRequestParams startCardApplyRequestParams, ICallback2 iCallback2) throws RemoteException;

    int unite(UniteRequestParams uniteRequestParams, ICallback2 iCallback2) throws RemoteException;

    int unlockApp(AppUnlockRequestParams appUnlockRequestParams, ICallback2 iCallback2) throws RemoteException;

    /**
     * The last of the six calls that take a ProgressCallback.
     */
    int updateAppData(AppDataUpdateRequestParams appDataUpdateRequestParams, ICallback2 iCallback2, ProgressCallback progressCallback) throws RemoteException;

    /**
     * Final request call. Like the other 46 ICallback2 calls, it returns an int at once and may
     * throw RemoteException if the cross-process call fails.
     */
    int verifyOnlinePayment(OnlinePaymentVerifyRequestParams onlinePaymentVerifyRequestParams, ICallback2 iCallback2) throws RemoteException;
}
