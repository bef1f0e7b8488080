/*
 * Keeps game progress in the activity's private SharedPreferences: level, coins, a paid flag, one
 * flag per belt colour and a fight number. Each setter opens an editor, writes one key and commits
 * it, and each getter reads its key with a default when the key is absent. The constructor writes
 * the paid flag as false every time, so isPaid reads true only after savePaid(true) has been
 * called since the last construction.
 */
package com.garvibex.chop;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class GamePrefs {
	private SharedPreferences prefs;
	
	public GamePrefs(Activity activity) {
		//preferences private to this activity
		this.prefs = activity.getPreferences(Context.MODE_PRIVATE);
		this.savePaid(false);
	}
	
	public final void saveLevel(int level) {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putInt("Level", level);
		// commit writes to storage before it returns; its success result is not checked.
		edit.commit();
	}
	
	public final void savePaid(boolean paid) {
		SharedPreferences.Editor edit = this.prefs.edit();
		// The paid flag lives under the key Paid13, and isPaid reads that same key.
		edit.putBoolean("Paid13", paid);
		edit.commit();
	}
	
	public final boolean isPaid() {
		return this.prefs.getBoolean("Paid13", false);
	}
	
	/**
	 * Reads, adds one and saves; on a fresh store the default 2 becomes 3, which is returned.
	 */
	public final int incrementLevel() {
		int level = getLevel() + 1;
		this.saveLevel(level);
		return level;
	}
	
	public final void saveCoins(int coinCount) {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putInt("coins", coinCount);
		edit.commit();
	}
	
	public final int getLevel() {
		// A level that was never saved reads as 2.
		int level = this.prefs.getInt("Level", 2);
		return level;
	}
	
	public final int getCoins() {
		// Coins that were never saved read as 2950.
		int coins = this.prefs.getInt("coins", 2950);
		return coins;
	}
	
	/**
	 * Each belt colour has its own independent key that reads false when absent; earn writes true
	 * and clear writes false.
	 */
	public final boolean hasYellowBelt() {
		return this.prefs.getBoolean("yellow belt", false);
	}
	
	public final void earnYellowBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("yellow belt", true);
		edit.commit();
	}
	
	public final void clearYellowBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("yellow belt", false);
		edit.commit();
	}
	
	public final boolean hasOrangeBelt() {
		return this.prefs.getBoolean("orange belt", false);
	}
	
	public final void earnOrangeBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("orange belt", true);
		edit.commit();
	}
	
	public final void clearOrangeBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("orange belt", false);
		edit.commit();
	}
	
	public final boolean hasBlueBelt() {
		return this.prefs.getBoolean("blue belt", false);
	}
	
	public final void earnBlueBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("blue belt", true);
		edit.commit();
	}
	
	public final void clearBlueBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("blue belt", false);
		edit.commit();
	}
	
	public final boolean hasPurpleBelt() {
		return this.prefs.getBoolean("purple belt", false);
	}
	
	public final void earnPurpleBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("purple belt", true);
		edit.commit();
	}
	
	public final void clearPurpleBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("purple belt", false);
		edit.commit();
	}
	
	public final boolean hasRedBelt() {
		return this.prefs.getBoolean("red belt", false);
	}
	
	public final void earnRedBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("red belt", true);
		edit.commit();
	}
	
	public final void clearRedBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("red belt", false);
		edit.commit();
	}
	
	public final boolean hasGreenBelt() {
		return this.prefs.getBoolean("green belt", false);
	}
	
	public final void earnGreenBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("green belt", true);
		edit.commit();
	}	
	
	public final void clearGreenBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("green belt", false);
		edit.commit();
	}
	
	public final boolean hasBrownBelt() {
		return this.prefs.getBoolean("brown belt", false);
	}	
	
	public final void earnBrownBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("brown belt", true);
		edit.commit();
	}	
	
	public final void clearBrownBelt() {
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("brown belt", false);
		edit.commit();
	}
	
	public final int getNormalFightNumber() {
		// Read with a default of 1; no method in this class stores this key.
		return this.prefs.getInt("normal fight number", 1);
	}
}
