/*
 * Looks up the nine views of one delivery task row (four action icons, four text views and a check
 * box) and stores each in the matching field of TaskAdapter.ViewHolder after casting it to that
 * field's type. bind must finish before TaskAdapter reads the holder, since its bind step uses all
 * of these fields. The returned unbinder clears the same nine fields once and refuses a second
 * call.
 */
package com.pelrotra.delivery_android.screen.home.adapter.task;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class TaskAdapter$ViewHolder$$ViewBinder<T extends TaskAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made first, through the overridable hook, so a subclass can supply its
        // own clearing before any field is set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Every lookup is required: a missing id or a view of another type stops binding with an
        // error that names the field given in quotes, and any fields set before that point keep
        // their values.
        target.btnPackage = finder.castView(finder.findRequiredView(source, R.id.btn_package,
                "field 'btnPackage'"), R.id.btn_package, "field 'btnPackage'");
        target.btnCustomerInfor = finder.castView(finder.findRequiredView(source,
                R.id.btn_customer_infor, "field 'btnCustomerInfor'"),
                R.id.btn_customer_infor, "field 'btnCustomerInfor'");
        target.btnReject = finder.castView(finder.findRequiredView(source, R.id.btn_reject,
                "field 'btnReject'"), R.id.btn_reject, "field 'btnReject'");
        target.btnReviewMap = finder.castView(finder.findRequiredView(source,
                R.id.btn_review_map, "field 'btnReviewMap'"),
                R.id.btn_review_map, "field 'btnReviewMap'");
        target.tvOrderNo = finder.castView(finder.findRequiredView(source, R.id.tv_order_no,
                "field 'tvOrderNo'"), R.id.tv_order_no, "field 'tvOrderNo'");
        target.tvPickUp = finder.castView(finder.findRequiredView(source, R.id.tv_pick_up,
                "field 'tvPickUp'"), R.id.tv_pick_up, "field 'tvPickUp'");
        target.tvDropOff = finder.castView(finder.findRequiredView(source, R.id.tv_drop_off,
                "field 'tvDropOff'"), R.id.tv_drop_off, "field 'tvDropOff'");
        target.tvDuration = finder.castView(finder.findRequiredView(source, R.id.tv_duration,
                "field 'tvDuration'"), R.id.tv_duration, "field 'tvDuration'");
        target.checkTask = finder.castView(finder.findRequiredView(source, R.id.check_task,
                "field 'checkTask'"), R.id.check_task, "field 'checkTask'");
        return unbinder;
    }

    /**
     * Creates the unbinder to be used for binding, can be overriden to change the type of the
     * unbinder to be used for binding
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TaskAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the fields that bind sets, so a field added to bind must also be added
         * here or it will keep holding its view.
         */
        protected void unbind(T target) {
            target.btnPackage = null;
            target.btnCustomerInfor = null;
            target.btnReject = null;
            target.btnReviewMap = null;
            target.tvOrderNo = null;
            target.tvPickUp = null;
            target.tvDropOff = null;
            target.tvDuration = null;
            target.checkTask = null;
        }
    }
}
