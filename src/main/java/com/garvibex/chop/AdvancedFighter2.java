/*
 * Animates a fighter with 600 health one step per update call, and is drawn by
 * IntermediateFighter's draw and heard through KarateFighter's sound helpers. Each call first
 * plays out a pending hit reaction. Otherwise, while the opponent still has health, it either
 * knocks the fighter out or picks the image for the current PUNCH, DODGE, RIGHT_DOWN or JUMP_KICK
 * step from stateFrames. A shared step at the end then advances stateFrames, so each action runs
 * as a fixed series of calls and resets itself to STAND. Punch, dodge and kick match
 * IntermediateFighter's, but the jump kick is longer and does more damage.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.util.Log;

public final class AdvancedFighter2 extends IntermediateFighter {
	private static final String TAG9 = IntermediateFighter.class.getSimpleName();

	public AdvancedFighter2(String name, Bitmap sprite, GameView view, int frameRate, int frameInterval, 
			int screenWidth, int screenHeight, int barGap){
		// The fixed values 500 and 350 replace frameRate and frameInterval, so the caller's values are ignored.
		super(name, sprite, view, 500, 350, screenWidth, screenHeight, barGap);
		// Set after super() so it replaces the 450 that IntermediateFighter's constructor assigns;
		// both values start equal at 600.
		this.health = 600;
		this.maxHealth = 600;
	}
	
	@Override
	public final void update(double fps){
		// Counting from a hitTimer of 0, the ouch image shows for two calls; on the third, hit and
		// hitTimer are cleared and the hit image is set. stateFrames is not advanced during these
		// calls, so an action in progress waits.
		if (hit && health > 0) {
			hitTimer++;
			if (hitTimer >= 3) {
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.intermediate_hit);
			} else {
				setFrame(100, R.drawable.intermediate_ouch);
			}
		} else {
			//if opponent isn't dead yet
			if (opponent == null || opponent.getHealth() > 0) {
		
				//if you were just punched, health > 0, you are still alive
				//check to see if you are dead
				if(health <= 0){
					state = ActionState.KNOCKEDOUT;
					stateFrames = 0;
					setFrame(-2, R.drawable.intermediate_knockout);
					hit = false;
				} else {
				
					//PUNCH
					if(state.equals(ActionState.PUNCH)){
						// Below 9 fps the counter jumps from 0 to 1 before the image is chosen, so
						// punch2 is skipped and the punch ends one call sooner.
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
			
						if(stateFrames == 0){
							setFrame(2, R.drawable.intermediate_punch2);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.intermediate_punch3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.intermediate_punch4);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.intermediate_punch5);
							
							// The opponent is asked only on frame 3. effects.rollSparkle()
							// then picks the swing or hit sound.
							if (opponent != null && opponent.attack(12)) {
								if (effects.rollSparkle()) {
									soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1f);
								} else {
									playHitSound();
								}
							}							} else if(stateFrames == 4){
							setFrame(6, R.drawable.intermediate_punch5); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.intermediate_punch4); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.intermediate_punch2); 
						} else {
							Log.d(TAG9, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //stop drawing the punch
							currentFrame = sprite;
						}
					} else if(state.equals(ActionState.DODGE)){
						// At low fps stateFrames 0 and 7 are passed over; from 7 the count goes to
						// 8, so the return goes from adv_defend5 straight to adv_defend3.
						if(fps < 9.0){
							if(stateFrames == 0){
								stateFrames++;
							} else if(stateFrames == 7){
								stateFrames++;
							}
						}
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.adv_defend1);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.adv_defend2);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.adv_defend3);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.adv_defend4);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.adv_defend5); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.adv_defend6); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.adv_defend5); 
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.adv_defend4); 
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.adv_defend3); 
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.adv_defend2); 
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.adv_defend1);	
						} else {
							Log.d(TAG9, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
						
					} else if(state.equals(ActionState.RIGHT_DOWN)){ 
						//RIGHT_DOWN
						
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.adv_kick1);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.adv_kick2);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.adv_kick3);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.adv_kick4);
							
							// The kick asks for 14 damage, and chooses its sound the same way the
							// punch does.
							if (opponent != null && opponent.attack(14)) {
								if (effects.rollSparkle()) {
									soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1f);
								} else {
									playHitSound();
								}
							}
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.adv_kick4); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.adv_kick3); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.adv_kick5); 
						} else if(stateFrames == 7){
							setFrame(9, R.drawable.adv_kick6);
						} else {
							Log.d(TAG9, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}

					} else if (state.equals(ActionState.JUMP_KICK)) {
						// The kick begins only if effects.isActive() is true on its first call;
						// otherwise it returns before the end step with stateFrames still 0. Every
						// call that goes on calls effects.setIdle().
						if (!effects.isActive() && stateFrames == 0) {
							// stop, must hold down jump kick button
							state = ActionState.STAND;
							return;
						} else {
							effects.setIdle();
						}

						// From stateFrames 1 to 4, any change of health since the kick began
						// cancels it, but from 5 on a hit no longer stops it. This check runs
						// before the low-fps skip, so stateFrames 1 is still checked.
						if (stateFrames > 0 && stateFrames < 5) {
							if (healthAtJump != health) {
								// stop, you've been hit since the jump kick started
								stateFrames = 0;
								state = ActionState.STAND;
								return;
							}
						}

						
						// Below 9 fps stateFrames 1 and 9 are skipped, dropping jump_kick2 on the
						// way up and jump_kick5 on the way down.
						if (fps < 9.0 && (stateFrames == 1 || stateFrames == 9)) stateFrames++;

						if (stateFrames == 0) {
							setFrame(2, R.drawable.intermediate_jump_kick1);
							// remember health to notice a hit during the kick
							healthAtJump = health;
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.intermediate_jump_kick2);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.intermediate_jump_kick3);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.intermediate_jump_kick4);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.intermediate_jump_kick5);
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.intermediate_jump_kick6);
						} else if(stateFrames == 6){
							setFrame(6, R.drawable.intermediate_jump_kick7);

							// Asks for 60 damage at stateFrames 6, against IntermediateFighter's
							// 40, and plays the kick sound only when it lands.
							if (opponent != null && opponent.attack(60)) {
								playKickSound();
							}
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.intermediate_jump_kick7);
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.intermediate_jump_kick6);
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.intermediate_jump_kick5);
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.intermediate_jump_kick4);
						} else if(stateFrames == 11){
							setFrame(12, R.drawable.intermediate_jump_kick3);
						} else if(stateFrames == 12){
							setFrame(13, R.drawable.intermediate_jump_kick2);
						} else if(stateFrames == 13){
							setFrame(14, R.drawable.intermediate_jump_kick1);
						} else {
							// stateFrames 14 ends the kick after 14 image calls, or 12 below 9
							// fps.
							Log.d(TAG9, "counter = " + stateFrames);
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
}
