/*
 * Header for a pull-to-refresh list. Its container starts at height 0, and the owning list grows
 * it through setVisiableHeight as the user pulls. setState moves between pull (0), release (1) and
 * loading (2), turning an arrow with 180 ms rotations and showing a progress bar while loading.
 * Bottom gravity keeps the content pinned to the lower edge as the header grows.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendetra.supers.booster.R;

public class XListViewHeader extends LinearLayout {
  private LinearLayout container;
  private ImageView arrow;
  private ProgressBar progressBar;
  private TextView hintView;

  /**
   * Length in milliseconds of each half turn of the arrow.
   */
  private final int rotateDuration  = 180;

  private Animation rotateUp;
  private Animation rotateDown;
  
  /**
   * Starts at 0, the pull state, so a first setState(0) changes nothing.
   */
  private int state = 0;
  
  public XListViewHeader(Context context) {
    super(context);
    initView(context);
  }

  public XListViewHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }
  
  private void initView(Context context) {    
    // init the container layout
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
    container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
    // Height 0 hides the header until the list sets a visible height.
    addView(container, lp);
    setGravity(Gravity.BOTTOM);

    // init arrow, hint and progressbar
    arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
    hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
    
    // init rotate animation
    rotateUp = new RotateAnimation(0.0f, -180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    // fillAfter keeps the arrow at its final angle, so it stays pointing up while the state is
    // release.
    rotateUp.setDuration(rotateDuration);
    rotateUp.setFillAfter(true);
    rotateDown = new RotateAnimation(-180.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateDown.setDuration(rotateDuration);
    rotateDown.setFillAfter(true);
  }

  // 0: pull to refresh, 1: release to refresh, 2: loading
  public void setState(int state) {
  	// Repeated calls with the current state return here, so the rotation does not restart on every
  	// drag step.
  	if (state == this.state){
  		return;
  	}
  	
  	if (state == 2) {
    	// clearAnimation drops the held upside-down pose before the arrow is hidden.
    	arrow.clearAnimation();
        arrow.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }else{
    	arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }
  	
  	
    switch(state){
	    case 0:
	    	// Coming from release, the arrow turns back down; coming from loading, it was already
	    	// cleared and shows pointing down.
	    	if (this.state == 1){
	    		arrow.startAnimation(rotateDown);
	    	}
	    	if (this.state == 2){
	    		arrow.clearAnimation();	
	    	}
	    	hintView.setText("pull to refresh");
	    	break;
	    	
	    case 1:
	    	if (this.state != 1) {
		        arrow.clearAnimation();
		        // Clearing first makes the turn start from 0 degrees, whatever pose was held
		        // before.
		        arrow.startAnimation(rotateUp);
		        hintView.setText("release to refresh");
	   		 }
	    	break;
	    	
	    case 2:
	    	hintView.setText("loading");
	    	break;
    }
    
    // The new state is stored last because the switch above compares against the old one.
    this.state = state;
  }

  public void setVisiableHeight(int height) {
    // Negative heights are clamped; for example -20 becomes 0.
    if (height < 0)
      height = 0;
    LayoutParams lp = (LayoutParams)container.getLayoutParams();
    lp.height = height;
    container.setLayoutParams(lp);
  }

  /**
   * Returns the height last set in the layout params, not the measured height; before any call it
   * is 0.
   */
  public int getVisiableHeight() {
    LayoutParams lp = (LayoutParams)container.getLayoutParams();
    return lp.height;
  }
  
}
