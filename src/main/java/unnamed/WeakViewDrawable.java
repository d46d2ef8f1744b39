/*
 * Extends Drawable and implements DrawableHelper.StateListener, keeping its parent ViewGroup and
 * View only through weak references.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class WeakViewDrawable extends Drawable implements DrawableHelper.StateListener {

	/**
	 * Weak references let both views be collected while this drawable is still held. Once they
	 * are, get() returns null, so every reader has to check for that.
	 */
	public WeakReference<ViewGroup> parentViewRef;
	public WeakReference<View> viewRef;

	@Override
	public boolean onStateChange(int[] state) {
		throw null;
	}

	@Override
	public void draw(Canvas canvas) {
		throw null;
	}

	@Override
	public void setAlpha(int alpha) {
		throw null;
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		throw null;
	}

	@Override
	public int getOpacity() {
		throw null;
	}

}
