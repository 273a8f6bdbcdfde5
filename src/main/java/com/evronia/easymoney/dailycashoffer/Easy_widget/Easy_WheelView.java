/*
 * Draws its adapter's views itself, one row per item, without holding them as children. scroll()
 * runs a frame loop on the main handler that moves a fractional position, which moveTo splits into
 * the current item and a sub-item offset. onDraw then shifts every row by that offset. Changing
 * listeners hear each change of the current item, and scrolling listeners hear the start and end
 * of each turn.
 */
package com.evronia.easymoney.dailycashoffer.Easy_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.evronia.easymoney.dailycashoffer.Easy_adapter.Easy_WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical wheel showing visibleItems views of its adapter around the current item, which sits
 * in the centre. scroll() turns it by a number of items, slowing down, and settles on one item.
 */
public class Easy_WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(Easy_WheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(Easy_WheelView wheel);

        void onScrollingFinished(Easy_WheelView wheel);
    }

    private Easy_WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = 5;
    private boolean isCyclic = false;
    /**
     * How far the wheel has turned past the current item, in items (-0.5..0.5).
     */
    private float offset = 0;
    /**
     * Height of one item, measured from the adapter's current item in onMeasure.
     */
    private int itemHeight;
    /**
     * About 60 frames per second.
     */
    private static final int FRAME_MS = 16;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable scroller;
    /**
     * Views keyed by row slot, handed back to the adapter as the view to reuse.
     */
    private final SparseArray<View> cachedViews = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public Easy_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(Easy_WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        cachedViews.clear();
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel wraps any index onto its items; a wheel that is not cyclic ignores an index
     * outside them.
     */
    public void setCurrentItem(int index) {
        // A missing or empty adapter leaves the current item unchanged.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0 || (!isCyclic && (index < 0 || index >= count))) {
            return;
        }
        // Adding count before the second modulo maps negatives onto the items: -1 with 8 items
        // gives 7. An index already in range stays as it is.
        index = ((index % count) + count) % count;
        // Listeners hear only real changes, with the old and the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    /**
     * Turns the wheel by the given number of items (negative turns it back) over time ms.
     */
    public void scroll(final int items, final int time) {
        // Starting a new turn cancels the frames of any turn still running.
        handler.removeCallbacks(scroller);
        // The turn is counted from the item current at the call, so items is relative to it.
        final int start = currentItem;
        final long startTime = SystemClock.uptimeMillis();
        final DecelerateInterpolator interpolator = new DecelerateInterpolator();
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        scroller = new Runnable() {
            @Override
            public void run() {
                // Elapsed share of time, capped at 1; a time of zero or less jumps straight to the
                // end. With time 2000 and 500 ms passed it is 0.25, which the decelerating curve
                // 1-(1-t)^2 turns into 0.4375, or 8.75 items of a 20 item turn.
                float fraction = time <= 0 ? 1 : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) time);
                moveTo(start, items * interpolator.getInterpolation(fraction));
                // The last run has fraction 1 and lands exactly on items, leaving offset 0, before
                // the finished listeners are told.
                if (fraction < 1) {
                    handler.postDelayed(this, FRAME_MS);
                    return;
                }
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(Easy_WheelView.this);
                }
            }
        };
        handler.post(scroller);
    }

    private void moveTo(int start, float position) {
        // Rounds to the nearest item: 8.75 gives 9 items passed and an offset of -0.25.
        int passed = Math.round(position);
        offset = position - passed;
        setCurrentItem(start + passed);
        // Redraws even when the item is unchanged, since the offset has moved.
        invalidate();
    }

    private int itemHeight() {
        // Measures with the current item in slot 0, the same cached view as the top spare row.
        View view = itemView(0, currentItem);
        if (view == null) {
            return 0;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A fixed height in the item's layout params wins over its measured height.
        if (params != null && params.height > 0) {
            return params.height;
        }
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    /**
     * The view for the given slot, showing the item at index, or the adapter's empty item past the
     * ends of a wheel that is not cyclic.
     */
    private View itemView(int slot, int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return null;
        }
        int count = viewAdapter.getItemsCount();
        View view;
        if (!isCyclic && (index < 0 || index >= count)) {
            view = viewAdapter.getEmptyItem(cachedViews.get(slot), null);
        } else {
            view = viewAdapter.getItem(((index % count) + count) % count, cachedViews.get(slot), null);
        }
        // Remembered so the next request for this slot can reuse it.
        cachedViews.put(slot, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemHeight = itemHeight();
        // The wanted height is visibleItems rows: 5 rows of 40 px ask for 200 px, subject to the
        // parent's spec.
        setMeasuredDimension(resolveSize(itemHeight, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = itemHeight;
        // Nothing is drawn until onMeasure has found a height, or while the adapter is empty.
        if (height == 0) {
            return;
        }
        int half = visibleItems / 2;
        float top = getHeight() / 2f - height / 2f;
        // One spare row above and one below the visible ones fill the edges as rows slide. With 5
        // visible items i runs from -3 to 3, which is seven rows in slots 0 to 6.
        for (int i = -half - 1; i <= half + 1; i++) {
            View view = itemView(i + half + 1, currentItem + i);
            if (view == null) {
                continue;
            }
            // These views are not children, so each is measured and laid out at the wheel's width
            // and the item height before drawing.
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), height);
            canvas.save();
            // Row i is drawn i - offset rows from the centre row. With 40 px rows in a 200 px
            // wheel, top is 80, and row 1 with offset 0.25 lands at 110.
            canvas.translate(0, top + (i - offset) * height);
            view.draw(canvas);
            canvas.restore();
        }
    }
}
