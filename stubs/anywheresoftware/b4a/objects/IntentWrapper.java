// Replacement of the B4A runtime's IntentWrapper: builds an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /** The code passes texts and a content uri. */
    public void PutExtra(String name, Object value) {
        if (value instanceof String) {
            getObject().putExtra(name, (String) value);
        } else {
            // In this stub, any value that is not a String is cast to Parcelable, so a number or
            // boolean extra throws ClassCastException; the B4A IntentWrapper accepts such values.
            getObject().putExtra(name, (Parcelable) value);
        }
    }

    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }
}
