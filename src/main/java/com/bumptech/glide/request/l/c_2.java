/*
 * Picks the f_2<Drawable> for a load: memory-cache hits get e_2.a(), and every other source shares
 * one lazily built d_2. The nested a_2 builder defaults to 300 ms with cross-fade off.
 */
package com.bumptech.glide.request.l;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class c_2 implements g<Drawable> {
  private final int a;
  private final boolean b;

  private d_2 c;

  protected c_2(int duration, boolean isCrossFadeEnabled) {
    a = duration;
    b = isCrossFadeEnabled;
  }

  @Override
  public f_2<Drawable> a(DataSource dataSource, boolean isFirstResource) {
    return (dataSource == DataSource.MEMORY_CACHE) ? e_2.a() : a();
  }

  /**
   * The d_2 is built on the first non-cache load and reused by every later call.
   */
  private f_2<Drawable> a() {
    if (c == null) {
      c = new d_2(a, b);
    }
    return c;
  }

  public static class a_2 {
    private final int a;
    private boolean b;

    public a_2() {
      this(300);
    }

    public a_2(int duration) {
      a = duration;
    }

    public a_2 a(boolean isCrossFadeEnabled) {
      b = isCrossFadeEnabled;
      return this;
    }

    public c_2 a() {
      return new c_2(a, b);
    }
  }
}
