/*
 * Saves an alpha-blended offscreen layer over a rectangle using the saveLayerAlpha overload that
 * suits the running Android release, and declares a single-method drawing callback.
 */
package app.graphics;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasUtil {
  public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    } else {
      return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
    }
  }

  public interface Painter {
    void draw(Canvas canvas);
  }
}
