/*
 * As the AppBarLayout collapses, moves and resizes the attached child from its starting geometry
 * toward the geometry of the view named by the collapsedTarget attribute. It also slides the
 * layout_text view toward title_holder's position and fades txt_desc and the icon background. It
 * swaps the toolbar header background and back-button icon when the fade reaches zero. Start and
 * end geometry are captured on the first change callback and cached in the int arrays, so every
 * later callback interpolates between the same two snapshots.
 */
package com.calrolia.mobile.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.calrolia.mobile.R;
import com.google.android.material.appbar.AppBarLayout;

public class CollapsingRoomServiceBehavior extends CoordinatorLayout.Behavior<View> {

	/**
	 * Slots of the four-element geometry arrays: x, y, width, height.
	 */
	private static final int X = 0;
	private static final int Y = 1;
	private static final int WIDTH = 2;
	private static final int HEIGHT = 3;

	/**
	 * Slots of the title arrays; they share values with X and Y, and setupTitle also fills the
	 * WIDTH and HEIGHT slots.
	 */
	private static final int Xtitle = 0;
	private static final int Ytitle = 1;

	/**
	 * Resource id read from collapsedTarget; 0 means unset.
	 */
	private int mTargetId;

	/**
	 * Child start geometry and target end geometry in coordinator coordinates; mView stays null
	 * until setup runs, which is what setup checks.
	 */
	private int[] mView;
	private int[] mTarget;

	/**
	 * Title start position (layout_text) and end position (title_holder), filled once by
	 * setupTitle.
	 */
	private int[] mViewTitle;
	private int[] mTargetTitle;

	private Context context;

	/**
	 * Leaves mTargetId at 0 and context null; only the attribute constructor sets them.
	 */
	public CollapsingRoomServiceBehavior() {}

	/**
	 * With null attributes mTargetId stays 0, so inflating without collapsedTarget always throws
	 * here.
	 */
	public CollapsingRoomServiceBehavior(Context c, AttributeSet a) {
		context = c;
		if (a != null) {
			TypedArray ta = c.obtainStyledAttributes(a, R.styleable.CollapsingImageBehavior);
			mTargetId = ta.getResourceId(R.styleable.CollapsingImageBehavior_collapsedTarget, 0);
			ta.recycle();
		}
		if (mTargetId == 0) {
			throw new IllegalStateException("collapsedTarget attribute not specified on view for behavior");
		}
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
		// Any AppBarLayout sibling makes this child receive onDependentViewChanged.
		return dependency instanceof AppBarLayout;
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
		// Must run before the interpolation below because it fills mView and mTarget; after the
		// first call it returns at once.
		setup(parent, child);

		AppBarLayout appBar = (AppBarLayout)dependency;
		int collapsingRange = appBar.getTotalScrollRange();
		// The app bar's y runs from 0 when expanded to minus the total range when collapsed, so
		// the factor runs from 0 to 1. Example: range 300 and y -150 give 0.5; with start x 20 and
		// target x 200, tempX = 20 + (int)(180 * 0.5) = 110.
		float scrollFactor = -appBar.getY() / collapsingRange;
		int tempX = mView[X]+(int)((float)(mTarget[X]-mView[X]) * scrollFactor);
		int tempY = mView[Y]+(int)((float)(mTarget[Y]-mView[Y]) * scrollFactor);
		int tempW = mView[WIDTH]+(int)((float)(mTarget[WIDTH]-mView[WIDTH]) * scrollFactor);
		int tempH = mView[HEIGHT]+(int)((float)(mTarget[HEIGHT]-mView[HEIGHT]) * scrollFactor);
		// Width and height go through the layout params so the new size applies on the next layout
		// pass; position is set directly.
		CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)child.getLayoutParams();
		layoutParams.width = tempW;
		layoutParams.height = tempH;
		child.setLayoutParams(layoutParams);
		child.setX(tempX);
		child.setY(tempY);

		View holderTitle = parent.findViewById(R.id.title_holder);
		View layoutText = parent.findViewById(R.id.layout_text);

		int collapsingRangeTitle = appBar.getTotalScrollRange();
		float scrollFactorTitle = -appBar.getY() / collapsingRangeTitle;

		// Captures layout_text's start and title_holder's position only on the first callback.
		setupTitle(parent, layoutText, holderTitle);

		int tempXTitle = mViewTitle[Xtitle]+(int)((float)(mTargetTitle[Xtitle]-mViewTitle[Xtitle]) * scrollFactorTitle);
		int tempYTitle = mViewTitle[Ytitle]+(int)((float)(mTargetTitle[Ytitle]-mViewTitle[Ytitle]) * scrollFactorTitle);

		layoutText.setX(tempXTitle);
		layoutText.setY(tempYTitle);

