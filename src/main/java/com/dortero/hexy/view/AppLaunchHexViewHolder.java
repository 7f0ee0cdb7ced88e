/*
 * Hex view holder for a launchable app. bind fills the view's text and color from the model, keeps
 * the component, name, rank and update request for the click handlers, and starts loading the
 * icon. A tap emits an app-open request on the app's launch stream, and a long press emits the
 * package and display name on the app-info dialog stream. unbind clears the icon and cancels the
 * pending icon load, so a recycled view does not receive a late icon from its previous item.
 */
package com.dortero.hexy.view;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;

import com.dortero.hexy.App;
import com.dortero.hexy.model.AppPredictor;
import com.dortero.hexy.model.HexViewModel;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

public class AppLaunchHexViewHolder extends HexViewHolder
    implements OnClickListener, OnLongClickListener
{
  @NonNull private HexView mView;

  @Nullable private Subscription mSubscription;
  @Nullable private ComponentName mComponent;
  private String mApplicationName;
  private int mRank;
  private AppPredictor.UpdateRequest mRequest;

  public AppLaunchHexViewHolder(@NonNull HexView view) {
    super(view);

    mView = view;
    mView.setOnClickListener(this);
    mView.setOnLongClickListener(this);
  }

  /**
   * postInvalidate queues the redraw, so it works from whichever thread the icon callback runs on.
   */
  private void setIcon(@Nullable Drawable icon) {
    mView.setIcon(icon);

    // Force a redraw so the new icon shows.
    mView.postInvalidate();
  }

  @Override public void bind(@NonNull App app, @NonNull HexViewModel viewModel,
                             @NonNull AppPredictor.UpdateRequest request) {
    mRank = viewModel.getRank();
    mView.setText(viewModel.getTitleText());
    mView.setColor(viewModel.getColor());

    mComponent = viewModel.getId();
    mApplicationName = viewModel.getTitleText();
    mRequest = request;
    mSubscription = app.loadIcon(mComponent).subscribe(new Action1<Drawable>() {
      @Override public void call(Drawable drawable) {
        setIcon(drawable);
      }
    });
  }

  @Override public void unbind() {
    setIcon(null);

    if (mSubscription != null) {
      mSubscription.unsubscribe();
    }
  }

  @Override public void onClick(View v) {
    App app = (App) v.getContext().getApplicationContext();
    // The source UI is derived from the bound request's type, and the rank and filter kept by bind
    // travel with the open request.
    app.requestLaunch().onNext(app.createAppOpenRequest(mComponent, App.requestToSourceUI(mRequest.type),
        mRank, mRequest.filter));
  }

  @Override
  public boolean onLongClick(View v) {
    App app = (App) v.getContext().getApplicationContext();
    HashMap<String, String> appDictionary = new HashMap<String, String>();
    // These keys are the ones AppInfoDialogActivity reads from its "appInfo" map.
    appDictionary.put("packageName", mComponent.getPackageName());
    appDictionary.put("applicationName", mApplicationName);
    app.appInfoDialog().onNext(appDictionary);
    app.vibrateShort();
    // Returning true consumes the long press, so no click is also delivered.
    return true;
  }
}
