/*
 * bind looks up five required views and assigns them to MainActivity's fields; the confirm button
 * is both stored and given a click listener that calls confirm. The InnerUnbinder it returns holds
 * that button so unbind can clear its listener and the fields, and it refuses a second call.
 */
package com.pelrotra.delivery_android.screen.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.switch_online, "field 'switchOnline'");
    target.switchOnline = finder.castView(view, R.id.switch_online, "field 'switchOnline'");
    view = finder.findRequiredView(source, R.id.bottom_navigation, "field 'bottomNavigation'");
    target.bottomNavigation = finder.castView(view, R.id.bottom_navigation, "field 'bottomNavigation'");
    // One lookup serves both the field and the click binding, so the error text for a missing view
    // names both.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirm'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    unbinder.btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View btnConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is detached through the unbinder's own reference before the field is nulled;
     * both refer to the same button.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.tvToolbarTitle = null;
      target.switchOnline = null;
      target.bottomNavigation = null;
      btnConfirmView.setOnClickListener(null);
      target.btnConfirm = null;
    }
  }
}
