/*
 * Looks up the date, order id, message and delete-icon views of one notification entry row, casts
 * each to the type of its field in NotificationItemAdapter.ViewHolder and stores it there. The
 * returned unbinder comes from the overridable createUnbinder hook, sets all four fields back to
 * null once, and throws on any later call.
 */
package com.pelrotra.delivery_android.screen.home.adapter.notification;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class NotificationItemAdapter$ViewHolder$$ViewBinder<T extends NotificationItemAdapter.ViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each view is required: a row layout that lacks the id, or holds a view of another type
        // there, stops binding with an error that quotes the field name given here.
        target.dateCreated = finder.castView(finder.findRequiredView(source,
                R.id.tv_date_created, "field 'dateCreated'"),
                R.id.tv_date_created, "field 'dateCreated'");
        target.orderId = finder.castView(finder.findRequiredView(source, R.id.tv_order_id,
                "field 'orderId'"), R.id.tv_order_id, "field 'orderId'");
        target.message = finder.castView(finder.findRequiredView(source, R.id.tv_message,
                "field 'message'"), R.id.tv_message, "field 'message'");
        target.deleteNotification = finder.castView(finder.findRequiredView(source,
                R.id.delete_not, "field 'deleteNotification'"),
                R.id.delete_not, "field 'deleteNotification'");
        return unbinder;
    }

    /**
     * Creates the unbinder to be used for binding, can be overriden to change the type of the
     * unbinder to be used for binding
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NotificationItemAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the holder reference after clearing is what marks this unbinder as used, so
            // the null check above fires on any later call.
            target = null;
        }

        protected void unbind(T target) {
            target.dateCreated = null;
            target.orderId = null;
            target.message = null;
            target.deleteNotification = null;
        }
    }
}
