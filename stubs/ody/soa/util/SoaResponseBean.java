// Stand-in for the SOA SDK's response bean base: fills the response from a service-side bean.
package ody.soa.util;

import com.calvatro.soa.OutputDTO;
import com.calvatro.soa.SoaUtil;
import com.calvatro.util.BeanUtils;

public interface SoaResponseBean<R> {

    @SuppressWarnings("unchecked")
    default R copyFrom(Object source) {
        BeanUtils.copyProperties(source, this);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    default OutputDTO<R> toOutputDTO() {
        return SoaUtil.resultSucess((R) this);
    }
}
