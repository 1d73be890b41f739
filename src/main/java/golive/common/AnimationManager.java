/*
 * Implements Animation.AnimationListener with empty callbacks, holding up to two ints and one
 * object fixed at construction and readable through final getters. Arguments a constructor omits
 * keep Java defaults: 0 for the ints, null for the object.
 */
package golive.common;

import android.view.animation.Animation;

public class AnimationManager implements Animation.AnimationListener {

	private int arg1, arg2;
	private Object object = null;
	
	public AnimationManager() {}
	
	public AnimationManager(Object obj) {
		this.object = obj;
	}
	
	public AnimationManager(int a1) {
		this.arg1 = a1;
	}
	
	public AnimationManager(int a1, int a2) {
		this.arg1 = a1;
		this.arg2 = a2;
	}
	
	public AnimationManager(int a1, int a2, Object obj) {
		this.arg1 = a1;
		this.arg2 = a2;
		this.object = obj;
	}
	
	public final int getArg1() {
		return this.arg1;
	}
	
	public final int getArg2() {
		return this.arg2;
	}
	
	public final Object getObject() {
		return this.object;
	}
	
	/**
	 * Each callback does nothing, so the listener reacts only where a subclass overrides it.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
