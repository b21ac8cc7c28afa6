// Stand-in for the SOA SDK's deep copier.
package ody.soa.util;

import com.calvatro.util.BeanUtils;

public class DeepCopier {

    public static <T> T copy(Object source, Class<T> targetClass) {
        return BeanUtils.copyProperties(source, targetClass);
    }
}
