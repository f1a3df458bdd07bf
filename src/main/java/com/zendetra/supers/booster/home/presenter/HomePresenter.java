/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package com.zendetra.supers.booster.home.presenter;

public interface HomePresenter {

}
