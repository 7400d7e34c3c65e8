/*
 * Shows the signed-in delivery user's notifications in a paged list, loads further pages when the
 * user scrolls to the bottom, and deletes single entries after a confirm dialog. onViewCreated
 * creates the presenter and asks for page 1. The presenter answers through onLoading,
 * onHideLoading, onResponse and onFail. Each non-empty response appends its items to the
 * notificationsItems list that the adapter shows, and advances page. The page, totalPage, loading
 * and scroll fields together decide when the next page is fetched and whether the progress bar
 * shows. A swipe refresh, or a broadcast with unread counts, empties the list and restarts from
 * page 1.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmDialogCallback;
import com.pelrotra.delivery_android.callback.SuccessCallback;
import com.pelrotra.delivery_android.screen.home.FireBaseMessagingService;
import com.pelrotra.delivery_android.screen.home.adapter.notification.NotificationAdapter;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.ListNotificationResponse;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.NotificationsItem;
import com.pelrotra.delivery_android.screen.home.entity.notification.DeliverTaskData;
import com.pelrotra.delivery_android.screen.home.mvp.notification.NotificationContract;
import com.pelrotra.delivery_android.screen.home.mvp.notification.NotificationPresenterImp;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import java.util.ArrayList;
import java.util.List;

public class NotificationFragment extends Fragment implements NotificationContract.NotificationView, ConfirmDialogCallback {

    /**
     * Bundle key under which getInstance stores the title argument.
     */
    private static final String TITLE_NAME = "TITLE";
    private NotificationContract.NotificationPresenter presenter;
    @BindView(R.id.rv_notification)
    RecyclerView rvNotification;

    /**
     * One list shared with the adapter: it is cleared and refilled in place rather than replaced,
     * so a new adapter built over it sees the current rows.
     */
    private List<NotificationsItem> notificationsItems = new ArrayList<>();


    private NotificationAdapter notificationAdapter;

    private DeliveryManager deliveryManager;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.no_notification)
    TextView noNotification;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;

    /**
     * Set to 1 when reaching the bottom triggers a request, and back to 0 on refresh. onLoading
     * shows the progress bar only while this is nonzero, so a load started while it is 0, such as
     * the first one, shows none.
     */
    private int scroll;
    /**
     * Page count from the latest response. It is 0 until a response arrives, so page 1 <= 0 fails
     * and no bottom-scroll request is made before the first answer.
     */
    private int totalPage;
    private SuccessCallback successCallback;
    /**
     * Next page to request, counting from 1; onResponse raises it only when a page comes back
     * non-empty. Example: with totalPage 3, pages 1, 2 and 3 load and page becomes 4, after which
     * page <= totalPage fails and scrolling fetches nothing more.
     */
    private int page = 1;
    private int row = 20;
    /**
     * True while a page request is pending, so reaching the bottom again does not request the same
     * page twice.
     */
    private boolean loading;
    private int id;
    private Tovuti tovuti;

    /**
     * Only puts the title into the arguments bundle; nothing is loaded until the view is created.
     */
    public static NotificationFragment getInstance(String title) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliveryManager = DeliveryManager.getInstance(requireActivity().getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        presenter = new NotificationPresenterImp(this);
        // Asks for page 1 literally; the page field moves on only when that response reaches
        // onResponse.
        presenter.getListNotification(deliveryManager.getDelSysId(), 1, row);
        notificationAdapter = new NotificationAdapter(getActivity(), notificationsItems, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNotification.setLayoutManager(manager);
        rvNotification.setAdapter(notificationAdapter);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll offset equals the content height minus the viewport
                // height, that is, at the very bottom. For content 2400 px tall in a 1600 px view,
                // that is scrollY 800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // page <= totalPage stops requests once the last page has loaded.
                    if (page <= totalPage && !loading) {
                        scroll = 1;
                        presenter.getListNotification(deliveryManager.getDelSysId(), page, row);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Detaching and reattaching destroys and recreates the fragment's view, so
                // onViewCreated runs again and requests page 1 into a new adapter over the same
                // list.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .detach(NotificationFragment.this)
                        .attach(NotificationFragment.this)
                        .commit();
                // A fragment transaction commit runs asynchronously, so these resets take effect
                // before the view is rebuilt, and the reload starts from an empty list at page 1
                // instead of appending to the old rows.
                notificationsItems.clear();
                page = 1;
                swipeRefreshLayout.setRefreshing(false);
                scroll = 0;
            }
        });
        // Shows the no-internet banner while connectivity is down and hides it when the connection
        // returns; the monitor is stopped in onDestroyView.
        tovuti = Tovuti.from(getActivity()).monitor(new Monitor.ConnectivityListener() {
            @Override
            public void onConnectivityChanged(int connectionType, boolean isConnected, boolean isFast) {
                if (isConnected) {
                    noInternet.setVisibility(View.GONE);
                } else {
                    noInternet.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    @Override
    public <E> void onResponse(E response) {
        // The presenter's generic response is cast to ListNotificationResponse, so any other type
        // fails here with a ClassCastException.
        ListNotificationResponse notificationResponse = (ListNotificationResponse) response;
        totalPage = notificationResponse.getNotification().getTotalPages();
        if (notificationResponse.getNotification().getNotifications().size() != 0) {
            page++;
            notificationsItems.addAll(notificationResponse.getNotification().getNotifications());
            notificationAdapter.notifyDataSetChanged();
        }
        // The empty-state text depends on the whole accumulated list, not on this page, so an
        // empty later page leaves the earlier rows on screen.
        if (notificationsItems.size() != 0) {
            noNotification.setVisibility(View.GONE);
        } else {
            noNotification.setVisibility(View.VISIBLE);

        }

        successCallback.getSuccess(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Filter to include messages that need to be received
        IntentFilter intentFilter = new IntentFilter("com.my.app.onMessageReceived");

        // Registers the receiver, and once more when a sticky broadcast is returned. onPause
        // unregisters it.
        if (FireBaseMessagingService.registerTaskReceiver(getActivity(), mMessageReceiver, intentFilter) != null) {
            FireBaseMessagingService.registerTaskReceiver(getActivity(), mMessageReceiver, intentFilter);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver listens only while the fragment
        // is resumed.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    /**
     * Handles new-task broadcasts; an intent with no extras, or whose TASK extra is not a
     * DeliverTaskData, is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Object extra = bundle.getSerializable("TASK");
            if (!(extra instanceof DeliverTaskData)) {
                return;
            }
            DeliverTaskData task = (DeliverTaskData) extra;
            // A nonzero unread count discards the loaded pages and reloads from page 1. The list
            // is cleared and the adapter notified before the request, so the new first page is not
            // appended after stale rows.
            if (task.getUnreadCounts() != 0) {
                page = 1;
                notificationsItems.clear();
                notificationAdapter.notifyDataSetChanged();
                presenter.getListNotification(deliveryManager.getDelSysId(), page, row);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the connectivity monitor started in onViewCreated, so its listener no longer
        // changes the banner once the views are gone.
        tovuti.stop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SuccessCallback; any other context throws a ClassCastException
        // here when the fragment attaches.
        successCallback = (SuccessCallback) context;
    }

    @Override
    public void onLoading() {
        loading = true;
        if (scroll != 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideLoading() {
        loading = false;
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String failMessage) {
        // Only tells the host that the request failed; the message is not shown and the list is
        // left as it was.
        successCallback.getSuccess(false);
    }

    /**
     * Builds a confirm dialog from the confirm_dialog layout, in which btn_done acts as No and
     * btn_completed as Yes. The annotation requires KitKat or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void deleteNotification(int id) {
        // The Yes button keeps the id in a field because deleteNotificationSuccess and confirm()
        // read it later. Opening another dialog does not replace it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.confirm_dialog, null);
        dialogBuilder.setView(dialogView);
        TextView textViewTitle = dialogView.findViewById(R.id.tv_title);
        TextView textViewDescription = dialogView.findViewById(R.id.tv_description);
        Button btnNo = dialogView.findViewById(R.id.btn_done);
        Button btnYes = dialogView.findViewById(R.id.btn_completed);
        textViewTitle.setText(getResources().getString(R.string.notification));
        textViewDescription.setText(getResources().getString(R.string.del_no));
        btnYes.setText(getResources().getString(R.string.yes));
        btnNo.setText(getResources().getString(R.string.no));

        final AlertDialog alertDialog = dialogBuilder.create();
        Window window = alertDialog.getWindow();
        // The animation style is set on the window attributes before show, so it applies when the
        // dialog opens.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Deletes this dialog's id, stored in the field when Yes is pressed.
                NotificationFragment.this.id = id;
                presenter.deleteNotification(NotificationFragment.this.id);
            }
        });
        alertDialog.show();

    }

    @Override
    public <E> void deleteNotificationSuccess(E response) {
        // Searches every group's value list and removes each entry whose id equals the id stored
        // by the last Yes press, refreshing the adapter after each removal.
        for (int i = 0; i < notificationsItems.size(); i++) {
            for (int m = 0; m < notificationsItems.get(i).getValue().size(); m++) {
                if (notificationsItems.get(i).getValue().get(m).getId() == id) {
                    notificationsItems.get(i).getValue().remove(m);
                    notificationAdapter.notifyDataSetChanged();
                }
            }
        }
        // Counts top-level groups, not entries, so a group left with no entries still keeps the
        // empty-state text hidden.
        if (notificationsItems.size() != 0) {
            noNotification.setVisibility(View.GONE);
        } else {
            noNotification.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void confirm() {
        // Sends a delete for the id stored by the last Yes press; before any press, that field
        // holds its default of 0.
        presenter.deleteNotification(id);
    }

    @Override
    public void getResult() {

    }
}
