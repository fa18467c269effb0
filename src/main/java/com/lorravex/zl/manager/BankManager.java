/*
 * Caches bank data in memory and in SharedPreferences: the full list of supported banks, the banks
 * usable through the offline channel, and the accounts bound by the logged-in user. Loading and
 * server refresh are delegated to BankPresenter and BankAccountListPresenter, and each call
 * replaces the previous presenter. The save methods write lists back as JSON. The getters reread
 * the stored JSON on each call and overwrite the matching field when it is non-empty. The lookup
 * methods then scan those fields in list order and return the first match or null.
 */
package com.lorravex.zl.manager;

import com.bridelia.utils.GsonUtil;
import com.bridelia.utils.ListUtil;
import com.bridelia.utils.StringUtil;
import com.lorravex.zl.MyApplicationContext;
import com.lorravex.zl.R;
import com.lorravex.zl.interfac.BankListLoadListener;
import com.lorravex.zl.model.data.bank.BankAccountVO;
import com.lorravex.zl.model.data.bank.BankVO;
import com.lorravex.zl.presenter.bank.BankAccountListPresenter;
import com.lorravex.zl.presenter.bank.BankPresenter;
import com.lorravex.zl.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 银行信息管理器
 */

public class BankManager {
    /**
     * File names and keys for the stored JSON; the bound list is stored in a file named by the
     * user id, under ACCOUNT_BANK_SP_KEY.
     */
    public static final String ALL_BANK_SP_NAME = "all_bank";
    public static final String ALL_BANK_SP_KEY = "all_bank_key";
    public static final String ALL_BANK_OFFLINE_SP_NAME = "all_bank_offline";
    public static final String ALL_BANK_OFFLINE_SP_KEY = "all_bank_offline_key";
    public static final String ACCOUNT_BANK_SP_NAME = "account_bank";
    public static final String ACCOUNT_BANK_SP_KEY = "account_bank_key";


    private static BankManager instance;

    private BankPresenter bankPresenter;
    private BankAccountListPresenter bindBankPresenter;

    private List<BankVO> allBankList;//所有银行列表是全量数据
    /**
     * Filled from the cache when the singleton is built, so it reflects whoever is logged in at
     * that moment.
     */
    private List<BankAccountVO> bindBankList = getCacheBindBankList(); //以绑定的银行列表
    private List<BankVO> allOfflineBankList;//支持线下渠道的银行卡列表

    /**
     * Reloads from SharedPreferences on each call; with nothing stored, it returns the in-memory
     * list, which may be null.
     */
    public List<BankVO> getmAllBankList() {
        String json = SharedPreferencesUtil.getStringSPValue(ALL_BANK_SP_NAME, ALL_BANK_SP_KEY, "");

        if (StringUtil.isNotEmpty(json)) {
            allBankList = GsonUtil.jsonToBeanList(json,BankVO.class);
        }

        return allBankList;
    }

    public List<BankVO> getmAllBankOffList() {
        String json = SharedPreferencesUtil.getStringSPValue(ALL_BANK_OFFLINE_SP_NAME, ALL_BANK_OFFLINE_SP_KEY, "");
        if (StringUtil.isNotEmpty(json)) {
            allOfflineBankList = GsonUtil.jsonToBeanList(json,BankVO.class);
        }

        return allOfflineBankList;
    }

    /**
     * Besides returning the list, this reassigns bindBankList from the cache, and the bound-list
     * lookups below rely on that before they loop over the field.
     */
    public List<BankAccountVO> getmBindBankList() {

        return getCacheBindBankList();
    }



    /**
     * Changes only memory; the next getmAllBankList call replaces it if stored JSON exists.
     */
    public void setmAllBankList(List<BankVO> allBankList) {
        this.allBankList = allBankList;
    }


    /**
     * Memory only; getCacheBindBankList overwrites it whenever the logged-in user has stored JSON.
     */
    public void setmBindBankList(List<BankAccountVO> bindBankList) {
        this.bindBankList = bindBankList;
    }

    public static BankManager getInstance(){
        if(instance == null){
            instance = new BankManager();
        }
        return instance ;
    }


    public void getAllBankList(){
        getAllBankList(false, null);
    }


    /**
     * Builds a new BankPresenter each time, replacing the previous one, and also starts a cached
     * load of the bound list with an empty sort type and no listener.
     */
    public void getAllBankList(boolean onlyCache,BankListLoadListener listener){
        bankPresenter = new BankPresenter(listener,"");
        bankPresenter.loadCache(onlyCache);
        getBindBankList("",null);
    }

