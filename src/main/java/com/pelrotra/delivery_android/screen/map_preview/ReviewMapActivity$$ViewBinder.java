/*
 * Connects ReviewMapActivity's annotated fields and click handlers to views in its layout. bind
 * looks up each required view through the Finder, casts it into the target's field, and attaches
 * debounced click listeners that call finishScreen and showCustomerInfor. The returned
 * InnerUnbinder keeps both clicked views so unbind can later detach their listeners and null the
 * fields.
 */
package com.pelrotra.delivery_android.screen.map_preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

@SuppressWarnings("ALL")
public class ReviewMapActivity$$ViewBinder<T extends com.pelrotra.delivery_android.screen.map_preview.ReviewMapActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view is kept in a local because it serves both the field and the click listener; the
    // description string is what Finder reports if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'finishScreen'");
    target.btnClose = finder.castView(view, R.id.btn_close, "field 'btnClose'");
    unbinder.btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScreen();
      }
    });
    target.destination = finder.castView(finder.findRequiredView(source, R.id.tv_destination, "field 'destination'"), R.id.tv_destination, "field 'destination'");
    target.noInternet = finder.castView(finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'"), R.id.no_internet, "field 'noInternet'");
    // btn_profile has no field in the activity, so only its view is stored, for detaching the
    // listener on unbind.
    view = finder.findRequiredView(source, R.id.btn_profile, "method 'showCustomerInfor'");
    unbinder.btnProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCustomerInfor();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.pelrotra.delivery_android.screen.map_preview.ReviewMapActivity> implements Unbinder {
    private T target;

    View btnCloseView;

    View btnProfileView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the bindings can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches both listeners so the views stop calling into the activity, then clears the three
     * bound fields.
     */
    protected void unbind(T target) {
      btnCloseView.setOnClickListener(null);
      target.btnClose = null;
      target.destination = null;
      target.noInternet = null;
      btnProfileView.setOnClickListener(null);
    }
  }
}
