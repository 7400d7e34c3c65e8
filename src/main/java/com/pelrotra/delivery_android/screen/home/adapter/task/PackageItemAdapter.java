/*
 * Lists a package's options as key and value pairs, each OptionsItem filling one row inflated from
 * cu_package_item_layout. The adapter keeps the list it is given and reads it on every bind and
 * count, so whoever owns the list decides what is shown.
 */
package com.pelrotra.delivery_android.screen.home.adapter.task;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.OptionsItem;

import java.util.List;

public class PackageItemAdapter extends RecyclerView.Adapter<PackageItemAdapter.ViewHolder> {

    private List<OptionsItem> optionsItemList;

    /**
     * Package-private, so only classes in this task adapter package can create it.
     */
    PackageItemAdapter(List<OptionsItem> optionsItemList) {
        this.optionsItemList = optionsItemList;
    }

    @NonNull
    @Override
    public PackageItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_package_item_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageItemAdapter.ViewHolder holder, int position) {
        OptionsItem optionsItem = optionsItemList.get(position);
        holder.key.setText(optionsItem.getKey());
        holder.value.setText(optionsItem.getValue());
    }

    @Override
    public int getItemCount() {
        return optionsItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView key;
        private TextView value;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // These are the same ids PackageAdapter looks up, but here they are found inside this
            // adapter's own row layout.
            key = itemView.findViewById(R.id.package_key);
            value = itemView.findViewById(R.id.package_value);
        }

    }

}
