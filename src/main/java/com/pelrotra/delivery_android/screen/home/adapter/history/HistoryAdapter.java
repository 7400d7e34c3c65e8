/*
 * Shows finished delivery tasks in a RecyclerView, one cu_task_layout row per TasksItem.
 * onBindViewHolder fills the row's text from the item and sets up its buttons. The map button
 * starts HistoryMapActivity with the item's coordinates. The customer, delete and package buttons
 * call back into HistoryFragment with the row position. The list is kept as given, not copied, so
 * changes to it appear only after the adapter is notified.
 */
package com.pelrotra.delivery_android.screen.home.adapter.history;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.history_map.HistoryMapActivity;
import com.pelrotra.delivery_android.screen.home.entity.history.TasksItem;
import com.pelrotra.delivery_android.screen.home.fragment.HistoryFragment;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private List<TasksItem> tasksItems;
    private Context context;
    /**
     * These are the extra keys for the map intent, and whatever reads that intent must use the
     * same strings.
     */
    private static String LATITUDE = "LATITUDE";
    private static String LONGITUDE = "LONGITUDE";
    private HistoryFragment historyFragment;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_package)
        ImageView btnPackage;
        @BindView(R.id.btn_customer_infor)
        ImageView btnCustomerInformation;
        @BindView(R.id.tv_duration)
        TextView duration;
        @BindView(R.id.tv_order_no)
        TextView orderId;
        @BindView(R.id.tv_pick_up)
        TextView pickUp;
        @BindView(R.id.tv_drop_off)
        TextView dropOff;
        @BindView(R.id.btn_review_map)
        ImageView btnReviewMap;
        @BindView(R.id.check_task)
        CheckBox checkBox;
        @BindView(R.id.btn_reject)
        ImageView btnDeleteHistory;
        @BindView(R.id.pick_label)
        TextView labelPick;
        @BindView(R.id.drop_label)
        TextView labelDrop;

        /**
         * Binding must run before the label texts are set, because labelPick and labelDrop stay
         * null until ButterKnife fills them.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            labelPick.setText(R.string.pick_up);
            labelDrop.setText(R.string.drop_off);
        }
    }

    public HistoryAdapter(List<TasksItem> tasksItems, Context context, HistoryFragment historyFragment) {
        this.tasksItems = tasksItems;
        this.context = context;
        this.historyFragment = historyFragment;
    }

    @NonNull
    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attach set to false gives the row parent's layout params, while
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_task_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every item needs a non-null time, and for the map button a non-null addr.
        TasksItem tasksItem = tasksItems.get(position);

        holder.duration.setText(tasksItem.getTime().getValue());
        holder.orderId.setText(tasksItem.getOrderId());
        holder.pickUp.setText(tasksItem.getDatePickup());
        holder.dropOff.setText(tasksItem.getDateDropOff());

        holder.btnReviewMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,HistoryMapActivity.class);
                // The coordinates are read when the button is clicked, not when the row is bound.
                intent.putExtra(LATITUDE,tasksItem.getAddr().getLat());
                intent.putExtra(LONGITUDE,tasksItem.getAddr().getLng());
                context.startActivity(intent);
            }
        });

        holder.btnCustomerInformation.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // position is the row's index at bind time, so the fragment receives that index
                // and not the item itself.
                historyFragment.showCustomerInformation(position);
            }
        });



        // The shared row layout has a checkbox that history rows never show.
        holder.checkBox.setVisibility(View.GONE);
        holder.btnDeleteHistory.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                historyFragment.deleteHistory(position);
            }
        });

        holder.btnPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyFragment.showPackage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // tasksItems must be non-null; an empty list shows no rows.
        return tasksItems.size();
    }
}
