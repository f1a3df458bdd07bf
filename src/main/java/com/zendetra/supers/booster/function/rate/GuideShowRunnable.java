/*
 * Runnable that, when run, starts the fade-and-lift animation on its owner's guide view with
 * shouldClose set to true.
 */
package com.zendetra.supers.booster.function.rate;

class GuideShowRunnable implements Runnable
{
    final FingerAnimationListener owner;
    
    GuideShowRunnable(FingerAnimationListener owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        owner.guideView.animateOut(true);
    }
}
