/*
 * Arranges pointy-top cells in rows filling the screen width, odd rows set half a cell across,
 * with vertical scrolling only. With screen 1000 and cell 300: 3 cells per even row, side margin
 * 50, and (1000-50-150)/300 truncated to 2 per odd row.
 */
package com.dortero.hexy.view.layout;

import android.graphics.Point;

import java.util.List;

public class LinearHexViewLayout extends HexViewLayout {

    private int mEvenRowItems;
    private int mOddRowItems;
    private int mInitialOffset;

    public LinearHexViewLayout(int cellWidth, int cellHeight, int screenWidth) {
        super(cellWidth, cellHeight, HexOrientation.POINTY_TOP);

        // At least one cell per even row, so a cell wider than the screen still moves the layout on.
        mEvenRowItems = Math.max(1, screenWidth / cellWidth);
        mInitialOffset = (screenWidth - mEvenRowItems * cellWidth) / 2;
        mOddRowItems = (int) ((screenWidth - mInitialOffset - 0.5f * cellWidth) / cellWidth);

        mShifts.add(new Point(cellWidth, 0));
    }

    @Override
    public int getItemsInRow(int row, int startNumber) {
        if (row % 2 == 0) return mEvenRowItems;
        else return mOddRowItems;
    }

    @Override
    public List<Point> getShifts(int row) {
        return mShifts;
    }

    /**
     * The pen sits on the row's last cell: in the example an even row ends at x 900, minus 2.5
     * cells gives 150, so the odd row starts at 450, half a cell right of 300.
     */
    @Override
    public Point nextRow(int row, Point position) {
        float dx = (row % 2 == 0)
                ? mEvenRowItems - 0.5f
                : mOddRowItems + 0.5f;

        position.x -= dx * mCellWidth;
        position.y += 0.75 * mCellHeight;
        return position;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * Row 0's first cell sits at x = cellWidth, so this shows it at the side margin, with one cell
     * height of space above.
     */
    @Override
    public Point getInitialOffset(int screenWidth, int screenHeight) {
        return new Point(mCellWidth - mInitialOffset, -mCellHeight);
    }
}
