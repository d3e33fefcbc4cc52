/*
 * Binds a list of FloorInfo entries to floor_row views. Each row shows its floor through the
 * floor_number format string, and a tap on a row passes that floor's number to the hosting
 * MBTilesMapActivity's setMbTiles, which shows that floor's map.
 */
package com.aplombtech.ips;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvinor.advancedmap.turn.activity.MBTilesMapActivity;
import com.sinepulse.ips.R;

import java.util.List;

/**
 * Rows of the drawer's floor list; choosing a row shows that floor's map.
 */
public class FloorAdapter extends RecyclerView.Adapter<FloorAdapter.FloorViewHolder> {
    /**
     * Used both to inflate rows and as the click target; onClick casts it to MBTilesMapActivity,
     * so any other context type throws ClassCastException on the first tap.
     */
    private final Context context;
    private final List<FloorInfo> data;
    private final Resources resources;

    public FloorAdapter(Context context, List<FloorInfo> data, Resources resources) {
        this.context = context;
        this.data = data;
        this.resources = resources;
    }

    @Override
    public FloorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.floor_row, parent, false);
        return new FloorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FloorViewHolder holder, int position) {
        holder.floorNumber.setText(resources.getString(R.string.floor_number, data.get(position).getFloor()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class FloorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView floorNumber;

        FloorViewHolder(View itemView) {
            super(itemView);
            floorNumber = (TextView) itemView.findViewById(R.id.floor_number);
            itemView.setOnClickListener(this);
        }

        /**
         * The position is read when the tap happens, so the row's current place in data is used
         * rather than the place it had when it was bound.
         */
        @Override
        public void onClick(View v) {
            ((MBTilesMapActivity) context).setMbTiles(data.get(getAdapterPosition()).getFloor());
        }
    }
}
