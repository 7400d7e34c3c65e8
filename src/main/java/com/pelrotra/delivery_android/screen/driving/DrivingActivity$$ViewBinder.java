/*
 * bind looks up four views by id and writes them into DrivingActivity's fields, then attaches
 * click listeners to three more views that call showCurrentCustomer, finishScreen and arrived. The
 * returned InnerUnbinder keeps those three views so unbind can detach their listeners and null the
 * fields; it may run only once.
 */
package com.pelrotra.delivery_android.screen.driving;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

/**
 * Binds the views and click handlers of DrivingActivity.
 */
public class DrivingActivity$$ViewBinder<T extends DrivingActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required: a layout missing any of these ids makes findRequiredView throw,
   * naming the field or method in its message.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's type, so a view of another class fails
    // here rather than at first use.
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer'");
    target.tvCustomer = finder.castView(view, R.id.tv_customer, "field 'tvCustomer'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    // Click-only views are not stored on the activity; the unbinder keeps them so the listener can
    // be removed later.
    view = finder.findRequiredView(source, R.id.layout_stop, "method 'showCurrentCustomer'");
    unbinder.layoutStopView = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a double tap does
    // not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCurrentCustomer();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'finishScreen'");
    unbinder.toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_arrived, "method 'arrived'");
    unbinder.btnArrivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrived();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass of DrivingActivity can return an unbinder that also
   * clears that subclass's bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DrivingActivity> implements Unbinder {
    private T target;

    View layoutStopView;

    View toolbarLeftView;

    View btnArrivedView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The anonymous listeners capture the activity, so detaching them, not only nulling the
     * fields, drops the views' references to it.
     */
    protected void unbind(T target) {
      target.tvOrderId = null;
      target.tvCustomer = null;
      target.tvAddress = null;
      target.noInternet = null;
      layoutStopView.setOnClickListener(null);
      toolbarLeftView.setOnClickListener(null);
      btnArrivedView.setOnClickListener(null);
    }
  }
}
