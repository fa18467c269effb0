/*
 * Runs one request against a TsmService. execute first performs a two-step handshake with the
 * service, passing each reply through IUPJniInterface to get a session key that is installed
 * before any request is sent. It then uses the operation code given at construction to cast the
 * stored params to the matching request type, calls the corresponding service method and returns
 * that method's int result. A nonzero result from either handshake step is returned at once and no
 * request is sent. Constructors only store their arguments; the keyboard constructor also stores a
 * Context, a keyboard callback and a max input length used by the keyboard codes.
 */
package com.app.sdk;

import android.content.Context;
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

/**
 * 构建具体的SDK的请求，并执行。
 *
 */
public class TsmRequestTask
{
    /**
     * Selects the service call in execute; a code with no case, including this -1, gets only the
     * handshake and returns 0.
     */
    private int operationCode = -1;

    /**
     * Cast in execute to the type its code expects; an object of another type throws
     * ClassCastException, while null passes the cast and reaches the service method as null.
     */
    private RequestParams params;

    /**
     * Passed to every service call except those of the four keyboard codes 32, 33, 34 and 1000.
     */
    private ICallback2 responseCallback;

    /**
     * Passed only by codes 16, 17, 18, 25, 38 and 40; it stays null unless the five- or
     * six-argument constructor supplies it.
     */
    private ProgressCallback progressCallback;

    private TsmService service;

    private KeyboardCallback keyboardCallback;

    /**
     * Set only by the keyboard constructor; code 1000 passes it, while execute reads the service's
     * own context for the session setup.
     */
    private Context context;

    /**
     * Holds the maxInputLength from the keyboard constructor; codes 1000 and 33 pass it to the
     * service, and from any other constructor it is 0.
     */
    private int keyboardMode;

    public TsmRequestTask(TsmService service, int opCode, ICallback2 responseCallback)
    {
        // Leaves params null; since the cast in execute lets null through, a code that reads
        // params hands null to the service.
        this(service, opCode, null, responseCallback);
    }

    public TsmRequestTask(TsmService service, int opCode, RequestParams params, ICallback2 responseCallback)
    {
        this(service, opCode, params, responseCallback, null);
    }

    public TsmRequestTask(TsmService service, int opCode, RequestParams params,
                          ICallback2 responseCallback, ProgressCallback progressCallback)
    {
        // Timeout defaults to 1000, the same value as the field initializer.
        this(service, opCode, params, responseCallback, progressCallback, 1000);
    }

    /**
     * The initializer only matters for the keyboard constructor, which does not assign the
     * timeout.
     */
    private int timeout = 1000;

    public TsmRequestTask(TsmService service, int opCode, RequestParams params,
                          ICallback2 responseCallback, ProgressCallback progressCallback, int timeout)
    {
        // Stores every argument as given with no null checks; keyboardCallback and context stay
        // null and keyboardMode stays 0.
        this.service = service;
        this.operationCode = opCode;
        this.params = params;
        this.responseCallback = responseCallback;
        this.progressCallback = progressCallback;
        this.timeout = timeout;
    }

    /**
     * responseCallback and progressCallback stay null here; the codes whose service calls take no
     * responseCallback are exactly 32, 33, 34 and 1000.
     */
    public TsmRequestTask(TsmService service, int opCode, SafetyKeyboardRequestParams params, int maxInputLength,
                          KeyboardCallback keyboardCallback, Context context)
    {
        this.service = service;
        this.operationCode = opCode;
        this.keyboardMode = maxInputLength;
        this.params = params;
        this.keyboardCallback = keyboardCallback;
        this.context = context;
    }

