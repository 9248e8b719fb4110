// Replacement of the B4A runtime's ScrollViewWrapper: a vertical ScrollView around a panel of the given height.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    @Override
    protected ScrollView createView(Context context) {
        return new ScrollView(context);
    }

    public void Initialize(BA ba, int height) {
        Initialize(ba, "");
        getObject().addView(new InnerPanel(ba.context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (BALayout) getObject().getChildAt(0));
    }

    /** A BALayout that keeps its own height (or width) inside a scroll view, which measures it unbounded. */
    static class InnerPanel extends BALayout {
        InnerPanel(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            ViewGroup.LayoutParams p = getLayoutParams();
            if (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED && p.width >= 0) {
                widthSpec = MeasureSpec.makeMeasureSpec(p.width, MeasureSpec.EXACTLY);
            }
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED && p.height >= 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
