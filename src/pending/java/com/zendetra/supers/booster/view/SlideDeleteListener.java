package com.zendetra.supers.booster.view;

import com.b.a.a_2;
import com.b.a.b_2;

class SlideDeleteListener extends b_2 {
        
        final SlideDeleteView owner;
        
        SlideDeleteListener(SlideDeleteView owner) {
            this.owner = owner;
        }
        
        @Override
        public void c(a_2 animation) {
            // slideListener is optional, and with none set the end of the slide is ignored.
            if (null != owner.slideListener) {
                owner.slideListener.onSlideEnd();
            }
        }
    }
