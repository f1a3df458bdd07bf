/*
 * Receives tile callbacks for ContentPage and turns them into calls on that page's presenters and
 * app lock card. Callbacks from the RAM-side and storage-side tiles set animateRam or
 * animateStorage, so the next updateStats counts that percentage up instead of setting it
 * directly. It reads and writes the page's package-private fields directly, so it must stay in the
 * same package as ContentPage. Several callbacks come in identical pairs, such as both clean-tile
 * callbacks.
 */
package com.zendetra.supers.booster.home.view;

class ContentEntranceListener implements FunctionEntrance.EntranceListener {

    final ContentPage owner;

    ContentEntranceListener(ContentPage owner) {
        this.owner = owner;
    }

    @Override
    public void onEntranceClicked() {
        owner.animateRam = true;
        owner.homeStatusPresenter.setIntruderCount(1);
    }

    @Override
    public void onTipsClicked() {
        owner.animateRam = true;
        owner.homeStatusPresenter.setIntruderCount(1);
    }

    @Override
    public void onSectionOpened() {
        owner.animateStorage = true;
        owner.homeStatusPresenter.setRamCount(2);
        owner.storagePresenter.onPrimaryAction();
    }

    @Override
    public void onSectionClosed() {
        owner.animateStorage = true;
        owner.homeStatusPresenter.setRamCount(2);
        owner.storagePresenter.onPrimaryAction();
    }

    @Override
    public void onRefreshRequested() {
        owner.homeStatusPresenter.onRefresh();
    }

    @Override
    public void onDismissed() {
        owner.homeStatusPresenter.onRefresh();
        owner.appLockEntrance.playTipsAnimation();
    }

    @Override
    public void onAnimationStarted() {
        owner.homeStatusPresenter.setStorageCount(1);
        owner.storagePresenter.onSecondaryAction();
    }

    @Override
    public void onAnimationFinished() {
        owner.homeStatusPresenter.setStorageCount(1);
        owner.storagePresenter.onSecondaryAction();
    }

    @Override
    public void onStatusChanged() {
        owner.homeStatusPresenter.onUpdate();
    }
}
