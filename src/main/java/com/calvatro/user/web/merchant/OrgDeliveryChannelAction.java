/*
 * REST endpoints under orgDeliveryChannel for an organization's delivery channel settings. They
 * cover paged and single lookups, add, update, delete, partial flag updates, and spreadsheet
 * import and export. The class extends BaseController, which supplies notNull, fieldNotNull and
 * the logger used here. CRUD calls go to OrgDeliveryChannelService. Import and export hand a
 * handler bean to DataImporter or DataExporter and return the DataTask that the framework stores
 * in its context under "task". The generic endpoints answer with ObjectResult, PageResult or
 * Result, while queryOrgDeliveryChannelInfoList and updateOrgDeliveryChannelInfoById answer with
 * BasicResult.
 */
package com.calvatro.user.web.merchant;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.ouser.center.model.dto.OrgDeliveryChannelDTO;
import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.project.model.vo.ObjectResult;
import com.calvatro.project.model.vo.PageResult;
import com.calvatro.project.model.vo.Result;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.controller.BaseController;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.project.support.data.expt.DataExporter;
import com.calvatro.project.support.data.expt.ExportContext;
import com.calvatro.project.support.data.impt.DataImportHelper;
import com.calvatro.project.support.data.impt.DataImporter;
import com.calvatro.project.support.data.impt.ImportContext;
import com.calvatro.project.support.data.model.DataExportParam;
import com.calvatro.project.support.data.task.DataTask;
import com.calvatro.project.util.WebUtils;
import com.calvatro.user.business.manage.OrgDeliveryChannelService;
import com.calvatro.user.business.support.data.expt.OrgDeliveryChannelExportHandler;
import com.calvatro.user.business.support.data.impt.OrgDeliveryChannelImportHandler;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.util.date.DateUtils;

import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RequestMapping("orgDeliveryChannel")
@RestController
public class OrgDeliveryChannelAction extends BaseController{

    /**
     * Service behind every read and write in this class.
     */
    @Resource
    private OrgDeliveryChannelService service;
    /**
     * Runs an import with a handler and returns a context that holds the resulting task.
     */
    @Resource
    private DataImporter dataImporter;
    @Resource
    private DataExporter dataExporter;
    /**
     * Handler that turns imported rows into delivery channel records.
     */
    @Resource
    private OrgDeliveryChannelImportHandler importHandler;
    /**
     * Handler that produces the export rows from the query args placed in the parameters.
     */
    @Resource
    private OrgDeliveryChannelExportHandler exportHandler;

    /**
     * The notes show the filters map format: each key maps to a single value or to an array of
     * values.
     */
    @ApiOperation(value = "分页查询", notes = "filters:{\"key1\":value1, \"key2\":[value2]}")
    @PostMapping("/listPage")
    public PageResult<OrgDeliveryChannelVO> listPage(@RequestBody PageQueryArgs args) {
        PageVO<OrgDeliveryChannelVO> vo = service.listPage(args);
        return PageResult.ok(vo);
    }

    @ApiOperation("查询")
    @GetMapping("/getById")
    public ObjectResult<OrgDeliveryChannelVO> getById(@RequestParam("id") Long id) {
        return ObjectResult.ok(service.getById(id));
    }

    @ApiOperation("添加")
    @PostMapping("/add")
    public ObjectResult<Long> add(@RequestBody @Valid OrgDeliveryChannelPO u) throws Exception {
        // notNull comes from BaseController and rejects a null body before any field is read.
        notNull(u);
        if (u.getOrgId() == null) {
            throw OdyExceptionFactory.businessException("150000", "商家不能为空");
        }
        // Adding is allowed only once per organization. Example: if orgId 42 already has a row,
        // the list is not empty and business error 150000 is thrown, so no second row is added.
        List<OrgDeliveryChannelVO> list = service.list(new Q<OrgDeliveryChannelPO>().selects("id", "orgId")
                .eq("orgId", u.getOrgId()));
        if (list.size() > 0) {
            throw OdyExceptionFactory.businessException("150000", "该商家已经添加过配送配置。");
        }
        // Returns the id produced by addWithTx.
        return ObjectResult.ok(service.addWithTx(u));
    }

    @ApiOperation("修改")
    @PostMapping("/update")
    public Result update(@RequestBody @Valid OrgDeliveryChannelDTO u) throws Exception {
        notNull(u);
        // fieldNotNull requires an id, so updateWithTx has a row to target.
        fieldNotNull(u, "id");
        service.updateWithTx(u);
        return Result.OK;
    }

