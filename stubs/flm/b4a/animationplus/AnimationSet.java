// Replacement of the AnimationPlus library's AnimationSet: a real android AnimationSet (its children tell their own ends).
package flm.b4a.animationplus;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class AnimationSet extends AbsObjectWrapper<android.view.animation.AnimationSet> {

    public void Initialize(boolean shareInterpolator) {
        setObject(new android.view.animation.AnimationSet(shareInterpolator));
    }

    /** A child that persists after its end makes the set persist. */
    public void AddAnimation(AnimationPlusWrapper animation) {
        getObject().addAnimation(animation.getObject());
        if (animation.getObject().getFillAfter()) {
            getObject().setFillAfter(true);
        }
    }

    public void SetInterpolator(int type) {
        getObject().setInterpolator(AnimationPlusWrapper.interpolator(type));
    }

    public void setDuration(long ms) {
        getObject().setDuration(ms);
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }

    public void Stop(View view) {
        view.clearAnimation();
    }
}
