/*
 * Runs the welcome screen: a one-time intro animation, legal links, and a button that sends the
 * user home or to the settings needed to change the default home app. onResume chooses the button
 * and instruction wording from the Util home-default checks and the Android version, and goHome
 * branches on the same checks. When neither check holds before Lollipop, a dialog names the
 * current home app and offers to open its app details screen. The intro staggers each child of the
 * optional hexagons container and then pops the logo, all inside one outer AnimatorSet.
 */
package com.dortero.hexy.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.common.collect.Lists;
import com.dortero.hexy.R;
import com.dortero.hexy.Util;

import java.util.List;

public class Welcome extends BaseActivity {

    /**
     * The durations and delays are milliseconds, as the AnimatorSet setters take.
     */
    private static int LOGO_ANIM_DURATION = 1100;
    private static int ANIM_START_OFFSET = 300;
    private static int HEX_ANIM_DURATION = 500;
    private static int HEX_ANIM_DELAY = 166;

    @InjectView(R.id.privacy_link) TextView mPrivacyLink;
    @InjectView(R.id.terms_link) TextView mTermsLink;
    @InjectView(R.id.hexy_logo) ImageView mHexyLogo;
    /**
     * Optional, so a layout without the container leaves it null and the intro animates zero
     * hexagons.
     */
    @Optional @InjectView(R.id.hexagons) RelativeLayout mHexagons;
    @InjectView(R.id.go_home_button) Button mButton;
    @InjectView(R.id.go_home_instruction) TextView mInstruction;

    private boolean mShowAnimation = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, and the link fields are used right after
        // it returns.
        setContentView(R.layout.activity_welcome);
        super.onCreate(savedInstanceState);

        // LinkMovementMethod makes the links in these texts respond to taps.
        mPrivacyLink.setMovementMethod(LinkMovementMethod.getInstance());
        mTermsLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onResume() {
        super.onResume();

        Context c = getApplicationContext();

        // On Lollipop and above the home settings screen can change the default directly, so the
        // home wording applies there too; goHome follows the same three-way split.
        if (Util.noDefaultSet(c) || Util.isDefault(c) || Util.isLollipopOrAbove()) {
            mButton.setText(getString(R.string.welcome_button_home));
            mInstruction.setText(getString(R.string.welcome_instruction_home));
        } else {
            // can't reset the default on non-lollipop, so make the button clear it
            mButton.setText(getString(R.string.welcome_button_clear_default));
            mInstruction.setText(getString(R.string.welcome_instruction_clear_default));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mShowAnimation) {
            playIntroAnimation();
            mShowAnimation = false;
        }
    }

    private void playIntroAnimation() {

        final int hexCount = mHexagons != null ? mHexagons.getChildCount() : 0;

        final List<Animator> animators = Lists.newArrayList();
        // Hexagons: pop, in sequence
        for (int i = 0; i < hexCount; i++) {

            final View hexagon = mHexagons.getChildAt(i);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new OvershootInterpolator());
            // Staggers the hexagons: hexagon i starts 166 * i ms after the outer set begins.
            animatorSet.setStartDelay(HEX_ANIM_DELAY * i);
            animatorSet.setDuration(HEX_ANIM_DURATION);

            animatorSet.play(ObjectAnimator.ofFloat(hexagon, "scaleX", 0.0f, 1.0f))
                    .with(ObjectAnimator.ofFloat(hexagon, "scaleY", 0.0f, 1.0f))
                    .with(ObjectAnimator.ofFloat(hexagon, "alpha", 0.0f, 1.0f));
            animators.add(animatorSet);
        }

        AnimatorSet logoAnimator = new AnimatorSet();
        // A tension of 1.0 overshoots less than the default of 2.0.
        logoAnimator.setInterpolator(new OvershootInterpolator(1.0f));
        logoAnimator.playTogether(
                ObjectAnimator.ofFloat(mHexyLogo, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mHexyLogo, "scaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(mHexyLogo, "scaleY", 0.0f, 1.0f));

        // Starts one step after the last hexagon: with 4 hexagons, the last starts at 498 ms and
        // the logo at 665 ms, both after the outer 300 ms offset.
        logoAnimator.setStartDelay((HEX_ANIM_DELAY * hexCount) + 1);
        logoAnimator.setDuration(LOGO_ANIM_DURATION);
        animators.add(logoAnimator);

        AnimatorSet finalAnimator = new AnimatorSet();
        finalAnimator.setStartDelay(ANIM_START_OFFSET);
        finalAnimator.playTogether(animators);

        finalAnimator.start();
    }

    @OnClick(R.id.go_home_button)
    public void goHome() {
        Context c = getApplicationContext();
        if (Util.noDefaultSet(c) || Util.isDefault(c)) {
            startActivity(Util.homeScreenIntent());
            finish();
        } else if (Util.isLollipopOrAbove()) {
            chooseHomeScreenLollipop();
            finish();
        } else {
            chooseHomeScreenDefault();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void chooseHomeScreenLollipop() {
        // ACTION_HOME_SETTINGS needs API 21, and goHome calls this only in its Lollipop branch.
        startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
    }

    private void chooseHomeScreenDefault() {
        final PackageManager pm = getPackageManager();
        // Finds the activity now handling the home intent; its label fills the dialog message and
        // its package picks the app details screen.
        final ResolveInfo info  = pm.resolveActivity(Util.homeScreenIntent(), 0);

        new AlertDialog.Builder(this)
                .setTitle(R.string.change_home_title)
                .setMessage(String.format(getResources().getString(R.string.change_home_message), info.activityInfo.loadLabel(pm)))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intentSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intentSettings.setData(Uri.parse("package:" + info.activityInfo.packageName));
                        startActivity(intentSettings);
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
