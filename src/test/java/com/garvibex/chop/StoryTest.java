/*
 * Plays the story mode through AppHost.Running. Each test starts from a saved level and passes the
 * title with titleShown or play. It then steps frames, taps and swipes, and reads the game view's
 * private fields by reflection. Timed screens are not waited out: AppHost.Running.rewind is given
 * a time field and an amount just past the screen's limit, such as 7100 ms for the 7 s title.
 * StartAndShareTest reuses titleShown.
 */
package com.garvibex.chop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Rules and lessons, a story fight and its end, the level-32 ending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {

    /** Starts at a saved level and lets the title's 7 s pass, so its buttons take taps. */
    static AppHost.Running titleShown(int level) {
        AppHost.Running app = new AppHost.Running(level);
        app.step(1);
        // 7100 ms clears the title's limit with a 100 ms margin.
        AppHost.Running.rewind(screens(app), "titleStartTime", 7100);
        return app;
    }

    /** Starts at a saved level and taps Play on the title. */
    static AppHost.Running play(int level) {
        AppHost.Running app = titleShown(level);
        // (370, 250) is the centre of the Play button, the same point whose colour
        // StartAndShareTest checks.
        app.tap(370, 250);
        app.step(2);
        return app;
    }

    static TutorialScreen screens(AppHost.Running app) {
        // The field names are looked up at run time, so renaming a field in the game view breaks
        // these tests when they run, not when they compile.
        return AppHost.Running.get(app.view, "controlState");
    }

    static KarateFighter player(AppHost.Running app) {
        return AppHost.Running.get(app.view, "player");
    }

    static ScriptedFighter opponent(AppHost.Running app) {
        return AppHost.Running.get(app.view, "opponent");
    }

    /** Lets the rule screen showing now run out its time. */
    private static void endRule(AppHost.Running app) {
        // 30000 ms is a wide margin over the rule screen's time; the one step after it lets the
        // screen see that its time is up.
        AppHost.Running.rewind(screens(app), "rulesStartTime", 30000);
        app.step(1);
    }

    /** From the intro of a fight: a tap ends the intro, another the round banner. */
    static void startFight(AppHost.Running app) {
        app.step(1);
        // Fails at once if the fight did not open with its intro, since the two taps below rely on
        // it.
        assertTrue(AppHost.Running.<Boolean>get(app.view, "introPending"));
        // (400, 240) is the middle of the 800 by 480 dp landscape screen set in @Config.
        app.tap(400, 240);
        app.step(1);
        app.tap(400, 240);
        app.step(2);
    }

    @Test
    public void levelTwoFirstRuleThenPunchAndDodgeLessonsEachMovedByItsGestureAndSkipped() {
        AppHost.Running app = play(2);
        assertFalse(screens(app).isFirstRuleDone());
        endRule(app);
        assertTrue(screens(app).isFirstRuleDone());

        app.step(1);
        // Each lesson puts its own fighter class in as the player: LightFighter for the punch
        // lesson, BeginnerFighter for the dodge lesson.
        assertEquals(LightFighter.class, player(app).getClass());
        // A 200 px swipe to the right is the punch; the same swipe to the left, below, is the
        // dodge.
        app.swipe(300, 300, 500, 300);
        assertEquals(ActionState.PUNCH, player(app).getState());
        // A tap at the bottom-left corner, (20, 470), skips the lesson.
        app.tap(20, 470);
        assertTrue(screens(app).isPunchLessonDone());

        app.step(2);
        assertEquals(BeginnerFighter.class, player(app).getClass());
        app.swipe(500, 300, 300, 300);
        assertEquals(ActionState.DODGE, player(app).getState());
        app.tap(20, 470);
        assertTrue(screens(app).isDodgeLessonDone());

        // 61 frames cover the yellow belt title, which shows for sixty frames, as the next test
        // checks for later belts.
        app.step(61);
        assertTrue(screens(app).isYellowTitleDone());
        startFight(app);
        assertEquals(BasicFighter3.class, opponent(app).getClass());
    }

    @Test
    public void eachBeltTitleAfterTheRedOneStillShowsItsSixtyFrames() throws Exception {
        AppHost.Running app = play(18);
        // The red title ends within the 61 frames; loadLevel then jumps to level 22 in the same
        // run.
        app.step(61);
        assertTrue(screens(app).isRedTitleDone());
        FightersTest.loadLevel(app, 22);
        // 59 frames leave the green title one frame short of its sixty, and the 60th frame ends
        // it.
        app.step(59);
        assertFalse(screens(app).isGreenTitleDone());
        app.step(1);
        assertTrue(screens(app).isGreenTitleDone());
    }

    @Test
    public void levelThreeSecondRuleAndJumpKickLesson() {
        AppHost.Running app = play(3);
        endRule(app);
        assertTrue(screens(app).isSecondRuleDone());
        app.step(1);
        assertEquals(BonusFighter.class, player(app).getClass());
        // A short, mostly upward swipe, 10 px right and 100 px up, is the jump kick.
        app.swipe(400, 300, 410, 200);
        assertEquals(ActionState.JUMP_KICK, player(app).getState());
        app.tap(20, 470);
        assertTrue(screens(app).isJumpKickLessonDone());
    }

    @Test
    public void levelSevenThirdRuleAndRoundhouseLesson() {
        AppHost.Running app = play(7);
        endRule(app);
        assertTrue(screens(app).isThirdRuleDone());
        app.step(1);
        assertEquals(MediumFighter.class, player(app).getClass());
        // A diagonal swipe, 200 px right and 100 px up, is the roundhouse.
        app.swipe(300, 400, 500, 300);
        assertEquals(ActionState.ROUND_HOUSE, player(app).getState());
        app.tap(20, 470);
        assertTrue(screens(app).isRoundhouseLessonDone());
    }

    @Test
    public void levelNineteenFourthRule() {
        AppHost.Running app = play(19);
        assertFalse(screens(app).isFourthRuleDone());
        endRule(app);
        assertTrue(screens(app).isFourthRuleDone());
    }

    @Test
    public void storyFightPunchHitsOpponentAttacksHitPlayerTwoKnockoutsWinAndSaveNextLevel() {
        AppHost.Running app = play(4);
        startFight(app);
        ScriptedFighter opponent = opponent(app);
        KarateFighter player = player(app);
        assertEquals(WalkingOpponent.class, opponent.getClass());

        // Health is read before the swipe, so the 20 frames after it can show the drop from the
        // punch.
        int before = opponent.getHealth();
        app.swipe(300, 300, 500, 300);
        app.step(20);
        assertTrue("punch landed", opponent.getHealth() < before);
        app.step(400);
        assertTrue("opponent's attacks landed", player.getHealth() < player.getMaxHealth());

        knockOut(app, opponent);
        // After the first knockout the opponent starts the next round at half its maximum health,
        // with integer division: a maximum of 101 gives 50.
        assertEquals(opponent.getMaxHealth() / 2, opponent.getHealth());
        knockOut(app, opponent);
        Countdown rounds = AppHost.Running.get(app.view, "roundEndScreen");
        assertTrue(rounds.hasTwoEnemyKnockouts());
        // 252 frames carry the game past the win; the saved level becomes 5, one past 4, and the
        // next fight's intro is pending again.
        app.step(252);
        assertEquals(5, new GamePrefs(app.activity).getLevel());
        assertFalse(AppHost.Running.<IntroScreen>get(app.view, "introScreen").isFinished());
    }

    @Test
    public void roundTimeUpStartsTheNextRoundWithoutTheIntro() {
        AppHost.Running app = play(4);
        startFight(app);
        SequenceScene rounds = AppHost.Running.get(app.view, "transitionScreen");
        assertEquals(1, rounds.getStep());
        // Rewinding endTime by 91000 ms makes the round run out at the next step, which moves the
        // sequence from step 1 to step 2.
        AppHost.Running.rewind(AppHost.Running.get(app.view, "roundTimer"), "endTime", 91000);
        app.step(1);
        assertEquals(2, rounds.getStep());
        assertFalse(rounds.isFinished());
        // The intro stays finished, because a round that started after time ran out does not
        // replay it.
        assertTrue(AppHost.Running.<IntroScreen>get(app.view, "introScreen").isFinished());
    }

    @Test
    public void twoPlayerKnockoutsLoseAndKeepTheLevel() {
        AppHost.Running app = play(4);
        startFight(app);
        KarateFighter first = player(app);
        knockOut(app, first);
        knockOut(app, first);
        assertTrue(AppHost.Running.<Countdown>get(app.view, "roundEndScreen").hasTwoPlayerKnockouts());
        // 202 frames pass the loss. The saved level stays 4, and the player is a new fighter
        // object, not the one knocked out.
        app.step(202);
        assertEquals(4, new GamePrefs(app.activity).getLevel());
        assertNotSame(first, player(app));
    }

    /** Takes a fighter's health and lets the knockout countdown run out. */
    static void knockOut(AppHost.Running app, FighterBase fighter) {
        fighter.setHealth(0);
        // Two frames let the game see the zero health and open the round-end countdown before its
        // endTime is rewound; the field is read only after them.
        app.step(2);
        Countdown rounds = AppHost.Running.get(app.view, "roundEndScreen");
        // 10000 ms ends the knockout countdown, and the two steps after it let the game act on
        // that.
        AppHost.Running.rewind(rounds, "endTime", 10000);
        app.step(2);
    }

    @Test
    public void levelThirtyTwoEndingReturnsTheSavedLevelToOneAfter600Frames() {
        // The ending runs 600 frames: after 300 the level is still 32, and after 602, two past
        // 600, it is back to 1.
        AppHost.Running app = play(32);
        app.step(300);
        assertEquals(32, new GamePrefs(app.activity).getLevel());
        app.step(302);
        assertEquals(1, new GamePrefs(app.activity).getLevel());
    }
}
