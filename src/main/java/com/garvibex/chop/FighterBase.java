/*
 * Holds one fighter's health and hit handling, and draws its sprite, health bar, name and damage
 * popups onto a Canvas. The flipped flag picks which of two bar slots the fighter uses and which
 * branch of dealDamage runs. Unflipped hits show popup, play the loaded sound and stop the sparkle
 * effect; flipped hits show secondaryPopup and may be doubled. Damage lands only after
 * setActive(true). attachView must come before unflipped hits and before setFrame, since both use
 * view, and unflipped hits also use effects.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.util.Random;

public class FighterBase
{
    private static final String TAG = FighterBase.class.getSimpleName();

    protected Bitmap sprite;
    protected Bitmap currentFrame;
    protected int healthAtJump;

    /**
     * At most two streams play at once. soundLoaded becomes true through SoundLoadListener3 once
     * the load started in attachView completes.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    boolean soundLoaded = false;
    private int soundId;
    /**
     * Time in milliseconds of the last hit sound; dealDamage plays again only after 1500 ms more
     * have passed.
     */
    private long lastSoundTime;

    /**
     * popup is created on unflipped hits and drawn through drawPopup; secondaryPopup is created on
     * flipped hits and drawn through drawSecondaryPopup.
     */
    private FadingText popup;
    private FadingText secondaryPopup;

    /**
     * Index of the frame last decoded by setFrame. It starts at 0, so a first setFrame(0, ...)
     * decodes nothing and the initial sprite stays.
     */
    private int frameIndex = 0;
    protected int width;
    protected int height;
    private boolean active = false;
    private Paint healthPaint = new Paint();
    private Paint flashPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint textPaint = new Paint();
    protected GameView view;
    /**
     * Separate counters for the low-health flicker of each bar slot in drawHud.
     */
    private int flashRight;
    private int flashLeft;

    /**
     * dealDamage sets hit and zeroes hitTimer on each landed blow; subclasses count hitTimer up to
     * time a hurt pose.
     */
    protected int hitTimer;
    protected boolean hit;

    /**
     * health can drop below zero because dealDamage subtracts without clamping, so checks use > 0
     * or <= 0.
     */
    protected int health = 400;
    protected int maxHealth = 400;
    /**
     * The constructor recomputes every bar coordinate from the screen size, so these initial
     * values never reach drawing.
     */
    private int barLeft = 50;
    private int barRight = barLeft + 200;
    private int barTop = 20;
    private int barBottom = barTop + 40;
    private int flipBarLeft = barRight + 100;
    private int flipBarRight = flipBarLeft + 200;
    private int flipBarTop = barTop;
    private int flipBarBottom = barBottom;
    private boolean flipped = false;
    private String name;
    protected FighterBase opponent;

    protected ActionState state = ActionState.STAND;
    protected int stateFrames = 0;
    protected Random random = new Random();
    private Rect sourceRect;
    protected Rect destRect;
    protected Sparkle effects;

    protected boolean defeated = false;

    public FighterBase(String name, Bitmap sprite, int frameRate, int frameInterval, int screenWidth, int screenHeight, int barGap)
    {
        this.name = name;
        this.sprite = sprite;
        // Shown until the first update picks a frame: opponents draw currentFrame once their sprite is set.
        this.currentFrame = sprite;

        healthPaint.setARGB(255, 153, 21, 36);
        flashPaint.setARGB(255, 128, 36, 125);

        borderPaint.setARGB(255, 0, 0, 0);
        borderPaint.setStrokeWidth(2);

        textPaint.setARGB(255, 0, 0, 0);
        textPaint.setTextSize(50);

        this.width = screenWidth;
        this.height = screenHeight;

        // Both rectangles are computed once from the initial sprite and screen size; drawSprite
        // reuses them for every later currentFrame.
        sourceRect = BitmapRects.fullRect(sprite);
        destRect = BitmapRects.fitRect
                (
                        sprite,
                        (int)Math.round(screenWidth * 0.24 ),
                        (int)Math.round(screenHeight * 0.3),
                        screenWidth,
                        (int)Math.round(screenHeight*0.6)
                );

        // Example for a 1000x600 screen with barGap 100: the left bar spans x 10..260 and y 6..26,
        // and the flipped bar starts at 260 + 100 + 50 = 410 and ends at 660.
        barLeft = screenWidth / 100;
        barTop = screenHeight / 100;
        barBottom = barTop + screenHeight / 30;
        barRight = barLeft + screenWidth / 4;

        flipBarLeft = barRight + barGap + (barGap / 2);
        flipBarTop = screenHeight / 100;
        flipBarBottom = flipBarTop + screenHeight / 30;
        flipBarRight = flipBarLeft + (screenWidth / 4);

        // The button sits under the left bar, from 60% of its width to its right end; with the
        // numbers above it spans x 160..260 and y 28..48. It stays there even when flipped is set.
        button = new HealthBar
                (
                        barLeft + (int)Math.round( (barRight - barLeft) * 0.6 ),
                        barBottom + 2,
                        barRight,
                        barBottom + 2 + screenHeight / 30
                );
    }

    /**
     * Decodes a new bitmap only when the index changes, so repeating the same index each update
     * costs nothing. Two different resources under the same index in a row leave the first image
     * showing.
     */
    protected final void setFrame(int frameIndex, int resourceId)
    {
        if(this.frameIndex != frameIndex)
        {
            this.frameIndex = frameIndex;
            if (view != null)
            {
                currentFrame = view.decodeBitmap(resourceId);
            } else
            {
                // Without a view the frame stays as it was and only a debug message is logged.
                Log.d(TAG, "FATAL ERROR: panel == null");
            }
        }
    }

    /**
     * Draws currentFrame at its own size, with its left edge at 20% of the width and its bottom
     * height/12 above the screen bottom. For height 600 and a 200-pixel frame, y = 600 - 200 - 50
     * = 350. The sprite is hidden once the opponent's health is 0 or less, but the bar, name and
     * popup still draw.
     */
    public void draw(Canvas canvas)
    {
        if (canvas != null && currentFrame != null)
        {
            int y = height - currentFrame.getHeight() - height / 12;

            if (opponent == null || opponent.getHealth() > 0)
            {
                canvas.drawBitmap(
                        currentFrame,
                        new Rect(0, 0, currentFrame.getWidth(), currentFrame.getHeight()),
                        new Rect(
                                (int)Math.round( width * 0.2 ),
                                y,
                                currentFrame.getWidth() + (int)Math.round( width * 0.2 ),
                                currentFrame.getHeight() + y),
                        null);
            }

            drawBarBorder(canvas);
            drawHud(canvas);

            // The popup is anchored 60% across and 22% down destRect, not at the sprite position
            // used above.
            drawSecondaryPopup(canvas,
                    destRect.left + (int)Math.round( (destRect.right - destRect.left) * 0.6 ),
                    destRect.top + (int)Math.round( (destRect.bottom - destRect.top) * 0.22 ));
        }
    }

    public final void drawPopup(Canvas canvas, int originX, int originY)
    {
        if (popup != null)
        {
            if (!popup.isFinished())
            {
                popup.drawFrame(canvas, originX, originY);
            }
        }
    }

    public final void setState(ActionState state)
    {
        this.state = state;
    }

    /**
     * Loads the hit sound asynchronously and creates the Sparkle effects that dealDamage and
     * drawEffects use.
     */
    public final void attachView(GameView view)
    {
        this.view = view;

        soundPool.setOnLoadCompleteListener(new SoundLoadListener3(this));
        soundId = soundPool.load(view.getContext(),
                R.raw.damagec,
            1);

        effects = new Sparkle(view);
    }

    public final void setOpponent(FighterBase opponent)
    {
        this.opponent = opponent;
    }

    private HealthBar button;

    public final boolean isButtonPressed()
    {
        return button.tryConsume();
    }

    public boolean attack(int hitPoints)
    {
        return dealDamage(hitPoints, false);
    }

    /**
     * Applies one blow to this fighter, not to the opponent, and returns true only when health was
     * actually reduced.
     */
    public final boolean dealDamage(int hitPoints, boolean doubleDamage)
    {
        boolean hit = false;
        if (active)
        {
            // Adds -1, 0 or 1 before any doubling, so a 50-point blow lands as 49, 50 or 51.
            int variance = (random.nextInt(3) - 1);

            hitPoints += variance;

            // Blows are ignored once health is 0 or below, and while the fighter is in the LEFT or
            // DODGE state.
            if (this.health > 0 && !this.state.equals(ActionState.LEFT)
                && !this.state.equals(ActionState.DODGE))
            {
                if (this.flipped == false)
                {
                    popup = new FadingText(view, String.valueOf(hitPoints));

                    if (!flipped && soundLoaded)
                    {
                        // Limits the sound to one play per 1500 ms, however often hits land.
                        if (lastSoundTime + 1500 < System.currentTimeMillis())
                        {
                            lastSoundTime = System.currentTimeMillis();
                            soundPool.play(soundId, 0.90f, 0.90f, 1, 0, 1f);
                        }
                    }
                    effects.stopSparkle();
                }
                else
                {
                    // Doubling happens only on this flipped path and after the variance: 50 plus 1
                    // gives 102, with the popup text "102 Critical Hit".
                    if (doubleDamage)
                    {
                        hitPoints <<= 1;
                        secondaryPopup = new FadingText(view,
                            String.valueOf(hitPoints) + " Critical Hit");
                    }
                    else
                    {
                        secondaryPopup = new FadingText(view, String.valueOf(hitPoints));
                    }
                }

                this.health -= hitPoints;

                // hit and hitTimer tell subclasses that a blow just landed; Samurai.updateAi uses
                // them to show its hurt frame.
                this.hit = true;
                this.hitTimer = 0;

                hit = true;
            }
        }
        return hit;
    }

    public void setDefeated()
    {
        this.defeated = true;
    }

    public final void setHealth(int health)
    {
        this.health = health;
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }

    public final void drawBarBorder(Canvas canvas)
    {
        if (!flipped)
        {
            canvas.drawRect(barLeft-2, barTop-2, barRight+2, barBottom+2, borderPaint);
        }
        else
        {
            canvas.drawRect(flipBarLeft-2, flipBarTop-2, flipBarRight+2, flipBarBottom+2, borderPaint);
        }
    }

    public final void drawSecondaryPopup(Canvas canvas, int originX, int originY)
    {
        if (secondaryPopup != null)
        {
            if (!secondaryPopup.isFinished())
            {
                secondaryPopup.drawFrame(canvas, originX, originY);
            }
        }
    }

    public final void setFlipped(boolean flipped)
    {
        this.flipped = flipped;
    }

    /**
     * ScriptedFighter extends this and clears its queued moves first.
     */
    public void resetState()
    {
        this.state = ActionState.STAND;
        this.stateFrames = 0;
    }

    public final void drawButton(Canvas canvas)
    {
        button.draw(canvas);
    }

    public final void drawEffects(Canvas canvas)
    {
        if (effects != null)
        {
            // Effects draw when there is no opponent or the opponent still has health, and stop
            // once it is defeated.
            if (opponent == null)
            {
                effects.draw(canvas);
            }
            else if (opponent.getHealth() > 0)
            {
                effects.draw(canvas);
            }
        }
    }

    public final boolean isActive()
    {
        return active;
    }

    public final int getMaxHealth()
    {
        return maxHealth;
    }

    /**
     * Draws the name under the active bar, then the remaining health as a fill that shrinks from
     * the left. No fill is drawn once health is 0 or below.
     */
    public final void drawHud(Canvas canvas)
    {
        int offset = 50;
        // Screens under 800 pixels high get half the gap and half the text size; the smaller size
        // persists for later calls.
        if (this.height < 800)
        {
            offset = 25;
            textPaint.setTextSize(25);
        }
        if (!flipped)
        {
            canvas.drawText(name, barLeft, barBottom + offset, textPaint);
        }
        else
        {
            canvas.drawText(name, flipBarLeft, flipBarBottom + offset, textPaint);
        }

        if (health > 0)
        {
            int x;

            if (!flipped)
            {
                // x is where the fill begins. With maxHealth 400, health 300 and the bar at
                // 10..260, x = round(100 / 400 * 250 + 10) = round(72.5) = 73, so 73..260 is
                // filled.
                x = Math.round(
                (float)(this.maxHealth - this.health) / this.maxHealth * (barRight - barLeft)
                    + barLeft);

                // Below 20% of max, each call advances the counter: counts 1 to 3 use flashPaint
                // and counts 4 to 7 use healthPaint, with 7 resetting to 0. This gives a flicker
                // of three calls flashing and four calls plain.
                if (health < maxHealth * 0.2)
                {
                    flashLeft++;
                    if (flashLeft > 3)
                    {
                        canvas.drawRect(x, barTop, barRight, barBottom, healthPaint);
                        if (flashLeft > 6)
                        {
                            flashLeft = 0;
                        }
                    }
                    else
                    {
                        canvas.drawRect(x, barTop, barRight, barBottom, flashPaint);
                    }
                }
                else
                {
                    canvas.drawRect(x, barTop, barRight, barBottom, healthPaint);
                }
            }
            else
            {
                // Same calculation on the flipped bar, with its own flash counter.
                x = Math.round
                (
                    (float)(this.maxHealth - this.health) / this.maxHealth * (flipBarRight - flipBarLeft)
                                    + flipBarLeft
                );

                if (health < maxHealth * 0.2)
                {
                    flashRight++;
                    if (flashRight > 3)
                    {
                        canvas.drawRect(x, flipBarTop, flipBarRight, flipBarBottom, healthPaint);
                        if (flashRight > 6)
                        {
                            flashRight = 0;
                        }
                    }
                    else
                    {
                        canvas.drawRect(x, flipBarTop, flipBarRight, flipBarBottom, flashPaint);
                    }
                }
                else
                {
                    canvas.drawRect(x, flipBarTop, flipBarRight, flipBarBottom, healthPaint);
                }
            }

        }
    }

    public final int getHealth()
    {
        return health;
    }

    /**
     * Maps sourceRect of currentFrame onto destRect, both fixed in the constructor from the
     * initial sprite.
     */
    public final void drawSprite(Canvas c)
    {
        c.drawBitmap(currentFrame, sourceRect, destRect, null);
    }

    public final ActionState getState()
    {
        return state;
    }
}
