// Stand-in for the framework's base web controller (logger and parameter checks).
package com.calvatro.project.support.base.controller;

import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.util.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

public class BaseController {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    protected void notNull(Object value) {
        if (ObjectUtils.isEmpty(value)) {
            throw OdyExceptionFactory.allParameterNull();
        }
    }

    protected void fieldNotNull(Object bean, String property) {
        Validator.fieldNotNull(property).accept(bean);
    }
}
