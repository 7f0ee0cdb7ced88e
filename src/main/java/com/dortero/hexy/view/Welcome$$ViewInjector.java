/*
 * Binds Welcome's view fields from a source by id and connects the home button to goHome, while
 * reset sets every field back to null. Required views go through findRequiredView, whose
 * description string names the field and method involved, and the hexagons container uses
 * findOptionalView, so a layout without it leaves the field null.
 */
package com.dortero.hexy.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dortero.hexy.R;

// Generated code from Butter Knife. Do not modify!
public class Welcome$$ViewInjector implements ButterKnife.Injector<com.dortero.hexy.view.Welcome> {
  @Override public void inject(ButterKnife.Finder finder, final com.dortero.hexy.view.Welcome target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.privacy_link, "field 'mPrivacyLink'");
    target.mPrivacyLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.terms_link, "field 'mTermsLink'");
    target.mTermsLink = (TextView) view;
    view = finder.findRequiredView(source, R.id.hexy_logo, "field 'mHexyLogo'");
    target.mHexyLogo = (ImageView) view;
    view = finder.findOptionalView(source, R.id.hexagons, "field 'mHexagons'");
    target.mHexagons = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.go_home_button, "field 'mButton' and method 'goHome'");
    target.mButton = (Button) view;
    // The listener calls goHome on the target that was passed in, so goHome handles every button
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.goHome();
      }
    });
    view = finder.findRequiredView(source, R.id.go_home_instruction, "field 'mInstruction'");
    target.mInstruction = (TextView) view;
  }

  /**
   * Only the fields are cleared; the click listener set by inject stays on the button.
   */
  @Override public void reset(com.dortero.hexy.view.Welcome target) {
    target.mPrivacyLink = null;
    target.mTermsLink = null;
    target.mHexyLogo = null;
    target.mHexagons = null;
    target.mButton = null;
    target.mInstruction = null;
  }
}
