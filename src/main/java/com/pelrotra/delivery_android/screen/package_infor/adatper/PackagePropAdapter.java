/*
 * Renders a package's properties as key and value rows, one row per entry of the list passed in.
 * It reuses the cu_package_item row layout and the same view ids as the options list.
 */
package com.pelrotra.delivery_android.screen.package_infor.adatper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.PropItem;

import java.util.List;

public class PackagePropAdapter extends RecyclerView.Adapter<PackagePropAdapter.ViewHolder> {
    private List<PropItem> propItemList;

    public PackagePropAdapter(List<PropItem> propItemList) {
        this.propItemList = propItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cu_package_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each bind overwrites both texts, so a recycled row keeps nothing from its previous
        // property.
        PropItem item = propItemList.get(position);
        viewHolder.key.setText(item.getKey());
        viewHolder.value.setText(item.getValue());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size; a null list throws.
        return propItemList.size();
    }

    /**
     * Looks up package_key and package_value once for each row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView key;
        private TextView value;
        ViewHolder(@NonNull View v) {
            super(v);
            key = v.findViewById(R.id.package_key);
            value = v.findViewById(R.id.package_value);
        }
    }

}
