// Replacement of the AcceleratedSurface library: a view redrawn on a regular timer, raising <event>_Draw with an AcceleratedCanvas.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AcceleratedSurface extends AbsObjectWrapper<View> {
    private long lastDraw;
    private long elapsed;
    private int interval;
    private final Runnable tick = new Runnable() {
        public void run() {
            getObject().invalidate();
            getObject().postDelayed(this, interval);
        }
    };

    public void Initialize(final BA ba, String eventName, boolean hardwareAccelerated) {
        final String sub = eventName.toLowerCase(BA.cul) + "_draw";
        setObject(new View(ba.context) {
            @Override
            protected void onDraw(Canvas canvas) {
                long now = SystemClock.uptimeMillis();
                elapsed = now - lastDraw;
                lastDraw = now;
                ba.raiseEvent(this, sub, new AcceleratedCanvas(canvas));
            }
        });
    }

    /** Redraws every interval ms until StopRegularDraw. */
    public void StartRegularDraw(BA ba, int interval) {
        this.interval = interval;
        lastDraw = SystemClock.uptimeMillis();
        getObject().removeCallbacks(tick);
        tick.run();
    }

    public void StopRegularDraw() {
        getObject().removeCallbacks(tick);
    }

    /** Milliseconds between the previous draw (or the start) and the current one. */
    public long ElapsedTimeSinceLastDraw() {
        return elapsed;
    }
}
