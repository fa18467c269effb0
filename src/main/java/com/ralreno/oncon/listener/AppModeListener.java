/*
 * Callback pair notified when the app moves between foreground and background.
 */
package com.ralreno.oncon.listener;

public interface AppModeListener {

	void enterForeground();

	void enterBackground();

}
