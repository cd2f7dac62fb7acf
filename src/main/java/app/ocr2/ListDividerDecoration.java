package app.ocr2;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.ContextProvider;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int[] attrs = new int[] { android.R.attr.listDivider };
    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(ContextProvider context, int orientation) {
        // Reads the theme's listDivider drawable. The array is recycled right after the drawable
        // is taken.
        TypedArray a = context.getContext().obtainStyledAttributes(attrs);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Reserves space for the divider below each item in vertical orientation, or to the right of
     * each item otherwise.
     *
     * @param outRect Rect to receive the output.
     * @param position The adapter position of the item.
     * @param parent RecyclerView this ItemDecoration is decorating
     */
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // A vertical list reserves divider height below each item. Any other orientation reserves
        // divider width to the right.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Draws the dividers for the current orientation.
     *
     * @param canvas Canvas to draw into
     * @param parent RecyclerView this ItemDecoration is drawing into
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        // A vertical list is drawn with horizontal lines and a horizontal list with vertical
        // lines.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(canvas, parent);
        } else {
            drawVertical(canvas, parent);
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // With parent height 800 and 16 px padding top and bottom, the line spans y 16 to 784.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int chCount = parent.getChildCount();
        for(int i = 0; i < chCount; i++){
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each line starts just past the child's right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int chCount = parent.getChildCount();
        for(int i = 0; i < chCount; i++){
            final View child = parent.getChildAt(i);
            final ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // With child bottom 300, bottom margin 8 and divider height 2, the line covers y 308
            // to 310 across the padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted. The constructor goes through
        // this check, so a bad orientation fails at construction.
        if (orientation != LinearLayoutManager.HORIZONTAL
                && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }

        this.orientation = orientation;
    }

}
