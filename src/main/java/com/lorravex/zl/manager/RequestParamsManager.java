/*
 * Turns a BindAccountParamsVO into the string map sent when binding an account card. Most fields
 * are copied as they are. A few are added only under a condition: the SMS key, the fields for card
 * type "2", and the verify fields. The finished map goes through ListUtil.repStrMapNull before it
 * is returned.
 */
package com.lorravex.zl.manager;

import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.model.request.BindAccountParamsVO;
import com.lorravex.zl.util.PlatformConfigValue;
import com.lorravex.zl.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestParamsManager {

    /**
     * vo must not be null, because every getter is called on it before any check.
     */
    public static Map<String, String> getBindCardParams(BindAccountParamsVO vo) {
        Map<String, String> map = new HashMap<>();
        map.put("idNo", vo.getIdNo());
        map.put("idKind", vo.getIdKind());
        map.put("clientName", vo.getClientName());
        map.put("mobiletelephone", vo.getMobiletelephone());
        map.put("password", vo.getPassword());
        map.put("bankNo", vo.getBankNo());
        map.put("bankAccount", vo.getBankAccount());
        map.put("gtTradePassword", vo.getGtTradePassword());
        map.put("tiedCardType", vo.getTiedCardType());
        map.put("useType", vo.getUseType());
        map.put("phoneNo", vo.getPhoneNo());
        map.put("identifyingCode", vo.getIdentifyingCode());
        // An empty smsKey leaves the key out of the map altogether instead of sending an empty
        // value.
        if (StringUtil.isNotEmpty(vo.getSmsKey()))
            map.put("smsKey", vo.getSmsKey());
        map.put("cardType", vo.getCardType());
        // cvn2 and validDate are sent only for card type "2". validDate is converted by
        // TimeUtil.String2Format, which is given the patterns MM/yy and yyMM.
        if ("2".equals(vo.getCardType())) {
            map.put("cvn2", vo.getCvn2());
            map.put("validDate", TimeUtil.String2Format(vo.getValidDate(), "MM/yy", "yyMM"));
        }
        map.put("idBegindate", vo.getIdBegindate()); // 身份证有效期起始日
        map.put("idEnddate", vo.getIdEnddate());   // 身份证有效期截止日
        if (!PlatformConfigValue.isSupportBindCardSendVCode()) {  // 不支持绑卡发送验证码时带上验证信息
            map.put("verifyType", vo.getVerifyType());
            map.put("verifyCode", vo.getVerifyCode());
        }
        return ListUtil.repStrMapNull(map);
    }
}