    /**
     * 执行具体的请求。
     *
     * @return 返回REQUEST的执行结果
     * @throws RemoteException 远程调用失败时
     */
    public int execute() throws RemoteException
    {
        // Still 0 once both handshake steps succeed, which is what an unmatched code returns.
        int result = 0;
        // One-slot array shared by both handshake calls; slot 0 is read after each call, so the
        // second reply replaces the first.
        String[] resultData = new String[1];

        // 先请求会话数据，若失败立即返回。
        result = service.invokeIntStringArrayCall(1000, resultData);
        if (result != 0)
        {
            return result;
        }

        // The first reply goes with IUPJniInterface.mSK() through IUPJniInterface.rER, giving the
        // seed that the second step sends to the service.
        String seed = IUPJniInterface.rER(resultData[0], IUPJniInterface.mSK());

        // A nonzero second-step result is returned unchanged, so callers see the service's own
        // code and no session key is set.
        result = service.invokeStringArrayCall(seed, resultData);
        if (result != 0)
        {
            return result;
        }

        // 解析结果
        String strSessionKey = IUPJniInterface.dMG(
                resultData[0], service.getCryptoMode());

        // 设置session key
        IUPJniInterface.sSK(strSessionKey);
        // This local Context comes from the service and shadows the field; when it is null only
        // the uSKT call with the package name is skipped, and the key passed to sSK stays set.
        Context context = service.getContext();
        if (null != context)
        {
            IUPJniInterface.uSKT(context.getPackageName(), strSessionKey);
        }

        // Each case casts params to one request type, calls one service method and keeps its
        // return value. The labels are not in numeric order, which does not affect matching; a
        // code without a case, such as -1 or 47, falls to default.
        switch (operationCode)
        {
            // Example: a task with code 0 and an InitRequestParams reaches here after both
            // handshake steps return 0, and execute returns whatever initTsm returns.
            case 0:
                InitRequestParams initParams = (InitRequestParams) params;
                result = service.initTsm(initParams, responseCallback);
                break;
            case 1:
                GetAssociatedAppRequestParams getAssociationAppParams = (GetAssociatedAppRequestParams) params;
                result = service.getAssociatedApp(getAssociationAppParams, responseCallback);
                break;
            case 2:
                GetAppListRequestParams getAppListParams = (GetAppListRequestParams) params;
                result = service.getAppList(getAppListParams, responseCallback);
                break;
            case 3:
                GetSeAppListRequestParams getSeAppListParams = (GetSeAppListRequestParams) params;
                result = service.getSeAppList(getSeAppListParams, responseCallback);
                break;
            case 4:
                GetAppDetailRequestParams getAppDetailParams = (GetAppDetailRequestParams) params;
                result = service.getAppDetail(getAppDetailParams, responseCallback);
                break;
            case 5:
                GetAppStatusRequestParams getAppStautsParams = (GetAppStatusRequestParams) params;
                result = service.getAppStatus(getAppStautsParams, responseCallback);
                break;
            case 6:
                GetCardInfoRequestParams getCardsParams = (GetCardInfoRequestParams) params;
                result = service.getCardInfo(getCardsParams, responseCallback);
                break;
            case 7:
                GetAccountInfoRequestParams getAccountDetailParams = (GetAccountInfoRequestParams) params;
                result = service.getAccountInfo(getAccountDetailParams, responseCallback);
                break;
            case 8:
                GetAccountBalanceRequestParams getAccountBalanceParams = (GetAccountBalanceRequestParams) params;
                result = service.getAccountBalance(getAccountBalanceParams, responseCallback);
                break;
            case 9:
                GetTransElementsRequestParams getTransElementsParams = (GetTransElementsRequestParams) params;
                result = service.getTransElements(getTransElementsParams, responseCallback);
                break;
            case 10:
                GetTransRecordRequestParams getTransRecordParams = (GetTransRecordRequestParams) params;
                result = service.getTransRecord(getTransRecordParams, responseCallback);
                break;
            case 11:
                GetSMSAuthCodeRequestParams getSmsAuthcodeParams = (GetSMSAuthCodeRequestParams) params;
                result = service.getSmsAuthCode(getSmsAuthcodeParams, responseCallback);
                break;
            case 12:
                GetSeIdRequestParams getSeIdParams = (GetSeIdRequestParams) params;
                result = service.getSeId(getSeIdParams, responseCallback);
                break;
            case 13:
                GetDefaultCardRequestParams getDefaultCardParams = (GetDefaultCardRequestParams) params;
                result = service.getDefaultCard(getDefaultCardParams, responseCallback);
                break;
            case 14:
                SetDefaultCardRequestParams setDefaultCardParams = (SetDefaultCardRequestParams) params;
                result = service.setDefaultCard(setDefaultCardParams, responseCallback);
                break;
            case 15:
                AppDownloadApplyRequestParams appDownloadApplyParams = (AppDownloadApplyRequestParams) params;
                result = service.applyAppDownload(appDownloadApplyParams, responseCallback);
                break;
            case 16:
                AppDownloadRequestParams appDownloadParams = (AppDownloadRequestParams) params;
                // First of six calls that also receive progressCallback; it is null when the task
                // came from the three- or four-argument constructor.
                result = service.downloadApp(appDownloadParams, responseCallback, progressCallback);
                break;
            case 17:
                AppDeleteRequestParams appDeleteParams = (AppDeleteRequestParams) params;
                result = service.deleteApp(appDeleteParams, responseCallback, progressCallback);
                break;
            case 18:
                AppDataUpdateRequestParams appDataUpdateParams = (AppDataUpdateRequestParams) params;
                result = service.updateAppData(appDataUpdateParams, responseCallback, progressCallback);
                break;
            case 19:
                ECashTopUpRequestParams eCashTopUpParams = (ECashTopUpRequestParams) params;
                // Code 19 expects ECashTopUpRequestParams, the type ECashTopUpParamsCreator
                // rebuilds from a Parcel.
                result = service.eCashTopUp(eCashTopUpParams, responseCallback);
                break;
            case 20:
                OpenChannelRequestParams openChannelParams = (OpenChannelRequestParams) params;
                result = service.openChannel(openChannelParams, responseCallback);
                break;
            case 21:
                CloseChannelRequestParams closeChannelParams = (CloseChannelRequestParams) params;
                result = service.closeChannel(closeChannelParams, responseCallback);
                break;
            case 22:
                SendApduRequestParams sendApduParams = (SendApduRequestParams) params;
                result = service.sendApdu(sendApduParams, responseCallback);
                break;
            case 23:
                EncryptDataRequestParams encryptDataParams = (EncryptDataRequestParams) params;
                result = service.encryptData(encryptDataParams, responseCallback);
                break;
            case 24:
                HideAppApplyRequestParams hideAppApplyParams = (HideAppApplyRequestParams) params;
                result = service.hideAppApply(hideAppApplyParams, responseCallback);
                break;
            case 25:
                ExecuteCmdRequestParams executeCmdParams = (ExecuteCmdRequestParams) params;
                result = service.executeCmd(executeCmdParams, responseCallback, progressCallback);
                break;
            case 26:
                AppLockRequestParams appLockParams = (AppLockRequestParams) params;
                result = service.lockApp(appLockParams, responseCallback);
                break;
            case 27:
                AppUnlockRequestParams appUnlockParams = (AppUnlockRequestParams) params;
                result = service.unlockApp(appUnlockParams, responseCallback);
                break;
            case 28:
                GetCardInfoBySpayRequestParams getCardInfoBySpayParams = (GetCardInfoBySpayRequestParams) params;
                result = service.getCardInfoBySpay(getCardInfoBySpayParams, responseCallback);
                break;
            case 29:
                CheckSSamsungPayRequestParams checkSSamsungPayParams = (CheckSSamsungPayRequestParams) params;
                result = service.checkSamsungPay(checkSSamsungPayParams, responseCallback);
                break;
            case 30:
                SetSamsungDefWalletRequestParams setSamsungDefWalletParams = (SetSamsungDefWalletRequestParams) params;
                result = service.setSamsungDefWallet(setSamsungDefWalletParams, responseCallback);
                break;
            case 31:
                GetEncryptDataRequestParams getEncryptedDataParams = (GetEncryptDataRequestParams) params;
                result = service.getEncryptData(getEncryptedDataParams, responseCallback);
                break;
            case 32:
                // Code 32 passes only the params; no callback of any kind reaches the service.
                SafetyKeyboardRequestParams showSafetyKeyboardParams = (SafetyKeyboardRequestParams) params;
                result = service.showSafetyKeyboard(showSafetyKeyboardParams);
                break;
            case 34:
                // Code 34 reads no params, so a null params value has no effect here.
                result = service.hideSafetyKeyboard();
                break;
            case 33:
                // Code 33 passes keyboardMode instead of params, so its value comes from the
                // keyboard constructor, or is 0 otherwise.
                result = service.clearEncryptData(keyboardMode);
                break;
            case 1000:
                SafetyKeyboardRequestParams showSafetyKeyboardWithContextParams = (SafetyKeyboardRequestParams) params;
                // this.context is the field from the keyboard constructor, not the service context
                // read above; keyboardMode gives the maximum input length.
                result = service.showSafetyKeyboardWithContext(showSafetyKeyboardWithContextParams, keyboardMode, keyboardCallback, this.context);
                break;
            // Codes 35 to 46 follow the same cast-and-call form; of them only 38 and 40 also pass
            // progressCallback.
            case 35:
                CardListStatusChangedRequestParams cardListStatusChangedParams = (CardListStatusChangedRequestParams) params;
                result = service.notifyCardListStatus(cardListStatusChangedParams, responseCallback);
                break;
            case 36:
                GetVendorPayStatusRequestParams getVendorPayStatusParams = (GetVendorPayStatusRequestParams) params;
                result = service.getVendorPayStatus(getVendorPayStatusParams, responseCallback);
                break;
            case 37:
                ActivateVendorPayRequestParams activateVendorPayParams = (ActivateVendorPayRequestParams) params;
                result = service.activateVendorPay(activateVendorPayParams, responseCallback);
                break;
            case 38:
                AddCardToVendorPayRequestParams addCardToVendorPayParams = (AddCardToVendorPayRequestParams) params;
                result = service.addCardToVendorPay(addCardToVendorPayParams, responseCallback, progressCallback);
                break;
            case 39:
                OnlinePaymentVerifyRequestParams onlinePaymentParams = (OnlinePaymentVerifyRequestParams) params;
                result = service.onlinePaymentVerify(onlinePaymentParams, responseCallback);
                break;
            case 40:
                PreDownloadRequestParams preDownloadRequestParams = (PreDownloadRequestParams) params;
                result = service.preDownload(preDownloadRequestParams, responseCallback, progressCallback);
                break;

            case 41:
                QueryVendorPayStatusRequestParams queryVendorPayStatusParams = (QueryVendorPayStatusRequestParams) params;
                result = service.queryVendorPayStatus(queryVendorPayStatusParams, responseCallback);
                break;
            case 43:
                GetTransactionDetailsRequestParams getTransactionDetailsParams = (GetTransactionDetailsRequestParams) params;
                result = service.getTransactionDetails(getTransactionDetailsParams, responseCallback);
                break;
            case 44:
                GetMessageDetailsRequestParams getMessageDetails = (GetMessageDetailsRequestParams) params;
                result = service.getMessageDetails(getMessageDetails, responseCallback);
                break;
            case 45:
                SendCustomDataRequestParams sendCustomDataParams = (SendCustomDataRequestParams) params;
                result = service.sendCustomData(sendCustomDataParams, responseCallback);
                break;
            case 46:
                UniteRequestParams uniteRequestParams = (UniteRequestParams) params;
                result = service.uniteRequest(uniteRequestParams, responseCallback);
                break;
            // Code 42 comes after 46 in the listing but is matched like any other label.
            case 42:
                AcquireSEAppListRequestParams acquireSeAppListParams = (AcquireSEAppListRequestParams) params;
                result = service.acquireSeAppList(acquireSeAppListParams, responseCallback);
                break;
            // No request is sent, so the result is the 0 left by the successful handshake.
            default:
                break;
        }

        // For a matched code this is the service method's result; for an unmatched code it is 0.
        return result;
    }

}
