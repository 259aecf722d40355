/*
 * Runtime field annotation naming two columns; both valueColumn and targetColumn must be given,
 * since neither has a default.
 */
package com.pritaren.commonjar.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Finder {
    String valueColumn();
    String targetColumn();
}
