/*
 * Fades one view in and out by animating its alpha, and installs a touch listener whose behavior
 * is fixed by a TouchMode at construction. show and hide check the fadingIn and fadingOut flags,
 * which only the animator listeners set, so a repeated call is ignored while the same fade is
 * running. The view starts hidden, and each fade-in makes it VISIBLE as the animation starts.
 */
package com.dorvomex.sdk.internal.maps.view;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class TouchFadeController
{
    /**
     * Default fade length in milliseconds, used by show and hide but not by the constructor's
     * initial fade.
     */
    private static final long DEFAULT_DURATION = 500L;
    private static final AccelerateInterpolator fadeInInterpolator = new AccelerateInterpolator();
    private static final DecelerateInterpolator fadeOutInterpolator = new DecelerateInterpolator();

    private final View view;
    private final long duration;
    private final TouchMode touchMode;
    private boolean fadingIn;
    private boolean fadingOut;

    private final BaseAnimatorListener fadeInListener = new FadeInListener();
    private final BaseAnimatorListener fadeOutListener = new FadeOutListener();

    public TouchFadeController(View view)
    {
        this(view, DEFAULT_DURATION);
    }

    public TouchFadeController(View view, long duration)
    {
        this(view, duration, TouchMode.DEFAULT);
    }

    public TouchFadeController(View view, TouchMode touchMode)
    {
        this(view, DEFAULT_DURATION, touchMode);
    }

    public TouchFadeController(View view, long duration, TouchMode touchMode)
    {
        this.view = view;
        this.duration = duration;
        this.touchMode = touchMode;
        view.setVisibility(View.INVISIBLE);
        view.setOnTouchListener(new TouchInterceptor());

        // A 10 ms fade-out runs the fade-out listener, so the view ends GONE at alpha 0, which
        // isVisible then reports as not visible.
        fadeOut(10);
    }

    public boolean isFadingIn()
    {
        return fadingIn;
    }

    public boolean isVisible()
    {
        // Any alpha above 0 counts as visible, so a view partway through a fade is visible here
        // but not fully visible.
        return view.getVisibility() == View.VISIBLE && view.getAlpha() != 0;
    }

    public boolean isFullyVisible()
    {
        return view.getVisibility() == View.VISIBLE && view.getAlpha() == 1;
    }

    public boolean isFadingOut()
    {
        return fadingOut;
    }

    public void show()
    {
        // A VISIBLE view that is fading out still has alpha below 1, so it is not fully visible
        // and fades back in.
        if(!fadingIn && !isFullyVisible())
        {
            view.animate().alpha(1).setDuration(duration).setInterpolator(fadeInInterpolator).setListener(fadeInListener).start();
        }
    }

    public void hide()
    {
        // Skips when a fade-out is running or the view is GONE, INVISIBLE or at alpha 0, so
        // calling hide on a hidden view starts no animation.
        if(!fadingOut && isVisible())
        {
            fadeOut(duration);
        }
    }

    private void fadeOut(long duration)
    {
        view.animate().alpha(0).setDuration(duration).setInterpolator(fadeOutInterpolator).setListener(fadeOutListener).start();
    }

    private class TouchInterceptor implements View.OnTouchListener
    {
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
            boolean handled;
            switch(touchMode)
            {
                case StealTouches:
                    handled = true;
                    break;

                // After hiding, control falls through to default, so the touch is not consumed.
                case HideOnTouch:
                    if(!fadingOut)
                    {
                        hide();
                    }

                default:
                    handled = false;
                    break;
            }
            return handled;
        }
    }

    private class FadeInListener extends BaseAnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
            fadingIn = true;
            view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fadingIn = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            fadingIn = false;
        }
    }

    private class FadeOutListener extends BaseAnimatorListener{

        @Override
        public void onAnimationStart(Animator animation) {
            fadingOut = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fadingOut = false;
            // Only a completed fade-out sets GONE; a cancelled one leaves the visibility and the
            // partial alpha as they were.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            fadingOut = false;
        }
    }

    public enum TouchMode
    {
        PassTouches,
        StealTouches,
        HideOnTouch;

        public static final TouchMode DEFAULT = PassTouches;
    }

    protected static class BaseAnimatorListener implements Animator.AnimatorListener
    {
        public void onAnimationStart(Animator animation)
        {
        }

        public void onAnimationEnd(Animator animation)
        {
        }

        public void onAnimationCancel(Animator animation)
        {
        }

        public void onAnimationRepeat(Animator animation)
        {
        }
    }
}
