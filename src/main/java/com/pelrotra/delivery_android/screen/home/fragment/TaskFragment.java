/*
 * Shows a paged, pull-to-refresh list of delivery tasks and lets the user open package details,
 * customer contacts and a map preview, or reject a task with a reason. The fragment is the view
 * for TaskPresenterImp: it requests pages with getTask, and results come back through onResponse,
 * onFail, onResponseReject and onSubmitRejectResponse. listData is the same list the TaskAdapter
 * shows, so each change is followed by notifyDataSetChanged. page, totalPage and loading together
 * decide when scrolling fetches more. Pushed tasks arrive through a broadcast receiver that
 * onResume registers and onPause unregisters, and the host activity must implement
 * ConfirmTaskCallback.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidstudy.networkmanager.Monitor;
import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.Entity.update.UpdateResponse;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.callback.ConfirmTaskCallback;
import com.pelrotra.delivery_android.screen.home.FireBaseMessagingService;
import com.pelrotra.delivery_android.screen.home.adapter.task.RejectAdapter;
import com.pelrotra.delivery_android.screen.home.adapter.task.TaskAdapter;
import com.pelrotra.delivery_android.screen.home.entity.notification.DeliverTaskData;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.home.entity.task.RejectItem;
import com.pelrotra.delivery_android.screen.home.entity.task.RejectResponse;
import com.pelrotra.delivery_android.screen.home.entity.task.TaskResponse;
import com.pelrotra.delivery_android.screen.home.mvp.task.TaskContract;
import com.pelrotra.delivery_android.screen.home.mvp.task.TaskPresenterImp;
import com.pelrotra.delivery_android.screen.map_preview.ReviewMapActivity;
import com.pelrotra.delivery_android.screen.package_infor.PackageActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment implements TaskContract.TaskView {
    /**
     * Bundle key under which getInstance stores the title argument.
     */
    private static final String TITLE_NAME = "TITLE";
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.no_task)
    TextView noTask;
    @BindView(R.id.title_name)
    TextView tvTitle;
    @BindView(R.id.no_internet)
    LinearLayout noInternet;
    @BindView(R.id.btn_select_all)
    TextView btnSelectAll;
    private ConfirmTaskCallback mCallback;

    private TaskContract.TaskPresenter presenter;
    private TaskAdapter adapter;
    /**
     * Next page to request; starts at 1 and advances only when a response brings at least one
     * task.
     */
    private int page = 1;
    /**
     * Page size sent with every getTask call.
     */
    private int row = 10;
    private List<DeliverTasks> listData = new ArrayList<>();
    private List<RejectItem> rejectItems = new ArrayList<>();
    /**
     * Tasks last handed to the activity for confirmation; onResponse uses their order ids to keep
     * matching rows checked when new pages load.
     */
    private List<DeliverTasks> listConfirmTask = new ArrayList<>();
    /**
     * 0 makes onLoading show the full-screen loader, and any other value shows the small progress
     * bar at the bottom of the list.
     */
    private int scroll;
    private DeliveryManager deliveryManager;
    /**
     * Total page count from the latest response; once page passes it, scrolling stops requesting.
     */
    private int totalPage;
    private boolean notification;
    /**
     * Id of the task whose reject dialog is open, so a successful reject can remove that row.
     */
    private int taskId;
    /**
     * Chosen reject reason, where 0 means none; showRejectDialog resets it and getReasonId sets
     * it.
     */
    private int reasonId;
    private Tovuti tovuti;
    /**
     * True while a scroll-triggered request is pending; onResponse and onFail clear it so the next
     * bottom scroll can fetch again.
     */
    private boolean loading;


    public static TaskFragment getInstance(String title) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // DeliveryManager wraps the private DELIVERY preferences and supplies the id sent with
        // each getTask request and the permission check in onResume.
        deliveryManager = DeliveryManager.getInstance(requireActivity().getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));
        presenter = new TaskPresenterImp(this);
        // The adapter gets the fragment's own listData, so rows added or removed here appear once
        // notifyDataSetChanged is called.
        adapter = new TaskAdapter(listData, getActivity(), this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvTask.setLayoutManager(manager);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page and its
        // listener can detect the bottom.
        rvTask.setNestedScrollingEnabled(false);
        rvTask.setAdapter(adapter);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The bottom is reached when scrollY equals the child height minus the viewport
            // height; a 2000 px child in an 800 px view hits it at scrollY 1200.
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // load the next page once scrolled to the bottom, unless one is still pending
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight() && page <= totalPage && !loading) {
                    // A scroll-driven load uses the bottom progress bar rather than the
                    // full-screen loader.
                    scroll = 1;
                    loading = true;
                    presenter.getTask("all", deliveryManager.getDelSysId(), page, row);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The detach/attach transaction rebuilds the view, and commit runs later, so the
                // clears and page reset below are done before the rebuilt view loads the list
                // again.
                requireActivity().getSupportFragmentManager().beginTransaction().detach(TaskFragment.this).attach(TaskFragment.this).commit();
                listData.clear();
                rejectItems.clear();
                page = 1;
                swipeRefreshLayout.setRefreshing(false);
                scroll = 0;

            }
        });
        // The connectivity monitor shows the no-internet banner while offline and hides it again
        // when the connection returns.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The monitor is stopped here because each rebuilt view starts a new one and the old
        // listener would touch views that no longer exist.
        tovuti.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("oooooooooooooooo", "Fragment");
        IntentFilter filter = new IntentFilter("com.my.app.onMessageReceived");
        if (FireBaseMessagingService.registerTaskReceiver(getActivity(), mMessageReceiver, filter) != null) {
            FireBaseMessagingService.registerTaskReceiver(getActivity(), mMessageReceiver, filter);
        } else {
            // A pushed task sets notification, and skipping the reload keeps those rows instead of
            // replacing them with a fresh first page; clearing the flag limits this to one resume.
            if (!notification) {
                page = 1;
                listData.clear();
                if (!deliveryManager.userPermission()) {
                    presenter.getTask("all", deliveryManager.getDelSysId(), page, row);
                }
            }
            notification = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Broadcasts without a TASK payload are ignored.
            if (bundle == null || bundle.getSerializable("TASK") == null) {
                return;
            }
            bundle.getString("extra");
            DeliverTaskData deliverTaskData = (DeliverTaskData) bundle.getSerializable("TASK");
            // Pushed tasks go to the top of the list, and page is left unchanged.
            listData.addAll(0, deliverTaskData.getDeliverTasks());
            adapter.notifyDataSetChanged();
            notification = true;
            if (listData.size() != 0) {
                noTask.setVisibility(View.GONE);
            } else {
                noTask.setVisibility(View.VISIBLE);
            }
        }
    };


    @SuppressLint("InflateParams")
    @RequiresApi(api = VERSION_CODES.KITKAT)
    public void showPackageDialog(int position) {
        Intent intent = new Intent(getActivity(), PackageActivity.class);
        // position indexes listData, so it must be valid for the current list; the same holds for
        // showCustomerInformation and reviewMap.
        intent.putExtra("ORDER_ID", listData.get(position).getOrderId());
        startActivity(intent);
    }

    /**
     * Builds a dialog with the customer's name, phone and address; the phone icon opens the dialer
     * and the message icon opens an SMS composer, both prefilled with that number.
     */
    @SuppressLint("InflateParams")
    @RequiresApi(api = VERSION_CODES.KITKAT)
    public void showCustomerInformation(int position) {
        String name = listData.get(position).getCust().getName();
        final String tel = listData.get(position).getCust().getTel();
        String address = listData.get(position).getAddr().getName();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.cu_customer_dialog, null);
        dialogBuilder.setView(dialogView);
        ImageView btnClose = dialogView.findViewById(R.id.btn_close);
        TextView txtName = dialogView.findViewById(R.id.txt_name);
        TextView txtAddress = dialogView.findViewById(R.id.txt_address);
        txtAddress.setText(address);
        TextView txtTel = dialogView.findViewById(R.id.txt_tel);
        ImageView imgPhone = dialogView.findViewById(R.id.img_phone);
        ImageView imgMessage = dialogView.findViewById(R.id.img_message);
        txtName.setText(name);
        txtTel.setText(tel);
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, and the user still places the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                phoneIntent.setData(Uri.parse("tel:" + tel));
                startActivity(phoneIntent);
            }
        });
        imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.parse("smsto:" + tel));
                startActivity(smsIntent);
            }
        });
        final AlertDialog dialog = dialogBuilder.create();
        // The window animation is set on the created dialog before show so it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void getReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * Lists the reasons in rejectItems, which onResponseReject refills after each page load; the
     * RejectAdapter gets this fragment so a picked reason can reach reasonId.
     */
    @SuppressLint("InflateParams")
    @RequiresApi(api = VERSION_CODES.KITKAT)
    public void showRejectDialog(final int id) {
        taskId = id;
        // Resetting reasonId stops a reason picked in an earlier dialog from carrying over to this
        // task.
        reasonId = 0;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.cu_reject_dialog, null);
        dialogBuilder.setView(dialogView);
        final TextView title = dialogView.findViewById(R.id.title);
        ImageView btnClose = dialogView.findViewById(R.id.btn_close);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnDone = dialogView.findViewById(R.id.btn_done);
        RecyclerView rvReject = dialogView.findViewById(R.id.rv_reject);
        RejectAdapter adapter = new RejectAdapter(rejectItems, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvReject.setLayoutManager(layoutManager);
        rvReject.setAdapter(adapter);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        btnDone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // With no reason picked (reasonId 0) the title turns red and the dialog stays
                // open; with reason 3 and task 57, submitRejectReason gets (3, 57) and the dialog
                // closes.
                if (reasonId == 0 || id == 0) {
                    title.setTextColor(getResources().getColor(R.color.redColor));
                } else {
                    presenter.submitReject(reasonId, id);
                    dialog.dismiss();
                    title.setTextColor(getResources().getColor(R.color.blackColor));
                }
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void reviewMap(int position) {
        onLoading();
        Intent intent = new Intent(getActivity(), ReviewMapActivity.class);
        intent.putExtra("TASK", listData.get(position));
        startActivity(intent);
        onHideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // ConfirmTaskCallback.
        mCallback = (ConfirmTaskCallback) context;

    }

    @Override
    public <E> void onResponse(E body) {
        // Example: page 2 arrives with totalPage 3, so page becomes 3; after page 3 loads, page is
        // 4, and the scroll check page <= totalPage stops further requests.
        TaskResponse response = (TaskResponse) body;
        loading = false;
        totalPage = response.getData().getTotalPages();
        if (response.getData().getDeliverTasks().size() != 0) {
            page++;
            listData.addAll(response.getData().getDeliverTasks());
            // The check-mark pass runs over all of listData, including rows from earlier pages,
            // and matches them to the confirmed tasks by order id.
            if (listConfirmTask.size() != 0) {
                for (int i = 0; i < listConfirmTask.size(); i++) {
                    for (int j = 0; j < listData.size(); j++) {
                        if (listConfirmTask.get(i).getOrderId().equals(listData.get(j).getOrderId())) {
                            listData.get(j).setCheck(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (listData.size() == 0) {
            noTask.setVisibility(View.VISIBLE);
        } else {
            noTask.setVisibility(View.GONE);
        }
        deliveryManager.setBackground(false);
        // The reject reasons are fetched again after every page, so the reject dialog lists
        // current reasons.
        presenter.getReject();
        onHideLoading();
    }

    @Override
    public void onLoading() {
        Log.e("scroll", "" + scroll);
        // With scroll nonzero the small bar replaces the global loader; otherwise the global
        // loader is shown and the small bar hidden.
        if (scroll != 0) {
            progressBar.setVisibility(View.VISIBLE);
            Constant.hideLoading();
        } else {
            progressBar.setVisibility(View.GONE);
            Constant.showLoading(getActivity());
        }
    }

    @Override
    public void onHideLoading() {
        Constant.hideLoading();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFail(String error) {
        // page was not advanced, so clearing loading lets the next bottom scroll retry the same
        // page.
        loading = false;
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        onHideLoading();
    }

    @Override
    public <E> void onResponseReject(E body) {
        // The reason list is replaced, not appended, and an empty response leaves it empty.
        rejectItems.clear();
        RejectResponse data = (RejectResponse) body;
        if (data.getData().size() != 0) {
            rejectItems.addAll(data.getData());
        }
    }

    @Override
    public <E> void onSubmitRejectResponse(E body) {
        UpdateResponse response = (UpdateResponse) body;
        Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
        // Rows are removed only when the status equals Constant.STATUS, and the match is on task
        // id against taskId from the open dialog.
        if (response.getStatus().equals(Constant.STATUS)) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getId() == taskId) {
                    listData.remove(i);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        if (listData.size() == 0) {
            noTask.setVisibility(View.VISIBLE);
        } else {
            noTask.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @OnClick(R.id.btn_select_all)
    public void selectAll() {
        // Toggles the selection: if every row is checked, all are unchecked and the label reads
        // Select All; otherwise all are checked. Example: with 3 of 5 checked, all 5 become
        // checked and the label reads Unselect All.
        int selectAll = 0;
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isCheck()) {
                selectAll++;
            }
        }
        // For an empty list the count 0 equals the size 0, so this branch runs and only the label
        // changes.
        if (selectAll == listData.size()) {
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).setCheck(false);
            }
            btnSelectAll.setText("Select All");
        } else {
            for (int i = 0; i < listData.size(); i++) {
                listData.get(i).setCheck(true);
            }
            btnSelectAll.setText("Unselect All");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds listConfirmTask from every checked row in listData and passes it to the host
     * activity's confirmTask.
     */
    public void getConfirm(int position) {
        listConfirmTask.clear();
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).isCheck()) {
                listConfirmTask.add(listData.get(i));
            }
        }
        mCallback.confirmTask(listConfirmTask);

    }
}
