/*
 * Names the poses and moves a fighter can be in. The update methods of Boss and Opponent branch on
 * these values, and any value they have no branch for goes back to STAND.
 */
package com.garvibex.chop;

public enum ActionState {


    // -----------------------------------------------------------------------------------------------
    // -----------------------------------------------------------------------------------------------

    
    STAND,
    RIGHT_DOWN,
    RIGHT,
    LEFT,
    DOWN,
    UP,
    WALK_LEFT,
    WALK_RIGHT,
    WALK_FORWARD,
    WALK1,
    WALK2,
    WALK3,
    WALK4,
    WALK5,
    WALK6,
    WALK7,
    WALK8,
    WALK9,
    WALK10,
    WALK11,
    WALK12,
    WALK13,
    WALK14,
    WALK15,
    WALK16,
    FLUTTER,
    SPIN,
    SPECIAL_SPIN,
    PUNCH,
    SPECIAL_PUNCH,
    KICK,
    KICK2,
    HIGH_KICK,
    DODGE,
    BACK_KICK,
    JUMP_KICK,
    ROUND_HOUSE,
    SWORD_ATTACK,
    TAUNT,
    CHARGE,
    /**
     * Boss and Opponent hold this state while health is zero or below.
     */
    KNOCKEDOUT
}
