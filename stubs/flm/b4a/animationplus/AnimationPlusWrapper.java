// Replacement of the AnimationPlus library: a real android.view.animation.Animation raising <event>_AnimationEnd.
package flm.b4a.animationplus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AnimationPlusWrapper extends AbsObjectWrapper<Animation> {
    public static final int INTERPOLATOR_LINEAR = 0, INTERPOLATOR_ACCELERATE = 1, INTERPOLATOR_DECELERATE = 2,
            INTERPOLATOR_ACCELERATE_DECELERATE = 3, INTERPOLATOR_ANTICIPATE = 4, INTERPOLATOR_OVERSHOOT = 5,
            INTERPOLATOR_BOUNCE = 6;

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
        init(ba, eventName, new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f));
    }

    /** Rotates about the centre of the view. */
    public void InitializeRotateCenter(BA ba, String eventName, float fromDegrees, float toDegrees, View view) {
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

    static Interpolator interpolator(int type) {
        switch (type) {
            case INTERPOLATOR_ACCELERATE: return new AccelerateInterpolator();
            case INTERPOLATOR_DECELERATE: return new DecelerateInterpolator();
            case INTERPOLATOR_ACCELERATE_DECELERATE: return new AccelerateDecelerateInterpolator();
            case INTERPOLATOR_ANTICIPATE: return new AnticipateInterpolator();
            case INTERPOLATOR_OVERSHOOT: return new OvershootInterpolator();
            case INTERPOLATOR_BOUNCE: return new BounceInterpolator();
            default: return new LinearInterpolator();
        }
    }

    public void Start(View view) {
        view.startAnimation(getObject());
    }

    public static void Stop(View view) {
        view.clearAnimation();
    }
}
