/*
 * Wraps one content view in an editable frame with three handles: move at the top left, delete in
 * the centre and resize at the bottom right. Dragging the move or resize handle computes a new
 * position or size, clamped to the parent's padded bounds, and applies it through resizeMove as
 * AbsoluteLayout params, so the parent must be a layout that honours those params. The handles
 * stay hidden until setEditMode(true). Deleting detaches the view from its parent and then signals
 * subscribers of deleting().
 */
package com.dortero.hexy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortero.hexy.R;

import rx.Observable;
import rx.subjects.PublishSubject;

public class DynamicView extends RelativeLayout {

    /**
     * Sizes are in dp; the constructor converts them to pixels, and the int cast truncates them.
     */
    private static final float HANDLE_SIZE_DP = 60;
    private static final float HANDLE_PADDING_DP = 15;

    public static final int LIGHT_GRAY = 0xffb0b0b0;
    public static final int DARK_RED = 0xffd01020;

    /**
     * Receives one null item per removeFromParent call; only subscribers present at that moment
     * see it.
     */
    private final PublishSubject<Void> mDeleteSubject = PublishSubject.create();
    private ImageView mResizer, mMover, mDeleter;
    private View mContent;
    /**
     * Lower bounds for the resize drag, in pixels, set through setMinimumSize and 0 by default.
     */
    private int mMinWidth, mMinHeight;

    public DynamicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinWidth = mMinHeight = 0;
        // Lets children draw beyond this view's bounds without being clipped.
        setClipChildren(false);
        int handleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HANDLE_SIZE_DP, getResources().getDisplayMetrics());
        int handlePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HANDLE_PADDING_DP, getResources().getDisplayMetrics());
        // Handles are added before any content, and setContent inserts content at index 0, so all
        // three handles draw above it.
        mMover = addHandle(handleSize, handlePadding, R.drawable.move, LIGHT_GRAY, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_TOP);
        mDeleter = addHandle(handleSize, handlePadding, R.drawable.delete, DARK_RED, RelativeLayout.CENTER_IN_PARENT);
        mResizer = addHandle(handleSize, handlePadding, R.drawable.resize, 0xffa0a0a0, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);
        mMover.setOnTouchListener(new OnTouchListener() {

            float dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down the offset between the view's corner and the finger is saved, so
                // that later moves keep the same grab point instead of snapping the corner to the
                // finger.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    dx = getX() - event.getRawX();
                    dy = getY() - event.getRawY();
                }
                ViewGroup parent = (ViewGroup) getParent();
                // Keeps the view inside the parent's padding: with a parent 1000 wide, left and
                // right padding of 10 and a view 200 wide, x is held to 10..790, so a finger at
                // 900 with dx -50 gives 850, which clamps to 790.
                float newX = Math.min(parent.getWidth() - parent.getPaddingRight() - getWidth(), Math.max(parent.getPaddingLeft(), event.getRawX() + dx));
                float newY = Math.min(parent.getHeight() - parent.getPaddingBottom() - getHeight(), Math.max(parent.getPaddingTop(), event.getRawY() + dy));
                resizeMove(getWidth(), getHeight(), (int) newX, (int) newY);
                return true;
            }
        });
        mResizer.setOnTouchListener(new OnTouchListener() {

            float dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The saved offset is between the current size and the finger, so the size changes
                // by exactly how far the finger moves.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dx = getWidth() - event.getRawX();
                    dy = getHeight() - event.getRawY();
                }
                ViewGroup parent = (ViewGroup) getParent();
                // The width is floored at mMinWidth and capped so the right edge stays inside the
                // parent's padding: with x 300, a parent 1000 wide and right padding 10, the width
                // is capped at 690.
                float newWidth = Math.min(parent.getWidth() - parent.getPaddingRight() - getX(), Math.max(mMinWidth, event.getRawX() + dx));
                float newHeight = Math.min(parent.getHeight() - parent.getPaddingBottom() - getY(), Math.max(mMinHeight, event.getRawY() + dy));
                resizeMove((int) newWidth, (int) newHeight, (int) getX(), (int) getY());
                return true;
            }
        });
        mDeleter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromParent();
            }
        });
        // A blank placeholder keeps mContent non-null, so a later setContent call has a view to
        // remove.
        setContent(new View(getContext()));
        setEditMode(false);
    }

    public DynamicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicView(Context context) {
        this(context, null);
    }

    /**
     * Builds a square, tinted and padded ImageView, applies each given RelativeLayout rule to
     * place it, and adds it as the top-most child.
     */
    private ImageView addHandle(int size, int padding, int image, int color, int... rules) {
        ImageView handle = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        for (int r : rules) {
            params.addRule(r);
        }
        handle.setLayoutParams(params);
        handle.setBackgroundResource(R.drawable.widget_handle_background);
        handle.setColorFilter(color);
        handle.setImageResource(image);
        handle.setPadding(padding, padding, padding, padding);
        addView(handle);
        return handle;
    }

    public void resizeMove(int width, int height, int x, int y) {
        // New AbsoluteLayout params carry both the size and the position; the parent lays the view
        // out again with them.
        setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, x, y));
    }

    public void setMinimumSize(int width, int height) {
        mMinWidth = width;
        mMinHeight = height;
    }

    public View getContent() {
        return mContent;
    }

    public void setContent(View content) {
        removeView(mContent);
        mContent = content;
        // The content fills this view and sits beneath the handles.
        mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContent, 0);
    }

    public void setEditMode(boolean b) {
        if(b) {
            mResizer.setVisibility(VISIBLE);
            mMover.setVisibility(VISIBLE);
            mDeleter.setVisibility(VISIBLE);
        }
        else {
            mResizer.setVisibility(INVISIBLE);
            mMover.setVisibility(INVISIBLE);
            mDeleter.setVisibility(INVISIBLE);
        }
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        // The view is detached before subscribers are told, so they observe it already removed.
        parent.removeView(this);
        mDeleteSubject.onNext(null);
    }

    public Observable<Void> deleting() {
        return mDeleteSubject;
    }
}
