/*
 * Wires the confirm-map screen's views and clicks to its activity. bind looks up each required
 * view in the given source, stores four of them in the activity's fields, and attaches debounced
 * click listeners that call nextScreen and finishScreen. The returned unbinder keeps the two
 * clickable views so that unbind can detach their listeners and null the activity's fields. After
 * that, a second unbind call is refused.
 */
package com.pelrotra.delivery_android.screen.confirm_map_view;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class ConfirmMapViewActivity$$ViewBinder<T extends com.pelrotra.delivery_android.screen.confirm_map_view.ConfirmMapViewActivity> implements ViewBinder<T> {
    @CallSuper @Override
    @NonNull public Unbinder bind(@NonNull final Finder finder, @NonNull final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found; a subclass may override createUnbinder to return its own unbinder type.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent from the layout. The description string only
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.btn_done, "field 'btnNext' and method 'nextScreen'");
        target.btnNext = finder.castView(view, R.id.btn_done, "field 'btnNext'");
        unbinder.nextButton = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
        // fast double tap does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.nextScreen();
            }
        });
        target.tvToolBarTitle = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'tvToolBarTitle'"), R.id.toolbar_title, "field 'tvToolBarTitle'");
        target.noInternet = finder.castView(finder.findRequiredView(source, R.id.no_internet, "field 'noInternet'"), R.id.no_internet, "field 'noInternet'");
        target.tvMapNotAvailable = finder.castView(finder.findRequiredView(source, R.id.map_not_available, "field 'tvMapNotAvailable'"), R.id.map_not_available, "field 'tvMapNotAvailable'");
        view = finder.findRequiredView(source, R.id.toolbar_left, "method 'finishScreen'");
        unbinder.finishButton = view;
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

    protected static class InnerUnbinder<T extends com.pelrotra.delivery_android.screen.confirm_map_view.ConfirmMapViewActivity> implements Unbinder {
        private T target;

        View nextButton;

        View finishButton;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @CallSuper @Override
        public final void unbind() {
            T target = this.target;
            // A null target marks the bindings as already cleared, so a second unbind fails at
            // once instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            nextButton.setOnClickListener(null);
            target.btnNext = null;
            target.tvToolBarTitle = null;
            target.noInternet = null;
            target.tvMapNotAvailable = null;
            finishButton.setOnClickListener(null);
        }
    }
}
