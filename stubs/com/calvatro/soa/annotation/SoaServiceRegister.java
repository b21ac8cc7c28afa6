// Stand-in for the SOA runtime's annotation that registers a bean as the implementation of a service interface.
package com.calvatro.soa.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SoaServiceRegister {

    Class<?> interfaceClass();
}
