/*
 * Feeds a list of DeliverTasks into a RecyclerView, one confirm_task_item row per entry, and
 * forwards each row's three buttons to ConfirmTaskActivity. The list is kept by reference rather
 * than copied, so the activity's drag swaps change what later binds show, and getItemCount follows
 * the list's size. onBindViewHolder fills the row's texts and installs listeners that carry the
 * bound position, which the activity uses to index its own list. Rows show position plus one as
 * their number, so the number reflects the current order rather than anything stored on the
 * DeliverTasks.
 */
package com.pelrotra.delivery_android.screen.confirm_task_change.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.confirm_task_change.ConfirmTaskActivity;
import com.pelrotra.delivery_android.screen.home.entity.task.DeliverTasks;

import java.util.List;

public class ConfirmTaskAdapter extends RecyclerView.Adapter<ConfirmTaskAdapter.ViewHolder> {
    private List<DeliverTasks> listData;
    private Context context;
    /**
     * Target of the row buttons: showPackage, showCustomerInformation and reviewMap.
     */
    private ConfirmTaskActivity confirmTaskActivity;

    public ConfirmTaskAdapter(List<DeliverTasks> listData, Context context, ConfirmTaskActivity confirmTaskActivity) {
        this.listData = listData;
        this.context = context;
        this.confirmTaskActivity = confirmTaskActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_task_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Duration is the time value and label joined by a space, e.g. value 15 with label min
        // shows 15 min.
        holder.tvDuration.setText(listData.get(position).getTime().getValue() + " " + listData.get(position).getTime().getLabel());
        holder.tvOrderNo.setText("No: " + listData.get(position).getOrderId());
        // Numeric addition happens before string concatenation, so position 2 shows 3.
        holder.tvNo.setText(position + 1 + "");
        holder.address.setText(listData.get(position).getAddr().getName());
        holder.tvPickUp.setText(listData.get(position).getDatePickup());
        holder.tvDropOff.setText(listData.get(position).getDateDropOff());
        // Listeners are replaced on every bind, so a recycled row never keeps an earlier item's
        // position.
        holder.btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTaskActivity.showPackage(position);
            }
        });
        holder.btnPerson.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                confirmTaskActivity.showCustomerInformation(position);
            }
        });
        holder.btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmTaskActivity.reviewMap(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Non-static inner class whose fields are filled by ButterKnife.bind in the constructor; every
     * bound id must exist in the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView address;
        @BindView(R.id.tv_order_no)
        TextView tvOrderNo;
        @BindView(R.id.tv_pick_up)
        TextView tvPickUp;
        @BindView(R.id.tv_drop_off)
        TextView tvDropOff;
        @BindView(R.id.tv_duration)
        TextView tvDuration;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.img_package)
        ImageView btnPackage;
        @BindView(R.id.img_person)
        ImageView btnPerson;
        @BindView(R.id.img_location)
        ImageView btnLocation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
