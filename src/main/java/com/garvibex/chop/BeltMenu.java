/*
 * Draws a game menu that has three screens and handles touches on them. The main menu has a start
 * button with a gold display, a belt button and a fight selector with arrows. The belt-select
 * screen has two gold-purchase buttons and a back button. The belt list shows which belts are
 * owned, a purchase icon and the total gold. The touch handlers switch the shared flags
 * mainMenuShown, beltSelectOpen and beltListShown, and draw renders whichever screen is set. Gold
 * and belt ownership are read from GamePrefs when the menu is built, and again every 16 frames
 * while the belt list is shown.
 */
package com.garvibex.chop;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.widget.Toast;

public class BeltMenu
{

	/**
	 * Used only by the debug logs in onRightArrowTouch.
	 */
	private static final String TAG = BeltMenu.class.getSimpleName();

	// Image paths
	private Bitmap beltButton;
	/**
	 * Drawn below the fight number, and its rectangle is also the hit area tested by
	 * isFightLabelTouched.
	 */
	private Bitmap fightLabel;
	private Bitmap leftArrow;
	private Bitmap rightArrow;

	/**
	 * Drawn at the same spot, 0.6 of the width and half the height, on both the belt-select screen
	 * and the belt list, so one hit test in onBackButtonTouch serves both.
	 */
	private Bitmap backButton;

	private Bitmap startButton;
	/**
	 * Upper button on the belt-select screen; touching it requests a 1000 gold purchase.
	 */
	private Bitmap belt1Button;
	/**
	 * Lower button on the belt-select screen; touching it requests a 7000 gold purchase.
	 */
	private Bitmap belt2Button;
	/**
	 * Drawn at buyBeltX/buyBeltY, and its size plus a 100 px margin on every side forms the
	 * purchase hit area.
	 */
	private Bitmap beltPurchaseIcon;

	// Helper class
	private BackgroundRenderer helper = new BackgroundRenderer();


	// Start button with the gold count
	private GoldDisplay goldDisplay;

	// Resources
	private Resources resources;

	// Main menu should be shown?
	private boolean mainMenuShown = true;

	// Max fights unlocked
	// Right now always 3, set when the fight bitmap is first loaded in draw
	private int maxFightLevel = 1;

	// Fight level selected
	private int fightLevel = 1;

	// Fight level number
	private Bitmap fightNumberBitmap;

	// Paint
	private Paint paint;

	// Gold purchase requested
	private boolean gold1000Requested = false;
	/**
	 * Set by onSecondBeltButtonTouch and cleared by the next draw, like gold1000Requested.
	 */
	private boolean gold7000Requested = false;

	// Belt button touched
	private boolean beltSelectOpen;

	// Belt list shown
	private boolean beltListShown;

	// Belt booleans
	private GamePrefs progress;
	/**
	 * Cached copies of the ownership flags in progress, filled by loadBeltStates. Purchases write
	 * to progress only, so these lag behind until the next refresh.
	 */
	private boolean yellowOwned;
	private boolean orangeOwned;
	private boolean blueOwned;
	private boolean purpleOwned;
	private boolean redOwned;
	private boolean greenOwned;
	private boolean brownOwned;

	// Needed for toast display
	private Activity activity;

	// For showing amount of gold owned
	private int gold;
	/**
	 * Counts belt-list frames between refreshes of gold and the belt flags.
	 */
	private int frameCount;

	// Setting Location of gold purchase
	private int buyBeltX;
	/**
	 * Both purchase coordinates are written only while the belt list is drawn, so onPurchaseTouch
	 * tests the position from the latest list frame, or 0,0 before the first one.
	 */
	private int buyBeltY;

