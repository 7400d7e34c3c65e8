/*
 * Shows a paged, pull-to-refresh list of history tasks, and lets the user open a package, see
 * customer contact details or delete an entry. onViewCreated asks the presenter for page 1. Each
 * onResponse appends the returned tasks to tasksItems, the list shared with the adapter, and
 * advances page only when that page was non-empty. Scrolling the NestedScrollView to its bottom
 * requests the next page while page <= totalPage and no request is pending. A Tovuti monitor shows
 * the no-internet bar while offline and is stopped in onDestroyView.
 */
package com.pelrotra.delivery_android.screen.home.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidstudy.networkmanager.Tovuti;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.adapter.history.HistoryAdapter;
import com.pelrotra.delivery_android.screen.home.entity.history.HistoryResponse;
import com.pelrotra.delivery_android.screen.home.entity.history.TasksItem;
import com.pelrotra.delivery_android.screen.home.mvp.history.HistoryContract;
import com.pelrotra.delivery_android.screen.home.mvp.history.HistoryPresenterImp;
import com.pelrotra.delivery_android.screen.package_infor.PackageActivity;
import com.pelrotra.delivery_android.util.Constant;
import com.pelrotra.delivery_android.util.DeliveryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HistoryFragment extends Fragment implements HistoryContract.HistoryView {

    /**
     * Argument key under which getInstance stores the title.
     */
    private static final String TITLE_NAME = "TITLE";
    /**
     * Extra key that showPackage uses to pass the order id to PackageActivity.
     */
    private static final String ORDER_ID = "ORDER_ID";

    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.rv_history)
    RecyclerView rvHistory;

    @BindView(R.id.tv_no_history)
    TextView noHistory;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.no_internet)
    LinearLayout noInternet;


    /**
     * Copied from each response and 0 before the first one, so the scroll check page <= totalPage
     * fails until then (1 <= 0 is false).
     */
    private int totalPage;

    private HistoryAdapter historyAdapter;

    private HistoryContract.HistoryPresenter presenter;

    /**
     * page is the next page to request, starting at 1 and advanced only in onResponse; row is the
     * page size sent with every request.
     */
    private int page=1;
    private int row=20;

   /**
    * 0 for the first load and after a refresh, 1 once a scroll-triggered load has started.
    * onLoading shows progressBar only when it is non-zero, so the first page loads without the
    * bottom spinner.
    */
   private int scroll;

   /**
    * The same list instance is handed to HistoryAdapter, so every change here followed by
    * notifyDataSetChanged shows up in the list. Assigning a new list would cut that link.
    */
   private List<TasksItem> tasksItems=new ArrayList<>();

    /**
     * deleteHistory's yes button stores the index of the row being deleted, and
     * deleteHistorySuccess removes whatever index is stored when it runs.
     */
    private int position;

    /**
     * True while a page request is pending, so reaching the bottom again does not request the same
     * page twice.
     */
    private boolean loading;

   DeliveryManager deliveryManager;

    private Tovuti tovuti;

    public static HistoryFragment getInstance(String title) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Fills the @BindView fields from the inflated view; onViewCreated depends on them being
        // set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Supplies the delSysId sent with every history request.
        deliveryManager= DeliveryManager.getInstance(requireActivity().getSharedPreferences(Constant.SharePreferenceKEY.DELIVERY, Context.MODE_PRIVATE));

        presenter=new HistoryPresenterImp(this);
        // First request, with an empty string as the first argument, page 1 and row 20.
        presenter.getHistory("",deliveryManager.getDelSysId(),page,row);

        historyAdapter=new HistoryAdapter(tasksItems,getContext(),this);
        LinearLayoutManager layoutManager= new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setAdapter(historyAdapter);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Exact match with the bottom: content 2400 px tall in a 1600 px viewport is at
                // the bottom only when scrollY is 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                                // With totalPages 3, pages 1 to 3 are requested in turn. After
                                // page 3 arrives, page is 4 and loading stops. The loading flag
                                // keeps repeated scroll events from sending the same page twice.
                                if(page<=totalPage && !loading){
                                    scroll=1;
                                    presenter.getHistory("",deliveryManager.getDelSysId(),page,row);
                                }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // commit is asynchronous, so the clear and page reset below run before the
                    // view is rebuilt. The rebuilt view then runs onViewCreated again, which sends
                    // a fresh page-1 request.
                    requireActivity().getSupportFragmentManager().beginTransaction().detach(HistoryFragment.this).attach(HistoryFragment.this).commit();
                    tasksItems.clear();
                    page=1;
                    swipeRefreshLayout.setRefreshing(false);
                    scroll=0;
                }
            }
        );

        tovuti = Tovuti.from(getActivity()).monitor((connectionType, isConnected, isFast) -> {
            if (isConnected) {
                noInternet.setVisibility(View.GONE);
            } else {
                noInternet.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the monitor so its callback no longer touches noInternet after the view is gone;
        // each onViewCreated starts a new one.
        tovuti.stop();
    }

    @Override
    public <E> void onResponse(E data) {
        // Assumes the presenter delivers a HistoryResponse; any other type throws
        // ClassCastException.
        HistoryResponse historyResponse=(HistoryResponse)data;
        loading=false;
        totalPage=historyResponse.getHistory().getTotalPages();
        // An empty page leaves page unchanged, so reaching the bottom again asks for the same page
        // while page <= totalPage.
        if(historyResponse.getHistory().getTasks().size()!=0){
            page++;
            tasksItems.addAll(historyResponse.getHistory().getTasks());
            historyAdapter.notifyDataSetChanged();
        }
        if(tasksItems.size()==0){
            noHistory.setVisibility(View.VISIBLE);
        }else {
            noHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading() {
        // Set here and cleared in onResponse or onFail; the scroll listener will not request
        // another page while it is true.
        loading=true;
        if(scroll!=0){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * position indexes tasksItems, so it must be a current row; the dialog shows that task's
     * customer name, phone number and address name.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showCustomerInformation(int position) {

        String name=tasksItems.get(position).getCust().getName();
        String tel=tasksItems.get(position).getCust().getTel();
        String address=tasksItems.get(position).getAddr().getName();

        AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(getActivity());
        View layoutDialog=getLayoutInflater().inflate(R.layout.cu_customer_dialog,null);
        dialogBuilder.setView(layoutDialog);
        ImageView btnClose=layoutDialog.findViewById(R.id.btn_close);
        TextView txtName =layoutDialog.findViewById(R.id.txt_name);
        TextView txtAddress=layoutDialog.findViewById(R.id.txt_address);
        TextView txtTel=layoutDialog.findViewById(R.id.txt_tel);
        ImageView imgPhone=layoutDialog.findViewById(R.id.img_phone);
        ImageView imgMessage=layoutDialog.findViewById(R.id.img_message);

        txtName.setText(name);
        txtTel.setText(tel);

        txtAddress.setText(address);

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        Intent intent=new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        intent.setData(Uri.parse("tel:"+tel));
                        startActivity(intent);
            }
        });

        imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent=new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:" + tel));  // This ensures only SMS apps respond
                    startActivity(intent);
            }
        });

        AlertDialog dialog=dialogBuilder.create();
        // requireNonNull throws if the dialog has no window; the animation style is set before
        // show so it applies when the dialog opens.
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations= R.style.DialogAnimation;

        btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void deleteHistory(int position) {
        AlertDialog.Builder dialogBuilder= new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater= (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layoutView=layoutInflater.inflate(R.layout.confirm_dialog,null);
        dialogBuilder.setView(layoutView);

        TextView title=layoutView.findViewById(R.id.tv_title);
        TextView des=layoutView.findViewById(R.id.tv_description);
        Button btnDone=layoutView.findViewById(R.id.btn_done);
        Button btnComplete=layoutView.findViewById(R.id.btn_completed);

        title.setText(getResources().getString(R.string.history));
        des.setText(getResources().getString(R.string.del_history));
        btnComplete.setText(getResources().getString(R.string.yes));
        btnDone.setText(getResources().getString(R.string.no));

        AlertDialog dialog = dialogBuilder.create();
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations= R.style.DialogAnimation;

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored before the request because deleteHistorySuccess receives no index; the
                // task id is read from the list at this same moment.
                HistoryFragment.this.position=position;
                presenter.deleteHistory(tasksItems.get(position).getId());
            }
        });

        dialog.show();

    }

    @Override
    public <E> void deleteHistorySuccess(E data) {
        // Removes by the stored index, so the list must keep the same order between the yes tap
        // and this callback, or a different row is removed.
        tasksItems.remove(position);
        historyAdapter.notifyDataSetChanged();

        if(tasksItems.size()!=0){
            noHistory.setVisibility(View.GONE);
        }else {
            noHistory.setVisibility(View.VISIBLE);
        }
    }

    public void showPackage(int position) {
        Intent intent = new Intent(getActivity(), PackageActivity.class);
        // The order id of the tapped row travels to PackageActivity under ORDER_ID.
        intent.putExtra(ORDER_ID,tasksItems.get(position).getOrderId());
        startActivity(intent);
    }

    @Override
    public void onFail(String message) {
        // Clearing loading lets the next scroll to the bottom retry the same page; the message is
        // not displayed.
        loading=false;
    }
}
