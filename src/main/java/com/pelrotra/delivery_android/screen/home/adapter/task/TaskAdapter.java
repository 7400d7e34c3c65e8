/*
 * Shows the delivery task list, where each row displays a DeliverTasks entry's order number,
 * pickup and drop-off dates and a duration. Icons on the row route to TaskFragment for the package
 * dialog, customer information, map review and rejection. Most of these callbacks pass the row
 * position, while rejection passes the task id. The row's check box writes its state into the
 * DeliverTasks item and then notifies the fragment through getConfirm, so the checked state lives
 * in the data list rather than in the recycled view.
 */
package com.pelrotra.delivery_android.screen.home.adapter.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;
import com.pelrotra.delivery_android.screen.home.fragment.TaskFragment;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    private TaskFragment taskFragment;
    private List<DeliverTasks> listData;
    private Context context;

    public TaskAdapter() {
    }

    public TaskAdapter(List<DeliverTasks> listData, Context context, TaskFragment taskFragment) {
        this.listData = listData;
        this.context = context;
        this.taskFragment = taskFragment;
    }

    @NonNull
    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_task_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TaskAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The text is "No: " followed by the order id, so an order id of 1024 shows as "No: 1024".
        holder.tvOrderNo.setText("No: " + listData.get(position).getOrderId());
        holder.tvPickUp.setText(listData.get(position).getDatePickup());
        holder.tvDropOff.setText(listData.get(position).getDateDropOff());
        // The duration joins the time value and its label with one space, so a value of 30 and a
        // label of "min" gives "30 min".
        holder.tvDuration.setText(listData.get(position).getTime().getValue() + " " + listData.get(position).getTime().getLabel());

        // Each listener captures this bind's position, and all five are set again on every bind,
        // so a recycled row never keeps the handlers of the task it showed before.
        holder.btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                taskFragment.showPackageDialog(position);
            }
        });

        holder.btnCustomerInfor.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                taskFragment.showCustomerInformation(position);
            }
        });

        holder.btnReviewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                taskFragment.reviewMap(position);
            }
        });

        holder.btnReject.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Rejection passes the task's id, not its row position as the other three icons
                // do.
                taskFragment.showRejectDialog(listData.get(position).getId());
            }
        });

        // The listener stores the new state on the item itself, so the check survives when the row
        // scrolls away and is bound again.
        holder.checkTask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    listData.get(position).setCheck(true);
                }else {
                    listData.get(position).setCheck(false);
                }
                taskFragment.getConfirm(position);
            }
        });

        // Restores the box from the item on each bind; without this, a recycled row would show the
        // check of whichever task it held last.
        if (listData.get(position).isCheck()){
            holder.checkTask.setChecked(true);
        }else {
            holder.checkTask.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_package)
        ImageView btnPackage;
        @BindView(R.id.btn_customer_infor)
        ImageView btnCustomerInfor;
        @BindView(R.id.btn_reject)
        ImageView btnReject;
        @BindView(R.id.btn_review_map)
        ImageView btnReviewMap;
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_pick_up)
        TextView tvPickUp;
        @BindView(R.id.tv_drop_off)
        TextView tvDropOff;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.check_task)
        CheckBox checkTask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

}
