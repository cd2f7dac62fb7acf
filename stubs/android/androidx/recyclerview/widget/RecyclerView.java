// Stand-in for AndroidX RecyclerView: a ViewGroup that stacks one view per adapter item from top to
// bottom, rebuilt on notifyDataSetChanged, with item decorations (offsets and drawing) and item touch
// listeners as the library offers them. No recycling and no scrolling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private OnItemTouchListener interceptingListener;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * The layout manager is only stored and never consulted, so items are stacked vertically even
     * when none is set; AndroidX lays out no items without one.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        // Every item's view is created and bound at once, inside this call, while AndroidX creates
        // only visible ones during its next layout pass.
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /**
     * This stub never calls these listeners' onRequestDisallowInterceptTouchEvent, while AndroidX
     * forwards requestDisallowInterceptTouchEvent to them.
     */
    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    /**
     * The child's index stands for its adapter position, which holds here only because each item
     * has one child in adapter order; AndroidX reads the position from the child's view holder.
     */
    public int getChildAdapterPosition(View child) {
        return child.getParent() == this ? indexOfChild(child) : NO_POSITION;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        removeAllViews();
        if (adapter != null) {
            Adapter a = adapter;
            for (int i = 0; i < a.getItemCount(); i++) {
                ViewHolder holder = a.onCreateViewHolder(this, a.getItemViewType(i));
                a.onBindViewHolder(holder, i);
                ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
                addView(holder.itemView, checkLayoutParams(p) ? p : p == null ? generateDefaultLayoutParams() : generateLayoutParams(p));
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = getPaddingTop() + getPaddingBottom();
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.decorInsets.setEmpty();
            Rect offsets = new Rect();
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, i, this);
                lp.decorInsets.left += offsets.left;
                lp.decorInsets.top += offsets.top;
                lp.decorInsets.right += offsets.right;
                lp.decorInsets.bottom += offsets.bottom;
            }
            measureChildWithMargins(child, widthMeasureSpec, lp.decorInsets.left + lp.decorInsets.right, unspecified, 0);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + lp.decorInsets.top + lp.decorInsets.bottom;
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + lp.decorInsets.left + lp.decorInsets.right);
        }
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + lp.decorInsets.left;
            int top = y + lp.topMargin + lp.decorInsets.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin + lp.decorInsets.bottom;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        interceptingListener = null;
        return findInterceptingListener(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (interceptingListener != null) {
            interceptingListener.onTouchEvent(this, e);
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                interceptingListener = null;
            }
        } else if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            findInterceptingListener(e);
        }
        return true;
    }

    private boolean findInterceptingListener(MotionEvent e) {
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                interceptingListener = listener;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Rebuilds at once with fresh view holders for all items, while AndroidX marks the data
         * changed and rebinds, reusing holders, on the next layout.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(observers)) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        /**
         * Only the forms without a State argument exist here; AndroidX calls the State forms,
         * whose defaults forward to these.
         */
        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class LayoutParams extends MarginLayoutParams {
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
