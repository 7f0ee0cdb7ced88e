/*
 * Builds a HexView whose hexagon has a vertex at the top and bottom. Its layout size comes from
 * padding and side length: with padding 2 and side 10, the width is 4 + (int)(SQRT3 * 10) = 21 and
 * the height is 4 + 20 = 24.
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.graphics.Path;
import android.view.ViewGroup;

public class PointyTopHexView extends HexView {

    public PointyTopHexView(Context context, int padding, int sideLength) {
        super(context, padding, sideLength);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                mPadding * 2 + (int)((SQRT3 * mSideLength)),
                mPadding * 2 + 2 * mSideLength);
        setLayoutParams(lp);

    }

    @Override
    protected Path getPath(float width, float height) {
        Path p = new Path();
        // The six vertices run clockwise from the top middle, with the side edges spanning a
        // quarter to three quarters of the height.
        p.moveTo(width / 2.0f, 0);
        p.lineTo(width, height / 4.0f);
        p.lineTo(width, height / 4.0f * 3.0f);
        p.lineTo(width / 2.0f, height);
        p.lineTo(0, height / 4.0f * 3.0f);
        p.lineTo(0, height / 4.0f );
        p.close();

        return p;
    }
}