    public void getAllOfflineBankList(boolean onlyCache,BankListLoadListener listener){
        // Works like the full-list load, but the presenter gets "1" as its second argument and the
        // bound list is not loaded.
        bankPresenter = new BankPresenter(listener,"1");
        bankPresenter.loadCache(onlyCache);
    }


    /**
     * Loads through the presenter's cache path, whereas refreshBindBankList calls refresh on a new
     * presenter.
     */
    public void getBindBankList(String sortType,BankListLoadListener listener){
        bindBankPresenter = new BankAccountListPresenter(sortType,"",listener);
        bindBankPresenter.loadCache(false);
    }

    /**
     * 从服务器刷新 绑定的银行列表数据
     */
    public void refreshBindBankList(String sortType,BankListLoadListener listener){
        refreshBindBankList(sortType, "", listener);
    }

    /**
     * 从服务器刷新 绑定的银行列表数据
     */
    public void refreshBindBankList(String sortType,String dstUserId,BankListLoadListener listener){
        // The shorter overload passes an empty dstUserId.
        bindBankPresenter = new BankAccountListPresenter(sortType,dstUserId,listener);
        bindBankPresenter.refresh(false);
    }


    /**
     * Updates memory and persistence together, so later getter calls read back the same list.
     */
    public void saveAllBankList(List<BankVO> data){
        allBankList = data;
        SharedPreferencesUtil.setStringSPValue(ALL_BANK_SP_NAME,ALL_BANK_SP_KEY, GsonUtil.toJson(data));
    }

    public void saveAllOflfineBankList(List<BankVO> data){
        allOfflineBankList = data;
        SharedPreferencesUtil.setStringSPValue(ALL_BANK_OFFLINE_SP_NAME,ALL_BANK_OFFLINE_SP_KEY, GsonUtil.toJson(data));
    }

    /**
     * Saves nothing when logged out; unlike the other savers, it leaves bindBankList unchanged
     * until the next cache read.
     */
    public void saveBindBankList(List<BankAccountVO> data){
        if(UserManager.sharedInstance().isLogin()){
            SharedPreferencesUtil.setStringSPValue(UserManager.sharedInstance().user.getUserId(),ACCOUNT_BANK_SP_KEY, GsonUtil.toJson(data));
        }
    }


    /**
     * 获取以绑定银行列表的缓存
     * */
    public List<BankAccountVO> getCacheBindBankList() {
        // When logged out or nothing is stored, the previous in-memory list is returned unchanged,
        // possibly null.
        if (UserManager.sharedInstance().isLogin()){
            String json = SharedPreferencesUtil.getStringSPValue(UserManager.sharedInstance().user.getUserId(),ACCOUNT_BANK_SP_KEY, "");
            if(StringUtil.isNotEmpty(json)){
                bindBankList = GsonUtil.jsonToBeanList(json,BankAccountVO.class);
            }
        }
        return bindBankList;
    }


    /**
     * 根据卡名称 从系统支持的银行卡列表中获取行信息
     */
    public BankVO getBankByBankNameFromAllBankList(String bankName,String cardType){
        // The emptiness check also reloads allBankList, which the loop then reads.
        if(ListUtil.isEmpty(getmAllBankList())){
            return  null;
        }
        if (StringUtil.isEmpty(bankName)) {
            return null;
        }
        for(int i = 0 ; i < allBankList.size();i++){

            // Matches when either name contains the other, e.g. bankName "Sample Bank Shanghai
            // Branch" matches the full name "Sample Bank"; empty full names are skipped.
            if ((allBankList.get(i).getBankFullName() != null && allBankList.get(i).getBankFullName().length() > 0) &&
                    (bankName.indexOf(allBankList.get(i).getBankFullName()) != -1
                            || allBankList.get(i).getBankFullName().indexOf(bankName) != -1)) {
                // A name match still needs an equal, non-empty cardType; with an empty cardType
                // the method always returns null.
                if(StringUtil.isNotEmpty(cardType) && cardType.equals(allBankList.get(i).getCardType())){
                    return allBankList.get(i);
                }

            }
        }
        return null;
    }


