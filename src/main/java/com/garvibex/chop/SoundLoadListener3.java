/*
 * Sets its owner's soundLoaded flag when the SoundPool reports a finished load, whatever the
 * status, which lets dealDamage play hit sounds.
 */
package com.garvibex.chop;

import android.media.SoundPool;

final class SoundLoadListener3 implements SoundPool.OnLoadCompleteListener
{
    private FighterBase owner;

    SoundLoadListener3(FighterBase owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status)
    {
        owner.soundLoaded = true;
    }
}
