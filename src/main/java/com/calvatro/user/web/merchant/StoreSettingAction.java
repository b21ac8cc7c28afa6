/*
 * Serves two store settings under /storeSetting. One is the order return setting, stored and read
 * through OrderReturnSettingManage. The other is the customer-service group setting, read and
 * updated through StoreManage. The customer-service endpoints always take the company id from
 * DomainContainer rather than from the request.
 */
package com.calvatro.user.web.merchant;

import com.google.common.collect.Maps;
import com.calvatro.user.business.common.utils.MtcLocaleUtils;
import com.calvatro.user.business.manage.OrderReturnSettingManage;
import com.calvatro.user.business.manage.StoreManage;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.OrderReturnSettingDTO;
import com.calvatro.user.model.dto.StoreOrgInfoInDTO;
import com.calvatro.user.model.dto.StoreOrgInfoOutDTO;
import com.calvatro.user.model.po.OrderReturnSettingPO;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/storeSetting")
public class StoreSettingAction {

	@Autowired
	private OrderReturnSettingManage orderReturnSettingManage;

	@Autowired
	private StoreManage storeManage;

	@PostMapping(value = "/addStoreOrderSetting")
	public Object addStoreOrderSetting(@RequestBody OrderReturnSettingDTO orderReturnSettingDTO) {
		// The response carries no data; only a failure inside the manager would change the
		// outcome.
		orderReturnSettingManage.addOrderReturnSettingWithTx(orderReturnSettingDTO);
		return BasicResult.success(null);
	}

	@PostMapping(value = "/queryStoreOrderSetting")
	public Object queryStoreOrderSetting(@RequestBody OrderReturnSettingDTO orderReturnSettingDTO) {
        // The returned record is passed back as it is, including when it is null.
        OrderReturnSettingPO returnSetting = orderReturnSettingManage.queryOrderReturnSetting(orderReturnSettingDTO);
		return BasicResult.success(returnSetting);
	}

	@PostMapping(value = "/queryStoreCsSetting")
	public Object queryStoreCsSetting(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {

        // The company id is overwritten from DomainContainer before the store lookup, so the
        // client cannot pick a different company.
        storeOrgInfoInDTO.setCompanyId(DomainContainer.getCompanyId());


		StoreOrgInfoOutDTO outDTO = storeManage.queryStoreOrgInfoById(storeOrgInfoInDTO);
		HashMap map = null;

		// When no store matches, the map stays null and the success response carries null data.
		if (null != outDTO) {
            outDTO.setStoreName(MtcLocaleUtils.automatchLocale(outDTO.getStoreName(),outDTO.getStoreNameLan2()));

            map = Maps.newHashMap();
            // The response exposes only csTekGroupId, under that key, and no other store fields.
            map.put("csTekGroupId", outDTO.getCsTekGroupId());
		}

		return BasicResult.success(map);
	}

	@PostMapping(value = "/updateStoreCsSetting")
	public Object updateStoreCsSetting(@RequestBody StoreOrgInfoInDTO storeOrgInfoInDTO) {


        // As in the query, the company id comes from DomainContainer before the update by store
        // id.
        storeOrgInfoInDTO.setCompanyId(DomainContainer.getCompanyId());

		storeManage.updateStoreCsSettingByStoreId(storeOrgInfoInDTO);

		return BasicResult.success();
	}
}
