/*
 * Binds the no_internet layout and btn_close image to HistoryMapActivity's noInternet and close
 * fields, and returns an Unbinder that clears them again. ButterKnife.bind in the activity's
 * onCreate runs bind, so the fields hold views only after that call.
 */
package com.pelrotra.delivery_android.screen.history_map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class HistoryMapActivity$$ViewBinder<T extends HistoryMapActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws with a message naming the field if the layout lacks this id, and
    // castView throws if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'close'");
    target.close = finder.castView(view, R.id.btn_close, "field 'close'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryMapActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works once: it drops the target afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.noInternet = null;
      target.close = null;
    }
  }
}
