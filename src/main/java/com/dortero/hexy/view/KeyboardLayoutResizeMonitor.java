/*
 * Turns layout passes in a view's tree into a stream of the window's visible display frame, which
 * shrinks when an on-screen keyboard covers part of the window.
 */
package com.dortero.hexy.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class KeyboardLayoutResizeMonitor {
  private final View mView;
  private final Observable<Rect> mResizeObservable;

  public KeyboardLayoutResizeMonitor(View view) {
    mView = view;
    mResizeObservable = Observable.create(
        new Observable.OnSubscribe<Rect>() {
          @Override
          public void call(final Subscriber<? super Rect> subscriber) {
            // Each subscription adds its own listener, which emits a fresh Rect on every global
            // layout pass until the subscription ends and removes it.
            final ViewTreeObserver.OnGlobalLayoutListener listener =
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                      @Override
                      public void onGlobalLayout() {
                        Rect rect = new Rect();
                        mView.getWindowVisibleDisplayFrame(rect);
                        subscriber.onNext(rect);
                      }
                    };
            mView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            subscriber.add(Subscriptions.create(new Action0() {
              @Override
              public void call() {
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
              }
            }));
          }
        }
    );
  }

  public Observable<Rect> onGlobalLayoutChange() {
    return mResizeObservable;
  }
}
