/*
 * Lays out a RecyclerView's items as a hex grid on a virtual plane that can scroll.
 * onLayoutChildren measures the first item to size every cell and gets a HexViewLayout from the
 * adapter. draw then walks all items in order through that layout, attaching views only for cells
 * overlapping the screen and recycling those that have left it. Scrolling moves the screen origin
 * (mScreenLeft, mScreenTop), clamped to the bounds that draw widened while placing cells, shifts
 * the attached views and draws again.
 */
package com.dortero.hexy.view.layout;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.common.collect.Maps;
import com.dortero.hexy.model.HexViewAdapter;

import java.util.Map;

public class HexViewLayoutManager extends RecyclerView.LayoutManager {

    private HexViewAdapter mAdapter;
    private int mCellWidth;
    private int mCellHeight;
    private int mScreenTop;

    /** Pixels taken off the bottom of the visible screen height */
    private int mKeyboardOffset;

    // Lowest coordinates covered by the grid and the screen
    // Values valid after onLayoutChildren or scrolling
    private int mMinX;
    private int mMinY;

    // Highest coordinates covered by the grid and the screen
    // Values valid after onLayoutChildren or scrolling
    private int mMaxX;
    private int mMaxY;

    private int mScreenLeft;
    private int mScreenWidth;
    private int mScreenHeight;
    private HexViewLayout mLayout = HexViewLayout.EMPTY_LAYOUT;
    private boolean mResetScreen = true;

    /**
     * Maps adapter position to attached view; cleared on each full layout because every view is
     * scrapped there, so draw lays out each visible cell afresh.
     */
    private Map<Integer, View> mViewCache = Maps.newHashMap();

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        mViewCache.clear();

        mScreenWidth = getWidth();
        mScreenHeight = getHeight() - mKeyboardOffset;

        final int itemCount = getItemCount();

