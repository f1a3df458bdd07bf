/*
 * Stores each page-show event's value as MessageConsultant's current page and then retries waiting
 * messages. A message whose scene names that page can be posted as soon as the page is shown.
 */
package com.zendetra.supers.booster.message;

import com.zendetra.supers.booster.event.StringHolder;
import com.zendetra.supers.booster.eventbus.BackgroundEventListener;
import com.zendetra.supers.booster.util.log.Loger;

class PageShowSubscriber implements BackgroundEventListener<StringHolder> {
    final MessageConsultant consultant;

    PageShowSubscriber(MessageConsultant consultant) {
        this.consultant = consultant;
    }

    @Override
    public void onEventBackgroundThread(StringHolder event) {
        Loger.d("MsgConsultant", "onPageShow event:" + event.getValue());
        consultant.currentPage = event.getValue();
        consultant.dispatchWaiting();
    }
}
