/*
 * Draws the tutorial one frame at a time onto a supplied Canvas. It covers a title screen, timed
 * rule screens, short belt title cards and four swipe lessons. Rule screens are paced by
 * wall-clock milliseconds from rulesStartTime. Lessons and belt cards count calls instead, so
 * their length depends on how often they are drawn. Each screen raises its own done flag when its
 * timeline ends, and the getters expose these flags to the caller. The lessons share one
 * lessonFrame counter and one cached background, and the rule and belt screens reuse the sprite1
 * rectangles that drawTitleScreen builds, so the title screen must be drawn before them.
 */
package com.garvibex.chop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Every progress flag and button-touch flag here starts false and is only ever set to true.
 * Nothing in this class clears them, so once a step is marked done it stays done for this
 * instance.
 */
public class TutorialScreen {
    private GameView view;
    /**
     * Text sizes all come from the ScaledSize built on the view, so tutorial text scales with the
     * screen. metrics is assigned first because the lines after it read their sizes from it.
     */
    public TutorialScreen(GameView cView) {
        metrics = new ScaledSize(cView);
    	view = cView;
    	// Line spacing equals the body text size and replaces the field's starting value of 50, so
    	// stacked lines sit one text height apart.
    	textLineSpacing = metrics.getReducedSize();
    	
    	int naturalTextSize = metrics.getReducedSize();
    	
    	blackTextPaint.setARGB(255, 0, 0, 0);
    	// Lesson text uses 60% of the reduced size, so a reduced size of 40 gives 24. Math.round
    	// on a double returns a long, hence the int cast.
    	blackTextPaint.setTextSize((int)(Math.round((naturalTextSize * 0.60))));
    	
    	whiteTextPaint.setARGB(255, 255, 255, 255);
    	whiteTextPaint.setTextSize(naturalTextSize);
    	
    	accentTextPaint.setTextSize(naturalTextSize);
    	accentTextPaint.setARGB(255, 46, 35, 117);
    	
        // Belt title cards use the full, unreduced size from ScaledSize.
        titlePaint.setTextSize(metrics.getSize());
    	titlePaint.setARGB(255, 0, 0, 0);
    	
    	overlayPaint.setTextSize(naturalTextSize);
    	// An alpha of 30 out of 255 leaves this white nearly transparent.
    	overlayPaint.setARGB(30, 255, 255, 255);
    }
    public final boolean isPunchLessonDone() {
        return punchLessonDone;
    }

