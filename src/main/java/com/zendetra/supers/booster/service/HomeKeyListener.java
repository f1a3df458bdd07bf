/*
 * Callbacks for the home, recent-apps and lock reasons, with an adapter of empty bodies so that a
 * caller can override only the ones it needs.
 */
package com.zendetra.supers.booster.service;

public interface HomeKeyListener {
    void onHomeKeyPressed();
    void onRecentAppsKey();
	void onLockKeyPressed();
    public class HomeKeyListenerAdapter implements HomeKeyListener{
        @Override
        public void onHomeKeyPressed() {

        }
		@Override
		public void onRecentAppsKey() {
			
		}
		@Override
		public void onLockKeyPressed() {
			
		}
    }
}
