/*
 * Marks a class at runtime with two optional strings, a table name and an SQL statement to run
 * after creation, each empty by default.
 */
package com.pritaren.commonjar.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Table {
    /**
     * 数据表名
     *
     * @return
     */
    String name() default "";

    /**
     * 数据表创建后执行的sql语句
     *
     * @return
     */
    String execAfterTableCreated() default "";
}
