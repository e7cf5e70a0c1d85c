/*
 * Lets a g<Drawable> serve resources of any type R. a(DataSource, boolean) gets an f_2<Drawable>
 * from the wrapped g and wraps it in an a_3. The a_3 turns each R into a Bitmap through the
 * subclass's a(R), puts it in a BitmapDrawable and hands that to the f_2.
 */
package com.bumptech.glide.request.l;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public abstract class a_2<R> implements g<R> {
  private final g<Drawable> a;

  public a_2(g<Drawable> drawableFactory) {
    a = drawableFactory;
  }

  @Override
  public f_2<R> a(DataSource dataSource, boolean isFirstResource) {
    f_2<Drawable> drawableTransition = a.a(dataSource, isFirstResource);
    return new a_3(drawableTransition);
  }

  protected abstract Bitmap a(R resource);

  private final class a_3 implements f_2<R> {
    private final f_2<Drawable> a;

    a_3(f_2<Drawable> drawableTransition) {
      a = drawableTransition;
    }

    @Override
    public boolean a(R current, f_2.a_2 adapter) {
      Resources resources = adapter.e().getResources();
      // The outer method has to be named with a_2.this because a_3's own two-argument a hides
      // every outer a, so a plain one-argument call would not compile.
      Drawable drawable = new BitmapDrawable(resources, com.bumptech.glide.request.l.a_2.this.a(current));
      return a.a(drawable, adapter);
    }
  }
}
