/*
 * Maps each AnimationType to a PairAnimation of animation resource IDs, and turns outside
 * direction words into the names that AnimationType.fromName accepts. The map is static and
 * shared. It is filled on the first getPairAnimation call that finds it empty, and later calls
 * reuse it.
 */
package com.evdalix.cordova.anima;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.R;

/**
 * PairAnimation(开始界面相关动画，结束界面相关动画) 
 */
public class AnimationManager {

	private static Map<AnimationType, PairAnimation> pairAnimations = new HashMap<AnimationType, PairAnimation>();
	
	/**
	 * Compares without regard to case. "top" becomes "up", "bottom" becomes "down", and "center"
	 * becomes "aplha". Null, empty or unknown input falls back to "right".
	 */
	public static String normalizeDirection(String direction) {		
		if (!TextUtils.isEmpty(direction)) {
			if (direction.equalsIgnoreCase("left")) {
				return "left";
			} else if (direction.equalsIgnoreCase("right")) {
				return "right";
			} else if (direction.equalsIgnoreCase("top")) {
				return "up";
			} else if (direction.equalsIgnoreCase("bottom")) {
				return "down";
			} else if(direction.equalsIgnoreCase("center")) {
				return "aplha";
			} else if(direction.equalsIgnoreCase("aplha")){
				return "aplha";
			} else if(direction.equalsIgnoreCase("scale_reduce")) {
				return "scale_reduce";
			} else if(direction.equalsIgnoreCase("scale_enlarge")) {
				return "scale_enlarge";
			}
		}
		return "right";
	}

	public static PairAnimation getPairAnimation(AnimationType type) {
		// Only an empty map triggers the fill, so the first lookup builds all eight entries.
		if (pairAnimations.isEmpty()) {
			initAnimations();
		}
		// A null type returns null, since no entry is stored under a null key.
		return pairAnimations.get(type);
	}

	private static void initAnimations() {

		// The local names do not match their resources: the "top" pair holds the left-slide
		// animations, "bottom" the right, "left" the top and "right" the bottom.
		int transition_top_enter = R.anim.light_intent_slide_in_left;
		int transition_top_exit = R.anim.light_intent_slide_out_left;

		int transition_bottom_enter = R.anim.light_intent_slide_in_right;
		int transition_bottom_exit = R.anim.light_intent_slide_out_right;

		int transition_left_enter = R.anim.light_intent_slide_in_top;
		int transition_left_exit = R.anim.light_intent_slide_out_top;

		int transition_right_enter = R.anim.light_intent_slide_in_bottom;
		int transition_right_exit = R.anim.light_intent_slide_out_bottom;
		
		int transition_alpha_enter = R.anim.light_intent_fade_in;
		int transition_alpha_exit = R.anim.light_intent_fade_out;
		
		int extent_in = R.anim.light_intent_reduce_in;
		int extent_out = R.anim.light_intent_reduce_out;
		
		int scale_in = R.anim.light_intent_enlarge_in;
		int scale_out = R.anim.light_intent_enlarge_out;

		// SILDE_LEFT and SILDE_RIGHT get the same two resource pairs in swapped order. SILDE_TOP
		// and SILDE_BOTTOM do the same with the vertical pairs, and NONE copies SILDE_RIGHT.
		pairAnimations.put(AnimationType.SILDE_LEFT, new PairAnimation(
				transition_top_enter, transition_top_exit,
				transition_bottom_enter, transition_bottom_exit));
		pairAnimations.put(AnimationType.SILDE_RIGHT, new PairAnimation(
				transition_bottom_enter, transition_bottom_exit,
				transition_top_enter, transition_top_exit));

		pairAnimations.put(AnimationType.SILDE_TOP, new PairAnimation(
				transition_left_enter, transition_left_exit,
				transition_right_enter, transition_right_exit));

		pairAnimations.put(AnimationType.SILDE_BOTTOM, new PairAnimation(
				transition_right_enter, transition_right_exit,
				transition_left_enter, transition_left_exit));

		// 默认按向右动画设置
		pairAnimations.put(AnimationType.NONE, new PairAnimation(
				transition_bottom_enter, transition_bottom_exit,
				transition_top_enter, transition_top_exit));

		// The fade and both scale types pass -1 in the last two slots instead of a second resource
		// pair.
		pairAnimations.put(AnimationType.APLHA, new PairAnimation(
				transition_alpha_enter, transition_alpha_exit, -1, -1));
		
		pairAnimations.put(AnimationType.SCALE_REDUCE, new PairAnimation(
				extent_in, extent_out, -1, -1));
		
		pairAnimations.put(AnimationType.SCALE_ENLARGE, new PairAnimation(
				scale_in, scale_out, -1, -1));
		
	}
}
