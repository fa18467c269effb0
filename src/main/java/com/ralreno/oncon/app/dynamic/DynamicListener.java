package com.ralreno.oncon.app.dynamic;

import java.util.ArrayList;

/**
 * 动态相关的回调<br>
 * 各功能根据不同需求实现这些方法.<br>
 * 可以继承DynamicListenerImpl，然后重写你需要的方法就可以
 * 
 */
public interface DynamicListener {
    
    
    /**
     * 接到动态推送时回调
     */
    public void onDynamicReveiveNoti(DynamicNotiData newestNotiData);
    
    /**
     * 发布动态成功回调
     * 
     * @param dynamicId
     */
    public void onDynamicRelease(String dynamicId);

    /**
     * 删除动态成功回调
     * 
     * @param dynamicId
     */
    public void onDynamicDel(String dynamicId);

    /**
     * 取消置顶动态成功回调
     * 
     * @param dynamicId
     */
    public void onDynamicCancelTop(String dynamicId);

    /**
     * 接到取消置顶动态的推送时回调
     */
    public void onDynamicCancelTopNoti(DynamicNotiData newestNotiData);

    /**
     * 接到删除动态的推送时回调
     */
    public void onDynamicDeleteNoti(DynamicNotiData newestNotiData);

    /**
     * 动态下载成功回调
     */
    public void onDynamicDownloadSuccess(ArrayList<String> dynamicIdList);
    
    /**
     * 动态下载失败回调
     */
    public void onDynamicDownloadFail();
}
