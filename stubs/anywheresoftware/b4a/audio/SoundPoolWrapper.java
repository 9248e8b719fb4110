// Replacement of the B4A runtime's SoundPoolWrapper: short sounds played through android.media.SoundPool.
package anywheresoftware.b4a.audio;

import android.media.SoundPool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {
    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams).build());
    }

    /** Loads a sound of the assets (the code loads no other), first copied to the cache folder. Returns its sound id. */
    public int Load(String dir, String fileName) throws IOException {
        java.io.File copy = new java.io.File(BA.applicationContext.getCacheDir(), fileName);
        try (InputStream in = File.OpenInput(dir, fileName).getObject(); OutputStream out = new FileOutputStream(copy)) {
            in.transferTo(out);
        }
        return getObject().load(copy.toString(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
