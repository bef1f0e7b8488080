/*
 * Animates and draws a beginner fighter with 400 health and the smallest damage numbers, using its
 * own punch images and the intermediate dodge and kick images. Each update call first plays out a
 * pending hit reaction. Otherwise, while the opponent still has health, it either knocks the
 * fighter out or shows the image for the current PUNCH, DODGE or RIGHT_DOWN step chosen by
 * stateFrames. A shared step at the end then advances stateFrames by one. Drawing shows the
 * sprite, bar, HUD and popup, with neither effects nor the button.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

public class BeginnerFighter extends KarateFighter {
	private static final String TAG7 = BeginnerFighter.class.getSimpleName();

	public BeginnerFighter(String name, Bitmap sprite, GameView view, int frameRate, int frameInterval, 
			int screenWidth, int screenHeight, int barGap){
		// 350 is passed in place of frameInterval, so the caller's frameInterval is ignored.
		super(name, sprite, view, frameRate, 350, screenWidth, screenHeight, barGap);
		
		// Assigned after super() so it replaces KarateFighter's 700.
		this.health = 400;
		this.maxHealth = 400;
	}
	
	@Override
	public final void update(double fps){
		// Counting from a hitTimer of 0, beginner_ouch shows for two calls, and on the third the
		// flag clears and beginner_hit is set. stateFrames is not advanced meanwhile, so an action
		// waits.
		if (hit && health > 0) {
			hitTimer++;
			if (hitTimer >= 3) {
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.beginner_hit);
			} else {
				setFrame(100, R.drawable.beginner_ouch);
			}
		} else {
			//if opponent isn't dead yet
			if (opponent == null || opponent.getHealth() > 0) {
		
				//if you were just punched, health > 0, you are still alive
				//check to see if you are dead
				if(health <= 0){
					// stateFrames is set to 0 again on every call while health is at or below 0,
					// so the end step never carries it past 20 back to STAND.
					state = ActionState.KNOCKEDOUT;
					stateFrames = 0;
					setFrame(-2, R.drawable.beginner_knockout);
					hit = false;
				} else {
				
					//PUNCH
					if(state.equals(ActionState.PUNCH)){
						// Below 9 fps the count goes from 0 to 1 here, so beginner_punch2 is not
						// shown at the start.
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
			
						if(stateFrames == 0){
							setFrame(2, R.drawable.beginner_punch2);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.beginner_punch3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.beginner_punch5);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.beginner_punch6);
							
							// 10 damage is requested once, at stateFrames 3, and a landed punch
							// always plays the hit sound.
							if (opponent != null && opponent.attack(10)) {
								playHitSound();
							}							} else if(stateFrames == 4){
							setFrame(6, R.drawable.beginner_punch6); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.beginner_punch5); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.beginner_punch2); 
						} else {
							Log.d(TAG7, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //stop drawing the punch
							currentFrame = sprite;
						}
					} else if(state.equals(ActionState.DODGE)){
						// At low fps stateFrames 0 and 7 are passed over; from 7 the count moves
						// to 8, so intermediate_defend1 is not shown on the way back.
						if(fps < 9.0){
							if(stateFrames == 0){
								stateFrames++;
							} else if(stateFrames == 7){
								stateFrames++;
							}
						}
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.intermediate_defend4);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.intermediate_defend3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.intermediate_defend2);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.intermediate_defend1);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.intermediate_defend5); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.intermediate_defend6); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.intermediate_defend5); 
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.intermediate_defend1); 
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.intermediate_defend2); 
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.intermediate_defend3); 
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.intermediate_defend4);	
						} else {
							Log.d(TAG7, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
						
					} else if(state.equals(ActionState.RIGHT_DOWN)){ 
						//RIGHT_DOWN
						
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.intermediate_kick2);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.intermediate_kick3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.intermediate_kick4);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.intermediate_kick5);
							
							// The kick asks for 12 damage and plays the kick sound only when it
							// lands.
							if (opponent != null && opponent.attack(12)) {
								playKickSound();
							}
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.intermediate_kick5); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.intermediate_kick4); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.intermediate_kick6); 
						} else if(stateFrames == 7){
							setFrame(9, R.drawable.intermediate_kick7);
						} else {
							Log.d(TAG7, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
						
					} else {
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				}
			}
			
			//slowly get back to the stand
			if(!state.equals(ActionState.STAND)){
				stateFrames++;
				if(stateFrames > 20){
					stateFrames = 0;
					state = ActionState.STAND;
				}
			}
		}
	}
	
	@Override
	public final void draw(Canvas canvas){
		// Nothing is drawn without a canvas and a current frame. Once the opponent's health is 0
		// the sprite is hidden, but the bar, HUD and popup still appear.
		if(canvas != null && currentFrame != null){
			if (opponent == null || opponent.getHealth() > 0) {
				// draw sprite
				drawSprite(canvas);
			}

			// draw hud
			drawBarBorder(canvas);
			// The popup is anchored 22% across and 18% down destRect. For a destRect from x 100 to
			// 400 and y 50 to 250, that is (100 + 66, 50 + 36) = (166, 86).
			drawHud(canvas);

			// draw popup message
			drawPopup(canvas, destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.22),
					destRect.top + (int)Math.round((destRect.bottom - destRect.top) * 0.18));

		}
	}

}
