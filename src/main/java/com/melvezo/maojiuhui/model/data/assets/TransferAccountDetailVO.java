/*
 * Carries one transfer or funds record, with time, type code, amount, result code, bank message
 * and paging values. It turns the type and result codes into display labels through getTypeStr and
 * getResultStr.
 */
package com.melvezo.maojiuhui.model.data.assets;

import com.bridelia.utils.StringUtil;

import java.io.Serializable;

/***
 *
 *转账明细
 *
 */

public class TransferAccountDetailVO implements Serializable {


    private String createAt ;//银行返回时间
    private String type;
    /**
     * Boxed Double, so it is null when never set; unboxing it into a double then throws
     * NullPointerException.
     */
    private Double occurMoney;
    private String result;//处理结果：0待处理；-11失败；111成功;1处理中;-52银行卡处理中;-2系统异常
    private String resultInfo;//银行返回码含义
    private String browIndex;//下一页索引
    private String rowCount;//记录数


    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getOccurMoney() {
        return occurMoney;
    }

    public void setOccurMoney(Double occurMoney) {
        this.occurMoney = occurMoney;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public String getBrowIndex() {
        return browIndex;
    }

    public void setBrowIndex(String browIndex) {
        this.browIndex = browIndex;
    }

    public String getRowCount() {
        return rowCount;
    }

    public void setRowCount(String rowCount) {
        this.rowCount = rowCount;
    }

    public TransferAccountDetailVO() {
        super();
    }

    /**
     * Unknown codes and null both give 其他. The explicit null test must come before the switch,
     * which throws NullPointerException on a null String. Example: "16384" gives 提现申请, and "3"
     * gives 其他.
     */
    public String getTypeStr() {
        String typeStr = "其他";
        if (type == null) return typeStr;
        switch (type) {
            case "1":
                typeStr = "充值";
                break;
            case "2":
                typeStr = "提现回执";
                break;
            case "32768":
                typeStr = "绑卡";
                break;
            case "16384":
                typeStr = "提现申请";
                break;
            case "8192":
                typeStr = "线下充值";
                break;
        }
        return typeStr;
    }

    /**
     * Unlike getTypeStr, an unmatched code gives the empty string: "-11" gives 失败, while "2" gives
     * "".
     */
    public  String getResultStr(){
        String resultStr="";
        if(StringUtil.isEmpty(result))return resultStr;
        switch (result){
            case"0":
                resultStr="待处理";
                break;
            case"-11":
                resultStr="失败";
                break;
            case"111":
                resultStr="成功";
                break;
            case"1":
                resultStr="处理中";
                break;
            case"-52":
                resultStr="银行卡处理中";
                break;
            case"-2":
                resultStr="系统异常";
                break;
        }
        return  resultStr;
    }
}
