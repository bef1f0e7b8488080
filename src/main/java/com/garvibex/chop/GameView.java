/*
 * Runs a belt-ranked fighting game on a SurfaceView, holding every screen's state in one place:
 * title, belt menu, rule and lesson screens, belt titles, intro, transition, the fight itself, and
 * the win, lose and ending screens. loadLevel (story levels 1 to 32, taken from GamePrefs) and
 * loadSimpleLevel (menu fights 1 to 3, taken from selectedLevel when fromMenu is set) rebuild the
 * player, opponent, round timer and background. The render thread is created with this view and
 * started once the surface exists; updateGame, setFps and drawFrame are the public per-frame entry
 * points. drawFrame picks one screen per call from a fixed chain of conditions, and it also
 * advances progress and reloads levels from its win, lose and lesson branches. onTouchEvent shares
 * flags with the other two methods: updateGame sets introPending and transitionPending, and a
 * touch-up reads them to finish those screens; a touch-up also feeds the title and menu buttons
 * and turns swipes into player actions.
 */
package com.garvibex.chop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView
extends SurfaceView
implements SurfaceHolder.Callback {
    private static final String logTag = GameView.class.getSimpleName();
    private Bitmap introBitmap;
    private Bitmap kickBitmap;
    private Bitmap emailButtonBitmap;
    private Bitmap twitterButtonBitmap;
    private Bitmap blockBitmap;
    private Bitmap roundhouseBitmap;
    private Bitmap playButtonBitmap;
    /**
     * Counts win-screen frames on the yellow-belt level. The win sound plays at counts 1 and 100;
     * below 100 the belt line is drawn, and from 100 on the stat line is drawn. The five fields
     * below it work the same way for their levels.
     */
    private int yellowBeltTicks;
    private int orangeBeltTicks;
    private int blueBeltTicks;
    private int purpleBeltTicks;
    private int redBeltTicks;
    private int greenBeltTicks;
    private int brownBeltTicks;
    /**
     * Built lazily by drawFrame the first time the menu is enabled. onTouchEvent sets it back to
     * null when a fight is chosen, so the next time the menu opens it is built again from scratch.
     */
    private BeltMenu menuScreen;
    /**
     * Menu fight number that loadSimpleLevel uses while fromMenu is set; the intro screen receives
     * it plus 100.
     */
    private int selectedLevel;
    private int backgroundResId;
    /**
     * Last value passed to setFps; every player update and opponent advance/updateAi call receives
     * it.
     */
    private double fps;
    /**
     * Null while a level is being rebuilt. Lesson levels set only this fighter, so code that
     * reaches the opponent has to get past the lesson branches first.
     */
    private KarateFighter player;
    private ScriptedFighter opponent;
    /**
     * Position of the last ACTION_DOWN. A later ACTION_UP is measured against this point and the
     * offset decides the gesture.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Replaced by each level load and restarted by resetPending, by the banner stretch and when
     * time runs out.
     */
    private TimerDisplay roundTimer;
    private Bitmap backgroundBitmap;
    private int currentLevel;
    /**
     * Decoded once and reused by every level, unlike the background, which changes with the level.
     */
    private Bitmap floorBitmap;
    /**
     * Set when a fight is about to show. The first fight frame restarts the timer and clears it
     * again; the win and lose screens set it after they reload.
     */
    private boolean resetPending = true;
    /**
     * Makes sure each knockout is reported to roundEndScreen only once, even though health stays
     * at or below zero for many frames. It clears once the countdown ends and health is restored,
     * and it also clears on each reload.
     */
    private boolean roundOver = false;
    private Paint titlePaint = new Paint();
    private Paint whitePaint = new Paint();
    private Paint subtitlePaint = new Paint();
    private Paint bodyTextPaint = new Paint();
    private SequenceScene transitionScreen;
    /**
     * Replaced by a fresh Countdown on each level load, which drops the previous level's knockout
     * state.
     */
    private Countdown roundEndScreen;
    /**
     * Set by the level loaders and passed to the background renderer and the transition screen. In
     * loadLevel it is true for even levels 2 to 28 and for level 31, and each of those branches
     * uses the same background resource.
     */
    private boolean hardMode = false;
    private int winSoundId;
    /**
     * Counts win-screen frames. After it passes 250 the game moves on a level, and the counter
     * goes back to zero.
     */
    private int winFrames = 0;
    /**
     * Counts lose-screen frames. After it passes 200 the level is reloaded without advancing, and
     * the counter goes back to zero.
     */
    private int loseFrames = 0;
    /**
     * Saved story level and belt progress. drawFrame reads the level again on each reload, so
     * incrementLevel takes effect on the next loadLevel call.
     */
    private GamePrefs gameProgress;
    /**
     * Each lesson screen reloads the level once, on its first frame, so the lesson player is built
     * with current lesson flags. None of the four flags is set true again in this class.
     */
    private boolean needsReset1 = true;
    private boolean needsReset2 = true;
    private boolean needsReset3 = true;
    private boolean needsReset4 = true;
    /**
     * Tracks whether the fighters are switched on for the fight, so updateGame calls
     * setActive(true) only on the frame the fight resumes.
     */
    private boolean fightActive = false;
    private MainActivity mainActivity;
    /**
     * Makes sure the ending song is requested only on the first ending frame.
     */
    private boolean endingSongStarted = false;
    private IntroScreen introScreen;
    private RenderThread renderThread;
    private int endingFrames = 0;
    private boolean roundTimerReset = false;
    /**
     * Set by updateGame while the intro screen is unfinished; an ACTION_UP then finishes the
     * intro, provided any belt-title gate for the level has been passed.
     */
    private boolean introPending = false;
    /**
     * Set by updateGame while the transition screen is unfinished; an ACTION_UP then finishes it.
     */
    private boolean transitionPending = false;
    /**
     * Enables the skip-button hit test in onTouchEvent for a lesson. Each flag is set by that
     * lesson's branch in loadLevel and cleared only by a later branch of loadLevel: stage 1 by the
     * dodge lesson, stage 2 by level 1 or the level-2 fight, stage 3 by the level-3 fight, and
     * stage 4 by the level-7 fight.
     */
    private boolean canSkipStage1 = false;
    private boolean canSkipStage2 = false;
    private boolean canSkipStage3 = false;
    private boolean canSkipStage4 = false;
    private BackgroundRenderer endingScreen = new BackgroundRenderer();
    /**
     * Holds the menu, title, rule, lesson and belt-title flags that nearly every branch in this
     * class reads. It is set after other fields in the constructor, yet loadLevel needs it.
     */
    private TutorialScreen controlState;
    private FightBanner fightBanner;
    /**
     * At most 2 simultaneous streams on the music stream.
     */
    private SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
    /**
     * Set when a fight label in the belt menu is touched and never cleared in this class. While it
     * is set, every story-only screen is skipped and levels come from selectedLevel through
     * loadSimpleLevel.
     */
    private boolean fromMenu = false;
    /**
     * Set by loadSimpleLevel, and consumed by the first updateGame call that finds the intro
     * unfinished; that call may start the intro playing.
     */
    private boolean introStarting = true;
    private ScaledSize screenMetrics;
    /**
     * Makes sure the transition screen builds the level only on its first frame. It is never
     * cleared in this class, so later transitions rely on the reloads done by the win and lose
     * screens.
     */
    private boolean backgroundLoaded = false;
    /**
     * Lays out the background and floor once per level load through updateLayout, then draws them
     * on every fight frame.
     */
    private SplitScreenRenderer backgroundRenderer = new SplitScreenRenderer();
    /**
     * Holds the two bitmaps decoded in the constructor. The win screen computes the score once and
     * draws it on every win frame.
     */
    private ScoreRenderer scoreboard;

    /**
     * Order matters here. screenMetrics must exist before the paints are sized, fightBanner before
     * reset(), and controlState before loadLevel, which reads its lesson flags. getWidth() and
     * getHeight() are still 0 before layout, so the fighters built here get zero sizes. drawFrame
     * calls loadLevel again from its lesson and transition branches.
     */
    public GameView(MainActivity mainActivity) {
        super(mainActivity);
        this.screenMetrics = new ScaledSize(this);
        this.mainActivity = mainActivity;
        this.gameProgress = new GamePrefs(mainActivity);
        // Without this registration, surfaceCreated would never run and the render thread would
        // never start.
        this.getHolder().addCallback(this);
        this.titlePaint.setARGB(255, 0, 0, 0);
        // The title and body paints use the reduced size and the subtitle paint uses the full
        // size, so the win text, stat line and score scale with screenMetrics.
        this.titlePaint.setTextSize(this.screenMetrics.getReducedSize());
        this.subtitlePaint.setColor(Color.BLACK);
        this.subtitlePaint.setTextSize(this.screenMetrics.getSize());
        this.bodyTextPaint.setColor(Color.BLACK);
        this.bodyTextPaint.setTextSize(this.screenMetrics.getReducedSize());
        this.whitePaint.setARGB(255, 255, 255, 255);
        this.transitionScreen = new SequenceScene();
        this.introScreen = new IntroScreen(this);
        this.fightBanner = new FightBanner(this);
        this.roundEndScreen = new Countdown(this);
        this.fightBanner.reset(false);
        this.transitionScreen.setScreen(this);
        this.controlState = new TutorialScreen(this);
        // Builds the saved story level straight away. That pauses the calling thread for about 350
        // ms and requests garbage collection twice.
        this.loadLevel(this.gameProgress.getLevel());
        // Created here but only started in surfaceCreated, once there is a surface to draw on.
        this.renderThread = new RenderThread(this.getHolder(), this);
        this.setFocusable(true);
        // Keys go to the focused view; in touch mode only a view focusable in touch mode takes focus.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        // Two bitmaps are decoded once and kept for the scoreboard's score drawing.
        this.scoreboard = new ScoreRenderer(BitmapFactory.decodeResource(this.getResources(), 2130838084), BitmapFactory.decodeResource(this.getResources(), 2130838085));
        // SoundPool.load returns an ID at once while loading goes on in the background. The ID is
        // kept for the play calls on the belt win screens.
        this.winSoundId = this.soundPool.load(this.getContext(), 2130968583, 1);
    }

    /**
     * Rebuilds a menu fight for level 1, 2 or 3. It resets round state, picks the player,
     * background and opponent, links the two fighters and re-arms the intro. Unlike loadLevel it
     * has no lesson branches and no hardMode level, and it decodes the timer bitmap before the
     * pauses.
     */
    private void loadSimpleLevel(int level) {
        this.currentLevel = level;
        this.player = null;
        this.opponent = null;
        this.roundTimer = null;
        this.roundOver = false;
        this.roundEndScreen = new Countdown(this);
        this.fightBanner.reset(false);
        this.hardMode = false;
        // The timer bitmap's width is passed to every fighter constructor; the same resource is
        // decoded again for the new TimerDisplay below.
        int timerWidth = BitmapFactory.decodeResource(this.getResources(), 2130837520).getWidth();
        if (this.floorBitmap == null) {
            this.floorBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838411);
        }
        // The old fighters and timer were nulled above, so the gc request between these two pauses
        // can reclaim their bitmaps. Together the sleeps block the calling thread for 350 ms, and
        // an interrupt only prints a trace.
        try {
            Thread.sleep(50);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        System.gc();
        try {
            Thread.sleep(300);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // Start coordinates differ per level; they are passed to the fighter constructors together
        // with the view's current size.
        if (level == 1) {
            this.player = new BeginnerFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838364), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            // The background is decoded only when its resource changes. Replaying the same level
            // keeps the existing bitmap instead of decoding a second copy.
            if (this.backgroundResId != 2130837506) {
                this.backgroundResId = 2130837506;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837506);
            }
            this.opponent = new BasicFighter3("Storm", BitmapFactory.decodeResource(this.getResources(), 2130838079), 550, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 2) {
            // In menu fights 2 and 3 the player's class depends on whether the yellow belt has
            // been earned.
            this.createPlayer(timerWidth);
            if (this.backgroundResId != 2130837508) {
                this.backgroundResId = 2130837508;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837508);
            }
            this.opponent = new AdvancedFighter3("Tough Chuck", BitmapFactory.decodeResource(this.getResources(), 2130837669), 600, 350, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 3) {
            this.createPlayer(timerWidth);
            if (this.backgroundResId != 2130837509) {
                this.backgroundResId = 2130837509;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837509);
            }
            this.opponent = new WalkingOpponent("Tough Chuck", BitmapFactory.decodeResource(this.getResources(), 2130837669), 550, 400, this.getWidth(), this.getHeight(), timerWidth);
        }
        // Each of the three branches assigns a player, so this call reaches a fighter for levels 1
        // to 3.
        this.player.attachView(this);
        if (this.opponent != null) {
            this.opponent.attachView(this);
            this.player.setOpponent(this.opponent);
            this.opponent.setOpponent(this.player);
            // The opponent is mirrored, and both fighters are switched on here because menu fights
            // have no lesson stage.
            this.opponent.setFlipped(true);
            this.player.setActive(true);
            this.opponent.setActive(true);
        }
        this.roundTimer = new TimerDisplay(BitmapFactory.decodeResource(this.getResources(), 2130837520));
        // Lets the next unfinished-intro frame in updateGame call introScreen.play once again.
        this.introStarting = true;
        // The layout is recomputed from the current hardMode and bitmaps; drawFrame draws later
        // with the same arguments.
        this.backgroundRenderer.updateLayout(this.hardMode, this.backgroundBitmap, this.floorBitmap, this);
    }

    /**
     * Both player classes get the same start point (500, 350) and differ only in class and sprite
     * sheet, chosen by the yellow-belt flag.
     */
    private void createPlayer(int timerWidth) {
        if (this.gameProgress.hasYellowBelt()) {
            this.player = new AdvancedFighter2("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
        } else {
            this.player = new BeginnerFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838364), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
        }
    }

    /**
     * Maps a story level from 1 to 32 to a player class, sprite sheet, start point, background and
     * opponent. The else-if order matters: on levels 2, 3 and 7 the lesson tests come before the
     * plain level test, so an unfinished lesson builds a player with no opponent. For example, on
     * level 2 with the punch lesson not done, the first branch applies; once that lesson is done,
     * the dodge branch applies; once both are done, the hardMode fight branch applies.
     */
    private void loadLevel(int level) {
        this.currentLevel = level;
        this.player = null;
        this.opponent = null;
        this.roundTimer = null;
        this.roundOver = false;
        this.roundEndScreen = new Countdown(this);
        this.fightBanner.reset(false);
        this.hardMode = false;
        try {
            Thread.sleep(50);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        System.gc();
        try {
            Thread.sleep(300);
        }
        catch (InterruptedException interruptedException) {
            interruptedException.printStackTrace();
        }
        // The timer bitmap's width is passed to every fighter constructor below.
        int timerWidth = BitmapFactory.decodeResource(this.getResources(), 2130837520).getWidth();
        if (this.floorBitmap == null) {
            this.floorBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838411);
        }
        // Punch lesson on level 2: player only, and the first skip button is enabled. Level 1
        // never reaches this branch.
        if (!this.controlState.isPunchLessonDone() && level == 2) {
            this.canSkipStage1 = true;
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.player = new LightFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838201), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
        } else if (!this.controlState.isDodgeLessonDone() && level == 2) {
            this.canSkipStage1 = false;
            this.canSkipStage2 = true;
            this.player = new BeginnerFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838364), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
        } else if (level == 1) {
            this.canSkipStage2 = false;
            this.hardMode = false;
            this.player = new BeginnerFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838364), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new Brawler("Storm 1.0", BitmapFactory.decodeResource(this.getResources(), 2130838079), 550, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 2) {
            this.canSkipStage2 = false;
            this.hardMode = true;
            this.player = new BeginnerFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838364), this, 700, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new BasicFighter3("Storm", BitmapFactory.decodeResource(this.getResources(), 2130837546), 550, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (!this.controlState.isJumpKickLessonDone() && level == 3) {
            this.canSkipStage3 = true;
            this.hardMode = false;
            this.player = new BonusFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
        } else if (level == 3) {
            this.canSkipStage3 = false;
            this.hardMode = false;
            this.player = new IntermediateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new AdvancedFighter3("Tough Chuck", BitmapFactory.decodeResource(this.getResources(), 2130837669), 600, 350, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 4) {
            this.hardMode = true;
            this.player = new IntermediateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new WalkingOpponent("Tough Chuck", BitmapFactory.decodeResource(this.getResources(), 2130837669), 550, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 5) {
            this.hardMode = false;
            this.player = new IntermediateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837515) {
                this.backgroundResId = 2130837515;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837515);
            }
            this.opponent = new ComputerFighter("Sexy Sarah", BitmapFactory.decodeResource(this.getResources(), 2130837872), 600, 460, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 6) {
            this.hardMode = true;
            this.player = new IntermediateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838390), this, 500, 150, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new Samurai("Sexy Sarah", BitmapFactory.decodeResource(this.getResources(), 2130837872), 600, 240, this.getWidth(), this.getHeight(), timerWidth);
        } else if (!this.controlState.isRoundhouseLessonDone() && level == 7) {
            this.hardMode = false;
            this.canSkipStage4 = true;
            this.player = new MediumFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838237), this, 500, 350, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
        } else if (level == 7) {
            this.canSkipStage4 = false;
            this.hardMode = false;
            this.player = new MediumFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838237), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new SpinningOpponent("Bubba Bomb", BitmapFactory.decodeResource(this.getResources(), 2130837854), 575, 380, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 8) {
            this.hardMode = true;
            this.player = new MediumFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838237), this, 500, 150, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new ComboOpponent("Bubba Bomb", BitmapFactory.decodeResource(this.getResources(), 2130837854), 575, 140, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 9) {
            this.hardMode = false;
            this.player = new MediumFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838237), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837507) {
                this.backgroundResId = 2130837507;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837507);
            }
            this.opponent = new LizzyLizardOpponent("Lizzy Lizard", BitmapFactory.decodeResource(this.getResources(), 2130837894), 580, 500, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 10) {
            this.hardMode = true;
            this.player = new MediumFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838237), this, 500, 150, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new LizzyLizardHardOpponent("Lizzy Lizard", BitmapFactory.decodeResource(this.getResources(), 2130837894), 580, 280, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 11) {
            this.hardMode = false;
            this.player = new Opponent("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838113), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837507) {
                this.backgroundResId = 2130837507;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837507);
            }
            this.opponent = new RazorOpponent("Razor", BitmapFactory.decodeResource(this.getResources(), 2130837718), 530, 425, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 12) {
            this.hardMode = true;
            this.player = new Opponent("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838113), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new RazorHardOpponent("Razor", BitmapFactory.decodeResource(this.getResources(), 2130837718), 530, 425, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 13) {
            this.hardMode = false;
            this.player = new Opponent("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838113), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837507) {
                this.backgroundResId = 2130837507;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837507);
            }
            this.opponent = new PlayerFighter("Slick Jenny", BitmapFactory.decodeResource(this.getResources(), 2130837915), 530, 425, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 14) {
            this.hardMode = true;
            this.player = new Opponent("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838113), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new BrawlerFighter("Slick Jenny", BitmapFactory.decodeResource(this.getResources(), 2130837915), 530, 425, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 15) {
            this.hardMode = false;
            this.player = new SpecialFighter2("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838283), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837507) {
                this.backgroundResId = 2130837507;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837507);
            }
            this.opponent = new KickerFighter("Sasquatch", BitmapFactory.decodeResource(this.getResources(), 2130837943), 380, 335, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 16) {
            this.hardMode = true;
            this.player = new SpecialFighter2("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838283), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new PuncherFighter("Sasquatch", BitmapFactory.decodeResource(this.getResources(), 2130837943), 380, 335, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 17) {
            this.hardMode = false;
            this.player = new SpecialFighter2("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838283), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new BossFighter("Mr. D", BitmapFactory.decodeResource(this.getResources(), 2130837971), 550, 500, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 18) {
            this.hardMode = true;
            this.player = new SpecialFighter2("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838283), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new BasicFighter("Mr. D", BitmapFactory.decodeResource(this.getResources(), 2130837971), 550, 500, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 19) {
            this.hardMode = false;
            this.player = new KarateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838331), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new SpecialFighter("Seth", BitmapFactory.decodeResource(this.getResources(), 2130838010), 575, 385, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 20) {
            this.hardMode = true;
            this.player = new KarateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838331), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new AdvancedFighter("Seth", BitmapFactory.decodeResource(this.getResources(), 2130838010), 575, 385, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 21) {
            this.hardMode = false;
            this.player = new KarateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838331), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new CounterFighter("Dirk", BitmapFactory.decodeResource(this.getResources(), 2130838039), 565, 325, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 22) {
            this.hardMode = true;
            this.player = new KarateFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838331), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new BasicFighter2("Dirk", BitmapFactory.decodeResource(this.getResources(), 2130838039), 565, 325, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 23) {
            this.hardMode = false;
            this.player = new HeavyFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838185), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new ChargeFighter("Yeti", BitmapFactory.decodeResource(this.getResources(), 2130837574), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 24) {
            this.hardMode = true;
            this.player = new HeavyFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838185), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new KickFighter("Yeti", BitmapFactory.decodeResource(this.getResources(), 2130837574), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 25) {
            this.hardMode = false;
            this.player = new HeavyFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838185), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new BasicOpponent("Coco", BitmapFactory.decodeResource(this.getResources(), 2130837602), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 26) {
            this.hardMode = true;
            this.player = new HeavyFighter("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838185), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new StrongOpponent("Coco", BitmapFactory.decodeResource(this.getResources(), 2130837602), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 27) {
            this.hardMode = false;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new HeavyOpponent("Bam Bam", BitmapFactory.decodeResource(this.getResources(), 2130837634), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 28) {
            this.hardMode = true;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new BossOpponent("Bam Bam", BitmapFactory.decodeResource(this.getResources(), 2130837634), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 29) {
            this.hardMode = false;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new AiOpponent("The Spider", BitmapFactory.decodeResource(this.getResources(), 2130837770), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 30) {
            this.hardMode = false;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new MediumAiOpponent("The Spider", BitmapFactory.decodeResource(this.getResources(), 2130837770), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 31) {
            this.hardMode = true;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130838400) {
                this.backgroundResId = 2130838400;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838400);
            }
            this.opponent = new HardAiOpponent("The Spider", BitmapFactory.decodeResource(this.getResources(), 2130837770), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        } else if (level == 32) {
            this.hardMode = false;
            this.player = new Boss("Rudy", BitmapFactory.decodeResource(this.getResources(), 2130838140), this, 500, 400, this.getWidth(), this.getHeight(), timerWidth);
            if (this.backgroundResId != 2130837511) {
                this.backgroundResId = 2130837511;
                this.backgroundBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837511);
            }
            this.opponent = new ShadowSprite("Skull", BitmapFactory.decodeResource(this.getResources(), 2130837806), 475, 400, this.getWidth(), this.getHeight(), timerWidth);
        }
        // Every branch for levels 1 to 32 assigns a player before this call.
        this.player.attachView(this);
        // Lesson branches leave the opponent null, so the linking, flipping and activation run
        // only for real fights.
        if (this.opponent != null) {
            this.opponent.attachView(this);
            this.player.setOpponent(this.opponent);
            this.opponent.setOpponent(this.player);
            this.opponent.setFlipped(true);
            this.player.setActive(true);
            this.opponent.setActive(true);
        }
        this.roundTimer = new TimerDisplay(BitmapFactory.decodeResource(this.getResources(), 2130837520));
        this.backgroundRenderer.updateLayout(this.hardMode, this.backgroundBitmap, this.floorBitmap, this);
        // A second collection request, after the new level's bitmaps have replaced the references
        // dropped at the start.
        System.gc();
    }

    /**
     * Decodes a resource with this view's Resources; each call returns a newly decoded Bitmap, so
     * callers that keep it should hold the reference.
     */
    public final Bitmap decodeBitmap(int resId) {
        return BitmapFactory.decodeResource(this.getResources(), resId);
    }

    /**
     * Advances the fighters by one frame. It does nothing while the menu is enabled, before play
     * has been touched, and on the level-2 and level-3 rule screens. Lessons update only the
     * player. The fight updates both fighters unless a knockout is showing.
     */
    public final void updateGame() {
        // Nothing updates while the belt menu is enabled or before play has been touched on the
        // title screen.
        if (!this.controlState.isEnabled() && this.controlState.isPlayTouched()) {
            if (!this.fromMenu && this.currentLevel == 32) {
                // On the story level-32 screen, after more than 600 calls progress is saved back
                // to level 1 and rebuilt. endingFrames is never reset in this class.
                ++this.endingFrames;
                if (this.endingFrames > 600) {
                    this.gameProgress.saveLevel(1);
                    this.loadLevel(this.gameProgress.getLevel());
                }
            } else if (this.fromMenu || this.controlState.isFirstRuleDone() || this.currentLevel != 2) {
                // Only the player moves during a lesson; there is no opponent to advance.
                if (!this.fromMenu && !this.controlState.isPunchLessonDone() && this.currentLevel == 2) {
                    this.player.update(this.fps);
                } else if (this.fromMenu || this.controlState.isSecondRuleDone() || this.currentLevel != 3) {
                    if (!this.fromMenu && !this.controlState.isDodgeLessonDone() && this.currentLevel == 2) {
                        this.player.update(this.fps);
                    } else if (!this.fromMenu && !this.controlState.isJumpKickLessonDone() && this.currentLevel == 3) {
                        this.player.update(this.fps);
                    } else if (!this.fromMenu && !this.controlState.isRoundhouseLessonDone() && this.currentLevel == 7) {
                        this.player.update(this.fps);
                    } else if (!this.introScreen.isFinished()) {
                        if (this.introStarting) {
                            this.introStarting = false;
                            if (this.gameProgress.hasYellowBelt()) {
                                this.introScreen.play();
                            }
                        }
                        this.introPending = true;
                        this.player.setActive(false);
                        this.fightActive = false;
                    } else if (!this.transitionScreen.isFinished()) {
                        this.transitionPending = true;
                        this.introPending = false;
                        this.player.setActive(false);
                        this.fightActive = false;
                    } else if (this.opponent != null) {
                        this.transitionPending = false;
                        // During a knockout countdown both fighters are switched off and
                        // fightActive is cleared. The player is still updated, and the opponent is
                        // not advanced.
                        if (this.roundEndScreen.isKnockedOut()) {
                            this.player.setActive(false);
                            this.opponent.setActive(false);
                            this.fightActive = false;
                            this.player.update(this.fps);
                        } else {
                            // Fires on the first fight frame after an intro, transition or
                            // knockout, so setActive(true) is not repeated on every frame.
                            if (!this.fightActive) {
                                this.fightActive = true;
                                this.player.setActive(true);
                                this.opponent.setActive(true);
                            }
                            // Per-frame order in the fight: opponent.advance, player.update, then
                            // opponent.updateAi, each with the same fps value.
                            this.opponent.advance(this.fps);
                            this.player.update(this.fps);
                            this.opponent.updateAi(this.fps);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stored, not applied: only later updateGame and drawFrame calls pass it to the fighters.
     */
    public final void setFps(double fps) {
        this.fps = fps;
    }

    /**
     * Draws one screen per call, chosen by the first condition that matches in a fixed order.
     * Several branches also change game state: lesson screens reload the level, the transition
     * builds it, and the win and lose screens advance or repeat the level after their frame
     * counts. A null canvas returns at once; SurfaceHolder.lockCanvas can return null.
     */
    public final void drawFrame(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // While the menu is enabled, only the menu is drawn; share requests, the title screen and
        // the fight all wait.
        if (this.controlState.isEnabled()) {
            if (this.menuScreen == null) {
                this.menuScreen = new BeltMenu(this.mainActivity, this.screenMetrics, this.getResources());
            }
            this.menuScreen.draw(canvas, this);
            return;
        }
        // These share requests are checked on every frame that gets past the menu, for as long as
        // the flag reports touched, and they send the saved story level.
        if (this.controlState.isEmailTouched()) {
            this.mainActivity.shareByEmail(this.gameProgress.getLevel());
        }
        if (this.controlState.isTwitterTouched()) {
            this.mainActivity.shareOnTwitter(this.gameProgress.getLevel());
        }
        // The title-screen bitmaps are decoded once and kept until play is touched. The first
        // frame after that only drops them and draws nothing else, so they can be collected.
        if (!this.controlState.isPlayTouched()) {
            if (this.introBitmap == null) {
                this.introBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838397);
                this.kickBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838089);
                this.blockBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837516);
                this.roundhouseBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838082);
                this.playButtonBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838408);
                this.twitterButtonBitmap = BitmapFactory.decodeResource(this.getResources(), 2130838415);
                this.emailButtonBitmap = BitmapFactory.decodeResource(this.getResources(), 2130837521);
            }
            this.controlState.drawTitleScreen(canvas, this, this.introBitmap, this.kickBitmap, this.blockBitmap, this.roundhouseBitmap, this.playButtonBitmap, this.twitterButtonBitmap, this.emailButtonBitmap, this.getWidth(), this.getHeight());
        } else if (this.introBitmap != null) {
            this.introBitmap = null;
            this.kickBitmap = null;
            this.blockBitmap = null;
            this.roundhouseBitmap = null;
            this.playButtonBitmap = null;
            this.emailButtonBitmap = null;
            this.twitterButtonBitmap = null;
            Log.d(logTag, "clearing up bitmaps");
        } else if (!this.fromMenu && this.currentLevel == 32) {
            if (!this.endingSongStarted) {
                MusicPlayer.playSong(this, 2130968584);
                this.endingSongStarted = true;
            }
            this.endingScreen.drawScene(canvas, this.getWidth(), this.getHeight(), BitmapFactory.decodeResource(this.getResources(), 2130837516), BitmapFactory.decodeResource(this.getResources(), 2130838091));
        } else if (!this.fromMenu && !this.controlState.isFirstRuleDone() && this.currentLevel == 2) {
            this.controlState.drawFirstRule(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && !this.controlState.isPunchLessonDone() && this.currentLevel == 2) {
            // The first lesson frame rebuilds the level with the current lesson flags, which
            // produces the lesson's player and skip flag.
            if (this.needsReset1) {
                this.loadLevel(this.gameProgress.getLevel());
                this.needsReset1 = false;
            }
            // Opaque white covers the previous frame.
            canvas.drawColor(Color.WHITE);
            // Argument order differs between lesson calls: the punch and jump-kick lessons take
            // height then width then player, and the dodge lesson takes the player before the
            // sizes.
            this.controlState.drawPunchLesson(canvas, this.getHeight(), this.getWidth(), this.player);
        } else if (!this.fromMenu && !this.controlState.isSecondRuleDone() && this.currentLevel == 3) {
            this.controlState.drawSecondRule(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && !this.controlState.isThirdRuleDone() && this.currentLevel == 7) {
            this.controlState.drawThirdRule(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && !this.controlState.isFourthRuleDone() && this.currentLevel == 19) {
            this.controlState.drawFourthRule(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && !this.controlState.isDodgeLessonDone() && this.currentLevel == 2) {
            if (this.needsReset2) {
                this.loadLevel(this.gameProgress.getLevel());
                this.needsReset2 = false;
            }
            canvas.drawColor(Color.WHITE);
            this.controlState.drawDodgeLesson(canvas, this.player, this.getHeight(), this.getWidth());
        } else if (!this.fromMenu && !this.controlState.isJumpKickLessonDone() && this.currentLevel == 3) {
            if (this.needsReset3) {
                this.loadLevel(this.gameProgress.getLevel());
                this.needsReset3 = false;
            }
            canvas.drawColor(Color.WHITE);
            this.controlState.drawJumpKickLesson(canvas, this.getHeight(), this.getWidth(), this.player);
        } else if (!this.fromMenu && this.currentLevel == 2 && !this.controlState.isYellowTitleDone()) {
            this.controlState.drawYellowBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837540), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 6 && !this.controlState.isOrangeTitleDone()) {
            this.controlState.drawOrangeBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837862), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && !this.controlState.isRoundhouseLessonDone() && this.currentLevel == 7) {
            if (this.needsReset4) {
                this.loadLevel(this.gameProgress.getLevel());
                this.needsReset4 = false;
            }
            canvas.drawColor(Color.WHITE);
            this.controlState.drawRoundhouseLesson(canvas, this.getHeight(), this.getWidth());
            this.player.draw(canvas);
        } else if (!this.fromMenu && this.currentLevel == 10 && !this.controlState.isBlueTitleDone()) {
            this.controlState.drawBlueBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837885), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 14 && !this.controlState.isPurpleTitleDone()) {
            this.controlState.drawPurpleBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837909), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 18 && !this.controlState.isRedTitleDone()) {
            this.controlState.drawRedBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837965), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 22 && !this.controlState.isGreenTitleDone()) {
            this.controlState.drawGreenBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130838033), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 26 && !this.controlState.isBrownTitleDone()) {
            this.controlState.drawBrownBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837596), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.fromMenu && this.currentLevel == 31 && !this.controlState.isBlackTitleDone()) {
            this.controlState.drawBlackBeltTitle(canvas, this, BitmapFactory.decodeResource(this.getResources(), 2130837769), BitmapFactory.decodeResource(this.getResources(), 2130837516));
        } else if (!this.introScreen.isFinished()) {
            this.introScreen.start();
            if (!this.fromMenu) {
                this.introScreen.draw(canvas, this.gameProgress.getLevel(), this.getWidth(), this.getHeight());
            } else {
                this.introScreen.draw(canvas, this.selectedLevel + 100, this.getWidth(), this.getHeight());
            }
        } else if (!this.transitionScreen.isFinished()) {
            // The level is built only once, the first time the transition screen shows
            if (!this.backgroundLoaded) {
                if (this.fromMenu) {
                    this.backgroundLoaded = true;
                    this.loadSimpleLevel(this.selectedLevel);
                } else {
                    this.backgroundLoaded = true;
                    this.loadLevel(this.gameProgress.getLevel());
                }
            }
            // The transition's own timer advances on each frame it is drawn, whether or not a tap
            // finishes it early.
            this.transitionScreen.updateTimer();
            if (this.backgroundBitmap == null) {
                Log.d(logTag, "**** uh oh background == null");
            }
            this.transitionScreen.draw(canvas, this.hardMode, this.backgroundBitmap, this.floorBitmap, this.backgroundRenderer);
        } else {
            // First fight frame after a transition. When the transition step is 1 the level is
            // rebuilt once more before the round timer restarts; at other steps only the timer
            // restarts.
            if (this.resetPending) {
                if (this.transitionScreen.getStep() == 1) {
                    if (!this.fromMenu) {
                        this.loadLevel(this.gameProgress.getLevel());
                    } else {
                        this.loadSimpleLevel(this.selectedLevel);
                    }
                }
                this.roundTimer.resetTimer();
                this.resetPending = false;
            }
            // The background and floor are drawn first on every fight frame, so the fighters,
            // texts and timer paint over them.
            this.backgroundRenderer.draw(canvas, this.hardMode, this.backgroundBitmap, this.floorBitmap, this);
            // Two player knockouts end the level as a loss. The fighters stay on screen under the
            // text, which is placed at a quarter of the width and half the height.
            if (this.roundEndScreen.hasTwoPlayerKnockouts()) {
                Log.d(logTag, "Lose");
                this.opponent.draw(canvas);
                this.player.draw(canvas);
                canvas.drawText("You Lose", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                ++this.loseFrames;
                // After 201 lose frames the same story level is rebuilt, since progress is not
                // incremented. A menu fight is rebuilt instead and the menu is reopened. Resetting
                // the intro and transition sends play back through both screens, and resetPending
                // restarts the timer afterwards.
                if (this.loseFrames > 200) {
                    this.loseFrames = 0;
                    if (!this.fromMenu) {
                        this.loadLevel(this.gameProgress.getLevel());
                    } else {
                        this.loadSimpleLevel(this.selectedLevel);
                        this.controlState.setEnabled(true);
                    }
                    this.introScreen.reset();
                    this.transitionScreen.reset();
                    this.resetPending = true;
                    this.roundOver = false;
                }
            } else if (this.roundEndScreen.hasTwoEnemyKnockouts()) {
                this.opponent.draw(canvas);
                this.player.draw(canvas);
                if (this.winFrames == 0) {
                    this.scoreboard.computeScore(this.transitionScreen.getStep(), this.roundTimer.getRemainingSeconds(), this.player.getHealth(), this.roundEndScreen.getPlayerKnockouts());
                }
                this.scoreboard.drawLivesAndScore(canvas, this, this.getWidth() / 4, this.getHeight() / 3, this.subtitlePaint);
                // Belt messages are keyed to the saved story level even in menu fights. Levels 2,
                // 6, 10, 14, 18, 22 and 26 show a belt line and then a stat line, level 31 shows a
                // single line, and every other level shows the plain win text.
                if (this.gameProgress.getLevel() == 2) {
                    ++this.yellowBeltTicks;
                    if (this.yellowBeltTicks < 100) {
                        if (this.yellowBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a yellow belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.yellowBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        // The stat line is drawn one reduced text size below the belt line's
                        // position, so the two never overlap.
                        canvas.drawText("+2 punch   +2 kick   +50 life", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 6) {
                    ++this.orangeBeltTicks;
                    if (this.orangeBeltTicks < 100) {
                        if (this.orangeBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win an orange belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.orangeBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+1 punch   +25 life", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 10) {
                    ++this.blueBeltTicks;
                    if (this.blueBeltTicks < 100) {
                        if (this.blueBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a blue belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.blueBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+1 punch   +1 kick   +1 jumpkick   +225 life", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 14) {
                    ++this.purpleBeltTicks;
                    if (this.purpleBeltTicks < 100) {
                        if (this.purpleBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a purple belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.purpleBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+1 punch   +1 kick   +2 roundhouse", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 18) {
                    ++this.redBeltTicks;
                    if (this.redBeltTicks < 100) {
                        if (this.redBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a red belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.redBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+2 punch   +2 kick   +3 roundhouse", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 22) {
                    ++this.greenBeltTicks;
                    if (this.greenBeltTicks < 100) {
                        if (this.greenBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a green belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.greenBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+2 punch   +2 kick   +1 roundhouse   +100 life", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 26) {
                    ++this.brownBeltTicks;
                    if (this.brownBeltTicks < 100) {
                        if (this.brownBeltTicks == 1) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("You win a brown belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                    } else {
                        if (this.brownBeltTicks == 100) {
                            this.soundPool.play(this.winSoundId, 0.9f, 0.9f, 1, 0, 1.0f);
                        }
                        canvas.drawText("+7 roundhouse   +9 jumpkick   +100 life", this.getWidth() / 4, this.getHeight() / 2 + this.screenMetrics.getReducedSize(), this.bodyTextPaint);
                    }
                } else if (this.gameProgress.getLevel() == 31) {
                    canvas.drawText("You win a black belt!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                } else {
                    canvas.drawText("You Win!", this.getWidth() / 4, this.getHeight() / 2, this.bodyTextPaint);
                }
                // After 251 win frames the saved level is incremented, menu fights included. A
                // story game then loads the new level; a menu fight rebuilds its selected level
                // and reopens the menu.
                ++this.winFrames;
                if (this.winFrames > 250) {
                    this.winFrames = 0;
                    this.gameProgress.incrementLevel();
                    if (!this.fromMenu) {
                        this.loadLevel(this.gameProgress.getLevel());
                    } else {
                        this.loadSimpleLevel(this.selectedLevel);
                        this.controlState.setEnabled(true);
                    }
                    this.introScreen.reset();
                    this.transitionScreen.reset();
                    this.resetPending = true;
                    this.roundOver = false;
                }
            } else if (!this.roundTimer.drawTimer(canvas, this.getWidth() / 100 + this.getWidth() / 4, 0) && !this.roundOver) {
                // Round timer ran out
                this.player.resetState();
                this.player.update(this.fps);
                this.opponent.resetState();
                this.opponent.updateAi(this.fps);
                this.introScreen.update();
                this.transitionScreen.advanceStep();
                this.roundTimer.resetTimer();
                this.fightBanner.dismiss();
                this.roundEndScreen.skipCountdown();
            } else {
                // At transition step 4 the player's health is forced to zero, and at step 3 the
                // opponent is marked defeated; both happen on every fight frame at that step.
                if (this.transitionScreen.getStep() == 4) {
                    this.player.setHealth(0);
                }
                if (this.transitionScreen.getStep() == 3) {
                    this.opponent.setDefeated();
                }
                // The opponent is drawn before the player, so the player appears on top where they
                // overlap.
                this.opponent.draw(canvas);
                this.player.draw(canvas);
                // The banner is drawn until isFinished() returns true. The round timer restarts
                // once at the start of each such stretch, and roundTimerReset re-arms when
                // isFinished() returns true.
                if (!this.fightBanner.isFinished()) {
                    this.fightBanner.draw(canvas, this.getHeight(), this.getWidth());
                    if (!this.roundTimerReset) {
                        this.roundTimer.resetTimer();
                        this.roundTimerReset = true;
                    }
                } else {
                    this.roundTimerReset = false;
                }
                // While the player is down, both fighters are reset and stepped on every frame.
                // roundOver reports the knockout only once; the countdown is drawn while it runs
                // and the player is not yet out twice. When the countdown ends without a second
                // knockout on either side, the round resumes with the player at half of max
                // health, rounded down by integer division, so 201 becomes 100.
                if (this.player.getHealth() <= 0) {
                    this.player.resetState();
                    this.player.update(this.fps);
                    this.opponent.resetState();
                    this.opponent.updateAi(this.fps);
                    if (!this.roundOver) {
                        this.roundOver = true;
                        this.roundEndScreen.onPlayerKnockedOut(true);
                    }
                    if (this.roundEndScreen.isKnockedOut() && !this.roundEndScreen.hasTwoPlayerKnockouts()) {
                        this.roundEndScreen.drawCountdown(canvas, this.getHeight(), this.getWidth());
                    } else if (!this.roundEndScreen.hasTwoPlayerKnockouts() && !this.roundEndScreen.hasTwoEnemyKnockouts()) {
                        this.roundOver = false;
                        this.player.setHealth(this.player.getMaxHealth() / 2);
                    }
                }
                // The opponent is handled in the same way as the player: one report per knockout,
                // a countdown until two enemy knockouts, then a restart at half of max health.
                if (this.opponent.getHealth() <= 0) {
                    this.opponent.resetState();
                    this.opponent.updateAi(this.fps);
                    this.player.resetState();
                    this.player.update(this.fps);
                    if (!this.roundOver) {
                        this.roundOver = true;
                        this.roundEndScreen.onEnemyKnockedOut(true);
                    }
                    if (this.roundEndScreen.isKnockedOut() && !this.roundEndScreen.hasTwoEnemyKnockouts()) {
                        this.roundEndScreen.drawCountdown(canvas, this.getHeight(), this.getWidth());
                    } else if (!this.roundEndScreen.hasTwoPlayerKnockouts() && !this.roundEndScreen.hasTwoEnemyKnockouts()) {
                        this.roundOver = false;
                        this.opponent.setHealth(this.opponent.getMaxHealth() / 2);
                    }
                }
            }
        }
    }

    /**
     * Both purchase methods pass the request on to the activity that created this view.
     */
    public final void buyGold1000() {
        this.mainActivity.buyGold1000();
    }

    public final void buyGold7000() {
        this.mainActivity.buyGold7000();
    }

    /**
     * Returns true for every event so that the whole gesture, from down through up, keeps coming
     * to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // getAction() is not masked, so secondary-pointer down and up events match neither value.
        // A down event only records the start point.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        } else if (this.fromMenu || this.currentLevel != 32 || !this.controlState.isPlayTouched()) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Before play is touched, taps go to the title screen's buttons.
                if (!this.controlState.isPlayTouched()) {
                    this.controlState.handleTouch((int) motionEvent.getX(), (int) motionEvent.getY());
                }
                if (this.menuScreen != null) {
                    // The && chain stops at the first handler that returns true. The second
                    // belt-button handler runs only when none of the others claimed the tap.
                    if (!this.menuScreen.onBeltButtonTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onBackButtonTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onStartButtonTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onPurchaseTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onLeftArrowTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onRightArrowTouch(this, motionEvent.getX(), motionEvent.getY())
                            && !this.menuScreen.onFirstBeltButtonTouch(this, motionEvent.getX(), motionEvent.getY())) {
                        this.menuScreen.onSecondBeltButtonTouch(this, motionEvent.getX(), motionEvent.getY());
                    }
                    // Choosing a fight switches to menu mode, drops the menu so it is rebuilt next
                    // time, and disables it so drawFrame moves on to the intro.
                    if (this.menuScreen.isFightLabelTouched(this, motionEvent.getX(), motionEvent.getY())) {
                        this.selectedLevel = this.menuScreen.getFightLevel();
                        this.fromMenu = true;
                        this.menuScreen = null;
                        this.controlState.setEnabled(false);
                    }
                }
                // A tap finishes a pending intro, except on a story belt level whose belt title
                // has not yet been shown. Menu fights pass every level test.
                if (this.introPending
                        && (this.fromMenu || this.currentLevel != 2 || this.controlState.isYellowTitleDone())
                        && (this.fromMenu || this.currentLevel != 6 || this.controlState.isOrangeTitleDone())
                        && (this.fromMenu || this.currentLevel != 10 || this.controlState.isBlueTitleDone())
                        && (this.fromMenu || this.currentLevel != 14 || this.controlState.isPurpleTitleDone())
                        && (this.fromMenu || this.currentLevel != 18 || this.controlState.isRedTitleDone())
                        && (this.fromMenu || this.currentLevel != 22 || this.controlState.isGreenTitleDone())
                        && (this.fromMenu || this.currentLevel != 26 || this.controlState.isBrownTitleDone())
                        && (this.fromMenu || this.currentLevel != 31 || this.controlState.isBlackTitleDone())) {
                    this.introScreen.finish(true);
                }
                if (this.transitionPending) {
                    this.transitionScreen.finish(true);
                }
                // Skip buttons sit in the bottom-left corner
                if (this.canSkipStage1) {
                    // Each skip test decodes the button bitmap on every tap, only to read its
                    // size. The hit area is the button's width from the left edge and its height
                    // up from the bottom: a 120 by 60 button on a 480-high view accepts x < 120
                    // and y > 420.
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    Bitmap skipButton = BitmapFactory.decodeResource(this.getResources(), 2130838406);
                    if (x < skipButton.getWidth() && y > this.getHeight() - skipButton.getHeight()) {
                        this.controlState.setPunchLessonDone(true);
                    }
                }
                if (this.canSkipStage2) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Stages 2 to 4 measure the same button resource, and stage 1 measures a
                    // different one.
                    Bitmap skipButton = BitmapFactory.decodeResource(this.getResources(), 2130838405);
                    if (x < skipButton.getWidth() && y > this.getHeight() - skipButton.getHeight()) {
                        Log.d(logTag, "skip button pressed");
                        this.controlState.setDodgeLessonDone(true);
                    }
                }
                if (this.canSkipStage3) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    Bitmap skipButton = BitmapFactory.decodeResource(this.getResources(), 2130838405);
                    if (x < skipButton.getWidth() && y > this.getHeight() - skipButton.getHeight()) {
                        Log.d(logTag, "skip button pressed");
                        this.controlState.setJumpKickLessonDone(true);
                    }
                }
                if (this.canSkipStage4) {
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    Bitmap skipButton = BitmapFactory.decodeResource(this.getResources(), 2130838405);
                    if (x < skipButton.getWidth() && y > this.getHeight() - skipButton.getHeight()) {
                        Log.d(logTag, "skip button pressed");
                        this.controlState.setRoundhouseLessonDone(true);
                    }
                }
            }
            // Gestures: short tap jumps, swipe right punches, swipe down-right or up-right kicks, swipe left dodges
            if (this.player != null && this.player.getState().equals(ActionState.STAND) && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Gestures are read only when an ACTION_UP arrives while the player is standing.
                // The threshold scales with screenMetrics, and each branch below also requires the
                // offset to pass it.
                int threshold = this.screenMetrics.getSize();
                // A horizontal move shorter than the threshold counts as a jump. The move must be
                // nonzero: a release at exactly the same x fails both strict tests and ends in the
                // final dodge branch.
                if (motionEvent.getX() > this.touchDownX && motionEvent.getX() - this.touchDownX < threshold || this.touchDownX > motionEvent.getX() && this.touchDownX - motionEvent.getX() < threshold) {
                    // With the finger ending no lower than it started, this reduces to an upward
                    // move of at least the threshold. With a threshold of 40, a press at (100,300)
                    // released at (110,250) rises 50 and gives a jump kick, while a release at
                    // (110,290) rises only 10 and does nothing.
                    if ((!(this.touchDownY - motionEvent.getY() < threshold) || !(motionEvent.getY() - this.touchDownY < threshold)) && !(this.touchDownY < motionEvent.getY()) && this.player.getState().equals(ActionState.STAND)) {
                        this.player.setState(ActionState.JUMP_KICK);
                    }
                } else if (this.touchDownX < motionEvent.getX()) {
                    if (this.touchDownY < motionEvent.getY() && motionEvent.getY() - this.touchDownY > threshold) {
                        this.player.setState(ActionState.RIGHT_DOWN);
                    } else if (this.touchDownY > motionEvent.getY() && this.touchDownY - motionEvent.getY() > threshold + threshold) {
                        // Without the button held, that steep upward swipe does nothing at all; it
                        // does not fall back to a punch.
                        if (this.player.isButtonPressed()) {
                            this.player.setState(ActionState.ROUND_HOUSE);
                        }
                    } else if (this.player.getState().equals(ActionState.STAND)) {
                        this.player.setState(ActionState.PUNCH);
                    }
                } else if (this.player.getState().equals(ActionState.STAND)) {
                    this.player.setState(ActionState.DODGE);
                }
            }
        }
        return true;
    }

    /**
     * The menu key opens the belt menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled; every other key goes to the default SurfaceView
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.controlState.setEnabled(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Left empty; sizes are read from getWidth and getHeight on each frame instead.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts the thread created in the constructor once the surface can be drawn on.
        this.renderThread.setRunning(true);
        this.renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops the music, clears the thread's running flag and finishes the hosting activity, so
        // losing the surface ends the game screen. The context is the activity passed to the
        // constructor, which makes the cast hold.
        Log.d(logTag, "Surface is being destroyed");
        MusicPlayer.stopSong();
        this.renderThread.setRunning(false);
        ((Activity) this.getContext()).finish();
    }
}
