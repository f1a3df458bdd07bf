package com.zendetra.supers.booster.function.gameboost.event;

/**
 * The game icon starts flying away; the boost scene fades its paints.
 */
public class BoostFinishEvent {
}
