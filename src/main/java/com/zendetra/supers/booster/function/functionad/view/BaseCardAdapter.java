/*
 * Base for card adapters: the constructor value is returned by getPriority, onShow and onHide do
 * nothing, and isDismissible is false.
 */
package com.zendetra.supers.booster.function.functionad.view;

public abstract class BaseCardAdapter implements AdCard {

    private int cardId = 0;

    public BaseCardAdapter(int cardId) {
        this.cardId = cardId;
    }

    public abstract int getCardType();

    @Override
    public int getPriority() {
        return cardId;
    }

    public void onShow() {

    }

    public void onHide() {

    }

    public boolean isDismissible() {
        return false;
    }
}
