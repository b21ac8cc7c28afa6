/*
 * Exposes POST endpoints to read and change store calendars, in a business-hours pair and a
 * delivery-hours pair. Reads pass the request body straight to
 * StoreCalendarManage.queryStoreCalendarInfo and wrap the list in BasicResult.success. Writes
 * first call AuthDetectUtil.detectStoreAuth with the body's orgId, then hand the whole request to
 * updateStoreCalendarWithTx and return success with null data. Both pairs make identical manager
 * calls, so the controller itself never tells business hours from delivery hours; any difference
 * must come from the body, such as its timeType.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.user.business.manage.StoreCalendarManage;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.vo.StoreCalendarRequestVO;
import com.calvatro.user.model.vo.StoreCalendarVO;

import golog.annotation.LogOperation;

import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/storeCalendarAction")
public class StoreCalendarAction {

	private final Logger logger = LogUtils.getLogger(StoreCalendarAction.class);

	@Autowired
	private StoreCalendarManage storeCalendarManage;


	/**
	 * Returns every calendar entry the manager matches for this body;
	 * queryStoreDistributionTimeInfo makes exactly the same call.
	 */
	@PostMapping(value = "/queryStoreBusinessTimeInfo")
	public Object queryStoreBusinessTimeInfo(@RequestBody StoreCalendarVO storeCalendarVO) {
        List<StoreCalendarVO> storeCalendarList = storeCalendarManage.
        		queryStoreCalendarInfo(storeCalendarVO);
		return BasicResult.success(storeCalendarList);
	}

	/**
	 * Only this endpoint and updateStoreDistributionTime carry an operation log label, and that
	 * label is their only difference.
	 */
	@PostMapping(value = "/updateStoreBusinessTime")
	@LogOperation(value = "更新门店营业时间")
	public Object updateStoreBusinessTime(@RequestBody StoreCalendarRequestVO storeCalendarRequest) {
		// The store check comes before the write, so if it throws, the update is never started.
		AuthDetectUtil.detectStoreAuth(storeCalendarRequest.getOrgId());
		// The whole calendar list goes to the manager in one call, not one call per entry.
		storeCalendarManage.updateStoreCalendarWithTx(storeCalendarRequest);
		return BasicResult.success(null);
	}
	/**
	 * The same code path as queryStoreBusinessTimeInfo; only the URL differs.
	 */
	@PostMapping(value = "/queryStoreDistributionTimeInfo")
	public Object queryStoreDistributionTimeInfo(@RequestBody StoreCalendarVO storeCalendarVO) {
        List<StoreCalendarVO> storeCalendarList = storeCalendarManage.
        		queryStoreCalendarInfo(storeCalendarVO);
		return BasicResult.success(storeCalendarList);
	}
	@PostMapping(value = "/updateStoreDistributionTime")
	@LogOperation(value = "更新门店配送时间")
	public Object updateStoreDistributionTime(@RequestBody StoreCalendarRequestVO storeCalendarRequest) {
		// This endpoint has the same guard-then-update order as updateStoreBusinessTime.
		AuthDetectUtil.detectStoreAuth(storeCalendarRequest.getOrgId());
		storeCalendarManage.updateStoreCalendarWithTx(storeCalendarRequest);
		return BasicResult.success(null);
	}
	

}