		if (dependency instanceof AppBarLayout) {
			float startAlpha = 0f;
			float endAlpha = 1.0f;
			// Alpha factor is (app bar bottom minus child top) over (scroll range minus child
			// top), clamped to [0, 1]. Example: child top 0, range 300, app bar bottom 150 give
			// 0.5, so alphaValue = (int)(0.5 * 255) = 127.
			float scrollRangeAlpha = getTotalScrollRange(child, dependency);
			int scrollStartAlpha = getCurrentScrollValue(child, dependency);
			float alphaFactor = Math.max(0.0f, (float) scrollStartAlpha / scrollRangeAlpha);
			alphaFactor = Math.min(1.0f, alphaFactor);

			int alphaValue = (int) (((endAlpha - startAlpha) * alphaFactor) * 255);

			View imgLogo = parent.findViewById(R.id.icon);
			// The back button is searched in the coordinator's parent, which must be a
			// RelativeLayout or the cast throws.
			View btnBack = ((RelativeLayout) parent.getParent()).findViewById(R.id.ic_back);
			View toolbarHeader = parent.findViewById(R.id.toolbar_header);
			View txtDesc = parent.findViewById(R.id.txt_desc);

			// A new drawable is loaded on each callback; mutate gives it its own state so tinting
			// does not change other users of the same resource.
			Drawable icBack = ContextCompat.getDrawable(context, R.drawable.ic_header_back_black);
			Drawable wrappedDrawable = DrawableCompat.wrap(icBack);
			Drawable mutatedDrawable = wrappedDrawable.mutate();

			if (txtDesc instanceof TextView) {
				((TextView)txtDesc).setTextColor(((TextView) txtDesc).getTextColors().withAlpha(alphaValue));
			}

			// Keeps the header drawn above the child that moves underneath it.
			toolbarHeader.bringToFront();

			// Zero alpha picks the black tint and normal toolbar; any nonzero alpha picks the
			// white tint and rounded toolbar.
			if (alphaValue == 0) {
				DrawableCompat.setTint(mutatedDrawable, ContextCompat.getColor(context, R.color.black));
				toolbarHeader.setBackground(context.getResources().getDrawable(R.drawable.normal_toolbar));
			} else {
				DrawableCompat.setTint(icBack, ContextCompat.getColor(context, R.color.white));
				toolbarHeader.setBackground(context.getResources().getDrawable(R.drawable.rounded_toolbar));
			}

			// instanceof is false for null, so a missing view is skipped.
			if (btnBack instanceof ImageView) {
				((ImageView) btnBack).setBackground(mutatedDrawable);
				((ImageView) btnBack).invalidate();
			}

			if (imgLogo instanceof ImageView) {
				((ImageView) imgLogo).getBackground().setAlpha(alphaValue);
			}
		}

		// True tells CoordinatorLayout the child's size or position changed.
		return true;
	}

	private void setup(CoordinatorLayout parent, View child) {
		if (mView != null) {
			return;
		}
		mView = new int[4];
		mTarget = new int[4];
		mView[X] = (int) child.getX();
		mView[Y] = (int) child.getY();
		mView[WIDTH] = child.getWidth();
		mView[HEIGHT] = child.getHeight();
		// The target must be a descendant of parent; the loop below walks getParent until it
		// reaches it.
		View target = parent.findViewById(mTargetId);
		if (target == null) {
			throw new IllegalStateException("target view not found");
		}
		// The arrays are new and zeroed, so += acts as assignment here.
		mTarget[WIDTH] += target.getWidth();
		mTarget[HEIGHT] += target.getHeight();
		// Accumulate the target's position relative to the coordinator layout
		while (target != parent) {
			mTarget[X] += (int) target.getX();
			mTarget[Y] += (int) target.getY();
			target = (View) target.getParent();
		}
	}

	/**
	 * Unlike setup, the title target position is only holderTitle's own getX/getY relative to its
	 * direct parent, not summed up the tree; a null holder throws.
	 */
	private void setupTitle(CoordinatorLayout parent, View child, View holderTitle) {
		if (mViewTitle != null) {
			return;
		}
		mViewTitle = new int[4];
		mTargetTitle = new int[4];

		mViewTitle[Xtitle] = (int) child.getX();
		mViewTitle[Ytitle] = (int) child.getY();
		mViewTitle[WIDTH] = child.getWidth();
		mViewTitle[HEIGHT] = child.getHeight();

		View target = holderTitle;

		if (target == null) {
			throw new IllegalStateException("target view not found");
		}

		mTargetTitle[WIDTH] += target.getWidth();
		mTargetTitle[HEIGHT] += target.getHeight();

		mTargetTitle[Xtitle] += (int) target.getX();
		mTargetTitle[Ytitle] += (int) target.getY();
	}

	/**
	 * Distance from the child's top to the app bar's bottom.
	 */
	private int getCurrentScrollValue(View child, View dependency) {
		return dependency.getBottom() - child.getTop();
	}

	/**
	 * App bar scroll range less the child's top, the denominator of the alpha factor.
	 */
	private float getTotalScrollRange(View child, View dependency) {
		return ((AppBarLayout) dependency).getTotalScrollRange() - child.getTop();
	}

}
