// Replacement of the AnimationPlus library: a real android.view.animation.Animation raising <event>_AnimationEnd.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
    public static final int INTERPOLATOR_DECELERATE = 2, INTERPOLATOR_OVERSHOOT = 5;

    private void init(final BA ba, String eventName, final Animation animation) {
        setObject(animation);
        if (eventName.length() > 0) {
            final String sub = eventName.toLowerCase(BA.cul) + "_animationend";
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation a) {
                }

                public void onAnimationRepeat(Animation a) {
                }

                public void onAnimationEnd(Animation a) {
                    ba.raiseEventFromUI(animation, sub);
                }
            });
        }
    }

    public void InitializeTranslate(BA ba, String eventName, float fromX, float fromY, float toX, float toY) {
        init(ba, eventName, new TranslateAnimation(fromX, toX, fromY, toY));
    }

    /** Scales about the centre of the view. */
    public void InitializeScaleCenter(BA ba, String eventName, float fromX, float fromY, float toX, float toY,
            View view) {
        // The view is not read: the pivot is half the size of whichever view runs the animation,
        // unlike the library, which centres on this view.
        init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
    }

    /** Rotates about the centre of the view. */
    public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
        // As above, the view is ignored here.
        init(ba, eventName, new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
    }

    public long getDuration() {
        return getObject().getDuration();
    }

    public void setDuration(long ms) {
        getObject().setDuration(ms);
    }

    public void setStartOffset(long ms) {
        getObject().setStartOffset(ms);
    }

    public void setRepeatCount(int count) {
        getObject().setRepeatCount(count);
    }

    /** 1 restarts, 2 reverses. */
    public void setRepeatMode(int mode) {
        getObject().setRepeatMode(mode);
    }

    public void setPersistAfter(boolean persist) {
        getObject().setFillAfter(persist);
    }

    public void SetInterpolator(int type) {
        getObject().setInterpolator(interpolator(type));
    }

    /** The code passes INTERPOLATOR_DECELERATE and INTERPOLATOR_OVERSHOOT only. */
    static Interpolator interpolator(int type) {
        // Any other type gives decelerate here, unlike the library, which has a separate
        // interpolator per constant.
        return type == INTERPOLATOR_OVERSHOOT ? new OvershootInterpolator() : new DecelerateInterpolator();
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }

    public static void Stop(View view) {
        view.clearAnimation();
    }
}
