/*
 * Shows a clickable two-state control built from two inflated hexagon children, one pointy and one
 * flat, and makes one of them opaque according to the checked flag. Each click flips the flag and
 * animates the change: the visible hexagon turns a quarter turn, then the other fades in while it
 * fades out. The first time the window gains focus, the flat hexagon pops in by scaling from zero.
 * The flag is saved in a Bundle next to the parent's state, and on restore the alphas are set
 * again without animation.
 */
package com.dortero.hexy.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.dortero.hexy.R;

public class LayoutToggleButton extends RelativeLayout {
    private static final String SUPER_STATE_KEY = "super_state_key";
    private static final String IS_CHECKED_KEY = "is_checked_key";

    private static final int INTRO_ANIM_DURATION = 750;
    private static final int INTRO_ANIM_DELAY = 400;

    /**
     * Both are looked up in the inflated layout and used directly by initViews and the animations,
     * so the layout must contain both ids.
     */
    private final View mPointyHex;
    private final View mFlatHex;

    /**
     * Cleared after the first focus gain so the intro plays once per instance; it is not saved, so
     * a recreated view plays it again.
     */
    private boolean mPlayIntro = true;
    private boolean mChecked = false;

    public LayoutToggleButton(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children to it, which the
        // following findViewById calls rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toggle_button, this);
        mPointyHex = findViewById(R.id.pointy);
        mFlatHex = findViewById(R.id.flat);
        setClickable(true);
        initViews();
    }

    public LayoutToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toggle_button, this);
        mPointyHex = findViewById(R.id.pointy);
        mFlatHex = findViewById(R.id.flat);
        setClickable(true);
        initViews();
    }

    public LayoutToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_toggle_button, this);
        mPointyHex = findViewById(R.id.pointy);
        mFlatHex = findViewById(R.id.flat);
        setClickable(true);
        initViews();
    }

    /**
     * Checked shows pointy and unchecked shows flat; at construction mChecked is false, so the
     * flat hexagon starts visible.
     */
    private void initViews() {
        mFlatHex.setAlpha(mChecked ? 0.0f : 1.0f);
        mPointyHex.setAlpha(mChecked ? 1.0f : 0.0f);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mPlayIntro) {
            playIntroAnimation();
            mPlayIntro = false;
        }
    }

    @Override
    public boolean performClick() {
        // The flag is flipped before animating because playTransitionAnimation picks its views
        // from the new value, and before super.performClick so click listeners read the updated
        // isChecked.
        mChecked = !mChecked;
        playTransitionAnimation();
        return super.performClick();
    }

    private void playIntroAnimation() {
        AnimatorSet a = new AnimatorSet();
        a.playTogether(
                ObjectAnimator.ofFloat(mFlatHex, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mFlatHex, "scaleY", 0.0f, 1.0f)
        );
        a.setInterpolator(new OvershootInterpolator());
        a.setDuration(INTRO_ANIM_DURATION);
        a.setStartDelay(INTRO_ANIM_DELAY);
        a.start();
    }

    private void playTransitionAnimation() {
        AnimatorSet a = new AnimatorSet();

        // Going to checked, the flat hexagon turns from 0 to -90 degrees, then the pointy one
        // fades in as the flat one fades out; going back, the pointy one turns to +90.
        float rotation = mChecked ? -90f : 90;
        View out = mChecked ? mFlatHex : mPointyHex;
        View in = mChecked ? mPointyHex : mFlatHex;

        in.setRotation(0f); // reset the rotation from the previous animation

        // Both before() calls are relative to the rotation, so the two fades start together once
        // it ends; no duration is set, so the animator default applies.
        a.play(ObjectAnimator.ofFloat(out, "rotation", 0f, rotation))
                .before(ObjectAnimator.ofFloat(in, "alpha", 0.0f, 1.0f))
                .before(ObjectAnimator.ofFloat(out, "alpha", 1.0f, 0.0f));

        a.start();
    }

    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The parent's state is nested under its own key so onRestoreInstanceState can unwrap it
        // before passing it on.
        Bundle bundle = new Bundle();
        bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());
        bundle.putBoolean(IS_CHECKED_KEY, mChecked);

        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any state that is not a Bundle goes to the parent unchanged; a missing key restores as
        // unchecked.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mChecked = bundle.getBoolean(IS_CHECKED_KEY, false);
            state = bundle.getParcelable(SUPER_STATE_KEY);

            // Only the alphas are reapplied; rotation left by a transition is not restored.
            initViews();
        }

        super.onRestoreInstanceState(state);
    }
}
