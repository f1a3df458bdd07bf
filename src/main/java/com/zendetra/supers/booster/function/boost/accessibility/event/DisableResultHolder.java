package com.zendetra.supers.booster.function.boost.accessibility.event;

/**
 * Result of one app's disable run: the package and the operator's result code
 * (DISABLE_RESULT_SUCCESS or a SHOW_FAIL_REASON_* value).
 */
public class DisableResultHolder {
    private final String packageName;
    private final int result;

    public DisableResultHolder(String packageName, int result) {
        this.packageName = packageName;
        this.result = result;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getResult() {
        return result;
    }
}
