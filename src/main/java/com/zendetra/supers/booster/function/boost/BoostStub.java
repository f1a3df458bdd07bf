package com.zendetra.supers.booster.function.boost;

class BoostStub {}
