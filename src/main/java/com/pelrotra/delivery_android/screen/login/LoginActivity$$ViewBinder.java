/*
 * Wires a LoginActivity's views and button clicks to one activity instance, and later undoes that
 * wiring. bind looks up each required view in source and stores the phone, password, layout and
 * banner views in the activity's fields. It also hangs debounced listeners on the login and
 * configuration buttons, which call login() and openConfiguration(). It returns an InnerUnbinder
 * holding the two buttons, whose unbind() clears the fields and listeners once; a second call
 * throws.
 */
package com.pelrotra.delivery_android.screen.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found in source; the quoted text names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.ed_phone, "field 'edPhone'");
    target.edPhone = finder.castView(view, R.id.ed_phone, "field 'edPhone'");
    view = finder.findRequiredView(source, R.id.ed_password, "field 'edPassword'");
    target.edPassword = finder.castView(view, R.id.ed_password, "field 'edPassword'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.login_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    // The button is kept in the unbinder rather than in the activity, because only its listener
    // needs removing later.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    unbinder.btnLoginView = view;
    // The debouncing listener drops further clicks that arrive before the next frame, so a quick
    // double tap starts login() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_configuration, "method 'openConfiguration'");
    unbinder.btnConfigurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConfiguration();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View btnLoginView;

    View btnConfigurationView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind: target is set to null below, so the next call finds null
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.edPhone = null;
      target.edPassword = null;
      target.mainLayout = null;
      target.noInternet = null;

      btnLoginView.setOnClickListener(null);
      btnConfigurationView.setOnClickListener(null);
    }
  }
}
