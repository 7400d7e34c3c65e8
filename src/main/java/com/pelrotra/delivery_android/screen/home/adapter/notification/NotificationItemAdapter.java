/*
 * Lists the notification entries of one group, writing each ValueItem's creation date, order id
 * and message into a row. The delete icon on each row calls back into the NotificationFragment
 * with that entry's id. The adapter itself never removes the entry from its list, so any change in
 * what is shown depends on the fragment supplying new data. The constructor is package-private, so
 * only code in this package, such as NotificationAdapter, can build one.
 */
package com.pelrotra.delivery_android.screen.home.adapter.notification;

import android.annotation.SuppressLint;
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
import com.pelrotra.delivery_android.screen.home.entity.list_notification.ValueItem;
import com.pelrotra.delivery_android.screen.home.fragment.NotificationFragment;

import java.util.List;

public class NotificationItemAdapter extends RecyclerView.Adapter<NotificationItemAdapter.ViewHolder> {

    private List<ValueItem> valueItems;
    private NotificationFragment notificationFragment;

    NotificationItemAdapter(List<ValueItem> valueItems, NotificationFragment notificationFragment) {
        this.valueItems = valueItems;
        this.notificationFragment = notificationFragment;
    }

    @NonNull
    @Override
    public NotificationItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_notification_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationItemAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // RecyclerView asks only for positions from zero up to one less than getItemCount, so this
        // lookup stays within the list it was given.
        ValueItem valueItem = valueItems.get(position);
        holder.dateCreated.setText(valueItem.getDateCreated());
        holder.orderId.setText(valueItem.getOrderId());
        holder.message.setText(valueItem.getMsg());

        // A new listener replaces the previous one on each bind and holds this bind's ValueItem,
        // so a recycled row deletes the entry it currently shows.
        holder.deleteNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View v) {
                notificationFragment.deleteNotification(valueItem.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return valueItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date_created)
        TextView dateCreated;
        @BindView(R.id.tv_order_id)
        TextView orderId;
        @BindView(R.id.tv_message)
        TextView message;
        @BindView(R.id.delete_not)
        ImageView deleteNotification;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