    /**
     * 通过bankNo获取银行卡数据
     */
    public BankVO getBankByBankNoFromAllBankList(String bankNo  , String cardType) {
        if(ListUtil.isEmpty(getmAllBankList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankNo)){
            return null ;
        }
        for(int i = 0 ; i < allBankList.size() ;i++){

            // cardType must be non-null because equals is called on it; both the bank number and
            // the card type must match.
            if(StringUtil.isNotEmpty(allBankList.get(i).getBankNo()) && bankNo.equals(allBankList.get(i).getBankNo()) && cardType.equals(allBankList.get(i).getCardType())){
                return allBankList.get(i);
            }
        }
        return null;
    }

    /**
     * 通过bankNo获取 支持线下渠道的银行卡数据
     */
    public BankVO getBankByBankNoFromAllOfflineBankList(String bankNo ,String cardType) {
        if(ListUtil.isEmpty(getmAllBankOffList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankNo)){
            return null ;
        }
        for(int i = 0 ; i < allOfflineBankList.size() ;i++){

            if(StringUtil.isNotEmpty(allOfflineBankList.get(i).getBankNo()) && allOfflineBankList.get(i).getBankNo().equals(bankNo) && cardType.equals(allOfflineBankList.get(i).getCardType())){
                return allOfflineBankList.get(i);
            }

        }
        return null;
    }

    /**
     * 通过bankNo获取银行卡数据
     */
    public BankVO getBankByBankNoFromAllBankList(String bankNo ) {
        // Without a card type, the first entry with this bank number wins, whatever its type.
        if(ListUtil.isEmpty(getmAllBankList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankNo)){
            return null ;
        }
        for(int i = 0 ; i < allBankList.size() ;i++){

            if(StringUtil.isNotEmpty(allBankList.get(i).getBankNo()) && bankNo.equals(allBankList.get(i).getBankNo())){
                return allBankList.get(i);
            }
        }
        return null;
    }

    /**
     * 通过bankNo获取 支持线下渠道的银行卡数据
     */
    public BankVO getBankByBankNoFromAllOfflineBankList(String bankNo) {
        if(ListUtil.isEmpty(getmAllBankOffList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankNo)){
            return null ;
        }
        for(int i = 0 ; i < allOfflineBankList.size() ;i++){

            if(StringUtil.isNotEmpty(allOfflineBankList.get(i).getBankNo()) && bankNo.equals(allOfflineBankList.get(i).getBankNo())){
                return allOfflineBankList.get(i);
            }

        }
        return null;
    }




    //--------------------已绑定银行卡的查询

    /**
     * 通过bankAccount获取 已绑定账户信息
     */
    public BankAccountVO getBankByBankAccountFromBindBankList(String bankAccount) {
        // Reading the list refreshes bindBankList, which the loop then scans for an exact account
        // match.
        if(ListUtil.isEmpty(getmBindBankList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankAccount)){
            return null ;
        }
        for(int i = 0 ; i < bindBankList.size() ;i++){
            if(bankAccount.equals( bindBankList.get(i).getBankAccount())){
                return bindBankList.get(i);
            }
        }
        return null;
    }
    /**
     * 通过bankNo获取 已绑定银行账户
     */
    public BankAccountVO getBankByBankNoFromBindBankList(String bankNo) {
        // Compares with bankNo.equals, so a bound entry with a null bank number never matches.
        if(ListUtil.isEmpty(getmBindBankList())){
            return  null;
        }
        if(StringUtil.isEmpty(bankNo)){
            return null ;
        }
        for(int i = 0 ; i < bindBankList.size() ;i++){
            if(bankNo.equals( bindBankList.get(i).getBankNo())){
                return bindBankList.get(i);
            }
        }
        return null;
    }

    /**
     * 获取一个 支持类型 类型 （余额，HC账户）的 支持 app平台的银行卡
     *
     */

    public BankAccountVO getBankSupportFirstAppPlatform(boolean isSupportBalance,boolean isSupportHC) {
        // Credit cards are allowed by default.
        return getBankSupportFirstAppPlatform(isSupportBalance, isSupportHC, true);
    }

    public BankAccountVO getBankSupportFirstAppPlatform(boolean isSupportBalance,
                                                        boolean isSupportHC, boolean isSupportCredit) {
        if(ListUtil.isEmpty(getmBindBankList())){
            return  null;
        }
        for(int i = 0 ; i < bindBankList.size() ;i++){
            BankAccountVO bankAccountVO = bindBankList.get(i);
            // Each false flag excludes that kind of account, and the account must support the app
            // platform; e.g. (false, false, true) skips HC and balance accounts but may return a
            // credit card.
            if((isSupportHC || !bankAccountVO.isHCAccount()) && (isSupportBalance || !bankAccountVO.isBalanceAccount()) && (isSupportCredit || !bankAccountVO.isCreditCard()) && bankAccountVO.isSupportAppPlatform()){
                return bankAccountVO;
            }
        }
        return null;
    }

