/*
 * Marks its FightBanner as ready to play once the SoundPool reports that loading has finished.
 */
package com.garvibex.chop;

import android.media.SoundPool;

final class SoundLoadListener2 implements SoundPool.OnLoadCompleteListener {

	private FightBanner owner;

	SoundLoadListener2(FightBanner owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId,
			int status) {
		owner.loaded = true;
	}

}
