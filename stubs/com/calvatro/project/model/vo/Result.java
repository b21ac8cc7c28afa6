// Stand-in for the framework's web result wrapper.
package com.calvatro.project.model.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Result {

    public static final Result OK = new Result("0", "success");

    private String code;
    private String message;

    public static Result error(String message) {
        return new Result("-1", message);
    }
}
