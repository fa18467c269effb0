package com.ralreno.oncon.api;

import com.ralreno.oncon.app.im.data.message.MsgFileTransferBean;

import java.util.List;

/**
 * Description:消息状态改变监听
 */
public interface MessageStatusListener {
    /**
     * 单条消息状态改变监听
     *
     * @param msg      发送的消息
     * @param status   状态码
     * @param errorMsg 错误信息
     */
    void statusChanged(SIXmppMessage msg, String status, String errorMsg);

    /**
     * 撤回成功
     *
     * @param msg
     */
    void withdrawSuccess(SIXmppMessage msg);

    /**
     * 多条消息状态改变监听
     *
     * @param msgs 消息数组
     */
    void statusChanged(List<SIXmppMessage> msgs);

    /**
     * 发送回调文件上传进度
     *
     * @param bean
     */
    void msgFileUploadProgress(MsgFileTransferBean bean);

    /**
     * 发送回调文件下载进度
     *
     * @param bean
     */
    void msgFileDownloadProgress(MsgFileTransferBean bean);
}
