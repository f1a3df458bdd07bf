package com.zendetra.supers.booster.view.list;

import com.b.a.ad;

class CoverColorListener implements ad.b_2 {
        
        final ListCoverView view;
        
        CoverColorListener(ListCoverView view) {
            this.view = view;
        }

        @Override
        public void a(ad animation) {
            // The animated value must be an Integer, and it becomes the background color.
            int v = (Integer) animation.l();
            view.setBackgroundColor(v);
        }
    }
