// Stand-in for the framework's web result wrapper carrying one object.
package com.calvatro.project.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ObjectResult<T> extends Result {

    private T data;

    public static <T> ObjectResult<T> ok(T data) {
        ObjectResult<T> result = new ObjectResult<>();
        result.setCode(OK.getCode());
        result.setMessage(OK.getMessage());
        result.setData(data);
        return result;
    }
}
