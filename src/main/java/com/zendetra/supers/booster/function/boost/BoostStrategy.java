/*
 * Contract that FloatWindowBooster drives: it obtains a strategy, calls setTerminated, then
 * startBoost with the app list. reset stops a run.
 */
package com.zendetra.supers.booster.function.boost;

import com.zendetra.supers.booster.appmodel.RunningAppModel;

import java.util.List;

public interface BoostStrategy {
    void reset();

    void startBoost(List<RunningAppModel> list);

    void setTerminated(boolean terminated);
}
