/*
 * Keeps the title layout's horizontal offset in step with the subtitle's width after the subtitle
 * text changes.
 */
package com.zendetra.supers.booster.view;

class TitleWidthSyncTask implements Runnable {
        
        final TitleWidthWatcher owner;
        
        TitleWidthSyncTask(TitleWidthWatcher owner) {
            this.owner = owner;
        }
        
        @Override
        public void run() {
            // It corrects only in titleState 1, the same state in which the watcher records the
            // old width.
            if (owner.view.titleState == 1) {
                int now = owner.view.subtitleView.getWidth();
                if (now != owner.width) {
                    // Example: the width goes from 100 to 130, so diff is 30 and a translationX of
                    // 40 becomes 70. A shrinking width gives a negative diff.
                    int diff = now - owner.width;
                    float shift = com.view.compat.ViewPropertyCompat.getTranslationX(owner.view.titleLayout);
                    com.view.compat.ViewPropertyCompat.setTranslationX(owner.view.titleLayout, shift + diff);
                }
            }
        }
    }
