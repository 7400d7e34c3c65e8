/*
 * Binds the activity's five view fields by looking up each id in the source and casting the view
 * to the field's type, then returns an unbinder that later nulls those same fields. bind must run
 * after the activity's layout is set, because each lookup is a required one and must find its
 * view. The unbinder holds the target until unbind clears it.
 */
package com.pelrotra.delivery_android.screen.package_infor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class PackageActivity$$ViewBinder<T extends PackageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field label appears only in the error raised when the id is missing from the
    // layout.
    target.btnDone = finder.castView(finder.findRequiredView(source, R.id.btn_done, "field 'btnDone'"), R.id.btn_done, "field 'btnDone'");
    target.toolBarLeft = finder.castView(finder.findRequiredView(source, R.id.toolbar_left, "field 'toolBarLeft'"), R.id.toolbar_left, "field 'toolBarLeft'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'title'"), R.id.toolbar_title, "field 'title'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.noInternet = finder.castView(finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'"), R.id.no_internet, "field 'noInternet'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PackageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.btnDone = null;
      target.toolBarLeft = null;
      target.title = null;
      target.recyclerView = null;
      target.noInternet = null;
    }
  }
}
