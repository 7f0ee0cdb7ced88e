/*
 * Describes, as an abstract strategy, how a hex grid is walked: for each row it gives a cell
 * count, a list of step offsets applied before each cell, a move of the pen to the next row's
 * start, the starting scroll position and the allowed scroll axes. Subclasses fill mShifts in
 * their constructors, and HexViewLayoutManager calls these methods row by row.
 */
package com.dortero.hexy.view.layout;

import android.graphics.Point;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class HexViewLayout {

    public enum HexOrientation {
        FLAT_TOP,
        POINTY_TOP
    }

    protected final int mCellWidth;
    protected final int mCellHeight;
    /**
     * Step vectors in pixels, added by subclasses in their constructors and handed back from
     * getShifts.
     */
    protected final List<Point> mShifts;
    protected HexViewLayout.HexOrientation mHexOrientation;

    /**
     * Placeholder with no items, no shifts and no scrolling, used until the adapter builds a real
     * layout.
     */
    public static final HexViewLayout EMPTY_LAYOUT = new HexViewLayout() {

        @Override
        public int getItemsInRow(int row, int startNumber) {
            return 0;
        }

        @Override
        public List<Point> getShifts(int row) {
            return Lists.newArrayList();
        }

        @Override
        public Point nextRow(int row, Point position) {
            return new Point();
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public Point getInitialOffset(int screenWidth, int screenHeight) {
            return new Point();
        }
    };

    private HexViewLayout() {
        this(0, 0, null);
    }

    public HexViewLayout(int cellWidth, int cellHeight, HexOrientation hexOrientation) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mShifts = Lists.newArrayList();
        mHexOrientation = hexOrientation;
    }

    public abstract int getItemsInRow(int row, int startNumber);

    public abstract List<Point> getShifts(int row);

    public abstract Point nextRow(int row, Point position);

    public abstract Point getInitialOffset(int screenWidth, int screenHeight);

    public abstract boolean canScrollVertically();

    public abstract boolean canScrollHorizontally();
}
