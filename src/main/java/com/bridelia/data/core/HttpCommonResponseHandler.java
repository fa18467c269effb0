package com.bridelia.data.core;

/**
 * 公共应答处理(由应用设置)
 */
public interface HttpCommonResponseHandler {
}
