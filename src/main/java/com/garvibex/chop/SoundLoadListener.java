/*
 * Marks its KarateFighter's sounds ready whenever any SoundPool load completes, regardless of the
 * sample or the status.
 */
package com.garvibex.chop;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	
	private KarateFighter fighter;
	
	SoundLoadListener(KarateFighter fighter) {
		this.fighter = fighter;
	}
	
	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		fighter.soundReady = true;
	}
}
