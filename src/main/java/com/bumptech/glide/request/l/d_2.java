/*
 * Cross-fades from the adapter's drawable to the new one. It installs a two-layer
 * TransitionDrawable and starts it for a milliseconds, with b choosing cross-fade.
 */
package com.bumptech.glide.request.l;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class d_2 implements f_2<Drawable> {
  private final int a;
  private final boolean b;

  public d_2(int duration, boolean isCrossFadeEnabled) {
    a = duration;
    b = isCrossFadeEnabled;
  }

  @Override
  public boolean a(Drawable current, f_2.a_2 adapter) {
    Drawable previous = adapter.f();

    // When nothing is shown yet, a transparent layer stands in, so the new image still fades in
    // rather than popping.
    if (previous == null) {
      previous = new ColorDrawable(0x00000000);
    }

    TransitionDrawable transitionDrawable =
        new TransitionDrawable(new Drawable[] {previous, current});

    transitionDrawable.setCrossFadeEnabled(b);
    transitionDrawable.startTransition(a);
    adapter.d(transitionDrawable);
    return true;
  }
}
