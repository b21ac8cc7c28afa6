// Stand-in for the SOA SDK's request bean base: copies the request into a service-side bean.
package ody.soa.util;

import com.calvatro.util.BeanUtils;

public interface SoaRequestBean {

    default <T> T copyTo(T target) {
        BeanUtils.copyProperties(this, target);
        return target;
    }
}
