/*
 * Binds seven views of a ConfigurationActivity by id into its fields and returns an InnerUnbinder
 * that later sets those fields back to null. bind looks up each view through the Finder as a
 * required view and casts it to the field's type. The returned unbinder may be used once only,
 * because a second unbind call throws.
 */
package com.pelrotra.delivery_android.screen.configuration;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

/**
 * A class calling methods to bind a view from the
 * generated class of annotations in {@link ConfigurationActivity}.
 */
public class ConfigurationActivity$$ViewBinder<T extends ConfigurationActivity> implements ViewBinder<T> {
  /**
   * Keeps the bound activity until unbind runs, then drops it, so that a repeated unbind fails
   * with IllegalStateException instead of clearing the fields twice.
   */
  protected static class InnerUnbinder<T extends ConfigurationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each of the seven fields that bind assigns, so the activity no longer holds its views
     * after unbinding.
     */
    protected void unbind(T target) {
      target.edtBaseUrl = null;
      target.edtClientId = null;
      target.title = null;
      target.icon = null;
      target.save = null;
      target.spinnerCompany = null;
      target.company = null;
    }
  }

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // Each line looks up the view by id as required and casts it to the field's declared type; the
    // quoted field name goes to the Finder along with the id.
    target.edtBaseUrl = finder.castView(finder.findRequiredView(source, R.id.edt_base_url, "field 'edtBaseUrl'"), R.id.edt_base_url, "field 'edtBaseUrl'");
    target.edtClientId = finder.castView(finder.findRequiredView(source, R.id.edt_client_id, "field 'edtClientId'"), R.id.edt_client_id, "field 'edtClientId'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'title'"), R.id.toolbar_title, "field 'title'");
    target.icon = finder.castView(finder.findRequiredView(source, R.id.toolbar_left, "field 'icon'"), R.id.toolbar_left, "field 'icon'");
    target.save = finder.castView(finder.findRequiredView(source, R.id.btn_done, "field 'save'"), R.id.btn_done, "field 'save'");
    target.spinnerCompany = finder.castView(finder.findRequiredView(source, R.id.spinner_company, "field 'spinnerCompany'"), R.id.spinner_company, "field 'spinnerCompany'");
    target.company = finder.castView(finder.findRequiredView(source, R.id.textView14, "field 'company'"), R.id.textView14, "field 'company'");

    return unbinder;
  }

  /** Creates a unbinder for the view. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this to return their own InnerUnbinder, which bind then hands back.
    return new InnerUnbinder<>(target);
  }
}
