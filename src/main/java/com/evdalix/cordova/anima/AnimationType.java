/*
 * Lists the transition kinds with the short names that travel in intents, and fromName turns a
 * stored name back into a constant.
 */
package com.evdalix.cordova.anima;

import android.text.TextUtils;

/**
 * animation type
 */
public enum AnimationType {

	NONE("none"), SILDE_LEFT("left"), SILDE_RIGHT("right"), SILDE_TOP("up"), SILDE_BOTTOM(
			"down"), APLHA("aplha"), SCALE_REDUCE("scale_reduce"), SCALE_ENLARGE(
			"scale_enlarge");

	private String name;

	private AnimationType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changes the name on the shared constant for the whole process, which changes what later
	 * intents carry; fromName still matches only the fixed strings.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Matches exactly and with case. Null, empty or unknown names all yield NONE.
	 */
	public static AnimationType fromName(String name) {
		if (!TextUtils.isEmpty(name)) {
			if (name.equals("left"))
				return AnimationType.SILDE_LEFT;
			if (name.equals("right"))
				return AnimationType.SILDE_RIGHT;
			if (name.equals("up"))
				return AnimationType.SILDE_TOP;
			if (name.equals("down"))
				return AnimationType.SILDE_BOTTOM;
			if (name.equals("aplha"))
				return AnimationType.APLHA;
			if(name.equals("scale_reduce"))
				return AnimationType.SCALE_REDUCE;
			if(name.equals("scale_enlarge"))
				return AnimationType.SCALE_ENLARGE;
			if (name.equals("none"))
				return AnimationType.NONE;
		}
		return AnimationType.NONE;
	}
}
