/*
 * Shows notifications grouped under headings: each outer row takes one NotificationsItem, writes
 * its key into a title text view and fills a nested vertical list with that item's values through
 * NotificationItemAdapter. The fragment passed in is handed down to every inner adapter, so a
 * delete tap on an inner row reaches the fragment directly. The row count comes straight from the
 * list given to the constructor, so changes to that list appear only after the adapter is
 * notified.
 */
package com.pelrotra.delivery_android.screen.home.adapter.notification;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.list_notification.NotificationsItem;
import com.pelrotra.delivery_android.screen.home.fragment.NotificationFragment;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    private Context context;
    private List<NotificationsItem> notificationsItems;
    private NotificationFragment notificationFragment;

    public NotificationAdapter(Context context, List<NotificationsItem> notificationsItems, NotificationFragment notificationFragment) {
        this.context = context;
        this.notificationsItems = notificationsItems;
        this.notificationFragment = notificationFragment;
    }

    @NonNull
    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_notification_layout_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.ViewHolder holder, int position) {
        NotificationsItem notificationsItem = notificationsItems.get(position);
        // A fresh layout manager and inner adapter are built on every bind because a recycled row
        // may still hold another group's nested list, and keeping them would show that group's
        // entries under this heading.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rvNotificationItem.setLayoutManager(mLayoutManager);
        NotificationItemAdapter notificationItemAdapter = new NotificationItemAdapter(notificationsItems.get(position).getValue(), notificationFragment);
        holder.rvNotificationItem.setAdapter(notificationItemAdapter);
        holder.filter.setText(notificationsItem.getKey());
    }

    @Override
    public int getItemCount() {
        return notificationsItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_notification_item)
        RecyclerView rvNotificationItem;
        @BindView(R.id.tv_filter)
        TextView filter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
