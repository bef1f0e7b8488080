/*
 * Builds a middle fighter: 1400 health, a 70-tick cycle that queues one move or a special punch
 * and taunt, and a 50 in 100 dodge roll. It also has a four-call hit reaction and strikes of 500,
 * 55 and 60 for the special punch, punch and kick. advance and updateAi follow AiOpponent's
 * versions step for step with these numbers and stay overridable, and HardAiOpponent replaces
 * both.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

/**
 * Keeps AiOpponent's rollDodge, draw, attack and queue methods, so only the tick cycle, hit length
 * and damage numbers differ.
 */
public class MediumAiOpponent extends AiOpponent{
	
	public MediumAiOpponent(String name,Bitmap sprite, int frameRate, int frameInterval, int 
			screenWidth, int screenHeight, int barGap) {
		super(name,sprite, frameRate, frameInterval,
				screenWidth,screenHeight, barGap);
		// Overwrites the 1900 set by AiOpponent's constructor, and HardAiOpponent's constructor
		// overwrites this in turn.
		this.health = 1400;
		this.maxHealth = 1400;
	}
	
	@Override
	public void advance(double fps) {
		this.frameCounter++;
		this.tickCounter++;
		// An even dodge chance: the roll succeeds when nextInt(100) is below 50.
		rollDodge(50);
		// Below 9 fps, 14 multiples of 5 are skipped, so the 70-tick cycle takes 56 calls.
		if(fps < 9 && (this.tickCounter % 5) == 0 && this.tickCounter != 1){
			this.tickCounter++;
		}
		// Reached only by counting up from 0, as after updateAi zeroes tickCounter. The reset
		// below sets 1 directly and queues nothing here.
		if(this.tickCounter == 1){
			this.moves.add(new ListenerBinding(ActionState.STAND,10));
		}else if(this.tickCounter>70){
			this.tickCounter = 1;
			// 0 to 4 (5 in 10) queue a kick, 38 updateAi calls. 6 or 7 queue a special punch and
			// taunt, 39. 8 queues a taunt, 18. 5 or 9 queue a punch, 24.
			int rand = this.random.nextInt(10);
			if(rand<5){
				queueKick();
			}else if(rand==6||rand==7){
				queueSpecialPunch(); queueTaunt();
			}else if(rand==8){
				queueTaunt();
			}else{
				queuePunch();
			}			
		}		
	}

	/**
	 * Order matters: the step timer pops a move before the health checks, so a knockout or a
	 * downed opponent overrides whatever was just popped.
	 */
	@Override
	public void updateAi(double fps) {
		if(this.hit&&health>0){
			this.frameCounter--;
			hitTimer++;
			// hitTimer values 1 to 3 show the hit sprite, and on the fourth call hit clears and
			// punch1 is set.
			if(hitTimer>=4){
				this.hit = false;
				hitTimer=0;
				setFrame(1, R.drawable.punch1);
			}else{
				setFrame(100, R.drawable.hit);
			}
		}else{
			stepTimer++;
			// A move lasts its duration + 1 calls. Each move is followed by a STAND of 1, which zeroes
			// frameCounter before the next move.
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
			// Checked before own health, so if both fighters are at 0 or below, this branch runs
			// and the knocked-out sprite is not set in that call.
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
			}else	if(this.state.equals(ActionState.DODGE)){
				// Below 9 fps, frames 2 and 5 are skipped and frame 0 jumps straight to the
				// first sprite.
				if(fps < 9 && (this.frameCounter== 0||this.frameCounter== 2||this.frameCounter== 5)){
					this.frameCounter++;
				}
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
			}else	if(this.state.equals(ActionState.SPECIAL_PUNCH)){
				// Below 9 fps, the special punch drops frames 2, 5 and 16, and 13 shares its
				// sprite with 12.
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
					// Strikes for 500 on frame 11, against 60 at AiOpponent and 10000 at
					// HardAiOpponent.
					if(this.frameCounter== 11&&opponent.attack(500)){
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
			}else	if(this.state.equals(ActionState.TAUNT)){
				// The taunt only sets frames and calls no attack over its duration of 15.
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
				
			}else if(this.state.equals(ActionState.PUNCH)){
				// Punch frame 4 has no branch and keeps punch2.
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
					// Strikes for 55 on frame 14 only.
					if(this.frameCounter== 14&&opponent.attack(55)){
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
				
			}else if(this.state.equals(ActionState.KICK)){
				// Below 9 fps, skipping 13 drops the kick's return frame for kickSprites[4].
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
					// Strikes for 60 on frame 10 only, the first of two frames of kickSprites[5].
					if(this.frameCounter== 10&&opponent.attack(60)){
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
				this.frameCounter = 0;
				setFrame(-1, R.drawable.punch1);
			}
		}
	}
}
