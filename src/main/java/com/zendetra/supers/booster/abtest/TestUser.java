package com.zendetra.supers.booster.abtest;

/**
 * The users of the running test plan (plan_i): new users are drawn as "a" or "b" with equal
 * odds; anyone else is the default user "z".
 */
public class TestUser {

    @TestUserModel(isTestUser = true, odds = 1)
    public static final String A = "a";

    @TestUserModel(isTestUser = true, odds = 1)
    public static final String B = "b";

    @TestUserModel(isDefaultUser = true)
    public static final String Z = "z";
}
