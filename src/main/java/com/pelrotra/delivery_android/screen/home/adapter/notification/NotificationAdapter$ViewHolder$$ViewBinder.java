/*
 * Looks up the two views of a notification group row, casts them and stores them in the fields of
 * NotificationAdapter.ViewHolder, then returns an unbinder that later clears those same fields.
 * bind must run before the holder's fields are read, and the returned unbinder may be used only
 * once.
 */
package com.pelrotra.delivery_android.screen.home.adapter.notification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup fails at once if the row has no view with that id or the view has the wrong
        // type, and the quoted field name labels that failure.
        target.rvNotificationItem = finder.castView(finder.findRequiredView(source,
                R.id.rv_notification_item, "field 'rvNotificationItem'"),
                R.id.rv_notification_item, "field 'rvNotificationItem'");
        target.filter = finder.castView(finder.findRequiredView(source, R.id.tv_filter,
                "field 'filter'"), R.id.tv_filter, "field 'filter'");
        return unbinder;
    }

    /**
     * Creates the unbinder to be used for binding, can be overriden to change the type of the
     * unbinder to be used for binding
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target already null and throws instead of clearing the
            // fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.rvNotificationItem = null;
            target.filter = null;
        }
    }
}
