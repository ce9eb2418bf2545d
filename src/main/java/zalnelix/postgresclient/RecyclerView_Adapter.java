package zalnelix.postgresclient;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows one item_row per saved connection and keeps which rows the action mode has selected.
 */
public class RecyclerView_Adapter extends RecyclerView.Adapter<DemoViewHolder> {
    private final ArrayList<Item_Model> arrayList;
    private final Context context;
    private SparseBooleanArray mSelectedItemsIds;

    public RecyclerView_Adapter(Context context, ArrayList<Item_Model> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        mSelectedItemsIds = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public DemoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DemoViewHolder holder, int i) {
        Item_Model item = arrayList.get(i);
        holder.name.setText(item.getName());
        holder.server.setText(item.getServer());
        holder.port.setText(item.getPort());

        // A selected row is drawn in the accent colour.
        holder.itemView.setBackgroundColor(mSelectedItemsIds.get(i)
                ? ContextCompat.getColor(context, R.color.colorAccent)
                : ContextCompat.getColor(context, R.color.color_layout));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public void removeSelection() {
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    private void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, true);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
