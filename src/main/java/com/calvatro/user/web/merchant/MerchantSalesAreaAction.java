/*
 * HTTP endpoints for a merchant's sales areas and for looking up standard administrative areas.
 * The sales-area query, list, delete, add and update calls delegate to OrgSalesAreaManage.
 * Area-tree navigation and keyword search delegate to AreaApiManage. Only the by-merchant query
 * validates its input, failing when merchantId is missing, and only the update call runs
 * AuthDetectUtil.detectMerchantAuth on the body's orgId. Several endpoints log their request, and
 * sometimes their result, as fastjson JSON strings.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.manage.AreaApiManage;
import com.calvatro.user.business.manage.OrgSalesAreaManage;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.SalesAreaOrgInDTO;
import com.calvatro.user.model.dto.SalesAreaOrgOutDTO;
import com.calvatro.user.model.vo.AreaVo;
import com.calvatro.user.model.vo.SalesAreaAddVO;
import com.calvatro.user.model.vo.SalesAreaOutVO;
import com.calvatro.user.model.vo.SalesAreaVO;
import com.calvatro.user.model.vo.StandardAreaVo;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 商家销售区域API
 */
@RestController
public class MerchantSalesAreaAction {

    /**
     * Logger obtained through LogUtils and used to log request and result payloads.
     */
    private final Logger logger = LogUtils.getLogger(MerchantSalesAreaAction.class);

    /**
     * Manager for a merchant's sales-area records: querying, listing, adding, updating and
     * deleting them, and looking up cost by area.
     */
    @Autowired
    private OrgSalesAreaManage manage;

    /**
     * Manager for standard area data, used for parent-to-child navigation and keyword search.
     */
    @Autowired
    private AreaApiManage areaApiManage;

    /**
     * 根据商家ID查询对应销售区域
     * @return
     */
    @ApiOperation("根据商家ID查询对应销售区域")
    @PostMapping("/api/merchant/querySalesAreaByMerchantId")
    public Object querySalesAreaByMerchantId(@RequestBody SalesAreaOrgInDTO inDTO) {
        // The empty list is replaced by the manager's result a few lines below.
        List<SalesAreaOrgOutDTO> outDTO = new ArrayList<>();
        logger.info("根据商家ID查询对应销售区域 querySalesAreaByOrgId 接口调用成功，参数:"+ JSONObject.toJSONString(inDTO));
        // Runs before the manager call, so a request without merchantId throws and never reaches
        // the query.
        validateSalesAreaParam(inDTO);
        outDTO = manage.querySalesAreaByOrgId(inDTO);
        // Logs the whole result serialized as JSON, so the log line grows with the number of areas
        // returned.
        logger.info("根据商家ID查询对应销售区域 querySalesAreaByOrgId 接口调用完成，返回结果:"+ JSONObject.toJSONString(outDTO));
        return BasicResult.success(outDTO);
    }

    /**
     * 查询销售区域列表
     * @return
     */
    @PostMapping("/salesAreaAction/querySalesAreaList")
    public Object querySalesAreaList(@RequestBody SalesAreaVO vo) {
        // The page result from the manager is returned inside BasicResult without changes.
        PageResult<SalesAreaOutVO> result = manage.querySalesAreaList(vo);
        return BasicResult.success(result);
    }

    /**
     * 删除销售区域
     * @return
     */
    @PostMapping("/salesAreaAction/delSalesAreaInfo")
    public Object delSalesAreaInfo(@RequestBody SalesAreaVO vo) {
        // The whole body is passed on, and the manager decides from its fields which areas are
        // removed.
        manage.delSalesAreaInfoWithTx(vo);
        return BasicResult.success();
    }

    /**
     * 新增销售区域
     * @return
     */
    @PostMapping("/salesAreaAction/addSalesAreaInfo")
    public Object addSalesAreaInfo(@RequestBody SalesAreaAddVO salesAreaAddVO) {
        logger.info("addSalesAreaInfo : 参数:"+ JSONObject.toJSONString(salesAreaAddVO));
        // No merchant authorization check is made here, unlike the update endpoint below.
        manage.addSalesAreaInfoWithTx(salesAreaAddVO);
        return BasicResult.success();
    }

    /**
     * 更新销售区域
     * @return
     */
    @PostMapping("/salesAreaAction/updateSalesAreaInfo")
    public Object updateSalesAreaInfo(@RequestBody SalesAreaAddVO salesAreaAddVO) {
        // The authorization check uses the orgId carried in the request body and runs before
        // logging and before the write.
        AuthDetectUtil.detectMerchantAuth(salesAreaAddVO.getOrgId());
        logger.info("addSalesAreaInfo : 参数:"+ JSONObject.toJSONString(salesAreaAddVO));
        manage.updateSalesAreaInfoWithTx(salesAreaAddVO);
        return BasicResult.success();
    }

    /**
     * 参数校验
     * @param inDTO
     */
    private void validateSalesAreaParam(SalesAreaOrgInDTO inDTO) {
        // Throws through OdyExceptionFactory.allParameterNull, naming merchantId as the missing
        // parameter.
        if(inDTO.getMerchantId() == null){
            throw OdyExceptionFactory.allParameterNull("merchantId");
        }
    }

    /**
     * 根据父节点获取下级数据
     * @param standardAreaVo
     * @return java.lang.Object
     */
    @PostMapping("/api/salesAreaAction/getDataByParentCode")
    public Object queryParentCodeDown(@RequestBody StandardAreaVo standardAreaVo){
        logger.info("getDataByParentCode : 参数:"+ JSONObject.toJSONString(standardAreaVo));
        // Returns the child areas below the parent code given in the request body.
        return BasicResult.success(areaApiManage.queryParentCodeDown(standardAreaVo));
    }

    /**
     * 根据关键字搜索地区
     * @param keyword
     * @return java.lang.Object
     */
    @GetMapping("/api/salesAreaAction/search")
    public Object queryParentCodeAreaName(@RequestParam String keyword){
        // Keyword is a required query parameter, and the matching areas are returned as AreaVo
        // entries.
        List<AreaVo> outDTO = areaApiManage.search(keyword);
        return BasicResult.success(outDTO);
    }

    /**
     * 根据地区id查询
     * @param id
     * @return java.lang.Object
     */
    @GetMapping("/api/salesAreaAction/queryCostByAreaId")
    public Object queryCostByAreaId(@RequestParam String id){
        // The area id arrives as a String query parameter, and the manager's list of strings is
        // returned as it is.
        List<String> result = manage.queryCostByAreaId(id);
        return BasicResult.success(result);
    }

}
