/*
 * Binds the activity's views and click handlers for ButterKnife. bind looks up each required view
 * in the source, assigns the three annotated fields, and attaches click listeners that call
 * confirmDelivery and finishScreen. The returned InnerUnbinder keeps the two clickable views so
 * that unbind can detach their listeners and clear the fields. Unbinding works once, and a second
 * call throws.
 */
package com.pelrotra.delivery_android.screen.drag_map_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class DragTaskMapViewActivity$$ViewBinder<T extends DragTaskMapViewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnConfirm' and method 'confirmDelivery'");
    target.btnConfirm = finder.castView(view, R.id.btn_done, "field 'btnConfirm'");
    unbinder.btnDoneView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap runs
    // confirmDelivery once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDelivery();
      }
    });
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.map_not_available, "field 'tvMapNotAvailable'");
    target.tvMapNotAvailable = finder.castView(view, R.id.map_not_available, "field 'tvMapNotAvailable'");
    // toolbar_left is bound only for its click and gets no field on the activity, so the unbinder
    // keeps it to remove the listener later.
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'finishScreen'");
    unbinder.toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScreen();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DragTaskMapViewActivity> implements Unbinder {
    private  T target;

    View btnDoneView;

    View toolbarLeftView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous listeners that hold the activity, not just the
     * field references.
     */
    protected void unbind(T target) {
      btnDoneView.setOnClickListener(null);
      target.btnConfirm = null;
      target.noInternet = null;
      target.tvMapNotAvailable = null;
      toolbarLeftView.setOnClickListener(null);
    }
  }
}
