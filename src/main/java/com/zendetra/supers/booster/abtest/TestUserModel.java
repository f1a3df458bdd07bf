package com.zendetra.supers.booster.abtest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a TestUser field: whether ABTest may draw it, for new or upgrading users, with which
 * weight, and whether it is the fallback user. Read by reflection, so kept at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TestUserModel {

    boolean isTestUser() default false;

    boolean isUpGradeUser() default false;

    int odds() default 0;

    boolean isDefaultUser() default false;
}
