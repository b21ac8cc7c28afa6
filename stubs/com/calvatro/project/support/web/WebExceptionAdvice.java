// Stand-in for the framework's web error handling: errors answered as {"code", "message"} JSON.
package com.calvatro.project.support.web;

import com.calvatro.exception.model.OdyBusinessException;
import com.calvatro.project.exception.VisibleException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@RestControllerAdvice
public class WebExceptionAdvice extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(WebExceptionAdvice.class);

    @ExceptionHandler(OdyBusinessException.class)
    public ResponseEntity<Object> business(OdyBusinessException e) {
        return answer(HttpStatus.OK, e.getCode() != null ? e.getCode() : "-1", e.getMessage());
    }

    @ExceptionHandler(VisibleException.class)
    public ResponseEntity<Object> visible(VisibleException e) {
        return answer(HttpStatus.OK, "-1", e.getMessage());
    }

    @ExceptionHandler(Exception.class)
    public ResponseEntity<Object> other(Exception e) {
        log.error("request failed", e);
        return answer(HttpStatus.INTERNAL_SERVER_ERROR, "-1", e.getMessage());
    }

    // Spring MVC's own request errors (bad body, missing parameter, wrong method...) keep their 4xx status.
    @Override
    protected ResponseEntity<Object> handleExceptionInternal(Exception e, Object body, HttpHeaders headers,
                                                             HttpStatus status, WebRequest request) {
        return answer(status, String.valueOf(status.value()), e.getMessage());
    }

    private static ResponseEntity<Object> answer(HttpStatus status, String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return ResponseEntity.status(status).body(body);
    }
}
