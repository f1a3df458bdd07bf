/*
 * Runtime-retained method annotation holding an old version number, which is -1 when not given.
 */
package com.zendetra.supers.booster.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DatabaseVersion {
	int old() default -1;
}
