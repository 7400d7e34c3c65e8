/*
 * Binds the edit-profile screen's views and click handlers onto an EditProfileActivity and returns
 * an unbinder that undoes the binding. bind looks up each view by id through the Finder and casts
 * it into the matching field on the target. It wraps the change-image, toolbar-left and done
 * clicks in debouncing listeners that call chooseImage, backScreen and updateProfile. The unbinder
 * keeps the three clickable views so it can remove their listeners later, then nulls every bound
 * field; calling unbind a second time throws.
 */
package com.pelrotra.delivery_android.screen.edit_profile;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as that
    // view is found. createUnbinder is protected so a subclass binder can return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the method, so an error about a missing view points
    // at both users of this id.
    view = finder.findRequiredView(source, R.id.btn_change_img, "field 'btnChangeImage' and method 'chooseImage'");
    target.btnChangeImage = finder.castView(view, R.id.btn_change_img, "field 'btnChangeImage'");
    // The view is stored separately because unbind nulls the field but still needs the view to
    // remove its listener.
    unbinder.btnChangeImageView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap opens the image chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseImage();
      }
    });
    target.edUsername = finder.castView(finder.findRequiredView(source, R.id.ed_username, "field 'edUsername'"), R.id.ed_username, "field 'edUsername'");
    target.edPhone = finder.castView(finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'"), R.id.ed_phone, "field 'edPhone'");
    target.edVehicle = finder.castView(finder.findRequiredView(source, R.id.ed_vehicle, "field 'edVehicle'"), R.id.ed_vehicle, "field 'edVehicle'");
    target.edVehicleColor = finder.castView(finder.findRequiredView(source, R.id.ed_vehicle_color, "field 'edVehicleColor'"), R.id.ed_vehicle_color, "field 'edVehicleColor'");
    target.tvMessage = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    target.profile = finder.castView(finder.findRequiredView(source, R.id.profile_picture, "field 'profile'"), R.id.profile_picture, "field 'profile'");
    target.edAddress = finder.castView(finder.findRequiredView(source, R.id.ed_address, "field 'edAddress'"), R.id.ed_address, "field 'edAddress'");
    target.tvToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'tvToolbarTitle'"), R.id.toolbar_title, "field 'tvToolbarTitle'");
    target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.nestedScrollview, "field 'mainLayout'"), R.id.nestedScrollview, "field 'mainLayout'");
    target.noInternet = finder.castView(finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'"), R.id.no_internet, "field 'noInternet'");
    // toolbar_left has no field on the target, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'backScreen'");
    unbinder.toolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'updateProfile'");
    unbinder.btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfile();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditProfileActivity> implements Unbinder {
    private T target;

    View btnChangeImageView;

    View toolbarLeftView;

    View btnDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a repeated unbind fails loudly
      // instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the protected unbind runs, so an overriding subclass
      // still receives a live target.
      this.target = null;
    }

    /**
     * Removing the listeners stops these views from calling into an activity whose fields have
     * been nulled.
     */
    protected void unbind(T target) {
      btnChangeImageView.setOnClickListener(null);
      target.btnChangeImage = null;
      target.edUsername = null;
      target.edPhone = null;
      target.edVehicle = null;
      target.edVehicleColor = null;
      target.tvMessage = null;
      target.profile = null;
      target.edAddress = null;
      target.tvToolbarTitle = null;
      target.mainLayout = null;
      target.noInternet = null;

      toolbarLeftView.setOnClickListener(null);
      btnDoneView.setOnClickListener(null);
    }
  }
}