    @ApiOperation("删除")
    @PostMapping("/delete")
    public Result delete(@RequestBody Long[] ids) throws Exception {
        notNull(ids);
        // The whole id array is passed to deletesWithTx in one call.
        service.deletesWithTx(ids);
        return Result.OK;
    }

    @ApiOperation("导入")
    @PostMapping("/importData")
    public ObjectResult<DataTask> importData(final MultipartHttpServletRequest request) throws Exception {
        // The spreadsheet must be sent in the multipart part named "file". The other request
        // parameters are passed to the import as a map.
        MultipartFile multipartFile = request.getFile("file");
        Map<String, Object> param = WebUtils.getParameterMap(request);
        ImportContext ctx = dataImporter.importData(importHandler,
                DataImportHelper.createDataImportParam(multipartFile, param));
        // The task is read from the context key "task" and cast, so the importer must have stored
        // a DataTask there.
        DataTask t = (DataTask)ctx.get("task");
        return ObjectResult.ok(t);
    }

    @ApiOperation("导出")
    @PostMapping("/exportData")
    public ObjectResult<DataTask> exportData(@RequestBody QueryArgs args, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // The file name is org_delivery_channel_ followed by the current time formatted as
        // yyyyMMddHHmmss and .xlsx, so each export gets a name stamped with its start time.
        DataExportParam param = new DataExportParam("org_delivery_channel_" + DateUtils
                .date2Str(new Date(), "yyyyMMddHHmmss") + ".xlsx");
        Map<String, Object> maps = new HashMap<>();
        // The query args are placed under the key "args", where the export handler reads them.
        maps.put("args", args);
        param.setParameters(maps);
        ExportContext ctx = dataExporter.exportData(exportHandler, param);
        DataTask t = (DataTask)ctx.get("task");
        return ObjectResult.ok(t);
    }

    /**
     * 分页查询配送渠道配置列表
     * @param args
     * @return
     */
    @ApiOperation("分页查询配送渠道信息")
    @PostMapping("queryOrgDeliveryChannelInfoList")
    public Object queryOrgDeliveryChannelInfoList(@RequestBody PageQueryArgs args){
        logger.info("【开始调用】分页查询配送渠道信息详情 args，参数:"+JSONObject.toJSONString(args));
        // This PageResult is the fully qualified com.calvatro.page type, not the imported project
        // PageResult used by listPage.
        com.calvatro.page.PageResult<OrgDeliveryChannelVO> result = service.queryOrgDeliveryChannelInfo(args);
        logger.info("【开始调用】分页查询配送渠道信息详情 返回结果::"+JSONObject.toJSONString(result));
        return BasicResult.success(result);
    }

    @ApiOperation("更新配送渠道信息")
    @PostMapping("updateOrgDeliveryChannelInfoById")
    public Object updateOrgDeliveryChannelInfoById(@RequestBody OrgDeliveryChannelDTO dto){
        // At least one of the four delivery flags must be present, otherwise the request fails
        // without any write.
        if(null == dto.getSupportSelfDistribution() && null == dto.getIsMerchantSpecialDelivery() && null == dto.getIsSelfPickUp() && null == dto.getIsExpressDelivery()){
            return BasicResult.fail("必填参数不能为空");
        }
        // The UF object collects only the flags that were sent. Example: a body with just
        // isSelfPickUp=1 updates only that column and leaves the other three as stored.
        UF uf = new UF();
        if(null!= dto.getSupportSelfDistribution()){
            uf.update("supportSelfDistribution",dto.getSupportSelfDistribution());
        }

        if(null!= dto.getIsMerchantSpecialDelivery()){
            uf.update("isMerchantSpecialDelivery",dto.getIsMerchantSpecialDelivery());
        }

        if(null!= dto.getIsSelfPickUp()){
            uf.update("isSelfPickUp",dto.getIsSelfPickUp());
        }

        if(null!= dto.getIsExpressDelivery()){
            uf.update("isExpressDelivery",dto.getIsExpressDelivery());
        }

        // The update is limited to the row whose id matches the DTO's id.
        uf.eq("id",dto.getId());
        service.updateFieldsByParamWithTx(uf);
        return BasicResult.success();
    }

    /**
     * 通过ID查询配送渠道信息
     * @param id
     * @return
     */
    @ApiOperation("通过ID查询配送渠道信息")
    @GetMapping("queryOrgDeliveryChannelInfoById")
    public ObjectResult<OrgDeliveryChannelVO> queryOrgDeliveryChannelInfoById(@RequestParam("id") Long id){
        // Uses the single-id overload of queryOrgDeliveryChannelInfo, which sits beside the paged
        // version above.
        return ObjectResult.ok(service.queryOrgDeliveryChannelInfo(id));
    }


}
