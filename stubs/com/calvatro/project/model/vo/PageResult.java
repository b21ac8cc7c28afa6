// Stand-in for the framework's web result wrapper carrying one page.
package com.calvatro.project.model.vo;

import com.calvatro.db.query.PageVO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PageResult<T> extends Result {

    private List<T> listObj;
    private long total;

    public static <T> PageResult<T> ok(PageVO<T> page) {
        PageResult<T> result = new PageResult<>();
        result.setCode(OK.getCode());
        result.setMessage(OK.getMessage());
        result.setListObj(page.getList());
        result.setTotal(page.getTotal());
        return result;
    }
}
