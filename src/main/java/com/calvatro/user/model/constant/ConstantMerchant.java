/*
 * Holds merchant-related constants: the org type codes counted as customer organizations, taken
 * from OrgTypeEnumConstant, and nested holders for business type and store calendar type codes.
 * The list is built with List.of, so it is immutable and holds "3", "7" and "8".
 */
package com.calvatro.user.model.constant;

import java.util.List;

public class ConstantMerchant {

    /**
     * 客户类的机构类型: 分销商、经销商、加盟商
     */
    public static final List<String> AUTH_CUSTOMER_TYPES = List.of(
            OrgTypeEnumConstant.DISTRIBUTION.getOrgType(),
            OrgTypeEnumConstant.DEALER.getOrgType(),
            OrgTypeEnumConstant.FRANCHISEE.getOrgType());

    /**
     * 商家业务类型
     */
    public static final class MERCHANT_BUSINESS_TYPE {
        /** 门店通 */
        public static final Integer MDT = 1;
    }

    /**
     * 店铺日历类型
     */
    public static final class TimeType {
        /** 营业时间 */
        public static final Long BUSINESS = 1L;
        /** 配送时间 */
        public static final Long DISTRIBUTION = 2L;
    }
}
