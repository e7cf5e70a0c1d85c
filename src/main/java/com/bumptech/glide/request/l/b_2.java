/*
 * Serves resources that must already be Bitmaps; a(Object) casts, so any other type throws
 * ClassCastException.
 */
package com.bumptech.glide.request.l;

import android.graphics.Bitmap;

public class b_2 extends a_2 {

  public b_2(g drawableFactory) {
    super(drawableFactory);
  }

  @Override
  protected Bitmap a(Object resource) {
    Bitmap bitmap = (Bitmap) resource;
    a(bitmap);
    return bitmap;
  }

  protected Bitmap a(Bitmap bitmap) {
    return bitmap;
  }
}
