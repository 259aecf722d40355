/*
 * Runtime field annotation carrying a raw check-constraint expression as one required string,
 * readable through reflection.
 */
package com.pritaren.commonjar.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置检查约束，如：length > 10; person_id != -1
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Check {
    String value();
}
