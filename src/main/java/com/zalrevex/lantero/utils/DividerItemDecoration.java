/*
 * Draws a themed list divider after each visible item of a RecyclerView and reserves matching
 * space for it through item offsets. The constructor loads the divider drawable and checks the
 * orientation. onDraw then picks the vertical or horizontal pass, and getItemOffsets uses the same
 * drawable size, so the drawn dividers fill exactly the gaps left for them.
 */
package com.zalrevex.lantero.utils;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miderex.recyclerview.RecyclerViewFragment;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Taken from the theme's listDivider attribute; its intrinsic height or width sets both the
	 * drawn thickness and the reserved gap.
	 */
	private Drawable mDivider;

	public static final int VERTICAL_LIST = 1;

	public static final int HORIZONTAL_LIST = 0;

	private int mOrientation;

	private static final int[] ATTRS = new int[]{
			android.R.attr.listDivider
	};

	public DividerItemDecoration(RecyclerViewFragment fragment, int orientation) {
		// ATTRS holds one attribute, so the divider sits at index 0, and the TypedArray is
		// recycled as soon as it is read.
		final TypedArray a = fragment.getActivity().obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		a.recycle();
		setOrientation(orientation);
	}

	public void setOrientation(int orientation) {
		// Only 0 and 1 are accepted; any other value throws before mOrientation changes, so a
		// failed call keeps the previous orientation.
		if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
			throw new IllegalArgumentException("invalid orientation");
		}
		mOrientation = orientation;
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			drawVertical(c, parent);
		} else {
			drawHorizontal(c, parent);
		}
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Example: a child with bottom 200, bottomMargin 8 and a 2-pixel-high divider gets
			// bounds top 208 and bottom 210, spanning the padded width.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	public void drawHorizontal(Canvas c, RecyclerView parent) {
		final int top = parent.getPaddingTop();
		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int left = child.getRight() + params.rightMargin;
			final int right = left + mDivider.getIntrinsicWidth();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
		if (mOrientation == VERTICAL_LIST) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}
}
