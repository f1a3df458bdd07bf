/*
 * An empty event posted once a run's CPU problems have been saved.
 */
package com.zendetra.supers.booster.function.cpu;

public class CpuProblemDetectedEvent {}
