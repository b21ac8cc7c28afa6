// Stand-in for the framework's parameter validator.
package com.calvatro.project.util;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.util.function.Consumer;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ObjectUtils;

public class Validator {

    // Checks that the named property of the bean is neither null nor empty.
    public static <T> Consumer<T> fieldNotNull(String property) {
        return bean -> {
            if (bean == null || ObjectUtils.isEmpty(new BeanWrapperImpl(bean).getPropertyValue(property))) {
                throw OdyExceptionFactory.allParameterNull(property);
            }
        };
    }
}
