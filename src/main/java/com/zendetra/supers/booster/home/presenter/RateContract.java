/*
 * Contract with no members; RateCardView holds its RatePresenter through this type.
 */
package com.zendetra.supers.booster.home.presenter;

public interface RateContract {

}
