/*
 * Contract for applying a resource R through an adapter that exposes a View (e), a Drawable getter
 * (f) and a setter (d).
 */
package com.bumptech.glide.request.l;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface f_2<R> {
  boolean a(R current, a_2 adapter);

  public interface a_2 {
    public View e();

    public Drawable f();

    public void d(Drawable drawable);
  }
}
