/*
 * Runs a computer-controlled fighter through two per-tick calls that share its counters. advance
 * adds one to frameCounter and tickCounter, may queue a dodge through rollDodge, and at the end of
 * each cycle appends a random move combination. updateAi pops the next move once its step timer
 * passes that move's duration. It then maps frameCounter onto the move's sprites, calling
 * opponent.attack on one frame of each punch or kick. attack passes a flag to dealDamage on every
 * fifth counted success.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class AiOpponent extends ScriptedFighter{
	/**
	 * Counts damaging calls to attack(). The move animations zero it when opponent.attack(...)
	 * succeeds, which postpones the flagged attack.
	 */
	protected int attackCounter = 0;	
	
	protected static int[] kickSpritesOffsetPercent = {1,2,3,4,5,6,7,8,9,10,11,12};
	protected static int[] kickSprites = {R.drawable.kick1,R.drawable.kick2,R.drawable.kick3,R.drawable.kick4,R.drawable.kick5,R.drawable.kick6};
	
	/**
	 * Sixteen offsets for eleven sprites: the special punch plays sprites 0 to 10, then returns
	 * through 4, 3, 2, 1 and 0 with offsets 11 to 15.
	 */
	protected static int[] kungFuSpecialPunchSpritesOffsetPercent = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16};
	protected static int[] kungFuSpecialPunchSprites = {R.drawable.kung_fu_special_punch1,R.drawable.kung_fu_special_punch2,R.drawable.kung_fu_special_punch3,R.drawable.kung_fu_special_punch4,
														R.drawable.kung_fu_special_punch5,R.drawable.kung_fu_special_punch6,R.drawable.kung_fu_special_punch7,R.drawable.kung_fu_special_punch8,
														R.drawable.kung_fu_special_punch9,R.drawable.kung_fu_special_punch10,R.drawable.kung_fu_special_punch11};
	
	protected static int[] kungFuTauntSprites = {R.drawable.kung_fu_taunt1,R.drawable.kung_fu_taunt2,R.drawable.kung_fu_taunt3,R.drawable.kung_fu_taunt4,R.drawable.kung_fu_taunt5,R.drawable.kung_fu_taunt6,
												R.drawable.kung_fu_taunt7};
	
	protected static int[] dodgeOffsetPercent = {1,2,3,4,5,6,7,8,9};
	protected static int[] dodgeSprites = {R.drawable.dodge1,R.drawable.dodge2,R.drawable.dodge3,R.drawable.dodge4,R.drawable.dodge5};
	
	public AiOpponent(String name,Bitmap sprite, int frameRate, int frameInterval, int 
			screenWidth, int screenHeight, int barGap) {
		super(name,sprite, frameRate, frameInterval,
				screenWidth,screenHeight, barGap);
		// These are set after the superclass constructor returns, and the MediumAiOpponent and
		// HardAiOpponent constructors set health and maxHealth again after this one.
		this.health = 1900;
		this.maxHealth = 1900;
	}

	/**
	 * Draws nothing when the canvas or sprite is null. The fighter's own sprite is skipped once
	 * the opponent's health is 0 or less, but the bar border, HUD and popup are still drawn.
	 */
	@Override
	public final void draw(Canvas c) {
		if(c != null){
			if(sprite != null){
				if(opponent.getHealth()>0){
					drawSprite(c);
				}
				drawBarBorder(c);
				drawHud(c);
				// The popup sits 60% across and 22% down destRect. For a rect from (100, 50) to
				// (300, 250): x = 100 + round(200 * 0.6) = 220, y = 50 + round(200 * 0.22) = 94.
				drawSecondaryPopup(c,destRect.left + (int)Math.round((destRect.right-destRect.left) * 0.6),destRect.top + (int)Math.round((destRect.bottom-destRect.top) * 0.22));
			}
		}
	}

	/**
	 * Final, so every difficulty counts the same way. Only successful dealDamage calls move
	 * attackCounter. From 0, four successes raise it to 4, then the fifth call passes true and, if
	 * it succeeds, sets it back to 0. A failed call leaves the counter as it was.
	 */
	@Override
	public final boolean attack(int damageAmount) {
		boolean result = false;
		if(attackCounter >= 4){
			result = dealDamage(damageAmount,true);
			if(result){attackCounter = 0;}
		}else{
			result = dealDamage(damageAmount,false);
			if(result){attackCounter ++;}
		}
		return result;		
	}	
	
	@Override
	public void advance(double fps) {
		this.frameCounter++;
		this.tickCounter++;
		rollDodge(80);
		// Below 9 fps, each tick that lands on a multiple of 5 is skipped. Reaching 91 from
		// 1 then takes 72 calls instead of 90.
		if(fps < 9 && (this.tickCounter % 5) == 0 && this.tickCounter != 1){
			this.tickCounter++;
		}
		// tickCounter equals 1 here only after counting up from 0, as after updateAi zeroes it
		// when the opponent is down. The reset below sets 1 directly, so a regular cycle queues no
		// STAND of 10.
		if(this.tickCounter == 1){
			this.moves.add(new ListenerBinding(ActionState.STAND,10));
		}else if(this.tickCounter>90){
			this.tickCounter = 1;
			// nextInt(10) gives 0 to 9. 0 to 4 queue a kick (5 in 10), 6 or 7 a special punch and
			// three taunts, 8 three taunts, and 5 or 9 reach the punch branch. At duration + 1
			// calls per move, these take 38, 75, 54 and 78 updateAi calls.
			int rand = this.random.nextInt(10);
			if(rand<5){
				queueKick();
			}else if(rand==6||rand==7){
				queueSpecialPunch(); queueTaunt(); queueTaunt(); queueTaunt();
			}else if(rand==8){
				queueTaunt(); queueTaunt(); queueTaunt();
			}else{
				queuePunch(); queueTaunt(); queueTaunt(); queueTaunt();
			}			
		}		
	}
	

	@Override
	public void updateAi(double fps) {
		// stepTimer does not move in this branch, so each hit call lengthens the current move by
		// one call.
		if(this.hit&&health>0){
			// With one advance per updateAi call, this cancels advance's increment, so the move's
			// animation resumes from the same frame after the hit.
			this.frameCounter--;
			hitTimer++;
			// hitTimer values 1 to 4 show the hit sprite, and the fifth call clears hit and sets
			// punch1.
			if(hitTimer>=5){
				this.hit = false;
				hitTimer=0;
				setFrame(1, R.drawable.punch1);
			}else{
				setFrame(100, R.drawable.hit);
			}
		}else{
			// A popped move holds for its duration + 1 calls. For example, a kick queued with 35 lasts
			// 36 calls. An empty queue falls back to STAND.
			stepTimer++;
			if(stepTimer>stepDuration){
				stepTimer = 0;
				if(moves.size()>0){
					ListenerBinding binding = moves.pop();
					state = binding.state;
					stepDuration = binding.duration;
				}else{
					state = ActionState.STAND;
				}				
			}
			// Zeroing tickCounter sends the next advance back to 1, where it queues a STAND of 10,
			// and the fighter is held in STAND.
			if(opponent.getHealth()<=0){
				this.frameCounter = 0;
				tickCounter = 0;
				state = ActionState.STAND;
			}else if(this.health<=0){
				state = ActionState.KNOCKEDOUT;
				this.frameCounter = 0;
				setFrame(-2, R.drawable.knockedout);
				state = ActionState.STAND;
				stepDuration = 20;
			}else	if(state.equals(ActionState.DODGE)){
				// Below 9 fps, frames 0, 2 and 5 are bumped before drawing. The first
				// sprite then shows at once, and frames 2 and 5 are never shown.
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 2||this.frameCounter== 5)){
					this.frameCounter++;
				}
				// frameCounter 0 or above 9 matches no branch, so no frame is set and the last one
				// stays.
				if(this.frameCounter== 1){
					setFrame(dodgeOffsetPercent[0], dodgeSprites[0]);
				}else if(this.frameCounter== 2){
					setFrame(dodgeOffsetPercent[1], dodgeSprites[1]);
				}else if(this.frameCounter== 3){
					setFrame(dodgeOffsetPercent[2], dodgeSprites[2]);
				}else if(this.frameCounter== 4){
					setFrame(dodgeOffsetPercent[3], dodgeSprites[3]);
				}else if(this.frameCounter== 5){
					setFrame(dodgeOffsetPercent[4], dodgeSprites[4]);
				}else if(this.frameCounter== 6){
					setFrame(dodgeOffsetPercent[5], dodgeSprites[3]);
				}else if(this.frameCounter== 7){
					setFrame(dodgeOffsetPercent[6], dodgeSprites[2]);
				}else if(this.frameCounter== 8){
					setFrame(dodgeOffsetPercent[7], dodgeSprites[1]);
				}else if(this.frameCounter== 9){
					setFrame(dodgeOffsetPercent[8], dodgeSprites[0]);
				}
			}else	if(state.equals(ActionState.SPECIAL_PUNCH)){
				// Below 9 fps, frames 2, 5 and 16 are never drawn. Skipping 13 loses nothing
				// because 12 draws the same sprite.
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 2||this.frameCounter== 5||this.frameCounter== 13||this.frameCounter== 16)){
					this.frameCounter++;
				}
				if(this.frameCounter== 1){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[0], kungFuSpecialPunchSprites[0]);
				}else if(this.frameCounter== 2){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[1], kungFuSpecialPunchSprites[1]);
				}else if(this.frameCounter== 3){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[2], kungFuSpecialPunchSprites[2]);
				}else if(this.frameCounter== 4){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[3], kungFuSpecialPunchSprites[3]);
				}else if(this.frameCounter== 5){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[4], kungFuSpecialPunchSprites[4]);
				}else if(this.frameCounter== 6){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[5], kungFuSpecialPunchSprites[5]);
				}else if(this.frameCounter== 7){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[6], kungFuSpecialPunchSprites[6]);
				}else if(this.frameCounter== 8){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[7], kungFuSpecialPunchSprites[7]);
				}else if(this.frameCounter== 9){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[8], kungFuSpecialPunchSprites[8]);
				}else if(this.frameCounter== 10){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[9], kungFuSpecialPunchSprites[9]);
				}else if(this.frameCounter== 11){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[10], kungFuSpecialPunchSprites[10]);
					// Strikes for 60, on frame 11 only.
					if(this.frameCounter== 11&&opponent.attack(60)){
						attackCounter = 0;
					}
				}else if(this.frameCounter== 12||this.frameCounter== 13){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[11], kungFuSpecialPunchSprites[4]);
				}else if(this.frameCounter== 14){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[12], kungFuSpecialPunchSprites[3]);
				}else if(this.frameCounter== 15){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[13], kungFuSpecialPunchSprites[2]);
				}else if(this.frameCounter== 16){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[14], kungFuSpecialPunchSprites[1]);
				}else if(this.frameCounter== 17){
					setFrame(kungFuSpecialPunchSpritesOffsetPercent[15], kungFuSpecialPunchSprites[0]);
				}
			}else	if(state.equals(ActionState.TAUNT)){
				// Below 9 fps, kungFuTauntSprites[1] never shows, since 2 and 13, the two frames
				// that draw it, are skipped.
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 2||this.frameCounter== 5||this.frameCounter== 13)){
					this.frameCounter++;
				}
				if(this.frameCounter== 1){
					setFrame(1, kungFuTauntSprites[0]);
				}else if(this.frameCounter== 2){
					setFrame(2, kungFuTauntSprites[1]);
				}else if(this.frameCounter== 3){
					setFrame(3, kungFuTauntSprites[2]);
				}else if(this.frameCounter== 4){
					setFrame(4, kungFuTauntSprites[3]);
				}else if(this.frameCounter== 5){
					setFrame(5, kungFuTauntSprites[4]);
				}else if(this.frameCounter== 6){
					setFrame(6, kungFuTauntSprites[5]);
				}else if(this.frameCounter== 7){
					setFrame(7, kungFuTauntSprites[6]);
				}else if(this.frameCounter== 8){
					setFrame(8, kungFuTauntSprites[5]);
				}else if(this.frameCounter== 9||this.frameCounter== 10){
					setFrame(9, kungFuTauntSprites[4]);
				}else if(this.frameCounter== 11){
					setFrame(10, kungFuTauntSprites[3]);
				}else if(this.frameCounter== 12){
					setFrame(11, kungFuTauntSprites[2]);
				}else if(this.frameCounter== 13){
					setFrame(12, kungFuTauntSprites[1]);
				}else if(this.frameCounter== 14){
					setFrame(13, kungFuTauntSprites[0]);
				}
				
			}else if(state.equals(ActionState.PUNCH)){
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 5||this.frameCounter== 9||this.frameCounter== 18)){
					this.frameCounter++;
				}
				if(this.frameCounter== 1){
					setFrame(1, R.drawable.punch1);
				}else if(this.frameCounter== 2||this.frameCounter== 3){
					setFrame(2, R.drawable.punch2);
				}else if(this.frameCounter== 5||this.frameCounter== 6||this.frameCounter== 7||this.frameCounter== 8||this.frameCounter== 9||this.frameCounter== 10){
					setFrame(3, R.drawable.punch3);
				}else if(this.frameCounter== 11){
					setFrame(4, R.drawable.punch4);
				}else if(this.frameCounter== 12){
					setFrame(5, R.drawable.punch5);
				}else if(this.frameCounter== 13||this.frameCounter== 14){
					setFrame(6, R.drawable.punch6);
					// The branch covers 13 and 14 but strikes only on 14, for 20 damage.
					if(this.frameCounter== 14&&opponent.attack(20)){
						attackCounter = 0;
					}
				}else if(this.frameCounter== 15){
					setFrame(7, R.drawable.punch4);
				}else if(this.frameCounter== 16){
					setFrame(8, R.drawable.punch3);
				}else if(this.frameCounter== 17){
					setFrame(9, R.drawable.punch2);
				}else if(this.frameCounter== 18){
					setFrame(10, R.drawable.punch2);
				}else if(this.frameCounter== 19){
					setFrame(11, R.drawable.punch1);
				}else if(this.frameCounter== 20){
					setFrame(12, R.drawable.punch1);
				}
				
			}else if(state.equals(ActionState.KICK)){
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 2||this.frameCounter== 5||this.frameCounter== 13)){
					this.frameCounter++;
				}
				if(this.frameCounter== 1){
					setFrame(kickSpritesOffsetPercent[0], kickSprites[0]);
				}else if(this.frameCounter== 2||this.frameCounter== 3){
					setFrame(kickSpritesOffsetPercent[1], kickSprites[1]);
				}else if(this.frameCounter== 4||this.frameCounter== 5||this.frameCounter== 6||this.frameCounter== 7){
					setFrame(kickSpritesOffsetPercent[2], kickSprites[2]);
				}else if(this.frameCounter== 8){
					setFrame(kickSpritesOffsetPercent[3], kickSprites[3]);
				}else if(this.frameCounter== 9){
					setFrame(kickSpritesOffsetPercent[4], kickSprites[4]);
				}else if(this.frameCounter== 10||this.frameCounter== 11){
					setFrame(kickSpritesOffsetPercent[5], kickSprites[5]);
					if(this.frameCounter== 10&&opponent.attack(40)){
						attackCounter = 0;
					}
				}else if(this.frameCounter== 12){
					setFrame(kickSpritesOffsetPercent[6], kickSprites[5]);
				}else if(this.frameCounter== 13){
					setFrame(kickSpritesOffsetPercent[7], kickSprites[4]);
				}else if(this.frameCounter== 14){
					setFrame(kickSpritesOffsetPercent[8], kickSprites[3]);
				}else if(this.frameCounter== 15){
					setFrame(kickSpritesOffsetPercent[9], kickSprites[2]);
				}else if(this.frameCounter== 16){
					setFrame(kickSpritesOffsetPercent[10], kickSprites[1]);
				}else if(this.frameCounter== 17){
					setFrame(kickSpritesOffsetPercent[11], kickSprites[0]);
				}
			}else {
				// STAND and every state without a branch, such as LEFT, zero frameCounter on each
				// call, so the next popped move starts counting from 0.
				this.frameCounter = 0;
				setFrame(-1, R.drawable.punch1);
			}
		}
	}

	
	/**
	 * Rolls at most once while the queue is empty, this fighter stands and the opponent is in a
	 * state other than STAND, LEFT or DODGE. paused latches the roll, so a failed roll is not
	 * retried until the queue fills or the opponent returns to one of those states. A queued dodge
	 * fills the queue and so clears paused on the next call.
	 */
	public void rollDodge(int chance){
		if(this.moves.size()==0&&(!opponent.state.equals(ActionState.STAND)&&!opponent.state.equals(ActionState.LEFT)&&!opponent.state.equals(ActionState.DODGE))){
			if(!paused&&this.state.equals(ActionState.STAND)){
				paused = true;
				int randomDodge = this.random.nextInt(100);
				// nextInt(100) gives 0 to 99, so chance works as a percentage: 80 succeeds on 0 to
				// 79, 0 never succeeds and 100 or more always does.
				if(randomDodge<chance){
					queueDodge();
				}			
			}
		}else{
			paused = false;
		}
	}
	/**
	 * Each queue method appends its move and then a STAND of 1. A move holds duration + 1 calls,
	 * so a taunt and its STAND take 18 updateAi calls.
	 */
	public final void queueTaunt(){
		this.moves.add(new ListenerBinding(ActionState.TAUNT,15));
		this.moves.add(new ListenerBinding(ActionState.STAND,1));
	}
	public final void queueSpecialPunch(){
		this.moves.add(new ListenerBinding(ActionState.SPECIAL_PUNCH,18));
		this.moves.add(new ListenerBinding(ActionState.STAND,1));
	}
	public final void queueKick(){
		this.moves.add(new ListenerBinding(ActionState.KICK,35));
		this.moves.add(new ListenerBinding(ActionState.STAND,1));
	}
	public final void queuePunch(){
		this.moves.add(new ListenerBinding(ActionState.PUNCH,21));
		this.moves.add(new ListenerBinding(ActionState.STAND,1));
	}
	public final void queueDodge(){
		this.moves.add(new ListenerBinding(ActionState.DODGE,10));
		this.moves.add(new ListenerBinding(ActionState.STAND,1));
	}	
	public final void queueStand(){
		this.moves.add(new ListenerBinding(ActionState.STAND,20));
	}	
}
