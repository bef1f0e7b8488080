package com.garvibex.chop;

public final class ListenerBinding {
	/*
	 * The combination of a listener and a number id
	 */
	public ActionState listener;
	public int id;
	
	public ListenerBinding(ActionState listener, int keyCode) {
		this.listener = listener;
		// The key code is stored as the binding's id.
		this.id = keyCode;
	}
}
