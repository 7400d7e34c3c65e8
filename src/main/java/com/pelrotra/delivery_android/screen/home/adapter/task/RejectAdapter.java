/*
 * Shows rejection reasons as a single-choice list in which each RejectItem's description sits next
 * to a radio button. Tapping a button records that row as the selected position, reports the
 * reason's id to TaskFragment through getReasonId and redraws every row. The selection lives only
 * in the adapter's lastSelectedPosition field, not in the items, and the bind step reads it to
 * decide which single button is checked.
 */
package com.pelrotra.delivery_android.screen.home.adapter.task;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrotra.delivery_android.R;
import com.pelrotra.delivery_android.screen.home.entity.task.RejectItem;
import com.pelrotra.delivery_android.screen.home.fragment.TaskFragment;

import java.util.List;

public class RejectAdapter extends RecyclerView.Adapter<RejectAdapter.ViewHolder> {

    private List<RejectItem> rejectItemArrayList;
    /**
     * -1 means nothing is chosen yet, and since no row position is negative, every button starts
     * unchecked.
     */
    private int lastSelectedPosition = -1;
    private TaskFragment taskFragment;
    private boolean check;

    public RejectAdapter(List<RejectItem> rejectItemArrayList, TaskFragment taskFragment) {
        this.rejectItemArrayList = rejectItemArrayList;
        this.taskFragment = taskFragment;
    }

    @NonNull
    @Override
    public RejectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cu_reject_dialog_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RejectAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RejectItem rejectItem = rejectItemArrayList.get(position);
        holder.title.setText(rejectItem.getDesc());
        // Rows are recycled, so each row is checked only when it is the chosen position.
        // Otherwise a check left from another reason could show on it.
        holder.radioButton.setChecked(position == lastSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return rejectItemArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RadioButton radioButton;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            radioButton = itemView.findViewById(R.id.radio);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being stored at bind time, so
                    // it stays correct after rows are recycled.
                    lastSelectedPosition = getAdapterPosition();
                    taskFragment.getReasonId(rejectItemArrayList.get(getAdapterPosition()).getId());
                    // Rebinding all rows is what unchecks the previously chosen button, because
                    // bind sets each button from lastSelectedPosition.
                    notifyDataSetChanged();
                }
            });
        }

    }

}
