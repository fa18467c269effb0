/*
 * Adds the parameters shared by every HTTP request to the request's map: client type, platform,
 * app version, channel, the encrypt flag and, when UserManager holds a user, account fields. It
 * then passes the map, an app key, a secret and the current server time to
 * ParamsUtil.parametersProcessing and returns the result. Each value read from the manifest
 * metadata or from PaymentInitBuilder falls back to the other source when empty.
 */
package com.lorravex.zl.common;

import com.mcxiaoke.packer.helper.PackerNg;
import com.bridelia.data.core.HttpParamFilter;
import com.bridelia.utils.PackageUtils;
import com.bridelia.utils.ParamsUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.manager.UserManager;
import com.lorravex.zl.model.data.user.UserVO;
import com.lorravex.zl.paymentsdk.PaymentInitBuilder;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class AppCommonParamFilter implements HttpParamFilter {

    @Override
    public Map<String, String> filterParam(Map<String, String> oldMap) {

        // A null input is replaced with a new map, so requests without parameters still get the
        // common ones.
        if (oldMap == null) {
            oldMap = new HashMap<>();
        }

        // Unconditional puts like this one overwrite any caller value with the same key.
        oldMap.put("client", "android");

        String platformId = PackageUtils.getAppMetaData(MyApplicationContext.context, "PLATFORMID");
        if (StringUtil.isNotEmpty(platformId)) {
            oldMap.put("platformId", platformId);
        }

        String version = PaymentInitBuilder.getInstance().getVersionName();
        if (StringUtil.isEmpty(version)) {
            version = PackageUtils.getVerName(MyApplicationContext.context);
        }
        oldMap.put("version", version);

        int versionNumber = PaymentInitBuilder.getInstance().getVersionCode();
        // A code of 0 or less counts as unset; for example, 0 falls back to the installed
        // package's version code.
        if (versionNumber <= 0) {
            versionNumber = PackageUtils.getVerCode(MyApplicationContext.context);
        }
        oldMap.put("versionNumber", Integer.toString(versionNumber));

        oldMap.put("mobileTerminal", PackerNg.getChannel(MyApplicationContext.context));

        String encrypt = PackageUtils.getAppMetaData(MyApplicationContext.context, "USER_PASSGUARD");
        if (StringUtil.isEmpty(encrypt)) {
            encrypt = "1";
        }

        oldMap.put("encrypt", encrypt);

        if (UserManager.sharedInstance().user != null) {

            UserVO userVO = UserManager.sharedInstance().user;
            // uid and token are filled only when the caller has not supplied them, while
            // fundAccount and branchNo are always overwritten.
            if (!oldMap.containsKey("uid")) {
                oldMap.put("uid", userVO.getUserId());
            }
            if (!oldMap.containsKey("token")) {
                oldMap.put("token", userVO.getToken());
            }
            oldMap.put("fundAccount", userVO.getFundAccount());
            oldMap.put("branchNo", Integer.toString(userVO.getBranchNo()));
        }
        String appKey = PackageUtils.getAppMetaData(MyApplicationContext.context, "API_APP_KEY");
        if (StringUtil.isEmpty(appKey)) {
            appKey = PaymentInitBuilder.getInstance().getAppkey();
        }
        String appSecret = PackageUtils.getAppMetaData(MyApplicationContext.context, "API_APP_SECRET");
        if (StringUtil.isEmpty(appSecret)) {
            appSecret = PaymentInitBuilder.getInstance().getAppSecret();
        }
        return ParamsUtil.parametersProcessing(appKey, appSecret,
                String.valueOf(TimeUtil.getServerTime()), oldMap);
    }
}
