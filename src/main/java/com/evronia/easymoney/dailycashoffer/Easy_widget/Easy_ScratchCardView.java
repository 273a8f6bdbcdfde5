/*
 * Draws a cover bitmap over its child views and erases it along the finger's path with a clearing
 * brush. Each stroke also marks the grid cells it passes. The listener gets the revealed share
 * after every touch down and move.
 */
package com.evronia.easymoney.dailycashoffer.Easy_widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evronia.easymoney.dailycashoffer.R;

import java.util.Arrays;

/**
 * A card whose content is hidden under a cover that the finger scratches away. The revealed share
 * is counted on a grid of GRID x GRID cells: a cell is revealed once the brush has passed over its
 * centre. The card comes back covered each time it is shown again.
 */
public class Easy_ScratchCardView extends FrameLayout {

    public interface OnScratchListener {
        /**
         * @param visiblePercent the revealed fraction of the card, 0..1
         */
        void onScratch(Easy_ScratchCardView scratchCardView, float visiblePercent);
    }

    /**
     * 20 x 20 gives 400 cells, so each revealed cell adds 0.0025 to the share.
     */
    private static final int GRID = 20;

    private final boolean[] revealed = new boolean[GRID * GRID];
    /**
     * Kept equal to the number of true entries in revealed, so the share needs no recount.
     */
    private int revealedCells;
    private final float brushRadius;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap cover;
    private Canvas coverCanvas;
    private float lastX, lastY;
    private OnScratchListener onScratchListener;

    public Easy_ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A 20 dp radius in pixels: at density 2 it is 40 px, drawn as an 80 px wide stroke.
        brushRadius = 20 * getResources().getDisplayMetrics().density;
        // CLEAR makes erased pixels fully transparent, letting the children beneath show through.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(brushRadius * 2);
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change from hidden to visible resets, so setting VISIBLE again keeps the
        // scratches. Before the first layout the size is 0, and the cover is made in onSizeChanged
        // instead.
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            Arrays.fill(revealed, false);
            revealedCells = 0;
            newCover(getWidth(), getHeight());
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        newCover(w, h);
    }

    private void newCover(int w, int h) {
        // Bitmap.createBitmap throws on a zero width or height.
        if (w <= 0 || h <= 0) {
            return;
        }
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(getResources().getColor(R.color.scratchCover));
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (cover != null) {
            // Drawn after the children, so the cover lies on top of them.
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch goes to this view's onTouchEvent, so the children beneath never get one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while hidden or without a cover leaves the gesture to other views.
        if (getVisibility() != VISIBLE || cover == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // Up, cancel and other actions are consumed without drawing.
            return true;
        }
        coverCanvas.drawLine(lastX, lastY, x, y, erasePaint);
        reveal(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        invalidate();
        if (onScratchListener != null) {
            onScratchListener.onScratch(this, revealedCells / (float) revealed.length);
        }
        return true;
    }

    /**
     * Marks every cell whose centre lies within the brush along the stroke from (x0,y0) to (x1,y1).
     */
    private void reveal(float x0, float y0, float x1, float y1) {
        float cellWidth = getWidth() / (float) GRID;
        float cellHeight = getHeight() / (float) GRID;
        // Samples lie at most half a brush radius apart, so no cell centre the brush passes is
        // missed. With a 40 px radius a 100 px stroke gives 5 steps and 6 samples; the minimum of
        // one step still checks a touch that has not moved.
        int steps = Math.max(1, (int) Math.ceil(Math.hypot(x1 - x0, y1 - y0) / (brushRadius / 2)));
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int cell = 0; cell < revealed.length; cell++) {
                // Cells are row-major: cell 23 is column 3, row 1, centred at 3.5 cell widths and
                // 1.5 cell heights.
                float cx = (cell % GRID + 0.5f) * cellWidth;
                float cy = (cell / GRID + 0.5f) * cellHeight;
                if (!revealed[cell] && Math.hypot(cx - px, cy - py) <= brushRadius) {
                    revealed[cell] = true;
                    revealedCells++;
                }
            }
        }
    }
}