        if (itemCount > 0) {
            View child = recycler.getViewForPosition(0);
            addView(child);
            measureChildWithMargins(child, 0, 0);

            // Every cell takes item 0's decorated size.
            mCellWidth = getDecoratedMeasuredWidth(child);
            mCellHeight = getDecoratedMeasuredHeight(child);

            // mAdapter must already be set by onAdapterChanged; the layout is rebuilt on every
            // pass, so a new screen width is picked up.
            mLayout = mAdapter.requestLayout(mCellWidth, mCellHeight, mScreenWidth);

            // Only the first layout, or one after resetScreen or setKeyboardOffset, moves to the
            // layout's initial offset; otherwise the scroll position is kept.
            if (mResetScreen) {
                Point screenPos = mLayout.getInitialOffset(mScreenWidth, mScreenHeight);
                mScreenLeft = screenPos.x;
                mScreenTop = screenPos.y;
                mResetScreen = false;
            }

            // Bounds start as the screen rectangle and are widened by drawHexagons to cover every
            // placed cell.
            mMinX = mScreenLeft;
            mMaxX = mMinX + mScreenWidth;
            mMinY = mScreenTop;
            mMaxY = mMinY + mScreenHeight;

            detachAndScrapAttachedViews(recycler);
            draw(recycler);
        } else {
            // With no items left, the cells still attached are taken off the screen.
            detachAndScrapAttachedViews(recycler);
        }
    }

    /**
     * Walks every item from position 0 with a pen in grid coordinates starting at (0,0). For each
     * row and each of its shifts, drawHexagons places up to getItemsInRow cells, capped by the
     * items left, and nextRow then moves the pen. Positions are rebuilt on each call, so scrolling
     * enters only through isCellVisible and toScreenCoords.
     */
    public void draw(RecyclerView.Recycler recycler)
    {
        Point vPos = new Point(0, 0);

        int currentHex = 0;
        int row = 0;

        while (currentHex < getItemCount()) {
            for (Point shift : mLayout.getShifts(row)) {
                currentHex = drawHexagons(
                        recycler,
                        Math.min(getItemCount() - currentHex, mLayout.getItemsInRow(row, currentHex)),
                        currentHex,
                        vPos,
                        shift);
            }
            vPos = mLayout.nextRow(row, vPos);
            row++;
        }
    }

    /**
     * Handles positions currentHex to currentHex+numHexa-1, adding shift to vPos before each, so
     * the pen ends on the last cell; vPos is changed in place and the returned index is where the
     * next call starts.
     */
    private int drawHexagons(RecyclerView.Recycler recycler, int numHexa, int currentHex, Point vPos, Point shift)
    {
        int inRange = currentHex;
        int outOfRange = currentHex + numHexa;
        for (; inRange < outOfRange; inRange++)
        {
            vPos.x += shift.x;
            vPos.y += shift.y;

            /** Update the total screen size for scroll bounds calculations */
            mMinX = Math.min(vPos.x, mMinX);
            mMinY = Math.min(vPos.y, mMinY);
            mMaxX = Math.max(vPos.x + mCellWidth, mMaxX);
            mMaxY = Math.max(vPos.y + mCellHeight, mMaxY);

            View child = mViewCache.get(inRange);
            if (isCellVisible(vPos.x, vPos.y))
            {
                // Cached views keep their place because scrolling moved them with offsetChildren,
                // so only newly visible cells are laid out.
                if (child == null)
                {
                    child = recycler.getViewForPosition(inRange);
                    addView(child);
                    mViewCache.put(inRange, child);
                    Point screenPos = toScreenCoords(vPos.x, vPos.y);
                    layoutDecorated(
                            child,
                            screenPos.x, screenPos.y,
                            screenPos.x + mCellWidth, screenPos.y + mCellHeight);
                }
            }
            else if (child != null)
            {
                detachAndScrapView(child, recycler);
                recycler.recycleView(child);
                mViewCache.remove(inRange);
            }
        }
        return inRange;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {

        // Example: top 100, dy 50, mMinY 0, mMaxY 400, height 300 gives 150, capped to 100, so
        // realDelta is 0 and the scroll is reported as not consumed.
        int scrollDelta = mScreenTop + dy;
        scrollDelta = Math.max(mMinY, scrollDelta);
        scrollDelta = Math.min(mMaxY - mScreenHeight, scrollDelta);

        int realDelta = scrollDelta - mScreenTop;
        mScreenTop = scrollDelta;

        // Attached views move by the applied amount before draw adds or recycles cells at the
        // edges.
        offsetChildrenVertical(-realDelta);
        draw(recycler);

        return realDelta;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int scrollDelta = mScreenLeft + dx;
        scrollDelta = Math.max(mMinX, scrollDelta);
        scrollDelta = Math.min(mMaxX - mScreenWidth, scrollDelta);

        int realDelta = scrollDelta - mScreenLeft;
        mScreenLeft = scrollDelta;

        offsetChildrenHorizontal(-realDelta);
        draw(recycler);

        return realDelta;
    }

    /**
     * True when the cell box with top-left (x, y) overlaps the screen by at least one pixel; with
     * left 0 and cell width 100, x from -99 counts.
     */
    private boolean isCellVisible(int x, int y) {
        if ((x > mScreenLeft - mCellWidth && x < mScreenLeft + mScreenWidth) &&
            (y > mScreenTop - mCellHeight && y < mScreenTop + mScreenHeight))
        {
            return true;
        }
        else {
            return false;
        }
    }

    private Point toScreenCoords(int x, int y) {
        return new Point(x - mScreenLeft, y - mScreenTop);
    }

    /**
     * Distance from the current scroll position to the layout's initial one; zero when the screen
     * has not moved since reset.
     */
    public Point getHomeOffset() {
        Point homePosition = mLayout.getInitialOffset(mScreenWidth, mScreenHeight);
        return new Point(homePosition.x - mScreenLeft, homePosition.y - mScreenTop);
    }

    @Override
    public boolean canScrollHorizontally() {
        // mLayout starts as EMPTY_LAYOUT, so before any layout both axes report no scrolling.
        return mLayout != null ? mLayout.canScrollHorizontally() : false;
    }

    @Override
    public boolean canScrollVertically() {
        return mLayout != null ? mLayout.canScrollVertically() : false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        if (newAdapter != oldAdapter)
        {
            // The cast requires the adapter to be a HexViewAdapter.
            mAdapter = (HexViewAdapter) newAdapter;
        }
    }

    public void resetScreen() {
        mResetScreen = true;
    }

    /**
     * Takes effect on the next onLayoutChildren, which shrinks the visible height by offset and
     * returns to the initial position.
     */
    public void setKeyboardOffset(int offset) {
        mKeyboardOffset = offset;
        resetScreen();
    }
}
