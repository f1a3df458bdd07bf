/*
 * Routes reads and writes of a View's alpha, translation and absolute position to one of two
 * places, chosen on every call by the static AnimatorProxy.NEEDS_PROXY flag: the nineoldandroids
 * AnimatorProxy wrapper, or the View's own property methods through the private nested accessor.
 * No state is kept here, so the methods can be called in any order. Each public method is a
 * two-way branch with the same shape, and the getter and setter of a property go down the same
 * branch as long as the flag does not change.
 */
package com.view.compat;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * Static helpers that set or read a View's position and alpha. They go through AnimatorProxy
 * when its NEEDS_PROXY flag is set, and straight to the View otherwise.
 */
public final class ViewPropertyCompat
{
    /**
     * The alpha value is passed through unchanged; no clamping or range check happens at this
     * level.
     */
    public static void setAlpha(View view, float alpha)
    {
        // The flag is read again on each call rather than cached, so all methods follow whatever
        // value AnimatorProxy holds at that moment.
        if (AnimatorProxy.NEEDS_PROXY)
        {
            AnimatorProxy.wrap(view).setAlpha(alpha);
            return;
        } else
        {
            com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.setAlpha(view, alpha);
            return;
        }
    }

    /**
     * Returns the view's offset from its layout left edge, not its absolute position; getX gives
     * the sum of the two.
     */
    public static float getTranslationX(View view)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            return AnimatorProxy.wrap(view).getTranslationX();
        } else
        {
            return com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.getTranslationX(view);
        }
    }

    public static void setTranslationX(View view, float translationX)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
            return;
        } else
        {
            com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.setTranslationX(view, translationX);
            return;
        }
    }

    public static float getTranslationY(View view)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            return AnimatorProxy.wrap(view).getTranslationY();
        } else
        {
            return com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.getTranslationY(view);
        }
    }

    public static void setTranslationY(View view, float translationY)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            AnimatorProxy.wrap(view).setTranslationY(translationY);
            return;
        } else
        {
            com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.setTranslationY(view, translationY);
            return;
        }
    }

    /**
     * On the direct path this is View.getX, which is the layout left plus translationX; a view
     * laid out at left 100 with translationX 20 reports 120.
     */
    public static float getX(View view)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            return AnimatorProxy.wrap(view).getX();
        } else
        {
            return com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.getX(view);
        }
    }

    /**
     * On the direct path View.setX stores x minus the layout left as translationX, so setting x to
     * 120 on a view at left 100 leaves translationX at 20.
     */
    public static void setX(View view, float x)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            AnimatorProxy.wrap(view).setX(x);
            return;
        } else
        {
            com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.setX(view, x);
            return;
        }
    }

    public static float getY(View view)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            return AnimatorProxy.wrap(view).getY();
        } else
        {
            return com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.getY(view);
        }
    }

    public static void setY(View view, float y)
    {
        if (AnimatorProxy.NEEDS_PROXY)
        {
            AnimatorProxy.wrap(view).setY(y);
            return;
        } else
        {
            com.view.compat.ViewPropertyCompat.LegacyViewPropertyAccessor.setY(view, y);
            return;
        }
    }

    /**
     * Holds the plain View calls used when no proxy is needed; the View property methods it calls
     * exist from API level 11.
     */
    private static final class LegacyViewPropertyAccessor
    {

        static float getTranslationX(View view)
        {
            return view.getTranslationX();
        }

        static float getTranslationY(View view)
        {
            return view.getTranslationY();
        }

        static float getX(View view)
        {
            return view.getX();
        }

        static float getY(View view)
        {
            return view.getY();
        }

        static void setAlpha(View view, float alpha)
        {
            view.setAlpha(alpha);
        }

        static void setTranslationX(View view, float translationX)
        {
            view.setTranslationX(translationX);
        }

        static void setTranslationY(View view, float translationY)
        {
            view.setTranslationY(translationY);
        }

        static void setX(View view, float x)
        {
            view.setX(x);
        }

        static void setY(View view, float y)
        {
            view.setY(y);
        }

        /**
         * Private so the holder is never instantiated; all members are static.
         */
        private LegacyViewPropertyAccessor()
        {
        }
    }

}
