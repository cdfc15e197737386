/*
 * Slides views in and out and toggles their visibility around the motion. The two slideUp... pair
 * uses view.animate(), which changes the view's real translationY property, so a hidden view stays
 * shifted until slideUpShow moves it back to 0. The rest use 500 ms TranslateAnimations, which
 * only move the drawing, in absolute pixels, between the given offsets. Showing methods set
 * VISIBLE when the animation starts and hiding methods set GONE or INVISIBLE when it ends, so the
 * view stays visible while it moves out.
 */
package com.calrolia.mobile.utils;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {

  /**
   * Translating by minus getBottom lifts the view until its bottom edge sits at its parent's top:
   * a view with bottom 300 moves up 300 px. The accelerating interpolator starts the exit slowly
   * and speeds up.
   */
  public static void slideUpHide(final View view) {
    view.animate().setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // INVISIBLE rather than GONE keeps the view's layout space, so nothing around it shifts
        // when it disappears.
        view.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    }).translationY(-view.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
  }

  /**
   * setListener replaces the listener left on the view's animator by slideUpHide, so the hiding
   * callback cannot fire after this show.
   */
  public static void slideUpShow(final View view) {
    view.animate().setListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    }).translationY(0).setInterpolator(new DecelerateInterpolator()).start();
  }

  /**
   * The view is first drawn one full height below its place, then moves up to it. A view not yet
   * measured has height 0 and does not move.
   */
  public static void slideUp(final View view) {
    TranslateAnimation animate = new TranslateAnimation(
        0,
        0,
        view.getHeight(),
        0);
    animate.setDuration(500);
    animate.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    view.startAnimation(animate);
  }

  /**
   * The GONE check means that calling this on a view that is already hidden does nothing, so it
   * does not briefly reappear and slide away again.
   */
  public static void slideDown(final View view) {
    if (view.getVisibility() != View.GONE) {
      TranslateAnimation animate = new TranslateAnimation(
          0,
          0,
          0,
          view.getHeight());
      animate.setDuration(500);
      animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      view.startAnimation(animate);
    }
  }

  /**
   * Unlike slideDown, the view ends INVISIBLE and keeps its layout space. The check skips views
   * that are already INVISIBLE, but a GONE view still runs the animation.
   */
  public static void slideOutToTop(final View view) {
    if (view.getVisibility() != View.INVISIBLE) {
      TranslateAnimation animate = new TranslateAnimation(
          0,
          0,
          0,
          -view.getHeight());
      animate.setDuration(500);
      animate.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      view.startAnimation(animate);
    }
  }

  /**
   * This mirrors slideOutToTop, starting one height above the view's place, so the two methods can
   * alternate.
   */
  public static void slideInFromTop(final View view) {
    TranslateAnimation animate = new TranslateAnimation(
        0,
        0,
        -view.getHeight(),
        0);
    animate.setDuration(500);
    animate.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {

      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    view.startAnimation(animate);
  }

  /**
   * dp is an amount in dp, converted by AppUtils.dpToPixels. setFillAfter keeps the shifted drawing
   * after 500 ms, but clicks still hit the original bounds.
   */
  public static void slideRight(final View view, int dp) {
    // prepare the View for the animation
    view.setVisibility(View.VISIBLE);

    // start the animation
    TranslateAnimation animate = new TranslateAnimation(
        0,
        AppUtils.dpToPixels(dp),
        0,
        0);
    animate.setDuration(500);
    animate.setFillAfter(true);
    view.startAnimation(animate);
  }

  /**
   * This runs the same translation as slideRight, and only the drawing is moved, not the layout.
   */
  public static void slideRightAndMove(final View view, int dp) {
    // prepare the View for the animation
    view.setVisibility(View.VISIBLE);

    // start the animation
    TranslateAnimation animate = new TranslateAnimation(
        0,
        AppUtils.dpToPixels(dp),
        0,
        0);
    animate.setDuration(500);
    animate.setFillAfter(true);
    view.startAnimation(animate);
  }

  /**
   * The view starts drawn dp to the right and ends at its own place. Starting a new animation
   * replaces an earlier filled slideRight, so after slideRight(v, 16), slideLeft(v, 16) slides the
   * view back without a jump.
   */
  public static void slideLeft(final View view, int dp) {
    view.setVisibility(View.VISIBLE);
    TranslateAnimation animate = new TranslateAnimation(
        AppUtils.dpToPixels(dp),
        0,
        0,
        0);
    animate.setDuration(500);
    animate.setFillAfter(true);
    view.startAnimation(animate);
  }
}
