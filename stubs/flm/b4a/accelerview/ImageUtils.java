// Replacement of the AcceleratedSurface library's ImageUtils: loads a bitmap scaled to a size.
package flm.b4a.accelerview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    public static Bitmap LoadScaledBitmap(String dir, String fileName, int width, int height, boolean filter)
            throws IOException {
        try (InputStream in = File.OpenInput(dir, fileName).getObject()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            if (b == null) {
                throw new IOException("Not a picture: " + fileName);
            }
            return Bitmap.createScaledBitmap(b, width, height, filter);
        }
    }
}
