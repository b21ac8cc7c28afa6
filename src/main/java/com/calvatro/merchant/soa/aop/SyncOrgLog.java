/*
 * Runtime marker for methods whose calls SyncOrgLogAspect records. Its value is only logged, and
 * its type of 1, 2 or 3 selects how the request is read.
 */
package com.calvatro.merchant.soa.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SyncOrgLog {

    String value()  default "";
    int type() default 0;
}
