// Stand-in for the SOA SDK's page answer.
package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.util.BeanUtils;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class PageResponse<T> {
    private List<T> listObj;
    private List<T> data;
    private long total;
    private String code;
    private String message;

    public PageResponse(List<?> source, Class<T> type) {
        this.listObj = BeanUtils.copyList(source, type);
    }

    public static <T> PageResponse<T> ok(List<T> list) {
        PageResponse<T> page = new PageResponse<>();
        page.setListObj(list);
        return page;
    }

    public PageResponse<T> withTotal(long total) {
        this.total = total;
        return this;
    }

    @com.fasterxml.jackson.annotation.JsonIgnore
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public List<T> getList() {
        return listObj;
    }

    public OutputDTO<PageResponse<T>> toOutputDTO() {
        return SoaUtil.resultSucess(this);
    }
}
