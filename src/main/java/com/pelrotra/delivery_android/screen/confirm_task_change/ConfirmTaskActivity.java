/*
 * Shows the deliveries of one ListTask as a drag-to-reorder list and hands the new order to the
 * map screen. onCreate reads the ListTask from the TASK extra, copies its deliveries into
 * listData, numbers them and gives that same list to ConfirmTaskAdapter. An ItemTouchHelper swaps
 * entries in listData as rows are dragged, and since the adapter reads the same list, screen and
 * data stay in step. The Preview button writes listData back into the ListTask and starts
 * DragTaskMapViewActivity. The row buttons call showPackage, showCustomerInformation and reviewMap
 * with a row position.
 */
package com.pelrotra.delivery_android.screen.confirm_task_change;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrotra.delivery_android.Entity.ListTask.ListTask;
import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.confirm_task_change.adapter.ConfirmTaskAdapter;
import com.pelrotra.delivery_android.screen.drag_map_view.DragTaskMapViewActivity;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.map_preview.ReviewMapActivity;
import com.pelrotra.delivery_android.screen.package_infor.PackageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfirmTaskActivity extends AppCompatActivity {
    @BindView(R.id.rv_confirm_task)
    RecyclerView rvConfirmTask;
    @BindView(R.id.btn_done)
    TextView tvPreview;
    private ConfirmTaskAdapter adapter;
    /**
     * Shared by reference with the adapter, so each reorder made here is what the adapter binds;
     * it holds the order until confirmDragTask writes it back.
     */
    private List<DeliverTasks> listData = new ArrayList<>();
    /**
     * Extra key under which PackageActivity receives the order id.
     */
    private static final String ORDER_ID = "ORDER_ID";
    private ListTask listTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_task);
        ButterKnife.bind(this);
        // The starting Intent must carry a ListTask under TASK; without it listTask is null and
        // the next line throws.
        listTask = (ListTask) getIntent().getSerializableExtra("TASK");
        listData.addAll(listTask.getDeliverTasksList());
        // Numbers follow the incoming order, e.g. three deliveries get 1, 2 and 3; nothing in this
        // class calls setNumber again after a drag.
        for (int i = 0; i < listData.size(); i++) {
            listData.get(i).setNumber(i + 1);
        }
        tvPreview.setText("Preview");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new ConfirmTaskAdapter(listData, this, this);
        rvConfirmTask.setLayoutManager(layoutManager);
        rvConfirmTask.setAdapter(adapter);
        // Drag flags are UP|DOWN and swipe flags are 0, so rows can be dragged vertically but not
        // swiped away, which is why onSwiped is empty.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Swaps just the two entries, e.g. dropping row 0 onto row 1 turns A, B, C into B,
                // A, C.
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                Collections.swap(listData, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
                // signum gives -1, 0 or 1, and integer division by 2 turns each into 0, so holding
                // a dragged row at the list edge never auto-scrolls.
                final int direction = (int) Math.signum(viewSizeOutOfBounds);
                return direction / 2;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs when a drag ends; rebinding every row refreshes the shown numbers and the
                // positions captured by each row's click listeners, which notifyItemMoved alone
                // leaves as they were.
                adapter.notifyDataSetChanged();
                Log.e("ooooooooooooooooooo", listData.toString());
            }
        });
        itemTouchHelper.attachToRecyclerView(rvConfirmTask);
    }

    @OnClick(R.id.toolbar_left)
    public void finishScreen() {
        this.finish();
    }

    @OnClick(R.id.btn_done)
    public void confirmDragTask() {
        // The reordered list is stored into the ListTask before it is put in the Intent, so the
        // next screen receives the dragged order.
        listTask.setDeliverTasksList(listData);
        Intent intent = new Intent(this, DragTaskMapViewActivity.class);
        intent.putExtra("TASK",listTask);
        startActivity(intent);
    }

    public void showPackage(int position) {
        Intent intent = new Intent(this, PackageActivity.class);
        // position indexes listData, so after a drag and rebind it refers to the row's current
        // place.
        intent.putExtra(ORDER_ID, listData.get(position).getOrderId());
        startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void showCustomerInformation(int position) {
        String name;
        String phone;
        String address;
        // Each missing name, phone or address becomes an empty string, so the dialog shows a blank
        // field instead of null.
        if (listData.get(position).getCust().getName() != null) {
            name = listData.get(position).getCust().getName();
        } else {
            name = "";
        }
        if (listData.get(position).getCust().getTel() != null) {
            phone = listData.get(position).getCust().getTel();
        } else {
            phone = "";
        }
        if (listData.get(position).getAddr().getName() != null) {
            address = listData.get(position).getAddr().getName();
        } else {
            address = "";
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.cu_customer_dialog, null);
        dialogBuilder.setView(v);
        ImageView back = v.findViewById(R.id.btn_close);
        TextView tvName = v.findViewById(R.id.txt_name);
        TextView tvAddress = v.findViewById(R.id.txt_address);
        TextView tvTel = v.findViewById(R.id.txt_tel);
        ImageView imcall = v.findViewById(R.id.img_phone);
        ImageView imchat = v.findViewById(R.id.img_message);
        tvName.setText(name);
        tvAddress.setText(address);
        tvTel.setText(phone);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        imcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        });
        imchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:" + phone));
                startActivity(intent);
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        // Set before show so the animation style applies when the dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void reviewMap(int position) {
        Intent intent = new Intent(this, ReviewMapActivity.class);
        // Passes the single DeliverTasks at this position, not the whole ListTask, under the same
        // TASK key.
        intent.putExtra("TASK",listData.get(position));
        startActivity(intent);
    }
}
