package com.zendetra.supers.booster.function.gameboost.event;

/**
 * The game icon animation is done, so the game may be launched and the reveal closes.
 */
public class BoostStartEvent {
}
