/*
 * Checks each level's fighters by reaching into GameView. lessonsDone() clears the tutorial,
 * loadLevel() calls the private loader by reflection, and StoryTest's accessors fetch the built
 * player and opponent. fight() steps both fighters in the order updateGame uses, so the tests see
 * moves planned, attacks resolved and frames drawn as in play. Separate tests pin down held
 * frames, doubled hits, jump kicks, roundhouses and dodges.
 */
package com.garvibex.chop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.Random;

/** The fight rules: each level's fighters as GameView builds them, and both fight. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ScreenShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FightersTest {
    /**
     * Row level-1 holds the expected player and opponent classes for that level, so the table must
     * keep 32 rows in level order.
     */
    private static final Class<?>[][] LEVELS = {
        {BeginnerFighter.class, Brawler.class},
        {BeginnerFighter.class, BasicFighter3.class},
        {IntermediateFighter.class, AdvancedFighter3.class},
        {IntermediateFighter.class, WalkingOpponent.class},
        {IntermediateFighter.class, ComputerFighter.class},
        {IntermediateFighter.class, Samurai.class},
        {MediumFighter.class, SpinningOpponent.class},
        {MediumFighter.class, ComboOpponent.class},
        {MediumFighter.class, LizzyLizardOpponent.class},
        {MediumFighter.class, LizzyLizardHardOpponent.class},
        {Opponent.class, RazorOpponent.class},
        {Opponent.class, RazorHardOpponent.class},
        {Opponent.class, PlayerFighter.class},
        {Opponent.class, BrawlerFighter.class},
        {SpecialFighter2.class, KickerFighter.class},
        {SpecialFighter2.class, PuncherFighter.class},
        {SpecialFighter2.class, BossFighter.class},
        {SpecialFighter2.class, BasicFighter.class},
        {KarateFighter.class, SpecialFighter.class},
        {KarateFighter.class, AdvancedFighter.class},
        {KarateFighter.class, CounterFighter.class},
        {KarateFighter.class, BasicFighter2.class},
        {HeavyFighter.class, ChargeFighter.class},
        {HeavyFighter.class, KickFighter.class},
        {HeavyFighter.class, BasicOpponent.class},
        {HeavyFighter.class, StrongOpponent.class},
        {Boss.class, HeavyOpponent.class},
        {Boss.class, BossOpponent.class},
        {Boss.class, AiOpponent.class},
        {Boss.class, MediumAiOpponent.class},
        {Boss.class, HardAiOpponent.class},
        {Boss.class, ShadowSprite.class},
    };

    /** A laid-out view past its lessons, which builds the fight of any level. */
    private static AppHost.Running lessonsDone() {
        AppHost.Running app = new AppHost.Running();
        TutorialScreen screens = StoryTest.screens(app);
        screens.setPunchLessonDone(true);
        screens.setDodgeLessonDone(true);
        screens.setJumpKickLessonDone(true);
        screens.setRoundhouseLessonDone(true);
        return app;
    }

    static void loadLevel(AppHost.Running app, int level) throws Exception {
        // loadLevel is private to GameView, so it is looked up and opened by reflection; anything
        // it throws arrives wrapped in InvocationTargetException.
        Method load = GameView.class.getDeclaredMethod("loadLevel", int.class);
        load.setAccessible(true);
        load.invoke(app.view, level);
    }

    /** Steps the fight as updateGame does, drawing both fighters, until done or the frames run out. */
    private static void fight(KarateFighter player, ScriptedFighter opponent, Canvas canvas, int frames,
                              java.util.function.BooleanSupplier done) {
        // done is checked before each frame, so a condition that is already true steps nothing.
        for (int i = 0; i < frames && !done.getAsBoolean(); i++) {
            // A fixed 30 frames a second stays clear of the skipping below 9 frames a second,
            // which a separate test covers.
            opponent.advance(30);
            player.update(30);
            opponent.updateAi(30);
            opponent.draw(canvas);
            player.draw(canvas);
        }
    }

    @Test
    public void everyLevelBuildsItsFightersAndTheOpponentsMovesAndThePlayersPunchLand() throws Exception {
        AppHost.Running app = lessonsDone();
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        for (int level = 1; level <= 32; level++) {
            loadLevel(app, level);
            KarateFighter player = StoryTest.player(app);
            ScriptedFighter opponent = StoryTest.opponent(app);
            assertEquals("player of level " + level, LEVELS[level - 1][0], player.getClass());
            assertEquals("opponent of level " + level, LEVELS[level - 1][1], opponent.getClass());

            // Allows up to 3000 frames, about 100 seconds at 30 a second, for the opponent to land
            // anything; the loop stops at the first damage.
            fight(player, opponent, canvas, 3000, () -> player.getHealth() < player.getMaxHealth());
            // Level 32 is the ending screen: its opponent only stands.
            assertEquals("level " + level + " opponent hits", level < 32, player.getHealth() < player.getMaxHealth());

            // before is captured once, so the punch must drop health below its value at the start,
            // not below the last try's value.
            int before = opponent.getHealth();
            // Up to 40 tries: each try waits up to 100 frames for the player to stand, forces a
            // punch and gives it 40 frames to land.
            for (int tries = 0; tries < 40 && opponent.getHealth() == before; tries++) {
                // As after a knockout, the player comes back before throwing the next punch.
                player.setHealth(player.getMaxHealth() / 2);
                fight(player, opponent, canvas, 100, () -> player.getState() == ActionState.STAND);
                player.setState(ActionState.PUNCH);
                fight(player, opponent, canvas, 40, () -> opponent.getHealth() < before);
            }
            assertTrue("level " + level + " punch lands", opponent.getHealth() < before);
        }
    }

    @Test
    public void idleOpponentsShowTheirStandingFrameNotTheHurtOne() throws Exception {
        AppHost.Running app = lessonsDone();
        // Pairs of a level and its expected standing drawable; levels 25 and 26 share one sprite,
        // and 27 and 28 share another.
        int[][] stands = {{25, R.drawable.kumatakko_stand}, {26, R.drawable.kumatakko_stand},
            {27, R.drawable.bastichu_stand}, {28, R.drawable.bastichu_stand}};
        for (int[] stand : stands) {
            loadLevel(app, stand[0]);
            ScriptedFighter opponent = StoryTest.opponent(app);
            // One AI step is enough to pick the frame an idle opponent shows.
            opponent.updateAi(30);
            // sameAs compares size, config and pixels, so the frame must equal a fresh decode of
            // the drawable.
            assertTrue("level " + stand[0], opponent.currentFrame.sameAs(app.view.decodeBitmap(stand[1])));
        }
    }

    @Test
    public void opponentsPlanTheirMovesAlsoBelowNineFramesASecond() throws Exception {
        AppHost.Running app = lessonsDone();
        // An fps of 5 sets off the skip past multiples of 5. From a count of 1, level 9's period
        // of 60 fires after 48 calls, well within 100.
        for (int level : new int[] {1, 9, 10, 13}) {
            loadLevel(app, level);
            ScriptedFighter opponent = StoryTest.opponent(app);
            for (int i = 0; i < 100; i++) {
                opponent.advance(5);
            }
            // If only stands were queued, no combo would have fired.
            assertTrue("level " + level, opponent.moves.stream().anyMatch(move -> move.state != ActionState.STAND));
        }
    }

    @Test
    public void aHeldFrameStrikesOnceAndEveryFifthHitIsDoubled() throws Exception {
        AppHost.Running app = lessonsDone();
        loadLevel(app, 17);
        BossFighter boss = (BossFighter) StoryTest.opponent(app);
        KarateFighter player = StoryTest.player(app);
        // The 1-in-20 hold falls on every call that would leave the punch's strike frame.
        boss.random = new Random() {
            @Override
            public int nextInt(int bound) {
                // Every other bound gets 1, so only the 1-in-20 roll made while frameCounter is 6
                // comes up 0.
                return bound == 20 && boss.frameCounter == 6 ? 0 : 1;
            }
        };
        // The punch is put on the queue directly, so the 30 steps begin with it.
        boss.moves.add(new ListenerBinding(ActionState.PUNCH, 18));
        int hits = 0;
        for (int i = 0; i < 30; i++) {
            int health = player.getHealth();
            boss.advance(30);
            boss.updateAi(30);
            // Counts the steps in which the player lost health; a held frame that struck on every
            // step would count more than 1.
            hits += player.getHealth() < health ? 1 : 0;
        }
        assertEquals(1, hits);

        // With 4 hits already in the streak, the next attack is the fifth: 35 doubles to 70.
        boss.hitStreak = 4;
        int health = boss.getHealth();
        assertTrue(boss.attack(35));
        assertEquals(70, health - boss.getHealth());
    }

    @Test
    public void aJumpKickCutByAHitLeavesTheNextMoveAtItsStartAndNeedsNoOpponent() throws Exception {
        AppHost.Running app = lessonsDone();
        // Every fourth level from 4 brings a different player class, from IntermediateFighter to
        // Boss, so each class's jump kick is cut once.
        for (int level : new int[] {4, 7, 11, 15, 19, 23, 27}) {
            loadLevel(app, level);
            KarateFighter player = StoryTest.player(app);
            // A jump kick starts only while the star is lit, as the next test shows.
            player.effects.startSparkle();
            player.setState(ActionState.JUMP_KICK);
            player.update(30);
            player.update(30);
            // Lowering health in the middle of the kick counts as taking a hit on the next update.
            player.setHealth(player.getHealth() - 10);
            player.update(30);
            assertEquals(ActionState.STAND, player.getState());
            assertEquals("level " + level, 0, player.stateFrames);

            // With no opponent, the 12 updates must still run without throwing; that needs no
            // assertion.
            player.setOpponent(null);
            player.effects.startSparkle();
            player.setState(ActionState.JUMP_KICK);
            for (int i = 0; i < 12; i++) {
                player.update(30);
            }
        }
    }

    @Test
    public void jumpKickOnlyWhileTheStarIsLitAndSpendsIt() throws Exception {
        AppHost.Running app = lessonsDone();
        loadLevel(app, 4);
        KarateFighter player = StoryTest.player(app);
        // With the star idle, the update turns the requested jump kick back into STAND.
        player.effects.setIdle();
        player.setState(ActionState.JUMP_KICK);
        player.update(30);
        assertEquals(ActionState.STAND, player.getState());

        player.effects.startSparkle();
        player.setState(ActionState.JUMP_KICK);
        player.update(30);
        assertEquals(ActionState.JUMP_KICK, player.getState());
        assertFalse(player.effects.isActive());
    }

    @Test
    public void roundhouseGestureOnlyWithEnergyAndUsesIt() throws Exception {
        AppHost.Running app = lessonsDone();
        loadLevel(app, 7);
        KarateFighter player = StoryTest.player(app);
        // A swipe 200 right and 100 up from 300,400. The second, identical swipe fails because the
        // first used up the energy.
        app.swipe(300, 400, 500, 300);
        assertEquals(ActionState.ROUND_HOUSE, player.getState());
        player.resetState();
        app.swipe(300, 400, 500, 300);
        assertEquals(ActionState.STAND, player.getState());
    }

    @Test
    public void aDodgingFighterTakesNoDamage() throws Exception {
        AppHost.Running app = lessonsDone();
        loadLevel(app, 4);
        KarateFighter player = StoryTest.player(app);
        int health = player.getHealth();
        player.setState(ActionState.DODGE);
        // attack returns whether damage was dealt; during DODGE it returns false and health is
        // untouched.
        assertFalse(player.attack(50));
        assertEquals(health, player.getHealth());
        player.setState(ActionState.STAND);
        assertTrue(player.attack(50));
        assertNotEquals(health, player.getHealth());
    }
}
