// Replacement of the AcceleratedSurface library's AcceleratedCanvas: drawing on the android Canvas of a draw event.
package flm.b4a.accelerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class AcceleratedCanvas {
    public static final int ALIGN_CENTER = 1;
    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();

    AcceleratedCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void DrawRoundRect(CanvasWrapper.RectWrapper rect, int color, float radius, boolean filled,
            float strokeWidth, boolean antiAlias) {
        paint.reset();
        paint.setColor(color);
        paint.setAntiAlias(antiAlias);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(new RectF(rect.getObject()), radius, radius, paint);
    }

    /** The size is in dip, as in the B4A canvas. */
    /** The code aligns at the centre only. */
    public void DrawText(String text, float x, float y, TypefaceWrapper typeface, float size, int color, int align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTypeface(typeface.getObject());
        paint.setTextSize(size * Common.Density);
        // The align argument is never read, so text is always centred on x, unlike the library's
        // canvas, which aligns it by the value passed.
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y, paint);
    }

    public void DrawBitmapAt(CanvasWrapper.BitmapWrapper bitmap, int x, int y) {
        paint.reset();
        canvas.drawBitmap(bitmap.getObject(), x, y, paint);
    }

    public AcceleratedCanvas MatrixSetRotate2(float degrees, float px, float py) {
        matrix.setRotate(degrees, px, py);
        return this;
    }

    public AcceleratedCanvas MatrixPostScale(float sx, float sy) {
        matrix.postScale(sx, sy);
        return this;
    }

    /** The bitmap transformed by the matrix, then moved to x, y. */
    public void DrawBitmapWithMatrixAt(CanvasWrapper.BitmapWrapper bitmap, int x, int y, boolean filter) {
        paint.reset();
        paint.setFilterBitmap(filter);
        Matrix m = new Matrix(matrix);
        m.postTranslate(x, y);
        canvas.drawBitmap(bitmap.getObject(), m, paint);
    }
}
