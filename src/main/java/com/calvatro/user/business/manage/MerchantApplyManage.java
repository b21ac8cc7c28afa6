package com.calvatro.user.business.manage;

import com.alibaba.fastjson.JSON;
import com.calvatro.user.business.common.utils.SEQUtil;
import com.calvatro.user.business.dao.RegisterMerchantMapper;
import com.calvatro.user.model.vo.MerchantOrgBaseInfoResultVO;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantApplyManage {

    @Autowired
    private RegisterMerchantMapper registerMerchantMapper;

    @Autowired
    private MerchantOrgInfoManage merchantOrgInfoManage;

    /**
     * Saves the application under review (applyStatus 1) and answers its id. A new merchant (applyType 1) gets now the
     * org id it will have once approved; an update (applyType 2) keeps the merchant as it is now in preMerchantInfoObj,
     * and answers null when that merchant does not exist. Without applyType, an application with an orgId is an update.
     */
    public Long saveAddMerchantApply(RegisterMerchantApplyVo vo) {
        if (vo.getApplyType() == null) {
            vo.setApplyType(vo.getOrgId() == null ? 1 : 2);
        }
        if (vo.getApplyType() == 2) {
            MerchantOrgBaseInfoResultVO merchant = vo.getOrgId() == null ? null : merchantOrgInfoManage.queryMerchantOrgBaseInfoByOrgId(vo.getOrgId());
            if (merchant == null) {
                return null;
            }
            vo.setPreMerchantInfoObj(JSON.toJSONString(merchant));
        } else {
            vo.setOrgId(SEQUtil.getUUID());
        }
        vo.setApplyId(SEQUtil.getUUID());
        vo.setApplyStatus(1);
        registerMerchantMapper.saveMerchantApply(vo);
        return vo.getApplyId();
    }
}
