/*
 * Renders a package's options as key and value rows in the cu_package_item layout, one row per
 * list entry. It reads the list it was handed without copying it.
 */
package com.pelrotra.delivery_android.screen.package_infor.adatper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.OptionsItem;

import java.util.List;

public class PackageOptionAdapter extends RecyclerView.Adapter<PackageOptionAdapter.ViewHolder> {
    private List<OptionsItem> optionsItemList;

    public PackageOptionAdapter(List<OptionsItem> optionsItemList) {
        this.optionsItemList = optionsItemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cu_package_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // position indexes the same list that getItemCount measures, so it stays in range while
        // the list is unchanged.
        OptionsItem item = optionsItemList.get(position);
        viewHolder.key.setText(item.getKey());
        viewHolder.value.setText(item.getValue());

    }

    @Override
    public int getItemCount() {
        // A null list throws here; an empty one yields no rows.
        return optionsItemList.size();
    }

    /**
     * Holds the two text views so that binding skips repeated findViewById lookups.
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
