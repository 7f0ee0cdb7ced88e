/*
 * Draws a hexagonal cell whose outline comes from a subclass's getPath. init turns the dp
 * constants into pixel sizes and builds the paints, and onDraw fills the outline inside the
 * padding, then draws an optional centred icon, a title beneath it and large centred body text.
 * Pressing swaps the fill to a translucent selection paint and redraws. The icon, colour and text
 * setters only store values, so their changes appear at the next draw.
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dortero.hexy.App;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public abstract class HexView extends View {

    private static int DEFAULT_SIDE_LENGTH = 60;
    private static int DEFAULT_PADDING = 1;
    private static float TEXT_SIZE = 12f;
    private static float BIG_TEXT_SIZE = 48f;
    private static float TEXT_OFFSET = 8f;
    private static int TEXT_SHADOW = 0xcc000000;
    private static int SELECTED_COLOR = 0xa0999f2d;

    /**
     * Lets subclasses derive the hexagon's height from its side length.
     */
    protected static double SQRT3 = Math.sqrt(3);

    private Paint mBackgroundSelectedPaint, mBackgroundPaint;
    private TextPaint mTitleTextPaint;
    private TextPaint mBodyTextPaint;
    private boolean mSelected;
    private Drawable mIcon;
    private String mBodyText;
    private String mTitleText;
    private float mTitleTextSize;
    private float mBodyTextSize;
    private float mTitleTextOffset;
    protected int mPadding;
    /**
     * Both values are in pixels once init has run.
     */
    protected int mSideLength;

    private void init(Context context, int padding, int sideLength) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // dp values become pixels for this display; the int casts truncate the side and the
        // padding.
        mSideLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideLength, dm);
        mTitleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE, dm);
        mBodyTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BIG_TEXT_SIZE, dm);
        mTitleTextOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXT_OFFSET, dm);
        mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, dm);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundSelectedPaint.setStyle(Paint.Style.FILL);
        mBackgroundSelectedPaint.setColor(SELECTED_COLOR);
        mTitleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitleTextPaint.setColor(Color.WHITE);
        mTitleTextPaint.setTextSize(mTitleTextSize);
        // The title gets a shadow of radius 1, offset by 1 pixel each way, in translucent black.
        mTitleTextPaint.setShadowLayer(1, 1, 1, TEXT_SHADOW);
        mTitleTextPaint.setTypeface(TypefaceUtils.load(getContext().getAssets(), App.FONT_MEDIUM));
        mBodyTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mBodyTextPaint.setColor(Color.WHITE);
        mBodyTextPaint.setTextSize(mBodyTextSize);
        mBodyTextPaint.setTypeface(TypefaceUtils.load(getContext().getAssets(), App.FONT_LIGHT));
    }

    protected HexView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, DEFAULT_PADDING, DEFAULT_SIDE_LENGTH);
    }

    protected HexView(Context context, int padding, int sideLength) {
        super(context);
        init(context, padding, sideLength);
    }

    protected abstract Path getPath(float w, float h);

    @Override
    protected void onDraw(Canvas canvas) {
        Paint p = mSelected ? mBackgroundSelectedPaint : mBackgroundPaint;
        // The outline is built inside the padded area and then shifted by the padding, so getPath
        // works in coordinates starting at zero.
        float vWidth = getWidth() - 2 * mPadding;
        float vHeight = getHeight() - 2 * mPadding;
        Path path = getPath(vWidth, vHeight);
        path.offset(mPadding, mPadding);
        canvas.drawPath(path, p);
        // The icon is a square of 42% of the larger inner side, centred: an inner area of 120×104
        // gives a size of 50, with left at padding + 35 and top at padding + 27.
        int size = (int) (Math.max(vWidth, vHeight) * 0.42);
        int left = mPadding + (int) (vWidth / 2) - size / 2;
        int top = mPadding + (int) (vHeight / 2) - size / 2;
        int right, bottom;
        int offset = 0;
        if(mTitleText != null) {
            // With a title present, the icon moves up by the title offset to make room below it.
            offset = (int) mTitleTextOffset;
        }
        right = left + size;
        bottom = top + size;
        if (mIcon != null) {
            mIcon.setBounds(
                    left, top - offset, right, bottom - offset
            );
            mIcon.draw(canvas);
        }
        if (mTitleText != null) {
            // The title is truncated with an ellipsis to half the larger inner side, 60 pixels for
            // a 120×104 area, and its baseline falls twice the offset below the raised icon's
            // bottom.
            String title = TextUtils.ellipsize(mTitleText, mTitleTextPaint, Math.max(vWidth, vHeight) / 2, TextUtils.TruncateAt.END).toString();
            int titleWidth = (int) mTitleTextPaint.measureText(title);
            canvas.drawText(
                    title,
                    mPadding + (int) (vWidth / 2) - titleWidth / 2,
                    bottom + mTitleTextOffset,
                    mTitleTextPaint
            );
        }
        if(mBodyText != null) {
            Rect bodyTextBounds = new Rect();
            int bodyWidth = (int) mBodyTextPaint.measureText(mBodyText);
            mBodyTextPaint.getTextBounds(mBodyText, 0, mBodyText.length(), bodyTextBounds);
            canvas.drawText(
                    mBodyText,
                    mPadding + (int) (vWidth / 2) - bodyWidth / 2,
                    mPadding + (int) (vHeight / 2) + bodyTextBounds.height() / 2,
                    mBodyTextPaint
            );
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed state drives which background paint is used, so invalidate forces a redraw with
        // the new fill.
        mSelected = pressed;
        invalidate();
    }

    public void setIcon(Drawable drawable) {
        mIcon = drawable;
    }

    public void setColor(int color) {
        mBackgroundPaint.setColor(color);
    }

    public void setText(String text) {
        mTitleText = text;
    }

    public void setBigText(String text) {
        mBodyText = text;
    }
}
