/*
 * Hex view holder that shows a model's body text in large type on a fixed color set once in the
 * constructor; it holds no click handlers or per-bind resources, so unbind has nothing to release.
 */
package com.dortero.hexy.view;

import android.support.annotation.NonNull;

import com.dortero.hexy.App;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.HexViewModel;

public class AlphaHexViewHolder extends HexViewHolder {
  @NonNull
  private final HexView mView;

  public AlphaHexViewHolder(@NonNull HexView view) {
    super(view);
    mView = view;
    mView.setColor(0x44444444);

  }

  @Override public void bind(@NonNull App app, @NonNull HexViewModel viewModel,
                             @NonNull AppPredictor.UpdateRequest request) {
    mView.setBigText(viewModel.getBodyText());
  }

  @Override public void unbind() {
    // Do nothing
  }
}
