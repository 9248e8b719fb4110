// Replacement of the B4A runtime's HorizontalScrollViewWrapper: a HorizontalScrollView around a panel of the given width.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
    @Override
    protected HorizontalScrollView createView(Context context) {
        return new HorizontalScrollView(context);
    }

    public void Initialize(BA ba, int width, String eventName) {
        Initialize(ba, eventName);
        getObject().addView(new ScrollViewWrapper.InnerPanel(ba.context),
                new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (BALayout) getObject().getChildAt(0));
    }
}
