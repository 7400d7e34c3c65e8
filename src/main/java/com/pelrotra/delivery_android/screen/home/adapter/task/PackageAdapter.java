/*
 * Shows a package's properties as key and value pairs, one PropItem per row of the
 * cu_package_layout layout. The row count is the size of the list given to the constructor, and
 * each bind reads the item at the row's position again for both texts.
 */
package com.pelrotra.delivery_android.screen.home.adapter.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.PropItem;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    private List<PropItem> propItemList;
    private Context context;

    public PackageAdapter(List<PropItem> propItemList, Context context) {
        this.propItemList = propItemList;
        this.context = context;
    }

    @NonNull
    @Override
    public PackageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_package_layout, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageAdapter.ViewHolder holder, int position) {
        // Both texts are overwritten on every bind, so no text from a row's earlier item survives
        // recycling.
        holder.key.setText(propItemList.get(position).getKey());
        holder.value.setText(propItemList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return propItemList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView key;
        private TextView value;
        private RecyclerView recyclerView;


        /**
         * The views are found once per holder here rather than on each bind, so onBindViewHolder
         * only sets text on views a recycled row already holds.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);

            key = itemView.findViewById(R.id.package_key);
            value = itemView.findViewById(R.id.package_value);
            recyclerView = itemView.findViewById(R.id.recycler_view);

        }

    }


}
