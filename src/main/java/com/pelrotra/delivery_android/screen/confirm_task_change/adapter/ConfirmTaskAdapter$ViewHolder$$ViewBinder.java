/*
 * Binds the nine views of one confirm_task_item row into ConfirmTaskAdapter.ViewHolder fields
 * through ButterKnife's Finder. Each lookup is required, so a row layout missing any of these ids
 * fails during binding rather than leaving a null field. No click listeners are attached here;
 * ConfirmTaskAdapter sets them each time a row is bound. The returned InnerUnbinder clears all
 * nine fields on its first unbind and refuses a second.
 */
package com.pelrotra.delivery_android.screen.confirm_task_change.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class ConfirmTaskAdapter$ViewHolder$$ViewBinder<T extends ConfirmTaskAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView casts to the field's declared type, so tv_address must be a TextView and each img_
    // id an ImageView, or binding fails with the given description.
    target.address = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'address'"), R.id.tv_address, "field 'address'");
    target.tvOrderNo = finder.castView(finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'"), R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvPickUp = finder.castView(finder.findRequiredView(source, R.id.tv_pick_up, "field 'tvPickUp'"), R.id.tv_pick_up, "field 'tvPickUp'");
    target.tvDropOff = finder.castView(finder.findRequiredView(source, R.id.tv_drop_off, "field 'tvDropOff'"), R.id.tv_drop_off, "field 'tvDropOff'");
    target.tvDuration = finder.castView(finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
    target.tvNo = finder.castView(finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'"), R.id.tv_no, "field 'tvNo'");
    target.btnPackage = finder.castView(finder.findRequiredView(source, R.id.img_package, "field 'btnPackage'"), R.id.img_package, "field 'btnPackage'");
    target.btnPerson = finder.castView(finder.findRequiredView(source, R.id.img_person, "field 'btnPerson'"), R.id.img_person, "field 'btnPerson'");
    target.btnLocation = finder.castView(finder.findRequiredView(source, R.id.img_location, "field 'btnLocation'"), R.id.img_location, "field 'btnLocation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfirmTaskAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Guards against a double unbind: the target is nulled after the first call, so a repeat
      // throws instead of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(this.target);

      this.target = null;
    }

    /**
     * Only fields are nulled here, because bind set no listeners, unlike the activity's unbinder,
     * which also detaches click handlers.
     */
    protected void unbind(T target) {
      target.address = null;
      target.tvOrderNo = null;
      target.tvPickUp = null;
      target.tvDropOff = null;
      target.tvDuration = null;
      target.tvNo = null;
      target.btnPackage = null;
      target.btnPerson = null;
      target.btnLocation = null;
    }
  }
}
