/*
 * Declares a remote lookup that returns the store org record for a wrapped store id.
 */
package com.calvatro.merchant.soa;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.user.model.po.StoreOrgInfoPO;

public interface MerchantService {


    OutputDTO<StoreOrgInfoPO> getStore(InputDTO<Long> storeId);

}
