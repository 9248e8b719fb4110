// Replacement of the B4A runtime's Timer: raises <event>_tick on the main thread every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, eventName);
            }
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean value) {
        if (value == enabled) {
            return;
        }
        if (value && ba == null) {
            throw new RuntimeException("Object should first be initialized (Timer).");
        }
        enabled = value;
        BA.handler.removeCallbacks(tick);
        if (value) {
            BA.handler.postDelayed(tick, interval);
        }
    }

    public boolean getEnabled() {
        return enabled;
    }
}
