/*
 * Maps each sound id to a fixed tone and length on one ToneGenerator that uses the system stream
 * at full volume. Play does nothing while that generator is null, either because construction
 * failed or because Release ran.
 */
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

import com.util.LogUtil;

/**
 * Plays the wall-pad's short sound cues as tones: 100 count-down beep, 101 button click,
 * 103 success, 104 delete, 105 error or refusal.
 */
public class WpadSound {
	private static final String TAG = "WpadSound";

	private ToneGenerator mToneGenerator = null;

	public WpadSound(Context context) {
		try {
			// If the generator cannot be created, the exception is logged and the field stays
			// null, so the object still works but plays nothing.
			mToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
		} catch (RuntimeException e) {
			LogUtil.errorLogInfo("", TAG, e);
		}
	}

	public void Play(int nSoundId) {
		if(mToneGenerator == null) return;

		switch(nSoundId) {
			case 100:
				// The second argument is the tone length in milliseconds.
				mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 150);
				break;
			case 101:
				mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 60);
				break;
			case 103:
				mToneGenerator.startTone(ToneGenerator.TONE_PROP_ACK, 300);
				break;
			case 104:
				mToneGenerator.startTone(ToneGenerator.TONE_PROP_PROMPT, 300);
				break;
			case 105:
				mToneGenerator.startTone(ToneGenerator.TONE_PROP_NACK, 400);
				break;
			// Id 102 and any other unmapped id only log a warning.
			default:
				Log.w(TAG, "[Play] unknown sound id " + nSoundId);
				break;
		}
	}

	public void Release() {
		if(mToneGenerator != null) {
			mToneGenerator.release();
			// Nulling the field makes a later Play a no-op and a second Release harmless.
			mToneGenerator = null;
		}
	}
}