	/**
	 * All bitmaps are decoded once here, and the starting gold and belt ownership are read from
	 * GamePrefs. The activity is kept so that purchase toasts can be shown.
	 */
	public BeltMenu(Activity argActivity, ScaledSize size, Resources resources)
	{
		goldDisplay = new GoldDisplay(argActivity, size);
		startButton = BitmapFactory.decodeResource(resources, R.drawable.start);
		beltButton = BitmapFactory.decodeResource(resources, R.drawable.belt);
		fightLabel = BitmapFactory.decodeResource(resources, R.drawable.fight);

		leftArrow = BitmapFactory.decodeResource(resources, R.drawable.left_arrow);
		rightArrow = BitmapFactory.decodeResource(resources, R.drawable.right_arrow);


		belt1Button = BitmapFactory.decodeResource(resources, R.drawable.black_belt_image);
		belt2Button = BitmapFactory.decodeResource(resources, R.drawable.white_belt_image);
		backButton = BitmapFactory.decodeResource(resources, R.drawable.back_icon);
		beltPurchaseIcon = BitmapFactory.decodeResource(resources, R.drawable.belt_purchase_icon);

		this.resources = resources;

		paint = new Paint();
		paint.setARGB(255, 255, 255, 255);
		// The text size also sets the belt list spacing, because each row sits 1.3 text sizes
		// below the one before it.
		paint.setTextSize(size.getReducedSize());

		// Gold Stuff
		// For belt display
		progress = new GamePrefs(argActivity);
		// Snapshot of the coin count, shown as Total Gold and used to decide purchases until the
		// next refresh.
		gold=progress.getCoins();
		loadBeltStates();
		activity = argActivity;

	}

