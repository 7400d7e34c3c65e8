/*
 * Binds NotificationFragment's six view fields to the views of its inflated layout, and returns an
 * unbinder that later nulls them. bind looks up each view by resource id with findRequiredView,
 * then castView converts it to the field's type. The quoted field name is passed along for the
 * Finder's error messages. The InnerUnbinder is created first and holds the fragment until unbind
 * clears it.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class NotificationFragment$$ViewBinder<T extends NotificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that it holds the target passed in; it is returned only after
    // all six fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv_notification, "field 'rvNotification'");
    target.rvNotification = finder.castView(view, R.id.rv_notification, "field 'rvNotification'");
    view = finder.findRequiredView(source, R.id.nestedScrollview, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollview, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.no_notification, "field 'noNotification'");
    target.noNotification = finder.castView(view, R.id.no_notification, "field 'noNotification'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static, so it refers only to the fragment and not to the binder that created it.
   */
  protected static class InnerUnbinder<T extends NotificationFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that clears exactly the six fields that bind assigned.
     */
    protected void unbind(T target) {
      target.rvNotification = null;
      target.nestedScrollView = null;
      target.noNotification = null;
      target.swipeRefreshLayout = null;
      target.progressBar = null;
      target.noInternet = null;
    }
  }
}
