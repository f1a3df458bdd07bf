/*
 * Fixed values for a test plan and for its sampling and test windows, written in the "yyyy-MM-dd
 * HH:mm:ss" text form that ABTest.isValidDate parses in GMT+8.
 */
package com.zendetra.supers.booster.abtest;

public class ABTestConfig
{
    public static final String TEST_PLAN = ABTestPlan.PLAN_I;
    public static final String SAMPLING_START_TIME = "2016-07-04 23:59:00";  // 抽样开始时间
    public static final String SAMPLING_END_TIME = "2016-07-11 23:59:00";    // 抽样结束时间

    public static final String TEST_START_TIME = "2016-07-04 23:59:00";       // 测试开始时间
    public static final String TEST_END_TIME = "2016-07-18 23:59:00";         // 测试结束时间
}
