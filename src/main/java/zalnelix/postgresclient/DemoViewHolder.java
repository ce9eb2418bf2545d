package zalnelix.postgresclient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ViewHolder} that holds the name, server and port TextViews of an item.
 */
public class DemoViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView server;
    public TextView port;

    /**
     * Looks up the three views once per item view, so binding can reuse them without repeated
     * findViewById calls.
     */
    public DemoViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.txtName);
        server = itemView.findViewById(R.id.txtServer);
        port = itemView.findViewById(R.id.txtPort);
    }
}
