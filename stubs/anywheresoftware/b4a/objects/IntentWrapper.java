// Replacement of the B4A runtime's IntentWrapper: builds an android.content.Intent.
package anywheresoftware.b4a.objects;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.io.Serializable;
import java.net.URISyntaxException;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public void Initialize2(String uri, int flags) throws URISyntaxException {
        setObject(Intent.parseUri(uri, flags));
    }

    public void PutExtra(String name, Object value) {
        Intent i = getObject();
        if (value instanceof String) {
            i.putExtra(name, (String) value);
        } else if (value instanceof Integer) {
            i.putExtra(name, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            i.putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            i.putExtra(name, (Parcelable) value);
        } else if (value instanceof Serializable) {
            i.putExtra(name, (Serializable) value);
        } else {
            i.putExtra(name, String.valueOf(value));
        }
    }

    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }

    public int getFlags() {
        return getObject().getFlags();
    }

    public void setFlags(int flags) {
        getObject().setFlags(flags);
    }
}
