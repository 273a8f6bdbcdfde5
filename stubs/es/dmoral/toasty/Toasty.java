// Replacement for Toasty, which is not served here: only the members this app calls. Each kind is a
// Toast of the given text on its own colour.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Each kind gives a Toast of text on a flat colour, with a text symbol as its icon, where the real
 * Toasty uses a drawable icon.
 */
public class Toasty {

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon ? "\u2714 " : "", Color.rgb(56, 142, 60));
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon ? "\u2139 " : "", Color.rgb(63, 81, 181));
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, duration, withIcon ? "\u2716 " : "", Color.rgb(211, 47, 47));
    }

    private static Toast custom(Context context, CharSequence message, int duration, String icon, int color) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(icon + message);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        toast.setView(view);
        return toast;
    }
}
