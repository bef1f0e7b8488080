/*
 * Shows the card before a fight and keeps two flags for it: started, set by start(), and finished.
 * finish() can set finished only after start(), while update() sets it in any state. draw() paints
 * the card for the level it is given, and reset() clears both flags so the card shows again.
 */
package com.garvibex.chop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The screen before each fight: it says which fight comes and waits for the tap that finishes
 * it. Levels of 100 and above are menu fights, numbered from 100.
 */
public class IntroScreen
{
    private static final String TAG = IntroScreen.class.getSimpleName();
    private final GameView view;
    private final Paint textPaint = new Paint();
    private boolean started = false;
    private boolean finished = false;

    public IntroScreen(GameView view)
    {
        this.view = view;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(new ScaledSize(view).getSize());
    }

    public final void start()
    {
        started = true;
    }

    /** Plays the fight song; GameView calls it once, when a yellow belt is owned. */
    public final void play()
    {
        MusicPlayer.playSong(view, R.raw.fight);
    }

    public final void draw(Canvas canvas, int level, int width, int height)
    {
        canvas.drawColor(Color.BLACK);
        // Levels from 100 up drop the 100, so 103 reads Menu Fight 3, while 7 reads Level 7.
        String title = level >= 100 ? "Menu Fight " + (level - 100) : "Level " + level;
        // Integer division puts both lines in the left third: on an 800 by 480 canvas the title
        // starts at 266,160 and the prompt at 266,240.
        canvas.drawText(title, width / 3, height / 3, textPaint);
        canvas.drawText("Tap to fight", width / 3, height / 2, textPaint);
    }

    public final boolean isFinished()
    {
        return finished;
    }

    public final void finish(boolean done)
    {
        // A finish before start() is ignored, so the card cannot be closed early.
        if (started)
        {
            finished = done;
        }
    }

    /** At time-up the next round goes on without the intro. */
    public final void update()
    {
        finished = true;
    }

    /** After a win or a loss the next fight shows its intro again. */
    public final void reset()
    {
        started = false;
        finished = false;
    }
}
