package com.pritaren.commonjar.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 外键关联
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Foreign {

    /**
     * 本表的外键
     *
     * @return
     */
    String column() default "";

    /**
     * 外表的外键
     *
     * @return
     */
    String foreign();
}
