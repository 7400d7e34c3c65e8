/*
 * Copies the views of a TaskFragment layout into the fragment's fields, wires the select-all
 * button's click to selectAll, and returns an unbinder that later clears them. bind finds each
 * required view by id in source and casts it into the matching target field. The unbinder holds
 * the target and the select-all view until unbind, which nulls the fields and detaches the
 * listener. unbind may run only once; a second call throws.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

@SuppressWarnings("ALL")
public class TaskFragment$$ViewBinder<T extends com.pelrotra.delivery_android.screen.home.fragment.TaskFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first so the select-all view can be stored in it as binding proceeds;
    // createUnbinder is protected so a subclass can supply its own.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, quoting the description string, when the id is missing, so every one
    // of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_task, "field 'rvTask'");
    target.rvTask = finder.castView(view, R.id.rv_task, "field 'rvTask'");
    view = finder.findRequiredView(source, R.id.nestedScrollview, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollview, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.no_task, "field 'noTask'");
    target.noTask = finder.castView(view, R.id.no_task, "field 'noTask'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_name, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'");
    target.noInternet = finder.castView(view, R.id.no_internet, "field 'noInternet'");
    view = finder.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'selectAll'");
    target.btnSelectAll = finder.castView(view, R.id.btn_select_all, "field 'btnSelectAll'");
    // The raw view is kept separately so unbind can remove its click listener after the field on
    // target has been cleared.
    unbinder.btnSelectAllView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive together, so a quick double tap
    // does not toggle the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.pelrotra.delivery_android.screen.home.fragment.TaskFragment> implements Unbinder {
    private T target;

    View btnSelectAllView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.rvTask = null;
      target.nestedScrollView = null;
      target.swipeRefreshLayout = null;
      target.progressBar = null;
      target.noTask = null;
      target.tvTitle = null;
      target.noInternet = null;
      // Removing the listener drops the anonymous class that holds target, so the view no longer
      // keeps the fragment reachable.
      btnSelectAllView.setOnClickListener(null);
      target.btnSelectAll = null;
    }
  }
}
