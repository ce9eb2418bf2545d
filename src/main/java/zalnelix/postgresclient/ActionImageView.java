package zalnelix.postgresclient;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that acts as a button in the connection form, such as the name's help icon.
 */
public class ActionImageView extends AppCompatImageView {
    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
