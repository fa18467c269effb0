/*
 * Requests a new interface token over HTTP and loads the reply into the NetIFToken singleton.
 * fetchToken picks one of two flows. The 3.0 flow generates a 36-character random key and sends
 * RSA-encrypted, Base64-encoded parameters; the 2.0 flow posts an empty body. Either way the
 * status is "0", with the singleton as its object, when the reply parses as JSON, and "1" on any
 * exception.
 */
package com.ralreno.oncon.app.iftoken;

import android.content.Context;

import com.ralreno.core.util.Base64;
import com.ralreno.core.util.Constants;
import com.ralreno.core.util.DeviceUtils;
import com.ralreno.core.util.RSA2048Utils;
import org.apache.commons.lang.RandomStringUtils;
import com.ralreno.oncon.net.NetIF;
import com.ralreno.oncon.net.NetInterfaceStatusDataStruct;

import org.json.JSONObject;

public class TokenFetcher extends NetIF {
    public TokenFetcher(Context context) {
        super(context);
    }

    public NetInterfaceStatusDataStruct fetchToken() {
        if (Constants.Use_IF_Customized_Client_Secret) {
            // Stored before the request so that toJson later persists it with the token under
            // t_r_k.
            NetIFToken.getInstance().teamshub_random_key = RandomStringUtils.random(36, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789");
            return requestTokenV3();
        } else {
            return requestTokenV2();
        }
    }

    /**
     * client_credential，2.0
     */
    public NetInterfaceStatusDataStruct requestTokenV2() {

        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {
            String url = Constants.token_url;
            url = urlReplace(mContext, url, "client_credential", "2.0", "");// 替换路径
            String post = "";

            String doc = callService(url, post, 3000, "application/x-www-form-urlencoded;charset=UTF-8");
            // A body that is not JSON throws here and ends in status "1".
            JSONObject jsonObject = new JSONObject(doc);
            status.setStatus("0");

            NetIFToken ifToken = NetIFToken.getInstance();
            // Fields missing from the reply are reset by fromJson; for example, access_token
            // becomes "".
            ifToken.fromJson(jsonObject);
            status.setObj(ifToken);
        } catch (Exception e) {
            status.setStatus("1");
        }

        return status;
    }

    /**
     * client_credential，3.0，参数经RSA加密后提交
     */
    public NetInterfaceStatusDataStruct requestTokenV3() {

        NetInterfaceStatusDataStruct status = new NetInterfaceStatusDataStruct();
        try {

            JSONObject postParametersJO = new JSONObject();
            postParametersJO.put("client_secret", getClientSecret());
            postParametersJO.put("is_customized", true);
            // Decimal text of the String.hashCode of the UDID.
            postParametersJO.put("signature_code", String.valueOf(DeviceUtils.getUDID().hashCode()));
            String postParameters = Base64.encode(RSA2048Utils.encryptByPublicKey(postParametersJO.toString().getBytes(), getClientKey2048()));

            // The encrypted payload is sent with this fixed prefix and a colon in front of it.
            postParameters = "EWqG3w9I4v" + ":" + postParameters;

            String url = Constants.token3_url;
            url = urlReplace(mContext, url, "client_credential", "3.0", postParameters, "", "");// 替换路径

            // The same prefixed string goes into the URL replacement above and is sent as the
            // plain-text body.
            String doc = callService(url, postParameters, 3000, "text/plain;charset=UTF-8");
            JSONObject docJO = new JSONObject(doc);
            status.setStatus("0");
            NetIFToken ifToken = NetIFToken.getInstance();
            ifToken.fromJson(docJO);
            status.setObj(ifToken);
        } catch (Exception e) {
            status.setStatus("1");
        }
        return status;
    }


}