    /**
     * Resets the shared counter only once it has passed frame 100, after the arrow intro. A call
     * at frame 50 leaves the count at 50. A call at frame 250 sets it to 0, so the next lesson
     * draw starts from frame 1.
     */
    public final void setPunchLessonDone(boolean cPunchLessonDone) {
        punchLessonDone = true;
        
        if (lessonFrame > 100) {
        	lessonFrame = 0;
        }
    }
    public final boolean isDodgeLessonDone() {
        return dodgeLessonDone;
    }
    /**
     * Unlike the punch and jump kick setters, this one always sets the shared counter back to 0,
     * even during the first 100 frames.
     */
    public final void setDodgeLessonDone(boolean cDodgeLessonDone) {
        dodgeLessonDone = true;
        lessonFrame = 0;
    }
    public final boolean isJumpKickLessonDone() {
        return jumpKickLessonDone;
    }
    /**
     * Uses the same guarded reset as setPunchLessonDone: the counter restarts only when it is past
     * 100.
     */
    public final void setJumpKickLessonDone(boolean cJumpKickLessonDone) {
        jumpKickLessonDone = true;
        
        if (lessonFrame > 100) {
        	lessonFrame = 0;
        }
    }
    public final boolean isRoundhouseLessonDone() {
        return roundhouseLessonDone;
    }
    /**
     * Always sets the shared counter back to 0, as setDodgeLessonDone does.
     */
    public final void setRoundhouseLessonDone(boolean cRoundhouseLessonDone) {
        roundhouseLessonDone = true;
        lessonFrame = 0;
    }
    public final boolean isFirstRuleDone() {
        return firstRuleDone;
    }
    public final boolean isSecondRuleDone() {
        return secondRuleDone;
    }
    public final boolean isThirdRuleDone() {
        return thirdRuleDone;
    }
    public final boolean isFourthRuleDone() {
        return fourthRuleDone;
    }
    public final boolean isYellowTitleDone() {
        return yellowTitleDone;
    }
    public final boolean isOrangeTitleDone() {
        return orangeTitleDone;
    }
    public final boolean isBlueTitleDone() {
        return blueTitleDone;
    }
    public final boolean isPurpleTitleDone() {
        return purpleTitleDone;
    }
    public final boolean isRedTitleDone() {
        return redTitleDone;
    }
    public final boolean isGreenTitleDone() {
        return greenTitleDone;
    }
    public final boolean isBrownTitleDone() {
        return brownTitleDone;
    }
    public final boolean isBlackTitleDone() {
        return blackTitleDone;
    }
    /**
     * Lesson completion flags. Each is set either by its draw method when the lesson's timeline
     * runs out or by the matching setter.
     */
    private boolean punchLessonDone = false;
    private boolean dodgeLessonDone = false;
    private boolean jumpKickLessonDone = false;
    private boolean roundhouseLessonDone = false;
    /**
     * Rule completion flags. Each is set only by its draw method once its wall-clock timeline
     * ends.
     */
    private boolean firstRuleDone = false;
    private boolean secondRuleDone = false;
    private boolean thirdRuleDone = false;
    private boolean fourthRuleDone = false;
    /**
     * Start time in System.currentTimeMillis units, shared by all four rule screens. Each rule
     * overwrites it on its own first call, so the rule screens must run one at a time or they will
     * reset each other's clocks.
     */
    private long rulesStartTime;
    /**
     * Each rule's first call sets its flag to false while it stamps rulesStartTime and starts the
     * rules music, so both happen once per rule.
     */
    private boolean firstRuleStart = true;
    private boolean secondRuleStart = true;
    private boolean thirdRuleStart = true;
    private boolean fourthRuleStart = true;
    /**
     * The first drawTitleScreen call sets this to false, so the title song and the 7 second intro
     * clock start only once.
     */
    private boolean titleStart = true;
    private long titleStartTime;
    /**
     * Frame counter shared by the four lessons. Each lesson draw adds one per call. A lesson's
     * completion branch or the setters above set it back to 0, so the next lesson starts from
     * frame 1.
     */
    private long lessonFrame = 0;
    /**
     * Decoded on demand by whichever lesson draws first. It is set to null when a lesson
     * completes, so each lesson decodes it again.
     */
    private Bitmap lessonBackground;
    private Paint blackTextPaint = new Paint();
    private Paint whiteTextPaint = new Paint();
    private Paint accentTextPaint = new Paint();
    private boolean yellowTitleDone = false;
    /**
     * Per-card call counters. Each card shows on calls 1 to 59 and marks itself done on call 60.
     */
    private int yellowTitleFrames;
    private boolean orangeTitleDone = false;
    private int orangeTitleFrames;
    private boolean blueTitleDone = false;
    private int blueTitleFrames;
    private boolean purpleTitleDone = false;
    private int purpleTitleFrames;
    private boolean redTitleDone = false;
    private int redTitleFrames;
    private boolean greenTitleDone = false;
    private int greenTitleFrames;
    private boolean brownTitleDone = false;
    private int brownTitleFrames;
    private boolean blackTitleDone = false;
    private int blackTitleFrames;
    private Paint titlePaint = new Paint();
    /**
     * Paints the solid backdrop and, on the title screen, the sun rays.
     */
    private BackgroundRenderer screenBackground = new BackgroundRenderer();
    private Paint overlayPaint = new Paint();
    /**
     * Guards the one-time start of the orange card's song.
     */
    private boolean orangeTitleStarted = false;
    /**
     * Set by handleTouch and read through the matching getters. Once true it stays true.
     */
    private boolean playTouched = false;
    /**
     * Source and destination rectangles for the title sprites, built once in drawTitleScreen. The
     * sprite1 pair is also used by the rule screens and belt cards.
     */
    private Rect sprite1SrcRect;
    private Rect sprite1DstRect;
    private Rect sprite2SrcRect;
    private Rect sprite2DstRect;
    private Rect sprite3SrcRect;
    private Rect sprite3DstRect;
    private Rect sprite4SrcRect;
    private Rect sprite4DstRect;
    private Rect playButtonSrcRect;
    private Rect twitterButtonSrcRect;
    private Rect playButtonRect;
    private Rect twitterButtonRect;
    private Rect emailButtonSrcRect;
    private Rect emailButtonRect;
    private boolean twitterTouched;
    private boolean emailTouched;
    private ScaledSize metrics;
    /**
     * Overwritten in the constructor with the reduced text size.
     */
    private int textLineSpacing = 50;
    private boolean enabled;
    /**
     * Arrow animation for the punch and jump kick intros. It is built on the first intro frame and
     * set to null from frame 101, so the next lesson that needs one builds a fresh panel.
     */
    private ScrollPanel swipeAnimation;
    /**
     * Runs for about 700 calls. Frames 1–99 animate a swipe-right arrow, frames 101–699 show
     * instruction text in 100-frame steps, and call 701 marks the lesson done. Frames 100, 200,
     * 300, 400, 500, 600 and 700 match no text range and show no text. From frame 100 on, the
     * fighter and footer are drawn after the text, so they sit on top of it.
     */
    public final void drawPunchLesson(Canvas c, int height, int width, KarateFighter cFighter) {
    	// Counted before the null check, so a call with no canvas still advances the lesson.
    	lessonFrame += 1;
    	
    	if (c != null) {
			// Decoded lazily because completion clears the field, which keeps it to one decode per
			// lesson.
			if (lessonBackground == null) {
    			lessonBackground = BitmapFactory.decodeResource(view.getResources(),	R.drawable.stars);
    		}
    		
			// Stretches the whole star image to the view's size. The view's own size is used here,
			// while the text positions use the height and width arguments.
			c.drawBitmap(lessonBackground,
    				new Rect(0, 0,
    						lessonBackground.getWidth(),
    						lessonBackground.getHeight()),
    				new Rect(0, 0,
    						view.getWidth(),
    						view.getHeight()), null);
    		
    		if ((lessonFrame > 0) && (lessonFrame < 100)) {
                Bitmap sprite = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_right_arrow);
                if (swipeAnimation == null) {
                    // With width 1000 and height 600 the last two arguments are 700 and 540. The
                    // panel is created on the first intro frame and then reused on each frame up
                    // to 99.
                    swipeAnimation = new ScrollPanel(
                            BitmapRects.fullRect(sprite),
                            BitmapRects.fitRect(sprite, 0, 0,
                                    (int)(Math.round(width * 0.7)),
                                    (int)(Math.round(height * 0.9)))
                            );
                }
                swipeAnimation.draw(c, sprite);
                // Frames 11–89 retract the panel by height / 5 per call, which is 120 for
                // a height of 600. Frames 90–99 extend it, and frames 1–10 leave it still.
                if (lessonFrame > 10 && lessonFrame < 90) {
                    swipeAnimation.retract(height / 5);
                } else if (lessonFrame >= 90) {
                    swipeAnimation.extend(height / 5);
                }
    		}
    		if ((lessonFrame > 100) && (lessonFrame < 200)) {
    		    // Clearing the field means the jump kick lesson finds it null and builds its own
    		    // panel around its own arrow bitmap.
    		    swipeAnimation = null;
    		    int verticalAdvance = height / 4;
    	        int horizontalPosition = (width / 2);
    			// drawText places text by its baseline. With height 600, the first line's baseline
    			// is at 150 and each further line sits textLineSpacing lower, all starting at half
    			// the width.
    			c.drawText("First you will learn how to punch.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 200) && (lessonFrame < 300)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Slide your finger to the right", horizontalPosition, verticalAdvance, blackTextPaint);
    			c.drawText("on the screen to punch.", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    		} else if ((lessonFrame > 300) && (lessonFrame < 400)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Press down anywhere on the screen.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 400) && (lessonFrame < 500)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Slide your finger to the right", horizontalPosition, verticalAdvance, blackTextPaint);
    			c.drawText("on the screen to punch.", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    			c.drawText("Do this now.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), blackTextPaint);
    		} else if ((lessonFrame > 500) && (lessonFrame < 600)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Punch a few times.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 600) && (lessonFrame < 700)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Good!", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if (lessonFrame > 700) {
    			// First reached on call 701. It sets the done flag, restarts the counter at 0 and
    			// releases the background. Because the counter is now 0, the fighter and footer
    			// below are skipped on this call.
    			punchLessonDone = true;
    			lessonFrame = 0;
    			lessonBackground = null;
    		}
    		// The fighter appears only once the arrow intro is over.
    		if (lessonFrame >= 100) {
    		    cFighter.drawFighter(c, true);
    		}
    		if (lessonFrame >= 100) {
        		Bitmap swipeFooter = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_lesson_footer);
        		// The footer is pinned to the view's bottom edge. With a view height of 600 and a
        		// footer 100 high, it is drawn at y 500.
        		c.drawBitmap(swipeFooter, 0, view.getHeight() - swipeFooter.getHeight(), null);
    		}
    	}
	}
    /**
     * Shows the intro to the rules and then the first rule, timed from rulesStartTime. Before 4 s
     * only the background and image show. The intro lines run to 12 s, the heading alone to 14 s,
     * heading and rule to 18 s, and the rule alone to 22 s, after which the flag is set.
     */
    public final void drawFirstRule(Canvas c, GameView cView, Bitmap cGameImage) {
		int horizontalPosition = cView.getWidth() / 3;
    	int verticalAdvance = cView.getHeight() / 3;
    	
		screenBackground.paintSolidBackground(c);
		// sprite1SrcRect and sprite1DstRect are assigned only in drawTitleScreen, so the rule and
		// belt-title screens depend on the title screen having been drawn first.
		c.drawBitmap(cGameImage, sprite1SrcRect, sprite1DstRect, null);
		// Only the first call stamps the time and starts the looping rules music. Later calls
		// leave both alone.
		if (firstRuleStart) {
			rulesStartTime = System.currentTimeMillis();
			firstRuleStart = false;
			MusicPlayer.playSongLooping(cView, R.raw.tutorialrules, true);
		}
		
		long currentTime = System.currentTimeMillis();
		
		// This test passes only once 4000 ms have passed. At 3500 ms after the start, the first
		// part holds, but both 3000 > 3500 and 4000 <= 3500 fail, so no text is drawn.
		if ((rulesStartTime + 3000) <= currentTime && ((rulesStartTime + 3000) > currentTime || (rulesStartTime + 4000) <= currentTime)) {
			if ((rulesStartTime + 4000) <= currentTime && (rulesStartTime + 12000) > currentTime) {
    			c.drawText("There are rules", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("to Karate Chop.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if ((rulesStartTime + 12000) <= currentTime && (rulesStartTime + 14000) > currentTime) {
    			c.drawText("First Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    		} else if ((rulesStartTime + 14000) <= currentTime && (rulesStartTime + 18000) > currentTime) {
    			c.drawText("First Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("Student masters punch.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if (((rulesStartTime + 18000) <= currentTime && (rulesStartTime + 22000) > currentTime)) {
    			// Between 18 and 22 s the heading is gone and the rule stays at its second-line
    			// position, so the text does not jump.
    			c.drawText("Student masters punch.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else {
    			// Reached from 22 s on. Every later call sets the flag again and draws no text.
    			firstRuleDone = true;
    		}
    	}
	}
    /**
     * Counts calls rather than time. Calls 1–59 draw the card over gray; call 60 and later paint
     * only gray and set the done flag.
     */
    public final void drawYellowBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
    	// Incremented before the canvas check, so calls without a canvas still use up the card's
    	// 59 calls.
    	yellowTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (yellowTitleFrames < 60) {
    		    c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalAdvance = cView.getWidth() / 3;
    			int verticalAdvance = cView.getHeight() / 3;
    			// With a view 900 by 600, the title's baseline starts at 300, 200 and the bitmap's
    			// top-left corner is at 450, 300.
    			c.drawText("Yellow Belt Title Fight", horizontalAdvance, verticalAdvance, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			yellowTitleDone = true;
    		}
    	}
	}
    /**
     * Same timeline as drawFirstRule, with the jump kick rule. It restamps the shared start time
     * on its own first call, so its clock starts fresh even if drawFirstRule ran just before.
     */
    public final void drawSecondRule(Canvas c, GameView cView, Bitmap cGameImage) {
		int horizontalPosition = cView.getWidth() / 3;
    	int verticalAdvance = cView.getHeight() / 3;
    	
		screenBackground.paintSolidBackground(c);
		c.drawBitmap(cGameImage, sprite1SrcRect, sprite1DstRect, null);
		if (secondRuleStart) {
			rulesStartTime = System.currentTimeMillis();
			secondRuleStart = false;
			MusicPlayer.playSongLooping(cView, R.raw.tutorialrules, true);
		}
		
		long currentTime = System.currentTimeMillis();
		
		if ((rulesStartTime + 3000) <= currentTime && ((rulesStartTime + 3000) > currentTime || (rulesStartTime + 4000) <= currentTime)) {
			if ((rulesStartTime + 4000) <= currentTime && (rulesStartTime + 12000) > currentTime) {
    			c.drawText("There are rules", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("to Karate Chop.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if ((rulesStartTime + 12000) <= currentTime && (rulesStartTime + 14000) > currentTime) {
    			c.drawText("Second Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    		} else if ((rulesStartTime + 14000) <= currentTime && (rulesStartTime + 18000) > currentTime) {
    			c.drawText("Second Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("Student masters jump kick.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if (((rulesStartTime + 18000) <= currentTime && (rulesStartTime + 22000) > currentTime)) {
    			c.drawText("Student masters jump kick.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else {
    			secondRuleDone = true;
    		}
    	}
	}
    public final void drawOrangeBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        // Unlike the other cards, this one starts a song on its first call. The flag keeps it from
        // starting again on every frame.
        if (!orangeTitleStarted) {
            MusicPlayer.playSong(cView, R.raw.rules);
            orangeTitleStarted = true;
        }
        orangeTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (orangeTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Orange Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);    			
    		} else {
    			orangeTitleDone = true;
    		}
    	}
	}
    /**
     * Same 59-call card as the yellow one. The counter is separate, so each card gets its own 59
     * calls regardless of which cards ran before.
     */
    public final void drawBlueBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        blueTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (blueTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Blue Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			blueTitleDone = true;
    		}
    	}
	}
    public final void drawPurpleBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        purpleTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (purpleTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Purple Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			purpleTitleDone = true;
    		}
    	}
	}
    public final void drawRedBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        redTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (redTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Red Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			redTitleDone = true;
    		}
    	}
	}
    public final void drawGreenBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        greenTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (greenTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Green Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			greenTitleDone = true;
    		}
    	}
	}
    public final void drawBrownBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        brownTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (brownTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Brown Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			brownTitleDone = true;
    		}
    	}
	}
    public final void drawBlackBeltTitle(Canvas c, GameView cView, Bitmap bitmap, Bitmap wallpaper) {
        blackTitleFrames++;
    	
    	if (c != null) {
    		c.drawColor(Color.GRAY);
    		if (blackTitleFrames < 60) {
                c.drawBitmap(wallpaper, sprite1SrcRect, sprite1DstRect, null);
    		    int horizontalPosition = cView.getWidth() / 3;
    			int verticalPosition = cView.getHeight() / 3;
    			c.drawText("Black Belt Title Fight", horizontalPosition, verticalPosition, titlePaint);
    			c.drawBitmap(bitmap, cView.getWidth() / 2, cView.getHeight() / 2, null);
    		} else {
    			blackTitleDone = true;
    		}
    	}
	}
    /**
     * Same start and intro as the other rules, with a two-line rule from 14 s. Unlike the first
     * two rules, it leaves a blank second before finishing.
     */
    public final void drawThirdRule(Canvas c, GameView cView, Bitmap cGameImage) {
		int horizontalPosition = cView.getWidth() / 3;
    	int verticalAdvance = cView.getHeight() / 3;
    	
		screenBackground.paintSolidBackground(c);
		c.drawBitmap(cGameImage, sprite1SrcRect, sprite1DstRect, null);
		if (thirdRuleStart) {
			rulesStartTime = System.currentTimeMillis();
			thirdRuleStart = false;
			MusicPlayer.playSongLooping(cView, R.raw.tutorialrules, true);
		}
		
		long currentTime = System.currentTimeMillis();
		
		if ((rulesStartTime + 3000) <= currentTime && ((rulesStartTime + 3000) > currentTime || (rulesStartTime + 4000) <= currentTime)) {
			if ((rulesStartTime + 4000) <= currentTime && (rulesStartTime + 12000) > currentTime) {
    			c.drawText("There are rules", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("to Karate Chop.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if ((rulesStartTime + 12000) <= currentTime && (rulesStartTime + 14000) > currentTime) {
    			c.drawText("Third Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    		} else if ((rulesStartTime + 14000) <= currentTime && (rulesStartTime + 18000) > currentTime) {
    			c.drawText("Third Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("Control your energy.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    			c.drawText("Student masters roundhouse kick.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);
    		} else if (((rulesStartTime + 18000) <= currentTime && (rulesStartTime + 22000) > currentTime)) {
    			c.drawText("Control your energy.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    			c.drawText("Student masters roundhouse kick.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);	
    		} else if ((rulesStartTime + 22000) > currentTime || (rulesStartTime + 23000) <= currentTime) {
    			thirdRuleDone = true;
    		}
    	}
	}
    /**
     * Covers both the fourth and fifth rules. The fourth follows the shared timeline to 22 s.
     * After a blank second, the fifth shows from 23 s to 27 s, and the flag is set from 28 s.
     */
    public final void drawFourthRule(Canvas c, GameView cView, Bitmap cGameImage) {
		int horizontalPosition = cView.getWidth() / 3;
    	int verticalAdvance = cView.getHeight() / 3;
    	
		screenBackground.paintSolidBackground(c);
		c.drawBitmap(cGameImage, sprite1SrcRect, sprite1DstRect, null);
		if (fourthRuleStart) {
			rulesStartTime = System.currentTimeMillis();
			fourthRuleStart = false;
			MusicPlayer.playSongLooping(cView, R.raw.tutorialrules, true);
		}
		
		long currentTime = System.currentTimeMillis();
		
		if ((rulesStartTime + 3000) <= currentTime && ((rulesStartTime + 3000) > currentTime || (rulesStartTime + 4000) <= currentTime)) {
			if ((rulesStartTime + 4000) <= currentTime && (rulesStartTime + 12000) > currentTime) {
    			c.drawText("There are rules", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("to Karate Chop.", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    		} else if ((rulesStartTime + 12000) <= currentTime && (rulesStartTime + 14000) > currentTime) {
    			c.drawText("Fourth Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    		} else if ((rulesStartTime + 14000) <= currentTime && (rulesStartTime + 18000) > currentTime) {
    			c.drawText("Fourth Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    			c.drawText("Rate game 5 stars", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    			c.drawText("if you like it.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);
    		} else if (((rulesStartTime + 18000) <= currentTime && (rulesStartTime + 22000) > currentTime)) {
    			c.drawText("Rate game 5 stars,", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    			c.drawText("if you like it.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);
    		} else if ((rulesStartTime + 22000) > currentTime || (rulesStartTime + 23000) <= currentTime) {
    			// The fifth rule follows the fourth on the same screen.
    			if ((rulesStartTime + 23000) <= currentTime && (rulesStartTime + 25000) > currentTime) {
    				c.drawText("Fifth Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    			} else if ((rulesStartTime + 25000) <= currentTime && (rulesStartTime + 26000) > currentTime) {
    				c.drawText("Fifth Rule:", horizontalPosition, verticalAdvance, whiteTextPaint);
    				c.drawText("Student learn opponent's", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    				c.drawText("weaknesses.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);
    			} else if ((rulesStartTime + 26000) <= currentTime && (rulesStartTime + 27000) > currentTime) {
    				c.drawText("Student learn opponent's", horizontalPosition, verticalAdvance + textLineSpacing, whiteTextPaint);
    				c.drawText("weaknesses.", horizontalPosition, verticalAdvance + (textLineSpacing * 2), whiteTextPaint);	
    			} else if ((rulesStartTime + 27000) > currentTime || (rulesStartTime + 28000) <= currentTime) {
    				fourthRuleDone = true;
    			}
    		}
    	}
	}
    /**
     * Same frame pattern as the punch lesson, with a swipe-up arrow and fewer steps. Text runs to
     * frame 499 and call 501 marks the lesson done.
     */
    public final void drawJumpKickLesson(Canvas c, int height, int width, KarateFighter cHero) {
    	lessonFrame += 1;
    	
    	if (c != null) {
			if (lessonBackground == null) {
    			lessonBackground = BitmapFactory.decodeResource(view.getResources(),	R.drawable.stars);
    		}
    		
			c.drawBitmap(lessonBackground,
    				new Rect(0, 0,
    						lessonBackground.getWidth(),
    						lessonBackground.getHeight()),
    				new Rect(0, 0,
    						view.getWidth(),
    						view.getHeight()), null);
    		
    		if ((lessonFrame > 0) && (lessonFrame < 100)) {
                Bitmap sprite = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_up_arrow);
                if (swipeAnimation == null) {
                    swipeAnimation = new ScrollPanel(
                            BitmapRects.fullRect(sprite),
                            BitmapRects.fitRect(sprite, 0, 0,
                                    (int)(Math.round(width * 0.7)),
                                    (int)(Math.round(height * 0.9)))
                            );
                }
                swipeAnimation.draw(c, sprite);
                if (lessonFrame > 10 && lessonFrame < 90) {
                    swipeAnimation.retract(height / 5);
                } else if (lessonFrame >= 90) {
                    swipeAnimation.extend(height / 5);
                }
            }
    		if ((lessonFrame > 100) && (lessonFrame < 200)) {
    		    // Clearing the panel here leaves the field empty for any later lesson that builds
    		    // one.
    		    swipeAnimation = null;
    		    int verticalAdvance = height / 4;
    	        int horizontalPosition = (width / 2);
    			c.drawText("Now I will teach you how to jump kick.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 200) && (lessonFrame < 300)) {
    		    int verticalAdvance = height / 4;
    	        int horizontalPosition = (width / 2);
    			c.drawText("Slide your finger up to jump kick.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 300) && (lessonFrame < 400)) {
    		    int verticalAdvance = height / 4;
    	        int horizontalPosition = (width / 2);
    			c.drawText("You must have a star to jump kick.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 400) && (lessonFrame < 500)) {
    		    int verticalAdvance = height / 4;
    	        int horizontalPosition = (width / 2);
    			c.drawText("Good!", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if (lessonFrame > 500) {
    			// First reached on call 501. It resets the counter and background as the punch
    			// lesson does, so the hero and footer below are skipped on that call.
    			jumpKickLessonDone = true;
    			lessonFrame = 0;
    			lessonBackground = null;
    		}
    		// Uses > 100 where the punch lesson uses >= 100, so frame 100 here shows neither hero
    		// nor footer. This lesson also uses swipe_footer instead of the punch lesson's footer.
    		if (lessonFrame > 100) {
    		    cHero.draw(c);
    		}
    		if (lessonFrame > 100) {
        		Bitmap swipeFooter = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_footer);
        		c.drawBitmap(swipeFooter, 0, view.getHeight() - swipeFooter.getHeight(), null);
    		}
    	}
	}
    /**
     * Has no arrow intro: text starts on frame 1 and runs in 100-frame steps to 599, first for the
     * dodge and then for the kick. Call 601 marks the lesson done.
     */
    public final void drawDodgeLesson(Canvas c, FighterBase cHero, int height, int width) {
    	lessonFrame += 1;
    	
    	if (c != null) {
			if (lessonBackground == null) {
    			lessonBackground = BitmapFactory.decodeResource(view.getResources(),	R.drawable.stars);
    		}
    		
			c.drawBitmap(lessonBackground,
    				new Rect(0, 0,
    						lessonBackground.getWidth(),
    						lessonBackground.getHeight()),
    				new Rect(0, 0,
    						view.getWidth(),
    						view.getHeight()), null);
    		
    		if ((lessonFrame > 0) && (lessonFrame < 100)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Now I will teach you how to dodge", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 100) && (lessonFrame < 200)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Slide your finger to the left on the screen", horizontalPosition, verticalAdvance, blackTextPaint);
    			c.drawText("to dodge.", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    		} else if ((lessonFrame > 200) && (lessonFrame < 300)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Good!", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 300) && (lessonFrame < 400)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Now I will teach you how to kick.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 400) && (lessonFrame < 500)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Slide your finger to the right and down", horizontalPosition, verticalAdvance, blackTextPaint);
    			c.drawText("to kick.", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    		} else if ((lessonFrame > 500) && (lessonFrame < 600)) {
    		    int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
    			c.drawText("Good!", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if (lessonFrame > 600) {
    			dodgeLessonDone = true;
    			lessonFrame = 0;
    			lessonBackground = null;
    		}
    		// Drawn on every call with a canvas, including the completion call, because these
    		// lines have no frame test.
    		cHero.draw(c);
    		Bitmap swipeFooter = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_footer);
    		c.drawBitmap(swipeFooter, 0, view.getHeight() - swipeFooter.getHeight(), null);
    	}
	}
    /**
     * The shortest lesson, with text for frames 1–299 and done on call 301. It draws no fighter.
     */
    public final void drawRoundhouseLesson(Canvas c, int height, int width) {
    	lessonFrame += 1;
    	
    	if (c != null) {
			if (lessonBackground == null) {
    			lessonBackground = BitmapFactory.decodeResource(view.getResources(),	R.drawable.stars);
    		}
    		
			c.drawBitmap(lessonBackground,
    				new Rect(0, 0,
    						lessonBackground.getWidth(),
    						lessonBackground.getHeight()),
    				new Rect(0, 0,
    						view.getWidth(),
    						view.getHeight()), null);
    		// The footer is drawn before the text here, so any text that reaches the bottom would
    		// sit on top of it.
    		Bitmap swipeFooter = BitmapFactory.decodeResource(view.getResources(), R.drawable.swipe_footer);
    		c.drawBitmap(swipeFooter, 0, view.getHeight() - swipeFooter.getHeight(), null);
    		
    		if ((lessonFrame > 0) && (lessonFrame < 100)) {
                // Each line here sits one textLineSpacing below the quarter-height line the other
                // lessons use. With height 600 and spacing 40, the baseline is 190.
                int verticalAdvance = (height / 4) + textLineSpacing;
                int horizontalPosition = (width / 2);
                c.drawText("Now I will teach you the roundhouse kick.", horizontalPosition, verticalAdvance, blackTextPaint);
    		} else if ((lessonFrame > 100) && (lessonFrame < 200)) {
                int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
                c.drawText("Swipe up and right (diagonal).", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    		} else if ((lessonFrame > 200) && (lessonFrame < 300)) {
                int verticalAdvance = height / 4;
                int horizontalPosition = (width / 2);
                c.drawText("Performing a roundhouse kick uses energy.", horizontalPosition, verticalAdvance + textLineSpacing, blackTextPaint);
    		} else if ((lessonFrame > 300) && (lessonFrame < 400)) {
    			// First reached on call 301. If drawing continues after the flag is set, the
    			// counter runs up from 1 again and the text shows again.
    			roundhouseLessonDone = true;
    			lessonFrame = 0;
    			lessonBackground = null;
    		}
    	}
	}
    /**
     * Records which title buttons a touch at cX, cY falls in. The coordinates must be in the same
     * space as the rectangles, which drawTitleScreen builds from its width and height arguments.
     */
    public final void handleTouch(int cX, int cY) {
        // Touches only count once the 7 second title intro is over.
        if ((titleStartTime + 7000) < System.currentTimeMillis()) {
        	// titleStartTime stays 0 until drawTitleScreen runs, so the time test already passes
        	// before then. The null checks stop such early touches from counting. A flag once set
        	// stays true, since nothing here clears it, and a point inside several rectangles sets
        	// each of their flags.
        	if (playButtonRect != null) {
        		// Rect.contains treats the left and top edges as inside and the right and bottom
        		// edges as outside.
        		if(playButtonRect.contains(cX, cY)) {
        			playTouched = true;
        		}
        	}
        	if (twitterButtonRect != null) {
        		if(twitterButtonRect.contains(cX, cY)) {
        			twitterTouched = true;
        		}
        	}
        	if (emailButtonRect != null) {
        		if((emailButtonRect.contains(cX, cY))) {
        			emailTouched = true;
        		}
        	}
        }
    }
    public final boolean isPlayTouched() {
        return playTouched;
    }
    public final boolean isTwitterTouched() {
        return twitterTouched;
    }
    public final boolean isEmailTouched() {
        return emailTouched;
    }
    /**
     * Works in two phases keyed to the first call's time. For 7 seconds it draws the intro art;
     * after that it draws sprite1 with the play, email and twitter buttons. The first call stamps
     * titleStartTime and so always falls in the intro branch, where the rectangles are filled,
     * which lets the later branch rely on them.
     */
    public final void drawTitleScreen(Canvas c, GameView cView, Bitmap sprite2, Bitmap sprite3, Bitmap sprite1, Bitmap sprite4, Bitmap playButton, Bitmap twitterButton, Bitmap emailButton, int width, int height) {
		// Music
        if (titleStart) {
            // The song and the 7 second clock start on the same first call.
            MusicPlayer.playSong(cView, R.raw.blazeofgl);
            titleStartTime = System.currentTimeMillis();
            titleStart = false;
        }
        if ((titleStartTime + 7000) > System.currentTimeMillis()) {
	        // The rectangles are built once, from the bitmaps and sizes passed on the first
	        // intro frame. Sizes passed later do not move them.
	        if (sprite1SrcRect == null) {
	            // With width 1000 and height 600 this passes 10, 6, 270 and 570. width / 100 is
	            // integer division, so a width of 950 gives 9.
	            sprite1SrcRect = BitmapRects.fullRect(sprite1);
	            sprite1DstRect = BitmapRects.fitRect(sprite1,
	                    width / 100,
	                    height / 100,
	                    (int)(Math.round(width * 0.27)),
	                    (int)(Math.round(height * 0.95)));
	            
	            sprite2SrcRect = BitmapRects.fullRect(sprite2);
	            // With width 1000 and height 600, this passes 550, 60, 400 and
	            // 150.
	            sprite2DstRect = BitmapRects.fitRect(sprite2,
	                    (int)(Math.round(width * 0.55)),
	                    (int)(Math.round(height * 0.1)),
	                    (int)(Math.round(width * 0.4)),
	                    (int)(Math.round(height * 0.25)));
	            
	            sprite3SrcRect = BitmapRects.fullRect(sprite3);
	            sprite3DstRect = BitmapRects.fitRect(sprite3,
	                    (int)(Math.round(width * 0.45)),
	                    (int)(Math.round(height * 0.36)),
	                    (int)(Math.round(width * 0.4)),
	                    (int)(Math.round(height * 0.3)));
	            
	            sprite4SrcRect = BitmapRects.fullRect(sprite4);
	            sprite4DstRect = BitmapRects.fitRect(sprite4,
	                    (int)(Math.round(width * 0.5)),
	                    (int)(Math.round(height * 0.7)),
	                    (int)(Math.round(width * 0.3)),
	                    (int)(Math.round(height * 0.25)));
	            
	            playButtonSrcRect = BitmapRects.fullRect(playButton);
	            // The rectangle the play button is drawn into is also the hit area tested in
	            // handleTouch, so moving it moves the touch target.
	            playButtonRect = BitmapRects.fitRect(playButton,
	                    (int)(Math.round(width * 0.45)),
	                    (int)(Math.round(height * 0.45)),
	                    (int)(Math.round(width * 0.3)),
	                    (int)(Math.round(height * 0.15)));
	            
	            emailButtonSrcRect = BitmapRects.fullRect(emailButton);
	            // Drawing rectangle and email hit area are the same object. With height
	            // 600, the second argument is 180.
	            emailButtonRect = BitmapRects.fitRect(emailButton,
	                    (int)(Math.round(width * 0.45)),
	                    (int)(Math.round(height * 0.3)),
	                    (int)(Math.round(width * 0.3)),
	                    (int)(Math.round(height * 0.15)));
	            
	            twitterButtonSrcRect = BitmapRects.fullRect(twitterButton);
	            // Drawing rectangle and twitter hit area are the same object. With
	            // height 600, the second argument is 360.
	            twitterButtonRect = BitmapRects.fitRect(twitterButton,
	                    (int)(Math.round(width * 0.45)),
	                    (int)(Math.round(height * 0.6)),
	                    (int)(Math.round(width * 0.3)),
	                    (int)(Math.round(height * 0.15)));
	            }
            // Layer order is the solid background, then sprite2 and sprite4, then the sun rays
            // over them, then sprite1 and sprite3 on top.
            screenBackground.paintSolidBackground(c);
            c.drawBitmap(sprite2, sprite2SrcRect, sprite2DstRect, null);
            c.drawBitmap(sprite4, sprite4SrcRect, sprite4DstRect, null);
            screenBackground.drawSunRays(c, width, height);
            c.drawBitmap(sprite1, sprite1SrcRect, sprite1DstRect, null);
            c.drawBitmap(sprite3, sprite3SrcRect, sprite3DstRect, null);
		} else {
            // After the intro, sprite2, sprite3 and sprite4 are no longer drawn. sprite1 is drawn
            // first, so the three buttons sit over it.
            screenBackground.paintSolidBackground(c);
            screenBackground.drawSunRays(c, width, height);
            c.drawBitmap(sprite1, sprite1SrcRect, sprite1DstRect, null);
            c.drawBitmap(playButton, playButtonSrcRect, playButtonRect, null);
            c.drawBitmap(emailButton, emailButtonSrcRect, emailButtonRect, null);
            c.drawBitmap(twitterButton, twitterButtonSrcRect, twitterButtonRect, null);
		}
	}
    public final boolean isEnabled() {
        return enabled;
    }
    public final void setEnabled(boolean cEnabled) {
        enabled = cEnabled;
    }
}
