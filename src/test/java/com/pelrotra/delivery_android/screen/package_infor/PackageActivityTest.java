/*
 * Drives the package screen under Robolectric against the test backend and reads what its lists
 * show. The first test reaches the screen the way a driver does, from a task row on the home
 * screen. The next two build the screen straight from an ORDER_ID extra and check the toast and
 * empty list left by an unknown order or an HTTP 500. The last swaps in its own adapter and
 * rebinds one card three times, to check that a reused card's option list follows its new package.
 */
package com.pelrotra.delivery_android.screen.package_infor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrotra.delivery_android.AppTest;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.MainActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.screen.home.entity.task.DataItem;
import com.pelrotra.delivery_android.screen.package_infor.adatper.PackageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest extends AppTest {

    /** "key=value" of each row of a prop or option list. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.package_key)).getText() + "=" + ((TextView) row.findViewById(R.id.package_value)).getText());
        }
        return out;
    }

    private static RecyclerView packages(PackageActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void packageOfATaskShowsItsPropsAndOptions() {
        logIn();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        RecyclerView tasks = home.findViewById(R.id.rv_task);
        // The home list fills asynchronously, so the test waits for at least three rows before
        // asking for the view holder at adapter position 2.
        waitFor(() -> tasks.getChildCount() > 2);
        tasks.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_package).performClick();
        // The shadow records the intent the package button started instead of running it, and the
        // next line checks its target.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageActivity.class.getName(), intent.getComponent().getClassName());

        // Replaying the captured intent gives the package screen exactly the extras the home
        // screen put in it.
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class, intent).setup().get();
        // The package arrives from GET api/order/info after setup returns, so the card count is
        // polled; this task is expected to yield one card.
        waitFor(() -> packages(activity).getChildCount() == 1);
        View card = packages(activity).getChildAt(0);
        // The prop list inside the card fills on its own, so its three rows are awaited before
        // being read.
        waitFor(() -> ((RecyclerView) card.findViewById(R.id.rv_prop)).getChildCount() == 3);
        assertEquals(List.of("Weight=4 kg", "Size=Small", "Items=4"), rows(card.findViewById(R.id.rv_prop)));
        assertEquals(List.of("=Fragile"), rows(card.findViewById(R.id.rv_option)));
    }

    @Test
    public void unknownOrderShowsTheServersMessage() {
        // Only configure is called, with no logIn, because the screen is opened straight from an
        // intent rather than through home.
        configure();
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class,
                new Intent().putExtra("ORDER_ID", "ORD-9999")).setup().get();
        // The server replies to an orderId that matches no task with status fail and message
        // "Unknown order", and the screen is expected to show that message verbatim as a toast.
        waitFor(() -> "Unknown order".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, packages(activity).getAdapter().getItemCount());
    }

    @Test
    public void serverErrorShowsCannotConnectAndHidesLoading() {
        configure();
        // answerWith makes the server answer this request with HTTP 500 and no body until reset,
        // so the app meets an HTTP error rather than a fail status.
        server.answerWith("GET api/order/info", 500);
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class,
                new Intent().putExtra("ORDER_ID", "ORD-1003")).setup().get();
        waitFor(() -> Constant.CANNOT_CONNECT.equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must also be dismissed on the error path, not only on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, packages(activity).getAdapter().getItemCount());
    }

    /** The list's one package becomes this one; returns the option list of the card shown for it. */
    private static RecyclerView showOnly(RecyclerView list, List<DataItem> items, String json) {
        items.set(0, new Gson().fromJson(json, DataItem.class));
        list.getAdapter().notifyDataSetChanged();
        // A second of main-looper time lets the RecyclerView handle the change and rebind the
        // first card before its views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.getChildAt(0).findViewById(R.id.rv_option);
    }

    @Test
    public void reusedCardShowsTheOptionsOfItsNewPackage() {
        // The count for the connectivity action is taken before the screen opens and compared
        // after it is destroyed, so the screen must leave no more receivers registered than it
        // found.
        long monitors = receiversFor(ConnectivityManager.CONNECTIVITY_ACTION);
        configure();
        ActivityController<PackageActivity> screen = Robolectric.buildActivity(PackageActivity.class,
                new Intent().putExtra("ORDER_ID", "ORD-1003")).setup();
        RecyclerView list = packages(screen.get());
        // A one-item list holding an empty DataItem replaces the server's data, so each card shows
        // only what the JSON passed to showOnly holds.
        List<DataItem> items = new ArrayList<>(List.of(new DataItem()));
        list.setAdapter(new PackageAdapter(items, screen.get()));

        RecyclerView named = showOnly(list, items, "{options: [{key: 'Colour', value: 'Red'}]}");
        // An option with a non-empty key ("Colour") hides the option list.
        assertEquals(View.GONE, named.getVisibility());
        RecyclerView plain = showOnly(list, items, "{options: [{key: '', value: 'Fragile'}]}");
        // assertSame proves the card's views were reused, not inflated again, so the visibility
        // set by the previous bind has to be reset by this one.
        assertSame(named, plain);
        assertEquals(View.VISIBLE, plain.getVisibility());
        assertEquals(List.of("=Fragile"), rows(plain));
        assertEquals(List.of(), rows(showOnly(list, items, "{options: []}")));

        screen.pause().stop().destroy();
        assertEquals(monitors, receiversFor(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
