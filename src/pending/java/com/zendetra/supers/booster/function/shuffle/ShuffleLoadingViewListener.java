package com.zendetra.supers.booster.function.shuffle;

import android.view.View;

/**
 * Both c and d pass the view to removeLater, so it is queued for removal whichever of those two
 * callbacks fires.
 */
class ShuffleLoadingViewListener implements com.b.a.a_2.a_3 {
        final ShuffleLoadingActivity activity;
        final View view;

        ShuffleLoadingViewListener(ShuffleLoadingActivity activity, View view) {
            this.activity = activity;
            this.view = view;
        }

        @Override
        public void a(com.b.a.a_2 animation) {
        }

        @Override
        public void b(com.b.a.a_2 animation) {
        }

        @Override
        public void c(com.b.a.a_2 animation) {
            activity.removeLater(view);
        }

        @Override
        public void d(com.b.a.a_2 animation) {
            activity.removeLater(view);
        }
    }
