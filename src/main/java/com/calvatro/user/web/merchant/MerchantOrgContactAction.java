/*
 * REST endpoints under /merchantOrgContact that list, add, edit and delete the contacts of a
 * merchant organization, each wrapping its outcome in BasicResult. Most endpoints pass straight
 * through to MerchantOrgContactManage. The update and add endpoints first run
 * AuthDetectUtil.detectMerchantAuth on the organization being touched.
 * saveOrUpdateMerchantOrgContact keeps each organization to a single main contact before it
 * inserts or updates. deleteOrgContactById does a soft delete: it sets isDeleted instead of
 * removing the row.
 */
package com.calvatro.user.web.merchant;

import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.user.business.manage.MerchantOrgContactManage;
import com.calvatro.user.common.util.AuthDetectUtil;
import com.calvatro.user.common.util.BasicResult;
import com.calvatro.user.model.dto.OrgContactsDTO;
import com.calvatro.user.model.enums.TinyTypeEnum;
import com.calvatro.user.model.po.OrgContactsPO;
import com.calvatro.user.model.vo.MerchantOrgContactAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgContactUpdateRequestVO;
import com.calvatro.user.model.vo.QueryMerchantOrgContactRequestVO;
import com.calvatro.util.BeanUtils;

import golog.annotation.LogOperation;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/merchantOrgContact")
public class MerchantOrgContactAction {

    /**
     * Manager that every endpoint here uses for reads and writes of contact records.
     */
    @Resource
    private MerchantOrgContactManage merchantOrgContactManage;

    /**
     * 查询商家联系人列表
     * @param orgId
     * @return
     */
    @PostMapping("/queryMerchantOrgContactByOrgId")
    public Object queryMerchantOrgContactByOrgId(@RequestBody Long orgId){
        // The request body is a bare JSON number that binds to orgId, not an object wrapping it.
        return BasicResult.success(merchantOrgContactManage.queryMerchantOrgContactByOrgId(orgId));
    }

    /**
     * 查询商家联系人列表
     * @param orgId
     * @return
     */
    @PostMapping("/queryMerchantOrgContactByOrgIdPage")
    public Object queryMerchantOrgContactByOrgIdPage(@RequestBody QueryMerchantOrgContactRequestVO orgId){
        return BasicResult.success(merchantOrgContactManage.queryMerchantOrgContactByOrgIdPage(orgId));
    }

    /**
     * 删除商家联系人信息
     * @param id
     * @return
     */
    @PostMapping("/deleteMerchantOrgContactById")
    @LogOperation(value = "删除联系人信息")
    public Object deleteMerchantOrgContactById(@RequestBody Long id){
        merchantOrgContactManage.deleteMerchantOrgContactById(id);
        return BasicResult.success();
    }

    /**
     * 编辑商家联系人信息
     * @param merchantOrgContactUpdateRequestVO
     * @return
     */
    @PostMapping("/updateMerchantOrgContactById")
    @LogOperation(value = "编辑联系人信息")
    public Object updateMerchantOrgContactById(@RequestBody MerchantOrgContactUpdateRequestVO merchantOrgContactUpdateRequestVO) {
        // The stored record is loaded first so that the authorization check uses the organization
        // the contact already belongs to, not a value taken from the request body.
        OrgContactsPO contact = merchantOrgContactManage.getById(merchantOrgContactUpdateRequestVO.getId());
        // When no contact matches the id, null is passed to the check in place of an org id.
        AuthDetectUtil.detectMerchantAuth(contact == null ? null : contact.getOrgId());
        merchantOrgContactManage.updateMerchantOrgContactById(merchantOrgContactUpdateRequestVO);
        return BasicResult.success();
    }

    /**
     * 添加商家联系人信息
     * @param merchantOrgContactAddRequestVO
     * @return
     */
    @PostMapping("/addMerchantOrgContact")
    @LogOperation(value = "新增联系人信息")
    public Object addMerchantOrgContact(@RequestBody MerchantOrgContactAddRequestVO merchantOrgContactAddRequestVO){
        // On insert there is no stored record yet, so the check uses the orgId given in the
        // request.
        AuthDetectUtil.detectMerchantAuth(merchantOrgContactAddRequestVO.getOrgId());
        return BasicResult.success(merchantOrgContactManage.addMerchantOrgContact(merchantOrgContactAddRequestVO));
    }


    /**
     * 新增/编辑联系人信息
     * @param dto
     * @return
     */
    @LogOperation(value = "新增或更新联系人")
    @PostMapping("/saveOrUpdateMerchantOrgContact")
    public Object saveOrUpdateMerchantOrgContact(@RequestBody OrgContactsDTO dto) {
        // The DTO is copied into a PO so that the same object can drive both the duplicate query
        // and the insert or update.
        OrgContactsPO po = BeanUtils.copyProperties(dto, OrgContactsPO.class);
        Long id = po.getId();
        Integer isMain = po.getIsMain();
        // Only a contact marked as main triggers the check for another main contact in the same
        // organization. Example: org 7 already has main contact id 3. Saving id 3 with isMain=YES
        // excludes id 3 through neq, so the list is empty and the save goes ahead. A new contact
        // (id null) with isMain=YES finds id 3 and the request fails.
        if(Objects.equals(TinyTypeEnum.YES.getValue(), isMain)) {
            QueryParam<OrgContactsPO> q = new Q<OrgContactsPO>().select("id")
                    .eq("isMain", TinyTypeEnum.YES.getValue()).eq("orgId", po.getOrgId());
            if(id != null) {
                q.neq("id", id);
            }
            List<OrgContactsPO> list = merchantOrgContactManage.listPO(q);
            if(CollectionUtils.isNotEmpty(list)) {
                // Returns a failure result instead of throwing, so nothing is written.
                return BasicResult.fail("已存在主要联系人");
            }
        }
        // A null id means insert, and addWithTx supplies the new id that is returned below.
        if(id == null) {
            id = merchantOrgContactManage.addWithTx(po);
        }else {
            // Only the listed columns are written, so orgId, isDeleted and any other column keep
            // their stored values.
            merchantOrgContactManage.updateFieldsByIdWithTx(po, "name", "mobileNo", "telNo", "email", "qq", "postCode"
                    , "countryCode", "countryName", "provinceCode", "provinceName", "cityCode", "cityName", "regionCode", "regionName", "detailAddress"
                    , "position", "sex", "fax", "weixin", "isMain");
        }
        // Returns the existing id on update or the generated id on insert.
        return BasicResult.success(id);
    }


    /**
     * 根据联系人ID删除联系人信息
     * @param id
     * @return
     */
    @PostMapping("/deleteOrgContactById")
    @LogOperation(value = "删除联系人信息")
    public Object deleteOrgContactById(@RequestBody Long id){
        if(id == null) {
            throw OdyExceptionFactory.allParameterNull("id");
        }
        // A fresh PO holding only id and isDeleted=1 is passed with the single field name
        // "isDeleted", so the row stays in place and only that flag changes.
        OrgContactsPO po = new OrgContactsPO();
        po.setId(id);
        po.setIsDeleted(1);
        merchantOrgContactManage.updateFieldsByIdWithTx(po, "isDeleted");
        return BasicResult.success();
    }
}
