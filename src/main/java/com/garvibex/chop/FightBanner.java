/*
 * Shows a growing FIGHT caption and plays a fight sound once each time it is shown. The
 * constructor starts loading the sound into a SoundPool, and SoundLoadListener2 sets loaded when
 * that load completes. begin plays the sound only if loaded is already true. Each draw enlarges
 * the text, and end sets finished once two seconds have passed since the first draw after a reset
 * or dismiss.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class FightBanner {

    private long fightStartTime;

    private boolean finished = true;

    private int frameCount = 0;

    private boolean startPending = true;

    private int textColor = Color.BLACK;

    private SoundPool soundPool;
    /**
     * Package-private so that SoundLoadListener2 can set it from the load-complete callback.
     */
    boolean loaded = false;
    private int soundId;

    private static final String tag = FightBanner.class.getSimpleName();

    FightBanner(GameView gameView) {

        this.soundPool = new SoundPool(4,
                AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener2(this));

        soundId = soundPool.load(gameView.getContext(), R.raw.fight, 1);
    }

    public final void draw(Canvas canvas, long height, long width) {

        // begin acts only on the first draw after construction, reset or dismiss, when it records
        // the start time and tries to play the sound.
        begin();

        if (this.frameCount < 60) {
            this.frameCount++;
        }

        Paint p = new Paint();
        if (width < 1200) {
            // The size grows with frameCount until frame 60. It is twice the count below 1200 px
            // of width, reaching 120, and five times the count otherwise, reaching 300.
            p.setTextSize(this.frameCount << 1);
        } else {
            p.setTextSize(this.frameCount * 5);
        }
        p.setColor(this.textColor);

        canvas.drawText("FIGHT", width / 3.0F, height * 3.0F / 5.0F, p);

        end();
    }

    private void begin() {
        if (this.startPending) {

            this.fightStartTime = System.currentTimeMillis();

            this.startPending = false;
            if (loaded) {
                soundPool.play(soundId, 0.9F, 0.9F, 1, 0, 1f);
                Log.d(tag, "play fight");
            } else {
                Log.d(tag, "not loaded - play fight");
            }
        }
    }

    private void end() {
        // Sets finished once more than 2000 ms have passed since begin recorded the start.
        if (this.fightStartTime + 2000 < System.currentTimeMillis()) {
            this.finished = true;
        }
    }

    /**
     * Clears the state so that the next draw restarts the animation and the sound.
     */
    public final void reset(boolean finished) {
        this.finished = false;
        this.frameCount = 0;
        this.startPending = true;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final void dismiss() {
        this.finished = false;
        this.startPending = true;
        this.frameCount = 0;
    }
}
