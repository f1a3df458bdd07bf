/*
 * Footer for a pull-to-load list. It inflates xlistview_footer and exposes the content view's
 * bottom margin and height, so the owning list can stretch the footer while dragging and collapse
 * or restore it; setState switches between the hint icon and the progress bar.
 */
package com.zendetra.supers.booster.function.gameboost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendetra.supers.booster.R;

public class XListViewFooter extends LinearLayout {
    
  private Context mContext;

  private View contentView;
  private View progressBar;
  private ImageView hintIcon;

  public XListViewFooter(Context context) {
    super(context);
    initView(context);
  }

  public XListViewFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  /**
   * set footer view state.
   * @param state 2 shows the progress bar, any other value shows the hint icon
   */
  public void setState(int state) {
    // Hiding both indicators first keeps the previous state's indicator from staying visible.
    hintIcon.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    hintIcon.setVisibility(View.INVISIBLE);
    if (state == 1) {
      this.hintIcon.setVisibility(View.VISIBLE);
    } else if (state == 2) {
      this.progressBar.setVisibility(View.VISIBLE);
    } else {
    	this.hintIcon.setVisibility(View.VISIBLE);
    }
  }

  public void setBottomMargin(int height) {
    // A negative margin is ignored rather than clamped, so the last valid margin stays.
    if (height < 0) 
      return ;
    // The cast to LinearLayout.LayoutParams requires contentView's parent in xlistview_footer to
    // be a LinearLayout.
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    lp.bottomMargin = height;
    contentView.setLayoutParams(lp);
  }

  public int getBottomMargin() {
    LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    return lp.bottomMargin;
  }
  
  public void hideContent(){
  	LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    // Height 0 collapses the content without removing the view; showContent restores WRAP_CONTENT.
    lp.height = 0;
    contentView.setLayoutParams(lp);
  }
  
  public void showContent(){
  	LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
    lp.height = LayoutParams.WRAP_CONTENT;
    contentView.setLayoutParams(lp);
  }

  private void initView(Context context) {
  	mContext = context;
    LinearLayout moreView = (LinearLayout)LayoutInflater.from(mContext)
                                .inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    
    contentView = moreView.findViewById(R.id.xlistview_footer_content);
    progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
    hintIcon = (ImageView) moreView.findViewById(R.id.xlistview_footer_hint_icon);
  }
  
  
}
