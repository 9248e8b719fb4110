// Replacement of the B4A runtime's ConcreteViewWrapper: wraps any view (e.g. from Panel.GetView).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View createView(Context context) {
        return new View(context);
    }
}
