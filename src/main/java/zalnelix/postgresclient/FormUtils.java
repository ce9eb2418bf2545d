package zalnelix.postgresclient;

import android.widget.EditText;

/**
 * Helpers to test, add and remove input type flags of an {@link EditText} field.
 */
public class FormUtils {

    public static boolean hasInputType(EditText editText, int inputType) {
        return hasInputType(editText.getInputType(), inputType);
    }

    /* Adds the given input type flags to the current input type. */
    public static int addInputType(int currentInputType, int inputType){
        return currentInputType | inputType;
    }

    public static boolean hasInputType(int currentInputType, int inputType) {
        // True only when every bit of inputType is set: for current 0x81, flags 0x01 give true,
        // while flags 0x11 give false.
        return (currentInputType & inputType) == inputType;
    }

    public static int removeInputType(int currentInputType, int inputType) {
        // Clears only the given bits and leaves the rest unchanged.
        return currentInputType & (~inputType);
    }

}
