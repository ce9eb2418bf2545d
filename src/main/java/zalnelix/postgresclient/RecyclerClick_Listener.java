/*
 * Receives a list row's view and position on a tap or a long press.
 */
package zalnelix.postgresclient;

import android.view.View;

public interface RecyclerClick_Listener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
