/*
 * Gives a fighter its sounds, an action animation stepped once per update call, and a drawing with
 * effects, HUD, button and popup. The constructor loads three samples into a SoundPool whose
 * listener sets soundReady, and playHitSound and playKickSound play only after that. update picks
 * an image for the current state from stateFrames, requests damage from the opponent on one step
 * of each attack, and relies on the increment at its end to reach the next step. Each sequence
 * finishes by resetting stateFrames to 0 and state to STAND. The subclasses replace update with
 * their own images and damage but keep these sounds.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

public class KarateFighter extends FighterBase {
	private static final String TAG2 = KarateFighter.class.getSimpleName();
	
	/**
	 * Protected so subclass update methods can play the swing sample on it directly.
	 */
	protected SoundPool soundPool2 = null;
	private int hitSoundId;
	private int kickSoundId;
    protected int swingSoundId;
    /**
     * Package-visible so SoundLoadListener can set it; it stays false until a load completes, and
     * the play helpers do nothing before then.
     */
    boolean soundReady = false;

	public KarateFighter(String name, Bitmap sprite, GameView view, int frameRate, int frameInterval, 
			int screenWidth, int screenHeight, int barGap){
		super(name, sprite, frameRate, frameInterval, screenWidth, screenHeight, barGap);
		this.view = view;
		// At most two streams play at once, on the music audio stream.
		soundPool2 = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		// The listener is attached before any load call so that completions of those loads reach
		// it.
		soundPool2.setOnLoadCompleteListener(new SoundLoadListener(this));
			
		// load() returns an id at once and the sample loads in the background. Hit and kick both
		// load slap1 under separate ids, while swing uses thud1. view must be non-null here for
		// getContext().
		hitSoundId = soundPool2.load(view.getContext(), R.raw.slap1, 1);
		kickSoundId = soundPool2.load(view.getContext(), R.raw.slap1, 1);
		swingSoundId = soundPool2.load(view.getContext(), R.raw.thud1, 1);
		
		// Base values of 700; the shown subclasses end with 400, 450 or 600 because their
		// constructors assign after this one.
		this.health = 700;
		this.maxHealth = 700;
	}
	
	public void update(double fps){
		// Counting from a hitTimer of 0, the ouch image is set with 101 and then 102. On the third
		// call hit and hitTimer clear and the hit image is set. stateFrames is not advanced during
		// these calls.
		if (hit && health > 0) {
			hitTimer++;
			if (hitTimer >= 3) {
				hit = false;
				hitTimer = 0;
				setFrame(1, R.drawable.hit);
			} else {
				setFrame(hitTimer + 100, R.drawable.ouch);
			}
		} else {
			//if opponent isn't dead yet
			if (opponent == null || opponent.getHealth() > 0) {
		
				//if you were just punched, health > 0, you are still alive
				//check to see if you are dead
				if(health <= 0){
					// stateFrames is set to 0 again on every call while health is at or below 0,
					// so the end step never takes the fighter back to STAND.
					state = ActionState.KNOCKEDOUT;
					stateFrames = 0;
					setFrame(-2, R.drawable.knockout);
					hit = false;
				} else {
				
					//PUNCH
					if(state.equals(ActionState.PUNCH)){
						// Below 9 fps c1_2_1 is skipped, because the count goes from 0 to 1 before
						// the image is chosen.
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
			
						if(stateFrames == 0){
							setFrame(2, R.drawable.c1_2_1);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.c1_3_1);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.c1_4_1);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.c1_5_1);

							// The opponent is asked only on frame 3. effects.rollSparkle()
							// then picks the swing sound or the hit sound.
							if (opponent != null && opponent.attack(17)) {
								if (effects.rollSparkle()) {
									soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1f);
								} else {
									playHitSound();
								}
							}
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.c1_5_1); 
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.c1_4_1); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.c1_2_1); 
						} else {
							Log.d(TAG2, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //stop drawing the punch
							currentFrame = sprite;
						}
					} else if(state.equals(ActionState.DODGE)){
						// At low fps stateFrames 0 and 7 are passed over, so bison_hold_4 opens
						// nothing and the return goes from bison_duck2 to bison_hold_2.
						if(fps < 9.0){
							if(stateFrames == 0){
								stateFrames++;
							} else if(stateFrames == 7){
								stateFrames++;
							}
						}
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.bison_hold_4);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.bison_hold_3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.bison_hold_2);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.bison_bend);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.bison_duck2);
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.bison_duck);
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.bison_duck2); 
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.bison_bend); 
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.bison_hold_2); 
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.bison_hold_3); 
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.bison_hold_4);	
						} else {
							Log.d(TAG2, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
						
					} else if(state.equals(ActionState.RIGHT_DOWN)){ 
						//RIGHT_DOWN
						
						if(fps < 9.0 && stateFrames == 0) stateFrames++;
						
						// As with the punch, the first image is skipped below 9 fps.
						if(stateFrames == 0){
							setFrame(2, R.drawable.bison_middle_4);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.bison_middle_3);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.bison_middle_2);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.bison_middle_1);
							
							// 18 damage is requested at stateFrames 3, with the same sound choice
							// as the punch.
							if (opponent != null && opponent.attack(18)) {
								if (effects.rollSparkle()) {
									soundPool2.play(swingSoundId, 0.9f, 0.9f, 1, 0, 1f);
								} else {
									playHitSound();
								}
							}							} else if(stateFrames == 4){
							setFrame(6, R.drawable.bison_middle_1); //same
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.bison_middle_2); 
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.bison_middle_5); 
						} else if(stateFrames == 7){
							setFrame(9, R.drawable.bison_middle_6);
						} else {
							Log.d(TAG2, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
					} else if (state.equals(ActionState.JUMP_KICK)) {
						// The kick starts only if effects.isActive() is true on its first call;
						// otherwise it returns before the end step with stateFrames still 0. Each
						// continuing call resets the effects with setIdle().
						if (!effects.isActive() && stateFrames == 0) {
							// stop, must hold down jump kick button
							state = ActionState.STAND;
							return;
						} else {
							effects.setIdle();
						}

						// The window runs from 1 to 6 inclusive and is checked before the frame is
						// chosen, so a hit taken any time before the stateFrames 6 call cancels
						// the kick before its attack.
						if (stateFrames > 0 && stateFrames <= 6) {
							if (healthAtJump != health) {
								// stop, you've been hit since the jump kick started
								stateFrames = 0;
								state = ActionState.STAND;
								return;
							}
						}

						
						// Below 9 fps stateFrames 1 and 9 are skipped, losing jump_kick2 going up
						// and jump_kick3 coming down.
						if (fps < 9.0 && (stateFrames == 1 || stateFrames == 9)) stateFrames++;

						if (stateFrames == 0) {
							setFrame(2, R.drawable.jump_kick1);
							// remember health to notice a hit during the kick
							healthAtJump = health;
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.jump_kick2);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.jump_kick3);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.jump_kick4);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.jump_kick5);
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.jump_kick6);
						} else if(stateFrames == 6){
							setFrame(6, R.drawable.jump_kick7);

							// 41 damage is requested at stateFrames 6, and the kick sound plays
							// only when it lands.
							if (opponent != null && opponent.attack(41)) {
								playKickSound();
							}
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.jump_kick7);
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.jump_kick5);
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.jump_kick3);
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.jump_kick2);
						} else {
							// stateFrames 11 ends the kick after 11 image calls, or 9 below 9 fps.
							Log.d(TAG2, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}
					
					} else if(state.equals(ActionState.ROUND_HOUSE)) {

						// Below 9 fps stateFrames 0, 3 and 10 are skipped, dropping win1, win4 and
						// the second win3. For example, from 3 the count moves to 4 and win5 is
						// shown.
						if (fps < 9.0 && (stateFrames == 0 || stateFrames == 10 || stateFrames == 3)) stateFrames++;
						
						
						if(stateFrames == 0){
							setFrame(2, R.drawable.win1);
						} else if(stateFrames == 1){
							setFrame(3, R.drawable.win2);
						} else if(stateFrames == 2){
							setFrame(4, R.drawable.win3);
						} else if(stateFrames == 3){
							setFrame(5, R.drawable.win4);
						} else if(stateFrames == 4){
							setFrame(6, R.drawable.win5);
						} else if(stateFrames == 5){
							setFrame(7, R.drawable.win6);
						} else if(stateFrames == 6){
							setFrame(8, R.drawable.win7);
						} else if(stateFrames == 7){
							setFrame(8, R.drawable.win7);

							// 27 damage is requested at stateFrames 7, and a landed blow always
							// plays the hit sound.
							if (opponent != null && opponent.attack(27)) {
								playHitSound();
							}
						} else if(stateFrames == 8){
							setFrame(9, R.drawable.win5);
						} else if(stateFrames == 9){
							setFrame(10, R.drawable.win4);
						} else if(stateFrames == 10){
							setFrame(11, R.drawable.win3);
						} else if(stateFrames == 11){
							setFrame(12, R.drawable.win2);
						} else {
							// stateFrames 12 ends the roundhouse after 12 image calls, or 9 below
							// 9 fps.
							Log.d(TAG2, "counter = " + stateFrames);
							stateFrames = 0; //stop the count
							state = ActionState.STAND; //back to standing
							currentFrame = sprite;
						}					} else {
						// Any state with no branch, such as a KNOCKEDOUT left once health is above
						// 0, returns to the standing sprite.
						state = ActionState.STAND;
						currentFrame = sprite;
					}
				}
			}
			
			//slowly get back to the stand
			if(!state.equals(ActionState.STAND)){
				// This increment advances every sequence one image per call; the 20 limit only
				// matters when the opponent is down and nothing above runs.
				stateFrames++;
				if(stateFrames > 20){
					stateFrames = 0;
					state = ActionState.STAND;
				}
			}
		}
	}
	
	@Override
	public void draw(Canvas canvas){
		if(canvas != null && currentFrame != null){
			// The sprite sits a twelfth of the height above the bottom and starts 20% across, at
			// its own size. With height 720, width 1280 and a frame 300 high, the top is 720 - 300
			// - 60 = 360 and the left edge is 256.
			int y = height - currentFrame.getHeight() - height / 12;
			
			if (opponent == null || opponent.getHealth() > 0) {
				// draw sprite
				canvas.drawBitmap(currentFrame, new Rect(0, 0, currentFrame.getWidth(), currentFrame.getHeight()),
						new Rect((int)Math.round(width * 0.2), y, currentFrame.getWidth() + (int)Math.round(width * 0.2), currentFrame.getHeight() + y), 
						null);
			}

			// draw effects
			drawEffects(canvas);
			
			// draw hud
			drawBarBorder(canvas);
			// The button and popup come after the HUD so they are painted over it.
			drawHud(canvas);

			// draw button
			drawButton(canvas);

			// draw popup message
			drawPopup(canvas, destRect.left + (int)Math.round((destRect.right - destRect.left) * 0.22),
					destRect.top + (int)Math.round((destRect.bottom - destRect.top) * 0.18));
		}
	}
	
	// draw without button and popup
	public final void drawFighter(Canvas canvas, boolean showButton) {
		// Draws only the sprite, effects, bar and HUD, and logs instead when there is no current
		// frame.
		if(currentFrame != null){
			// draw bitmap
			drawSprite(canvas);
			
			// draw effects
			drawEffects(canvas);

			// draw hud
			drawBarBorder(canvas);
			drawHud(canvas);
			
		} else {
			Log.d(TAG2, "bitmap current == null *** bad **");
		}
	}

	protected final void playHitSound() {
		// Does nothing until SoundLoadListener has seen a load complete. It plays at 0.9 volume on
		// both channels, priority 1, with no loop and at normal rate.
		if (soundReady) {
			soundPool2.play(hitSoundId, 0.9f, 0.9f, 1, 0, 1f);
			Log.d(TAG2, "play sound");
		}
	}

	protected final void playKickSound() {
		// Guarded by soundReady in the same way as playHitSound.
		if (soundReady) {
			soundPool2.play(kickSoundId, 0.9f, 0.9f, 1, 0, 1f);
			Log.d(TAG2, "play sound");
		}
	}
}
