package com.garvibex.chop;

public final class ListenerBinding {
	/*
	 * The combination of a state and the number of steps it lasts
	 */
	public ActionState state;
	public int duration;
	
	public ListenerBinding(ActionState state, int duration) {
		this.state = state;
		this.duration = duration;
	}
}
