/*
 * Binds HistoryFragment's six view fields to the views with the matching ids in source, and clears
 * them again through the returned Unbinder. findRequiredView fails when an id is not found, and
 * castView casts the found view to the field's type. The unbinder keeps the fragment until unbind
 * runs. unbind then nulls the same six fields and drops its own reference, so a second call throws
 * IllegalStateException.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelrotra.delivery_android.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder=createUnbinder(target);
        target.rvHistory =
                finder.castView(finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'"), R.id.rv_history, "field 'rvHistory'");
        target.nestedScrollView=
                finder.castView(finder.findRequiredView(source,R.id.nestedScrollview,"field 'nestedScrollView'"),R.id.nestedScrollview,"field 'nestedScrollView'");
        target.swipeRefreshLayout=
                finder.castView(finder.findRequiredView(source,R.id.swipeRefreshLayout,"field 'swipeRefreshLayout'"),R.id.swipeRefreshLayout,"field 'swipeRefreshLayout'");
        target.noHistory=
                finder.castView(finder.findRequiredView(source,R.id.tv_no_history,"field 'noHistory'"),R.id.tv_no_history,"field 'noHistory'");
        target.progressBar=
                finder.castView(finder.findRequiredView(source,R.id.progressbar,"field 'progressBar'"),R.id.progressbar,"field 'progressBar'");
        target.noInternet=
                finder.castView(finder.findRequiredView(source,R.id.no_internet,"field 'noInternet'"),R.id.no_internet,"field 'noInternet'");

        return unbinder;
    }

    /**
     * Protected so that a subclass can return its own InnerUnbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HistoryFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run once; this check is what makes a repeated
            // call fail instead of silently passing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Must null every field that bind assigns; a view field added to bind needs a matching
         * line here, or the fragment keeps a reference to that view.
         */
        protected void unbind(T target) {
            target.rvHistory = null;
            target.nestedScrollView=null;
            target.swipeRefreshLayout=null;
            target.noHistory=null;
            target.progressBar=null;
            target.noInternet=null;
        }
    }
}
