/*
 * Reacts to Android audio focus changes for an attached player: a full or transient loss
 * interrupts it, a duckable loss halves the music volume, and a regain undoes what the previous
 * loss did. onAudioFocusChange handles each event before recording it in lastFocusChange, so the
 * handlers compare against the previous event, and savedVolume carries the level from the loss
 * path to the gain path.
 */
package com.ralreno.core.media.player;

import android.media.AudioManager;

import com.ralreno.core.util.Log;

public class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
	private static final String TAG = "player.AudioFocusChangeListener";
	private AudioPlayer audioPlayer;
	private AudioManager audioManager;
	private int savedVolume;
	/**
	 * Cleared only when regaining after a permanent loss so that path skips restarting, then set
	 * back to true in the same pass.
	 */
	private boolean canResume = true;
	private int lastFocusChange;
	
	public AudioFocusChangeListener(AudioManager audioManager) {
		this.audioManager = audioManager;
	}
	
	/**
	 * The first loss after a gain saves the current music volume, so the next gain restores
	 * the level captured before any ducking.
	 */
	private void handleFocusChange(int focusChange) {
		// A gain never overwrites savedVolume, nor does a loss following another loss, so repeated
		// ducks each set half the original level instead of halving again.
		if (focusChange != AudioManager.AUDIOFOCUS_GAIN
				&& lastFocusChange != AudioManager.AUDIOFOCUS_LOSS
				&& lastFocusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
				&& lastFocusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			Log.d(TAG, "handlerAudioFocus: AUDIOFOCUS_GAIN");
			handleFocusGain(lastFocusChange);
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			Log.d(TAG,"handlerAudioFocus: AUDIOFOCUS_LOSS");
			try {
				if (audioPlayer != null) {
					audioPlayer.interrupt();
				}
			} catch (Throwable e) {
				Log.e(e);
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			Log.d(TAG,"handlerAudioFocus: AUDIOFOCUS_LOSS_TRANSIENT");
			try {
				if (audioPlayer != null) {
					audioPlayer.interrupt();
				}
			} catch (Throwable e) {
				Log.e(e);
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			Log.d(TAG,"handlerAudioFocus: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			if (audioManager != null) {
				// Integer division rounds down: a saved volume of 9 is ducked to 4.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume/2, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
			break; 
		}
	}

	// Each loss case falls through to the following ones, ending with the volume restore.
	private void handleFocusGain(int lastFocusChange) {
		// After a gain, or before any event when lastFocusChange is 0, no case matches and nothing
		// changes.
		switch (lastFocusChange) {
		case AudioManager.AUDIOFOCUS_LOSS:
			Log.d(TAG,"handlerAudioFocusGain: AUDIOFOCUS_LOSS");
			canResume = false;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			Log.d(TAG,"handlerAudioFocusGain: AUDIOFOCUS_LOSS_TRANSIENT");
			// After a transient loss the player restarts; after a permanent loss it stays stopped
			// and the flag is reset.
			if (canResume) {
				try {
					if (audioPlayer != null) {
						audioPlayer.start();
					}
				} catch (Throwable e) {
					Log.e(e);
				}
			} else {
				canResume = true;
			}
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			Log.d(TAG,"handlerAudioFocusGain: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
			if (audioManager != null) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
			break;
		}
	}
	@Override
	public void onAudioFocusChange(int focusChange) {
		handleFocusChange(focusChange);
		lastFocusChange = focusChange;
	}

	/**
	 * May stay null; every player call here is guarded.
	 */
	public void setAudioPlayer(AudioPlayer audioPlayer) {
		this.audioPlayer = audioPlayer;
	}

	
}
