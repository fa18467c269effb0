/*
 * When the exit animation ends, removes the message view from its BrowserView, notifies the
 * message controller by tag, and clears the parent's animating flag.
 */
package com.pd.sdk;

import android.view.animation.Animation;

public class AnimationEndListener extends BrowserView.AnimationListenerAdapter
{
	/**
	 * 动画执行完毕，移除元素
	 */
	public final BrowserView parent;
	public final MessageView view;
	public final String tag;
	public AnimationEndListener(BrowserView parent, MessageView view, String tag)
	{
		// The superclass is an inner class of BrowserView, so parent serves as its enclosing
		// instance.
		parent.super(null);
		this.parent = parent;
		this.view = view;
		this.tag = tag;
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		parent.removeView(view);//从父布局remove，动画执行完毕移除该消息
		BrowserView.getMessageController(parent).onMessageRemoved(tag);

		//标记动画已结束
		BrowserView.setAnimating(parent, false);

	}
}
