/*
 * Builds horizontal slide-and-fade animations through one shared private helper. The four public
 * methods differ only in start and end position and start and end opacity.
 */
package sqip.internal;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Creates view [Animation]s for sliding into/out of view horizontally.
 */
public final class SlideAnimations {

  public static final Companion Companion = new Companion(null);

  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
      this();
    }

    private final Animation createAnimation(float fromX, float toX, float fromAlpha, float toAlpha) {
      // Passing true makes the set share its linear interpolator with both children, so the fade
      // and the slide move at a constant rate together.
      AnimationSet animationSet = new AnimationSet(true);
      animationSet.setInterpolator(new LinearInterpolator());
      animationSet.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
      // All four animations last 150 ms.
      animationSet.setDuration(150L);
      // X values are fractions of the view's own width; Y stays fixed at an absolute 0, so the
      // motion is horizontal only.
      animationSet.addAnimation(
          new TranslateAnimation(Animation.RELATIVE_TO_SELF,
              fromX, Animation.RELATIVE_TO_SELF, toX,
              Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f));
      return animationSet;
    }

    public final Animation slideInFromLeft() {
      // Starts 44% of its width to the left and fully transparent, and ends in place and fully
      // opaque.
      return createAnimation(-0.44f, 0.0f, 0.0f, 1.0f);
    }

    public final Animation slideInFromRight() {
      return createAnimation(0.44f, 0.0f, 0.0f, 1.0f);
    }

    public final Animation slideOutToLeft() {
      // Runs the reverse way: the view leaves its place fully opaque and ends 44% of its width to
      // the left, fully transparent.
      return createAnimation(0.0f, -0.44f, 1.0f, 0.0f);
    }

    public final Animation slideOutToRight() {
      return createAnimation(0.0f, 0.44f, 1.0f, 0.0f);
    }
  }
}
