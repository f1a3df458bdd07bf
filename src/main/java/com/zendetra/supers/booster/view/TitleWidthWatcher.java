/*
 * Watches the subtitle text. Before each edit it stores the subtitle width, and after each edit it
 * posts a TitleWidthSyncTask to the main thread, which shifts the title by the width change.
 */
package com.zendetra.supers.booster.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendetra.supers.booster.application.BCleanerApplication;

class TitleWidthWatcher implements TextWatcher {
        
        final FloatTitleScrollView view;
        /**
         * This is refreshed only in titleState 1, so outside that state it keeps an older value,
         * which the sync task ignores because it rechecks the state.
         */
        int width;
        
        TitleWidthWatcher(FloatTitleScrollView view) {
            this.view = view;
        }

        /**
         * Left empty because only the before and after callbacks are needed.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //记录文本变化前的副标题宽度
            if (view.titleState == 1) {
                width = view.subtitleView.getWidth();
            }
        }

        /**
         * The task is posted for every edit whatever the state, and it reads the new width when it
         * runs rather than now.
         */
        @Override
        public void afterTextChanged(Editable s) {
            //将标题宽度变更同步到TranslationX
            BCleanerApplication.postToMainThread(new TitleWidthSyncTask(this));
        }
}