	// Loads the fight bitmap by fight number
	private Bitmap loadFightBitmap(int level)
	{
		// Gives null for any level outside 1 to 3. Draw and the touch handlers call getWidth and
		// getHeight on the result, so fightLevel must stay within that range.
		Bitmap bitmap = null;
		// Level numbers loaded here
		if (level == 1)
		{
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.one);
		}
		else if (level == 2)
		{
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.two);
		}
		else if (level == 3)
		{
			bitmap = BitmapFactory.decodeResource(resources, R.drawable.three);
		}
		return bitmap;
	}

	// Toast display
	private void showToast(CharSequence text) {

		// Needs the activity passed to the constructor as its context.
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(activity, text, duration);
		toast.show();
	}

	// Belt management
	private void loadBeltStates() {
		// Via Belts for tracking purchases

		yellowOwned = progress.hasYellowBelt();
		orangeOwned = progress.hasOrangeBelt();
		blueOwned = progress.hasBlueBelt();
		purpleOwned = progress.hasPurpleBelt();
		redOwned = progress.hasRedBelt();
		greenOwned = progress.hasGreenBelt();
		brownOwned = progress.hasBrownBelt();


	}

	// Gets the fight number
	public final int getFightLevel()
	{
		// Value is between 1 and maxFightLevel, changed only by the arrow handlers and the first
		// main-menu draw.
		return fightLevel;
	}

	// Draw the menu
	public final void draw(Canvas canvas, GameView gameView)
	{
		// Help with background
		helper.paintSolidBackground(canvas);

		// 1000 gold requested
		if (gold1000Requested)
		{
			// The flag is cleared before buying so buyGold1000 runs once per request. On this frame
			// only the background is drawn.
			gold1000Requested = false;
			gameView.buyGold1000();
		}
		// 7000 gold requested
		else if (gold7000Requested)
		{
			// As with the 1000 request, the flag is cleared before buying, and only the background
			// is drawn on this frame.
			gold7000Requested = false;
			gameView.buyGold7000();
		}
		// Ajust the displaying of menu items if showing main menu
		else if (mainMenuShown)
		{

			// The start button's top-left corner is at width/20 and height/2, the same corner used
			// by onStartButtonTouch.
			goldDisplay.draw(canvas, startButton, gameView.getWidth() / 20, gameView.getHeight() / 2);

			// The belt button sits above the start button with a gap of one third of its height.
			// For example, with a height of 800 and a button 90 tall, the top is 400-90-30=280,
			// the bottom is 370 and the gap runs up to 400. onBeltButtonTouch uses the same
			// bounds.
			canvas.drawBitmap(beltButton,
					gameView.getWidth() / 20, gameView.getHeight() / 2 - beltButton.getHeight() - beltButton.getHeight() / 3, null);

			// TODO: Need to come up with more reliable way of loading
			// maxFightNumber from storage
			// Retrieving progress from storage
			if (fightNumberBitmap == null)
			{
				// This block runs only while fightNumberBitmap is null, which happens once, on the
				// first main-menu frame. The stored value is replaced right away, and the
				// selection starts at the highest fight.
				maxFightLevel = progress.getNormalFightNumber();
				// Quick fix for allowing all fights on this menu
				maxFightLevel = 3;
				fightLevel = maxFightLevel;
				fightNumberBitmap = loadFightBitmap(fightLevel);

			}
			//fight text
			canvas.drawBitmap(fightNumberBitmap,
					(int) Math.round((gameView.getWidth() * .6)), (gameView.getHeight() / 4),
					null);
			//fight word
			canvas.drawBitmap(fightLabel,
					(int) Math.round((gameView.getWidth() * .6)), (gameView.getHeight() / 4) + fightNumberBitmap.getHeight() + fightLabel.getHeight(),
					null);

			//left arrow
			if (fightLevel != 1)
			{
				// The arrow ends a tenth of its width left of the number, and it is lowered by a
				// third of the number's height. It is hidden at fight 1, and onLeftArrowTouch
				// tests the same rectangle without rounding.
				canvas.drawBitmap(leftArrow,
						(int) Math.round((gameView.getWidth() * .6) - (leftArrow.getWidth() * 1.1)), (gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3),
						null);
			}
			//right arrow
			if (fightLevel != maxFightLevel)
			{
				// The arrow starts 1.1 number-widths right of 0.6 of the screen width, and it is
				// hidden at the highest fight.
				canvas.drawBitmap(rightArrow,
						(int) Math.round((gameView.getWidth() * .6) + (fightNumberBitmap.getWidth() * 1.1)), (gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3),
						null);
			}

			// Draw text
			canvas.drawText("Fight " + fightLevel, (int) Math.round((gameView.getWidth() * .6) + (fightNumberBitmap.getWidth() / 4)), (gameView.getHeight() / 4) - (fightNumberBitmap.getHeight() / 4), paint);


		}
		else if (beltSelectOpen)
		{
			// The upper button's top uses belt2Button's height, the same expression as
			// onFirstBeltButtonTouch, so the drawn button and its hit area match.
			canvas.drawBitmap(belt1Button, gameView.getWidth() / 20, gameView.getHeight() / 2 - belt2Button.getHeight() - belt2Button.getHeight() / 3, null);
			canvas.drawBitmap(belt2Button, gameView.getWidth() / 20, gameView.getHeight() / 2, null);
			canvas.drawBitmap(backButton, (int) Math.round((gameView.getWidth() * .6)), (gameView.getHeight() / 2), null);
		}
		else if (beltListShown)
		{
			// drawText places text by its baseline, so subtracting this height moves the purchase
			// icon's top up to about the top of its row's text.
			int fontHeight = Math.round(paint.getTextSize());
			// Column offset for the status text
			int TestOffset = Math.round(paint.getFontSpacing())*6;

			// The white belt row is always shown as owned at a baseline of height/8. Each later
			// row is a further 1.3 text sizes down: 1.3, 2.6, and so on up to 9.1 for brown.
			canvas.drawText("White Belt", (int) Math.round((gameView.getWidth() * .05)), (gameView.getHeight() / 8), paint);
			canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (gameView.getHeight() / 8), paint);

			// Positioning for gold purchase: line of the next belt to buy
			double lineFactor;
			// Chooses the row of the first unowned belt after yellow. For example, with yellow and
			// orange owned but blue not, the factor is 1.3*3=3.9, which is the blue row. Without
			// yellow, 1.3 points at the yellow row, and when every belt is owned the icon is not
			// drawn.
			if (yellowOwned)
			{
				if (!orangeOwned)
					lineFactor = 1.3 * 2;
				else if (!blueOwned)
					lineFactor = 1.3 * 3;
				else if (!purpleOwned)
					lineFactor = 1.3 * 4;
				else if (!redOwned)
					lineFactor = 1.3 * 5;
				else if (!greenOwned)
					lineFactor = 1.3 * 6;
				else if (!brownOwned)
					lineFactor = 1.3 * 7;
				else
					lineFactor = 1.3;
			}
			else
			{
				lineFactor = 1.3;
			}
			buyBeltX = (int) Math.round((gameView.getWidth() * .05)) + TestOffset;
			// Example with a text size of 40 and a height of 800: factor 3.9 gives round(156) +
			// (100-40) = 216. That puts the icon's top 40 px above the blue baseline at 256.
			buyBeltY = (int) Math.round(lineFactor * paint.getTextSize()) + ((gameView.getHeight() / 8) - fontHeight);

		// The icon disappears once brown, the last belt, is owned.
		if (!brownOwned) {
			canvas.drawBitmap(beltPurchaseIcon, buyBeltX, buyBeltY, null);
		}

			//Yellow Draw
			if (yellowOwned)
			{
				// The yellow row is at a baseline of height/8 + 1.3 text sizes.
				canvas.drawText("Yellow Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 1.3)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 1.3)), paint);
			}

			else
			{
				canvas.drawText("Yellow Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 1.3)), paint);

			}

			//Orange Draw
			if (orangeOwned)
			{
				canvas.drawText("Orange Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 2.6)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 2.6)), paint);
			}

			else
			{
				// In this branch and the later unowned branches, the price label goes in the
				// status column only when the belt on the row above is also unowned.
				canvas.drawText("Orange Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 2.6)), paint);

				//Gold Purchase
				if (!yellowOwned)
				canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 2.6)), paint);
			}

			//Blue Draw
			if (blueOwned)
			{
				canvas.drawText("Blue Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 3.9)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 3.9)), paint);
			}
			else
			{
				canvas.drawText("Blue Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 3.9)), paint);

				if (!orangeOwned)
					canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 3.9)), paint);
			}

			//Purple Draw
			if (purpleOwned)
			{
				canvas.drawText("Purple Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 5.2)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 5.2)), paint);
			}
			else
			{
				canvas.drawText("Purple Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 5.2)), paint);

				if (!blueOwned)
					canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 5.2)), paint);
			}

			//Red Draw
			if (redOwned)
			{
				canvas.drawText("Red Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 6.5)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 6.5)), paint);
			}
			else
			{
				canvas.drawText("Red Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 6.5)), paint);

				if (!purpleOwned)
					canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 6.5)), paint);
			}

			//Green Draw
			if (greenOwned)
			{
				canvas.drawText("Green Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 7.8)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 7.8)), paint);
			}
			else
				{
				canvas.drawText("Green Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 7.8)), paint);
				if (!redOwned)
					canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 7.8)), paint);
			}

			//Brown Draw
			if (brownOwned) {
				canvas.drawText("Brown Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 9.1)), paint);
				canvas.drawText("     own", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 9.1)), paint);
			}
			else {
				canvas.drawText("Brown Belt", (int) Math.round((gameView.getWidth() * .05)), (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 9.1)), paint);
			if (!greenOwned)
				canvas.drawText(" 1000 Gold", (int) Math.round((gameView.getWidth() * .05)) + TestOffset, (int) Math.round((gameView.getHeight() / 8) + (paint.getTextSize() * 9.1)), paint);
			}

			//gold is equal to progress.getCoins()
			canvas.drawText("Total Gold: "+String.valueOf(gold), (int) Math.round((gameView.getWidth() * .6)), (gameView.getHeight() / 2) - (backButton.getHeight()*2), paint);



			//Back Button
			canvas.drawBitmap(backButton, (int) Math.round((gameView.getWidth() * .6)), (gameView.getHeight() / 2), null);
		//Updates gold and belts every 16 frames
			frameCount ++;
			// The counter reaches 16 on every sixteenth belt-list frame, and the cached gold and
			// belt flags are then re-read. This is how a purchase made in onPurchaseTouch shows up
			// on screen.
			if (frameCount > 15) {
					frameCount = 0;
				gold=progress.getCoins();
				loadBeltStates();
				}

		}
	}


	// Touch handlers
	public final boolean onBeltButtonTouch(GameView gameView, float x, float y)
	{
		// Starts as handled and is cleared when the touch falls outside the button.
		boolean touched = true;
		// Same rectangle as the belt button drawn in draw, and it applies only on the main menu. A
		// hit opens the belt-select screen.
		if (mainMenuShown && gameView.getWidth() / 20 <= x && gameView.getWidth() / 20 + beltButton.getWidth() > x &&

				gameView.getHeight() / 2 - beltButton.getHeight() - beltButton.getHeight() / 3 <= y &&

				gameView.getHeight() / 2 - beltButton.getHeight() / 3 > y)
		{
			beltSelectOpen = true;
			mainMenuShown = false;
			beltListShown = false;
		}
		else
		{
			touched = false;
		}
		return touched;
	}

	public final boolean onStartButtonTouch(GameView gameView, float x, float y)
	{
		boolean touched = true;
		// Unlike the belt button, the top edge is excluded here because of the strict <. A hit
		// opens the belt list.
		if (mainMenuShown && gameView.getWidth() / 20 <= x && gameView.getWidth() / 20 + startButton.getWidth() > x &&

				gameView.getHeight() / 2 < y &&

				gameView.getHeight() / 2 + startButton.getHeight() > y)
		{
			beltListShown = true;
			beltSelectOpen = false;
			mainMenuShown = false;
		}
		else
		{
			touched = false;
		}
		return touched;
	}

	// Buys the next belt when the purchase icon area is touched
	public final boolean onPurchaseTouch(GameView gameView, float x, float y)
	{
		// The touch is reported as handled only when a purchase is attempted.
		boolean touched=false;
		if (beltListShown)
		{
			// The hit area reaches 100 px beyond the icon on each side. For example, a 64x64 icon
			// at (300,216) accepts x in (200,464) and y in (116,380).
			if ((buyBeltX -100<x) &&
					((buyBeltX + beltPurchaseIcon.getWidth() +100)>x) )						{
			if (((buyBeltY -100) <y) &&
					((buyBeltY + beltPurchaseIcon.getHeight() +100 ) >y))
			{

				// Without enough gold the touch is not handled
				if (gold > 1000) {
					// More than 1000 gold is needed, so with exactly 1000 nothing happens and
					// false is returned. Each belt costs 1000, and the first unowned belt from
					// yellow to brown is bought.
					touched = true;
					if (!yellowOwned) {
						showToast("Purchased Yellow Belt!");
						// The new balance is based on the cached gold, which stays unchanged here
						// until the next refresh in draw.
						progress.saveCoins(gold - 1000);
						progress.earnYellowBelt();
					} else {
						if (!orangeOwned) {
							showToast("Purchased Orange Belt!");
							progress.saveCoins(gold - 1000);
							progress.earnOrangeBelt();
						}
					else {
						if (!blueOwned) {
							showToast("Purchased Blue Belt!");
							progress.saveCoins(gold - 1000);
							progress.earnBlueBelt();
						}
						else {
							if (!purpleOwned) {
								showToast("Purchased Purple Belt!");
								progress.saveCoins(gold - 1000);
								progress.earnPurpleBelt();
							}
							else {
								if (!redOwned) {
									showToast("Purchased Red Belt!");
									progress.saveCoins(gold - 1000);
									progress.earnRedBelt();
								}
								else {
									if (!greenOwned) {
										showToast("Purchased Green Belt!");
										progress.saveCoins(gold - 1000);
										progress.earnGreenBelt();
									}
									else {
										// When every belt is already owned, no branch buys
										// anything, yet the touch still counts as handled.
										if (!brownOwned) {
											showToast("Purchased Brown Belt!");
											progress.saveCoins(gold - 1000);
											progress.earnBrownBelt();
										}
									}
								}
							}
						}
					}
				}

			}}}
		}

		return touched;
	}

	public final boolean onFirstBeltButtonTouch(GameView gameView, float x, float y)
	{
		// Returned only after the hit is confirmed; every other path falls through to false.
		boolean touched=true;
		if (beltSelectOpen)
		{
			if ((gameView.getWidth() / 20<=x) &&
				((gameView.getWidth() / 20 +belt1Button.getWidth())>x) )
			{
				// The rectangle starts where draw places belt1Button, using belt2Button's height
				// for the offset and belt1Button's height for the extent.
				if (((gameView.getHeight() / 2 - belt2Button.getHeight() - belt2Button.getHeight() / 3) <=y) &&
					((gameView.getHeight() / 2 - belt2Button.getHeight() - belt2Button.getHeight() / 3 +belt1Button.getHeight() ) >y))
				{

					// Consumed by the next draw, which calls buyGold1000.
					gold1000Requested = true;
					return touched;
				}
			}
		}
		touched=false;
		return touched;
	}

	public final boolean onSecondBeltButtonTouch(GameView gameView, float x, float y)
	{
		boolean touched=true;
		if (beltSelectOpen)
		{
			if ((gameView.getWidth() / 20<=x) &&
				((gameView.getWidth() / 20 +belt1Button.getWidth())>x) )
			{
				// The lower button runs from height/2 to height/2 plus belt2Button's height. Its
				// width is taken from belt1Button, as in the upper test.
				if (((gameView.getHeight() / 2 ) <=y) &&
					((gameView.getHeight() / 2 +belt2Button.getHeight() ) >y))
				{

					// Consumed by the next draw, which calls buyGold7000.
					gold7000Requested = true;
					return touched;
				}
			}
		}
		touched=false;
		return touched;
	}

	public final boolean onBackButtonTouch(GameView gameView, float x, float y)
	{
		boolean touched = true;
		// Active on both sub-screens, and it always returns to the main menu. X is compared with
		// the unrounded 0.6 of the width.
		if ((beltSelectOpen || beltListShown) &&
			gameView.getWidth()*.6<=x && gameView.getWidth()*.6 + backButton.getWidth() > x &&

			gameView.getHeight()/2<=y && gameView.getHeight()/2 + backButton.getHeight() > y)
		{
			mainMenuShown = true;
			beltSelectOpen = false;
			beltListShown = false;
		}
		else
		{
			touched = false;
		}
		return touched;
	}

	public final boolean onLeftArrowTouch(GameView gameView, float x, float y)
	{
		boolean touched = true;
		// This test needs fightNumberBitmap, which the first main-menu draw loads. Both edges are
		// strict, and the fightLevel > 1 check keeps the level at 1 or above.
		if (mainMenuShown &&
			(gameView.getWidth() * .6) - (leftArrow.getWidth() * 1.1) < x && (gameView.getWidth() * .6) -(leftArrow.getWidth() * 1.1) + leftArrow.getWidth() > x &&

			(gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3) < y &&

			(gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3) + fightNumberBitmap.getHeight() > y && fightLevel > 1)
		{
			// The number bitmap is reloaded so that draw and the arrow hit areas follow the new
			// level.
			fightLevel -= 1;
			fightNumberBitmap = loadFightBitmap(fightLevel);
		}
		else
		{
			touched = false;
		}
		return touched;
	}


	public final boolean onRightArrowTouch(GameView gameView, float x, float y)
	{
		if (mainMenuShown)
		{
			// These logs show how far the hit test got: 1 means main menu, 2 means within the
			// arrow's x range, and 3 means a step was taken.
			Log.d(TAG,"1");
			if ((int) Math.round((gameView.getWidth() * .6) + (fightNumberBitmap.getWidth() * 1.1)) < x && (int) Math.round((gameView.getWidth() * .6) + (fightNumberBitmap.getWidth() * 1.1)) + rightArrow.getWidth() > x)
			{
				Log.d(TAG,"2");
				if ((gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3) < y && (gameView.getHeight() / 4) + (fightNumberBitmap.getHeight() / 3) + fightNumberBitmap.getHeight() > y && fightLevel != maxFightLevel)
				{
				Log.d(TAG,"3");
					// The != maxFightLevel check keeps the level at 3 or below, within what
					// loadFightBitmap handles.
					fightLevel += 1;
					fightNumberBitmap = loadFightBitmap(fightLevel);
					return true;
				}
			}
		}
		return false;
	}

	public final boolean isFightLabelTouched(GameView gameView, float x, float y)
	{
		// Same position as the label drawn in draw. It is tested whatever screen is shown, and it
		// needs fightNumberBitmap to be loaded.
		int fightLabelX = (int) Math.round((gameView.getWidth() * .6));
		int fightLabelY = (gameView.getHeight() / 4) + fightNumberBitmap.getHeight() + fightLabel.getHeight();
		return fightLabelX <= x && (fightLabelX + fightLabel.getWidth() > x) && (fightLabelY <= y) && (fightLabelY + fightLabel.getHeight() > y);
	}

}
