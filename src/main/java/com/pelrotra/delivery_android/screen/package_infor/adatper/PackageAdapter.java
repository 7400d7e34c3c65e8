/*
 * Lists each package as a row holding two nested lists. The properties list is bound on every
 * pass, and the options list is shown or hidden depending on the keys of those options. Every bind
 * builds fresh inner adapters and layout managers for the recycled row.
 */
package com.pelrotra.delivery_android.screen.package_infor.adatper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.DataItem;
import com.pelrotra.delivery_android.screen.home.entity.task.OptionsItem;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {
    private List<DataItem> dataItems;
    private Context context;

    /**
     * Keeps the caller's list itself, so changes made to it show after notifyDataSetChanged;
     * context is used to build the inner layout managers.
     */
    public PackageAdapter(List<DataItem> dataItems, Context context) {
        this.dataItems = dataItems;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cu_package, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Each bind replaces the layout manager and the adapter, so a recycled row never keeps
        // another package's properties.
        viewHolder.rvProp.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        PackagePropAdapter packagePropAdapter = new PackagePropAdapter(dataItems.get(position).getProp());
        viewHolder.rvProp.setAdapter(packagePropAdapter);

        // A null options list, or an option with a null key, throws here. A recycled holder may
        // still be hidden or show an earlier item's options, so both are reset first.
        List<OptionsItem> optionsItems = dataItems.get(position).getOptions();
        viewHolder.rvOption.setVisibility(View.VISIBLE);
        viewHolder.rvOption.setAdapter(null);
        // After the loop the options list stays visible only if no key is non-empty. Keys "" and
        // "" set the adapter twice and show it, while "" then "size" set the adapter and then hide
        // the list. An empty list leaves it visible with no adapter.
        for (int index = 0; index < optionsItems.size(); index++) {
            if (!optionsItems.get(index).getKey().equals("")) {
                viewHolder.rvOption.setVisibility(View.GONE);
            } else {
                viewHolder.rvOption.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                PackageOptionAdapter packageOptionAdapter = new PackageOptionAdapter(optionsItems);
                viewHolder.rvOption.setAdapter(packageOptionAdapter);
            }
        }


    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }


    /**
     * Caches the two inner lists found in the cu_package row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvProp;
        private RecyclerView rvOption;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvProp = itemView.findViewById(R.id.rv_prop);
            rvOption = itemView.findViewById(R.id.rv_option);
        }
    }
}
