/*
 * Callbacks a player uses to report preparation, progress, completion, errors and interruption for
 * a file path.
 */
package com.ralreno.core.media.player;

public interface AudioPlayListener {
	public void onPlaying(String filePath, long positionSeconds, float percent);
	public void onPrepared(String filePath);
	public void onCompletion(String filePath);
	public void onError(String filePath, String errorInfo);
	public void onInterrupt(String filePath);
}
