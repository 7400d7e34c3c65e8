/*
 * Binds ProfileFragment's eleven view fields to their views in the inflated layout, and supplies
 * an unbinder that nulls them again. bind finds each required view by resource id, casts it to the
 * field's declared type, and passes the quoted field name for the Finder's error messages. The
 * InnerUnbinder holds the fragment between bind and unbind.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that the returned unbinder refers to this same target; createUnbinder is
    // protected so that a subclass can supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_upload_document, "field 'btnUploadDocument'");
    target.btnUploadDocument = finder.castView(view, R.id.btn_upload_document, "field 'btnUploadDocument'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_vehicle, "field 'tvVehicle'");
    target.tvVehicle = finder.castView(view, R.id.tv_vehicle, "field 'tvVehicle'");
    view = finder.findRequiredView(source, R.id.tv_vehicle_color, "field 'tvVehicleColor'");
    target.tvVehicleColor = finder.castView(view, R.id.tv_vehicle_color, "field 'tvVehicleColor'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.btn_edit, "field 'btnEdit'");
    target.btnEdit = finder.castView(view, R.id.btn_edit, "field 'btnEdit'");
    // The profile_image view goes into the field named profile, which ProfileFragment declares as
    // an ImageView.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile'");
    target.profile = finder.castView(view, R.id.profile_image, "field 'profile'");
    view = finder.findRequiredView(source, R.id.btn_change_password, "field 'btnChangePassword'");
    target.btnChangePassword = finder.castView(view, R.id.btn_change_password, "field 'btnChangePassword'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Static, so it keeps only the fragment, and only until unbind runs.
   */
  protected static class InnerUnbinder<T extends ProfileFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: the first call clears target, so a later call throws
      // instead of nulling the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same eleven fields that bind set, so the fragment no longer refers to the old
     * views.
     */
    protected void unbind(T target) {
      target.btnUploadDocument = null;
      target.tvUsername = null;
      target.tvPhone = null;
      target.tvVehicle = null;
      target.tvVehicleColor = null;
      target.tvEmail = null;
      target.btnEdit = null;
      target.profile = null;
      target.btnChangePassword = null;
      target.tvAddress = null;
      target.noInternet = null;
    }
  }
}
