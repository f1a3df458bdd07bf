/*
 * Receives a count event on the main thread and stores the count as the pager's bottom inset. It
 * then recomputes the indicator dots against the bounds the pager last stored.
 */
package com.zendetra.supers.booster.function.home.guide;

import com.zendetra.supers.booster.eventbus.MainEventListener;
import com.zendetra.supers.booster.home.b.CountHolder;

class GuideEventSubscriber implements MainEventListener<CountHolder> {
  final HomeGuideViewPager pager;

  GuideEventSubscriber(HomeGuideViewPager homeGuideViewPager) {
    this.pager = homeGuideViewPager;
  }

  @Override // com.zendetra.supers.booster.eventbus.MainEventListener
  public void onEventMainThread(CountHolder count) {
    this.pager.bottomInset = count.getCount();
    this.pager.updateDotPositions(null);
  }
}
