/*
 * Logout callback: adds nothing to the shared success and error pair.
 */
package com.ralreno.oncon.api.core.im.listener;

public interface IMLogoutListener extends IMLoginoutListener {
}
