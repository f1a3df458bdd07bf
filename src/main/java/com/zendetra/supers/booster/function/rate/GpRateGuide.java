/*
 * Runs a timed overlay that animates a finger image over the screen after the store is opened.
 * startCheckingGp starts GpCheckTimer, which starts waitTimer (a GuideTimeoutTimer) once isAtGP is
 * true. That timer attaches GuideView from 2 s on, and from 5 s on calls onGuideFinished(true) if
 * isAtGP still holds. The package-private flags gpOpened, guideDismissed and guideClosed are
 * shared with the timers and the back-key handler, so each step runs at most once. The overlay is
 * added straight to the WindowManager, not to an activity's view tree.
 */
package com.zendetra.supers.booster.function.rate;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.floatwindow.DisplayUtil;

public class GpRateGuide implements View.OnKeyListener
{
    Context context;    
    
    /**
     * Set by GpCheckTimer on its first positive check.
     */
    boolean gpOpened;
    /**
     * Set by onGuideFinished; GuideTimeoutTimer and onKey only finish the guide while it is false.
     */
    boolean guideClosed;
    /**
     * Set once the guide has been shown, or by the back key; GuideTimeoutTimer only shows the
     * guide while it is false.
     */
    boolean guideDismissed;
    
    private GuideView guideView;
    /**
     * A 10 000 ms window ticking every 200 ms. GuideTimeoutTimer subtracts from this same total to
     * get its 2 s and 5 s thresholds, so changing one value means changing both.
     */
    CountDownTimer waitTimer = new GuideTimeoutTimer(this, 10000, 200);
    /**
     * Polls for 20 000 ms at 200 ms intervals and is started only by startCheckingGp.
     */
    private CountDownTimer gpCheckTimer = new GpCheckTimer(this, 20000, 200);
    
    public GpRateGuide(Context context)
    {
        this.context = context;
        // Building GuideView inflates the layout and reads DisplayUtil.screenHeight at once, so
        // the context must already be usable here.
        guideView = new GuideView();
    }
    
    final void showGuideView()
    {
        guideView.attach();
        guideDismissed = true;
    }
    
    final void onGuideFinished(boolean gpRateRejected)
    {
    	if(gpRateRejected)
    	{
    		// Capping the show count at 2 makes RateManager.isShowTimesReached true, so
    		// canShowRateDialog refuses every type from then on.
    		RateManager.setShowTimesToTwo();
    	}
    	guideClosed = true;
    }
    
    public void startCheckingGp()
    {
        gpCheckTimer.start();
    }
    
    /**
     * Owns the full-screen overlay view and the finger animations; isAttached keeps addView and
     * removeView paired.
     */
    class GuideView
    {
        private boolean isAttached;
        private LayoutInflater inflater;
        private WindowManager.LayoutParams layoutParams;
        private WindowManager windowManager;
        
        View guideRootView;
        private ImageView fingerView;
        
        public GuideView()
        {
            this.inflater = LayoutInflater.from(context);
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            
            initLayoutParams();
            initViews();
        }
        
        private void initLayoutParams()
        {
            // A full-screen TYPE_PHONE window with FLAG_NOT_TOUCHABLE, so touches pass through the
            // overlay to whatever lies beneath it.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.RGBA_8888
            );
        }
        
        private void initViews()
        {
            guideRootView = inflater.inflate(R.layout.gp_mark_guide_layout, null);
            fingerView = (ImageView) guideRootView.findViewById(R.id.finger);
            
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fingerView.getLayoutParams();
            // Places the finger a quarter of the screen height above the bottom; e.g. a 1920 px
            // screen gives a 480 px margin. The cast assumes the finger's parent in the layout is
            // a RelativeLayout.
            params.bottomMargin = DisplayUtil.screenHeight / 4;
            fingerView.setLayoutParams(params);
        }
        
        private void attach()
        {
            // The timer can call showGuideView on several ticks; this guard adds the view only
            // once.
            if (!isAttached)
            {
                windowManager.addView(guideRootView, layoutParams);
                // Starts the forward finger pass; its listener is told forward = true.
                animateFinger(true);
                
                isAttached = true;
            }
        }
        
        final void detach()
        {
            if (isAttached)
            {
                windowManager.removeView(guideRootView);
                isAttached = false;
            }
        }
        
        final void animateOut(boolean shouldClose)
        {
            // Lifts the finger by 40% of the screen height while fading it over 600 ms; e.g. 1920
            // px gives a 768 px rise. setFillAfter keeps the faded end state instead of snapping
            // back.
            Animation translateAnimation = new TranslateAnimation(0, 0, 0, -DisplayUtil.screenHeight * 0.4f);
            Animation alphaAnimation = new AlphaAnimation(1, 0);
            
            AnimationSet set = new AnimationSet(context, null);
            set.setDuration(600);
            set.addAnimation(alphaAnimation);
            set.addAnimation(translateAnimation);
            set.setFillAfter(true);
            
            // shouldClose is handed on to the listener that receives the end of this animation.
            set.setAnimationListener(new FingerAnimationListener(this, shouldClose));
            
            fingerView.startAnimation(set);
        }
        
        final void animateFinger(final boolean forward)
        {
            ValueAnimator animator;
            // Runs an int from 0 to 136, or back, over 300 ms; GuideAnimatorUpdateListener
            // receives each value.
            if(forward)
                animator = ValueAnimator.ofInt(new int[]{0, 136});
            else
                animator = ValueAnimator.ofInt(new int[]{136, 0});
            animator.addUpdateListener(new GuideAnimatorUpdateListener(this));
            animator.addListener(new GuideAnimatorListener(this, forward));
            animator.setDuration(300L);
            animator.start();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Every key event is consumed by returning true. Only the back key changes state: it keeps
        // the timer from attaching the guide and, if the guide is not yet finished, finishes it
        // without capping the show count.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	if(!guideDismissed)
        		guideDismissed = true;
        	if(!guideClosed)
        		onGuideFinished(false);
        }
        return true;
    }
}
