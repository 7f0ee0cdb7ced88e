/*
 * Gives HexView a hexagon outline with flat top and bottom edges. Both constructors size the view
 * to 2·side + 2·padding wide and √3·side + 2·padding tall, the bounding box of a regular hexagon;
 * the attribute-based one also reads a fill colour, defaulting to opaque white.
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dortero.hexy.R;

public class FlatTopHexView extends HexView {

    public FlatTopHexView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setLayoutParams(new ViewGroup.LayoutParams(2 * mSideLength + 2 * mPadding, (int) (SQRT3 * mSideLength) + 2 * mPadding));
        TypedArray a = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.HexView, 0, 0);
        try {
            setColor(a.getColor(R.styleable.HexView_hexagonColor, 0xffffffff));
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if reading the colour
            // throws.
            a.recycle();
        }
    }

    public FlatTopHexView(Context context, int padding, int sideLength) {
        super(context, padding, sideLength);
        setLayoutParams(new ViewGroup.LayoutParams(2 * mSideLength + 2 * mPadding, (int) (SQRT3 * mSideLength) + 2 * mPadding));
    }

    /**
     * The vertices sit at quarter widths along the top and bottom and at mid-height on the sides:
     * with w 120 and h 104, the top edge runs from 30 to 90, a length of 60, one side.
     */
    protected Path getPath(float w, float h) {
        Path p = new Path();
        p.moveTo(w / 4, 0);
        p.lineTo(w / 4 * 3, 0);
        p.lineTo(w, h / 2);
        p.lineTo(w / 4 * 3, h);
        p.lineTo(w / 4, h);
        p.lineTo(0, h / 2);
        p.close();
        return p;
    }
}
