// Replacement of the AnimationPlus library's AnimationSet: a real android AnimationSet whose end tells its children's events.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.Animation;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends AbsObjectWrapper<android.view.animation.AnimationSet> {
    private final List<AnimationPlusWrapper> children = new ArrayList<>();

    public void Initialize(boolean shareInterpolator) {
        children.clear();
        final android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(shareInterpolator);
        setObject(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) {
            }

            public void onAnimationRepeat(Animation a) {
            }

            public void onAnimationEnd(Animation a) {
                for (AnimationPlusWrapper child : children) {
                    if (child.endListener != null) {
                        child.endListener.onAnimationEnd(child.getObject());
                    }
                }
            }
        });
    }

    public void AddAnimation(AnimationPlusWrapper animation) {
        getObject().addAnimation(animation.getObject());
        if (animation.getObject().getFillAfter()) {
            getObject().setFillAfter(true);
        }
        children.add(animation);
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
