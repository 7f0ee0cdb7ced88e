/*
 * Places items in rings around a centre cell, scrollable on both axes. Row 0 is the centre alone,
 * reached through a zero shift; ring r applies each of the six shifts r times, giving 6r cells,
 * and nextRow steps the pen out to the next ring.
 */
package com.dortero.hexy.view.layout;

import android.graphics.Point;

import com.google.common.collect.Lists;

import java.util.List;

public class SpiralHexViewLayout extends HexViewLayout {

    public SpiralHexViewLayout(int cellWidth, int cellHeight, HexOrientation hexOrientation) {
        super(cellWidth, cellHeight, hexOrientation);

        // The six steps walk a ring's sides in turn and sum to zero, so the pen ends where the
        // ring began, which is the ring's last cell.
        if (hexOrientation == HexOrientation.FLAT_TOP) {
            // Steps of 0.75w, 0.5h around the ring
            mShifts.add(new Point((int) (cellWidth * 0.75), (int) (cellHeight * 0.5)));    //1
            mShifts.add(new Point(0, cellHeight));                      //2
            mShifts.add(new Point((int) (-cellWidth * 0.75), (int) (cellHeight * 0.5)));   //3
            mShifts.add(new Point((int) (-cellWidth * 0.75), (int) (-cellHeight * 0.5)));  //4
            mShifts.add(new Point(0, -cellHeight));             //5
            mShifts.add(new Point((int) (cellWidth * 0.75), (int) (-cellHeight * 0.5)));   //6
        }
        else {
            // Steps of 0.5w, 0.75h around the ring
            mShifts.add(new Point((int) (cellWidth * 0.5), (int) (cellHeight * 0.75)));    //1
            mShifts.add(new Point((int) (-cellWidth * 0.5), (int) (cellHeight * 0.75)));   //2
            mShifts.add(new Point(-cellWidth, 0));                                             //3
            mShifts.add(new Point((int) (-cellWidth * 0.5), (int) (-cellHeight * 0.75)));  //4
            mShifts.add(new Point((int) (cellWidth * 0.5), (int) (-cellHeight * 0.75)));   //5
            mShifts.add(new Point(cellWidth, 0));                                              //6

        }
    }

    @Override
    public int getItemsInRow(int row, int startNumber) {
        // startNumber is 0 only for the centre; for every later ring the count per shift equals
        // the ring number.
        if (startNumber == 0)
            return 1;
        else
            return row;
    }

    @Override
    public List<Point> getShifts(int row) {
        if (row == 0)
            return Lists.newArrayList(new Point(0, 0));
        else
            return mShifts;
    }

    /**
     * Pointy-top trace: after the centre at (0,0) the pen moves to (0.5w, -0.75h); ring 1's first
     * step lands on (w, 0), its sixth returns the pen to (0.5w, -0.75h), and the next call reaches
     * (w, -1.5h) for ring 2.
     */
    @Override
    public Point nextRow(int row, Point position) {
        /*
        Flat-top orientation:

            |   |
          _∕ \_∕ \_
          ∕ \_∕.\_∕ \
          \_∕ \_∕ \_∕
            ∕ \_∕ \
            \_∕ \_∕
              ∕ \
              \_∕
         */
        if (mHexOrientation == HexOrientation.FLAT_TOP)
        {
            // One cell straight up, so ring 1's first step (0.75w, 0.5h) lands on (0.75w, -0.5h).
            position.y -= mCellHeight;
        }
        else {
            position.x += 0.5 * mCellWidth;
            position.y -= 0.75 * mCellHeight;
        }
        return position;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Sets the screen's top-left so the centre cell at (0,0) shows in the middle of the screen.
     */
    @Override
    public Point getInitialOffset(int screenWidth, int screenHeight) {
        return new Point(mCellWidth / 2 - screenWidth / 2, mCellHeight / 2 - screenHeight / 2);
    }
}
