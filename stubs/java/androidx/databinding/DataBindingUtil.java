// Stand-in for the data-binding runtime (androidx.databinding, not served here).
package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Sets an activity's layout and binds it with the class a data-binding build generates for it. */
public class DataBindingUtil {

    /** Layout activity_main gives {app package}.databinding.ActivityMainBinding.bind(content view). */
    @SuppressWarnings("unchecked")
    public static <T> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        StringBuilder name = new StringBuilder(activity.getPackageName()).append(".databinding.");
        for (String word : activity.getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        try {
            return (T) Class.forName(name + "Binding").getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no binding for layout " + layoutId, e);
        }
    }
}
