/*
 * Binds UploadDocumentActivity's views Butter Knife style. bind looks up each required view by id,
 * casts it into the activity's package-visible field, and attaches debounced click listeners that
 * call uploadIdentity and uploadPlate. The returned InnerUnbinder keeps the two button views so
 * that unbind can detach their listeners and null every bound field. bind must run after the
 * layout is inflated, and unbind may run only once.
 */
package com.pelrotra.delivery_android.screen.upload_document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class UploadDocumentActivity$$ViewBinder<T extends UploadDocumentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the button views can be stored on it as they are bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, citing the quoted description, when the id is missing from the
    // source, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar_left, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.toolbar_left, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.btn_done, "field 'done'");
    target.done = finder.castView(view, R.id.btn_done, "field 'done'");
    view = finder.findRequiredView(source, R.id.identity_imageview, "field 'identityImg'");
    target.identityImg = finder.castView(view, R.id.identity_imageview, "field 'identityImg'");
    view = finder.findRequiredView(source, R.id.plate_numbere_imageview, "field 'plateImg'");
    target.plateImg = finder.castView(view, R.id.plate_numbere_imageview, "field 'plateImg'");
    view = finder.findRequiredView(source, R.id.btn_upload_identity, "field 'btnUploadIdenttity' and method 'uploadIdentity'");
    target.btnUploadIdenttity = finder.castView(view, R.id.btn_upload_identity, "field 'btnUploadIdenttity'");
    // The raw view is kept on the unbinder so unbind can remove its click listener through its own
    // reference, independently of the target field.
    unbinder.btnUploadIdentityView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // fully dispatched, so a quick double tap opens only one chooser dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdentity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload_plate, "field 'btnUploadPlate' and method 'uploadPlate'");
    target.btnUploadPlate = finder.castView(view, R.id.btn_upload_plate, "field 'btnUploadPlate'");
    unbinder.btnUploadPlateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadPlate();
      }
    });
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UploadDocumentActivity> implements Unbinder {
    private T target;

    View btnUploadIdentityView;

    View btnUploadPlateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of acting on references that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * It is protected so that a subclass unbinder can clear extra bindings and then call this one.
     */
    protected void unbind(T target) {
      target.btnBack = null;
      target.done = null;
      target.identityImg = null;
      target.plateImg = null;
      btnUploadIdentityView.setOnClickListener(null);
      target.btnUploadIdenttity = null;
      btnUploadPlateView.setOnClickListener(null);
      target.btnUploadPlate = null;
      target.noInternet = null;
    }
  }
}
