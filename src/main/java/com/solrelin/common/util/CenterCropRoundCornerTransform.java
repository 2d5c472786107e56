/*
 * Glide transformation that center-crops the image to the requested size through CenterCrop, then
 * redraws the cropped bitmap onto a new ARGB_8888 bitmap shaped as a rounded rectangle. The corner
 * radius is set at construction.
 */
package com.solrelin.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片圆角处理
 */
public class CenterCropRoundCornerTransform extends CenterCrop {

  private int radius = 10;

  public CenterCropRoundCornerTransform(int radius) {
    super();
    this.radius = radius;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    // The cropped bitmap is already outWidth by outHeight, so the rounded rectangle drawn next
    // covers exactly the target size.
    Bitmap result = super.transform(pool, toTransform, outWidth, outHeight);
    return roundCrop(pool, result);
  }

  private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
    if (source == null) return null;
    Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // The shader paints the source pixels in place, so one rounded rectangle over the full bounds
    // copies the image and leaves the corners outside the curve unpainted; radius is in pixels and
    // is used for both the x and y corner radii.
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return result;
  }
}
