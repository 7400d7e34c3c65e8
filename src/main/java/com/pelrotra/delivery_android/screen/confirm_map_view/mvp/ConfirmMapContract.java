/*
 * Declares an interface with no methods or constants.
 */
package com.pelrotra.delivery_android.screen.confirm_map_view.mvp;

public interface ConfirmMapContract {
}
