/*
 * Wires the change-password screen's views to the activity. bind looks up each view by id, casts
 * it into the matching activity field, and attaches click listeners that call backScreen and
 * ChangePassword. The returned InnerUnbinder keeps the two clickable views so that unbind can
 * later null the fields and detach those listeners. An InnerUnbinder can be unbound only once.
 */
package com.pelrotra.delivery_android.screen.change_password;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the description string in its message if the id is absent, so
    // binding stops here when the layout lacks any of these views.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.ed_old_password, "field 'edOldPassword'");
    target.edOldPassword = finder.castView(view, R.id.ed_old_password, "field 'edOldPassword'");
    view = finder.findRequiredView(source, R.id.ed_new_password, "field 'edNewPassword'");
    target.edNewPassword = finder.castView(view, R.id.ed_new_password, "field 'edNewPassword'");
    view = finder.findRequiredView(source, R.id.ed_confirm_password, "field 'edConfirmPassword'");
    target.edConfirmPassword = finder.castView(view, R.id.ed_confirm_password, "field 'edConfirmPassword'");
    view = finder.findRequiredView(source, R.id.change_password_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.change_password_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'backScreen'");
    // The clickable view is stored on the unbinder because the activity has no field for it, and
    // unbind needs it to clear the listener.
    unbinder.toolbarLeftView = view;
    // DebouncingOnClickListener ignores clicks that come too close together, so a double tap does
    // not run backScreen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_done, "method 'ChangePassword'");
    unbinder.btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ChangePassword();
      }
    });
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own InnerUnbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ChangePasswordActivity> implements Unbinder {
    private T target;

    View toolbarLeftView;

    View btnDoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null after the first unbind, so a second call throws instead of
      // touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvToolbarTitle = null;
      target.edOldPassword = null;
      target.edNewPassword = null;
      target.edConfirmPassword = null;
      target.mainLayout = null;
      target.noInternet = null;

      // Removing the listeners drops the anonymous listeners' references to the activity.
      toolbarLeftView.setOnClickListener(null);
      btnDoneView.setOnClickListener(null);
    }
  }
}
