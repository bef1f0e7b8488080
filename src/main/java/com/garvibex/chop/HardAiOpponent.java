/*
 * Builds the hardest fighter: 1500 health, a 130-tick cycle of up to five queued moves, and a 90
 * in 100 dodge roll that queues a kick with each dodge. It also has a four-call hit reaction and
 * strikes of 10000, 500 and 330. advance, updateAi and rollDodge keep the structure of the
 * inherited versions with these numbers and are final. draw, attack and the queue methods come
 * unchanged from AiOpponent.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;

/**
 * Overrides advance, updateAi and rollDodge, so of MediumAiOpponent only the constructor chain
 * still runs.
 */
public class HardAiOpponent extends MediumAiOpponent{

	public HardAiOpponent(String name, Bitmap sprite, int frameRate, int frameInterval, int 
			screenWidth, int screenHeight, int barGap) {
		// frameRate and frameInterval are not forwarded. The superclass always gets 475 and 400,
		// whatever the caller passes.
		super(name,sprite, 475/*frameRate*/, 400/*frameInterval*/,
				screenWidth,screenHeight, barGap);
		// This runs after MediumAiOpponent and AiOpponent have set 1400 and 1900, so 1500 is the
		// value this fighter is left with.
		this.health = 1500;
		this.maxHealth = 1500;
	}

	@Override
	public final void advance(double fps) {
		this.frameCounter++;
		this.tickCounter++;
		// Rolls with 90, and the override below also queues a kick with each dodge.
		rollDodge(90);
		// Below 9 fps, the span from 1 past 130 takes 104 calls instead of 130, as 26 multiples of
		// 5 are skipped.
		if(fps < 9 && (this.tickCounter % 5) == 0 && this.tickCounter != 1){
			this.tickCounter++;
		}
		if(this.tickCounter == 1){
			this.moves.add(new ListenerBinding(ActionState.STAND,10));
		}else if(this.tickCounter>130){
			this.tickCounter = 1;
			// 0 to 4 (5 in 10) queue punch, taunt, dodge and kick: 93 updateAi calls. 6 or 7 queue
			// special punch and taunt: 39. 8 adds a STAND of 20 to that: 60. 5 or 9 queue punch,
			// taunt, stand, dodge and kick: 114.
			int rand = this.random.nextInt(10);
			if(rand<5){
				queuePunch(); queueTaunt(); queueDodge(); queueKick();
			}else if(rand==6||rand==7){
				queueSpecialPunch(); queueTaunt();
			}else if(rand==8){
				queueSpecialPunch(); queueTaunt(); queueStand();
			}else{
				queuePunch(); queueTaunt(); queueStand(); queueDodge(); queueKick();
			}			
		}		
	}

	/**
	 * Same steps as MediumAiOpponent.updateAi but with heavier strikes, and final, so subclasses
	 * keep these numbers.
	 */
	@Override
	public final void updateAi(double fps) {
		if(this.hit&&health>0){
			this.frameCounter--;
			hitTimer++;
			// hitTimer values 1 to 3 show the hit sprite and the fourth call clears hit, as in
			// MediumAiOpponent and one call shorter than AiOpponent.
			if(hitTimer>=4){
				this.hit = false;
				hitTimer=0;
				setFrame(1, R.drawable.punch1);
			}else{
				setFrame(100, R.drawable.hit);
			}
		}else{
			stepTimer++;
			// Moves hold duration + 1 calls. For example, the STAND of 20 from queueStand lasts 21.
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
			// Zeroing tickCounter sends the next advance back to 1, where it queues a STAND of 10.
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
					// Strikes for 10000 on frame 11, against 500 at MediumAiOpponent and 60 at
					// AiOpponent.
					if(this.frameCounter== 11&&opponent.attack(10000)){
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
				// Below 9 fps, the taunt loses frames 2, 5 and 13, which include both frames that
				// draw sprite 1.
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
				// The low-rate skips at 5 and 9 land inside the punch3 run. Frame 4 has no branch
				// and keeps punch2.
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
					// Punch strikes for 500 on frame 14, the second of the two punch6 frames.
					if(this.frameCounter== 14&&opponent.attack(500)){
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
				// Below 9 fps, only the skip at 13 drops a distinct frame, the return's
				// kickSprites[4].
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
					// Kick strikes for 330 on frame 10, and frame 11 redraws the same sprite
					// without striking.
					if(this.frameCounter== 10&&opponent.attack(330)){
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

	/**
	 * Uses the same latch as AiOpponent.rollDodge, but a successful roll queues a dodge and a
	 * kick, 13 plus 38 updateAi calls. probabilityOfDodging works as a percentage: 90 succeeds on
	 * nextInt(100) values 0 to 89.
	 */
	@Override
	public final void rollDodge(int probabilityOfDodging){
		if(this.moves.size()==0&&(!opponent.state.equals(ActionState.STAND)&&!opponent.state.equals(ActionState.LEFT)&&!opponent.state.equals(ActionState.DODGE))){
			if(!paused&&this.state.equals(ActionState.STAND)){
				paused = true;
				int randomDodge = this.random.nextInt(100);
				if(randomDodge<probabilityOfDodging){
					queueDodge();queueKick();
				}			
			}
		}else{
			paused = false;
		}
	}
}
