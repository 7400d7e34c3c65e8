/*
 * Wires ConfirmTaskActivity's views and click handlers through ButterKnife's Finder, then returns
 * an unbinder that undoes that wiring. bind casts btn_done into tvPreview and sends its clicks to
 * confirmDragTask. It also fills rvConfirmTask and sends toolbar_left clicks to finishScreen. The
 * views that got listeners are saved in the InnerUnbinder so unbind can detach them, and unbind
 * may run only once per bind.
 */
package com.pelrotra.delivery_android.screen.confirm_task_change;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class ConfirmTaskActivity$$ViewBinder<T extends ConfirmTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so if btn_done is missing from source, ButterKnife raises an error
    // quoting this description instead of leaving tvPreview null.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'tvPreview' and method 'confirmDragTask'");
    target.tvPreview = finder.castView(view, R.id.btn_done, "field 'tvPreview'");
    unbinder.viewBtnDone = view;
    // DebouncingOnClickListener folds rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDragTask();
      }
    });
    target.rvConfirmTask = finder.castView(finder.findRequiredView(source, R.id.rv_confirm_task, "field 'rvConfirmTask'"), R.id.rv_confirm_task, "field 'rvConfirmTask'");
    view = finder.findRequiredView(source, R.id.toolbar_left, "method 'finishScreen'");
    unbinder.viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishScreen();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ConfirmTaskActivity> implements Unbinder {
    private T target;

    /**
     * Looking for a View.OnClickListener to remove *
     */
    View viewBtnDone;

    /**
     * Looking for a View.OnClickListener to remove *
     */
    View viewToolbarLeft;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is cleared after the first call, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbind(this.target);

      this.target = null;
    }

    /**
     * Listeners are removed through the saved views because toolbar_left has no field on the
     * activity, so the saved view is the only handle to it.
     */
    protected void unbind(T target) {
      viewBtnDone.setOnClickListener(null);
      target.tvPreview = null;
      target.rvConfirmTask = null;
      viewToolbarLeft.setOnClickListener(null);
    }
  }
}