    /**
     * 获取该种类型的银行列表
     */
    public List<BankAccountVO> getBindBankListByType(boolean supportBalance,boolean supportHC){
        return getBindBankListByType(supportBalance, supportHC, true);
    }


    /**
     * 获取该种类型的银行列表
     */
    public List<BankAccountVO> getBindBankListByType(boolean isSupportBalance,
                                                     boolean isSupportHC, boolean isSupportCredit) {
        List<BankAccountVO> bankAccountVOS;
        // Returns an empty list, never null, so callers can iterate directly.
        if(ListUtil.isEmpty(getmBindBankList())){
            bankAccountVOS= new ArrayList<>();
            return bankAccountVOS ;
        }
        bankAccountVOS = new ArrayList<>();
        for(BankAccountVO bankAccountVO : bindBankList){
            if( (isSupportHC || !bankAccountVO.isHCAccount()) && (isSupportBalance || !bankAccountVO.isBalanceAccount()) && (isSupportCredit || !bankAccountVO.isCreditCard()))
                bankAccountVOS.add(bankAccountVO);
        }
        return bankAccountVOS;
    }

    /**
     * 判断是否 绑定HC账户
     */
    public boolean isBoundHCAccount() {
        if(!ListUtil.isEmpty(getmBindBankList())){
            for(BankAccountVO bankAccountVO : getmBindBankList()){
                // An HC account is recognised here only by the bank number "HCZF".
                if("HCZF".equals(bankAccountVO.getBankNo())){
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * 判断银行卡是否已经被绑定
     */
    public boolean isBindCard(String bankNo){
      // True when any bound account has exactly this bank number; an empty number gives false.
      return  getBankByBankNoFromBindBankList(bankNo) != null;
    }

    /**
     * 判断是否 绑定 银行卡（不为HC平台渠道）
     */
    public boolean isBindCardNoHC() {
        if(!ListUtil.isEmpty(getmBindBankList())){
            for(BankAccountVO bankAccountVO : bindBankList){
                // Only bank-card entries count, and those with bank number "HCZF" are skipped.
                if(bankAccountVO.isBankCard()){
                    if("HCZF".equals(bankAccountVO.getBankNo())){
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否可以添加银行卡
     */
    public boolean isCanAddBank() {
        if(MyApplicationContext.PLATFORM_ID.equals(MyApplicationContext.context.getString(R.string.config_platform_id))){
            // On this platform id, adding is allowed when either list is empty or the supported
            // banks outnumber bound accounts minus one. For example, 5 banks with 5 bound gives 5
            // > 4, true, while 5 banks with 6 bound gives 5 > 5, false. Other platforms can always
            // add.
            return ListUtil.isEmpty(getmAllBankList()) || ListUtil.isEmpty(getmBindBankList()) ||  allBankList.size() > this.bindBankList.size() - 1;

        }else{
            return true;
        }
    }


    /**
     * 判断是否绑定银联卡
     */
    public boolean isHasSignUnionBank(){
        // True as soon as any bound account reports isSignUnionPay.
        if(!ListUtil.isEmpty(getmBindBankList())){
            for(BankAccountVO bankAccountVO : getmBindBankList()){
                if(bankAccountVO.isSignUnionPay()){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 返回签约银联卡
     */
    public BankAccountVO getBankAccountIndex(){
        // Returns the first signed account in list order, or null when none is signed or the list
        // is empty.
        if (!ListUtil.isEmpty(getmBindBankList())) {
            for (int i = 0;i<bindBankList.size();i++) {
                BankAccountVO vo = bindBankList.get(i);
                if (vo.isSignUnionPay()) {
                    return vo;
                }
            }
        }
        return null;

    }


    /**
     * Counts only entries whose isBankCard is true; e.g. two bank cards plus one entry that is not
     * a bank card gives 2.
     */
    public int getBindBankSize(){
        int size = 0;
        if(!ListUtil.isEmpty(getmBindBankList())){
           for(int i = 0 ; i < this.bindBankList.size() ;i++){
               if(this.bindBankList.get(i).isBankCard()){
                   size++;
               }
           }
        }
        return size;
    }

}
