/*
 * Wires HistoryAdapter.ViewHolder's fields to views in a row layout and clears them again. bind
 * looks up each required id in source, casts the view to the field's type and stores it on the
 * target, then returns an unbinder that holds that target. Calling unbind sets every field
 * assigned here back to null and drops the target, so a second call throws.
 */
package com.pelrotra.delivery_android.screen.home.adapter.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class HistoryAdapter$ViewHolder$$ViewBinder<T extends com.pelrotra.delivery_android.screen.home.adapter.history.HistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup but is returned only after all eleven fields are set;
    // a missing id ends bind before that.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is not in source's view tree, and the quoted text names
    // the field in that failure. castView uses the same text when the view's class does not match
    // the field's type.
    view = finder.findRequiredView(source, R.id.btn_package, "field 'btnPackage'");
    target.btnPackage = finder.castView(view, R.id.btn_package, "field 'btnPackage'");
    view = finder.findRequiredView(source, R.id.btn_customer_infor, "field 'btnCustomerInformation'");
    target.btnCustomerInformation = finder.castView(view, R.id.btn_customer_infor, "field 'btnCustomerInformation'");
    view = finder.findRequiredView(source, R.id.pick_label, "field 'labelPick'");
    target.labelPick = finder.castView(view, R.id.pick_label, "field 'labelPick'");
    view = finder.findRequiredView(source, R.id.drop_label, "field 'labelDrop'");
    target.labelDrop = finder.castView(view, R.id.drop_label, "field 'labelDrop'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'duration'");
    target.duration = finder.castView(view, R.id.tv_duration, "field 'duration'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.tv_order_no, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.tv_pick_up, "field 'pickUp'");
    target.pickUp = finder.castView(view, R.id.tv_pick_up, "field 'pickUp'");
    view = finder.findRequiredView(source, R.id.tv_drop_off, "field 'dropOff'");
    target.dropOff = finder.castView(view, R.id.tv_drop_off, "field 'dropOff'");
    view = finder.findRequiredView(source, R.id.btn_review_map, "field 'btnReviewMap'");
    target.btnReviewMap = finder.castView(view, R.id.btn_review_map, "field 'btnReviewMap'");
    view = finder.findRequiredView(source, R.id.check_task, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.check_task, "field 'checkBox'");
    // The id btn_reject fills btnDeleteHistory. The two names differ, so any change to either one
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.btn_reject, "field 'btnDeleteHistory'");
    target.btnDeleteHistory = finder.castView(view, R.id.btn_reject, "field 'btnDeleteHistory'");
    return unbinder;
  }

  /**
   * Lets a subclass supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.pelrotra.delivery_android.screen.home.adapter.history.HistoryAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether unbind has run: it is null only after a successful unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind assigns, or a field left out here keeps its view
     * referenced after unbind.
     */
    protected void unbind(T target) {
      target.btnPackage = null;
      target.btnCustomerInformation = null;
      target.labelPick = null;
      target.labelDrop = null;
      target.duration = null;
      target.orderId = null;
      target.pickUp = null;
      target.dropOff = null;
      target.btnReviewMap = null;
      target.checkBox = null;
      target.btnDeleteHistory = null;
    }
  }
}
