/*
 * Enumerates where a message is shown; getValue gives the matching string, hyphenated for
 * multi-word positions and empty for none.
 */
package com.ralreno.oncon.api;

public enum MessagePosition {
	none(""),//无类型
	dialogbox("dialogbox"),//聊天窗口消息
	dialogbox_middle_tip("dialogbox-middle-tip"),//聊天窗口正中间消息提示框消息
	window_top_right("window-top-right");
	
	public String value;
	
	MessagePosition(String value){
		this.value = value;
	}
	
	public String getValue(){
		return this.value;
	}
}
