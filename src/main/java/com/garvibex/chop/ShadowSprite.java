/*
 * A scripted fighter that draws its current frame unscaled at a fixed spot, followed by the bar
 * border and HUD, and passes blows straight to ScriptedFighter.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public final class ShadowSprite extends ScriptedFighter {


    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------
        
    
    @Override
    public final boolean attack(final int damage) {
        
        // Takes blows exactly as ScriptedFighter does, with no combo count.
        return super.attack(damage);
    }
    
    
    @Override
    public final void draw(final Canvas canvas) {
            
        if (canvas == null || currentFrame == null) {
            return;
        }

        // The bottom edge sits at 1.05 times height: for height 400 and a 150-pixel frame, y = 420
        // - 150 = 270. The left edge is 20% of width.
        final int y = (int) Math.round(height * 1.05) - currentFrame.getHeight();
        int left = (int) Math.round(width * 0.2);
            
        if (opponent.getHealth() > 0) {

            // The source and destination rectangles are the same size, so the bitmap is drawn
            // unscaled. It is hidden once the opponent has no health.
            canvas.drawBitmap(
                    currentFrame,
                    new Rect(
                            0, 
                            0,
                            currentFrame.getWidth(),
                            currentFrame.getHeight()
                            ),
                            new Rect(
                                left, 
                                        y,
                                        currentFrame.getWidth() + left,
                                        currentFrame.getHeight() + y
                                        ),
                                        null
                                        );
        }
        
        drawBarBorder(canvas);
        drawHud(canvas);
    }
    
    
    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------

    
    public ShadowSprite(
            final String name,
            final Bitmap sprite,
            final int frameRate,
            final int frameInterval,
            final int screenWidth,
            final int screenHeight,
            final int barGap) {
        // frameRate and frameInterval are passed through unchanged.
        super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
    }
}
