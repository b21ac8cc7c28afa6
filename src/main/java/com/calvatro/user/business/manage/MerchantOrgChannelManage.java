/*
 * Keeps the link rows between an organisation and its sales channels, with status "1" for open,
 * "0" for not open, and an audit status. It also sets the status of an org's stores. Both
 * batch-add paths first check every requested code against the channel table through checkedCodes.
 * They then call save, which updates the org's existing non-deleted row for that code or inserts a
 * new one. The direct path opens channels. The audit path marks them not open and pending audit,
 * and leaves channels that are already open as they are.
 */
package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.page.PageResult;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.db.UF;
import com.calvatro.user.business.dao.ChannelMapper;
import com.calvatro.user.business.dao.DepartmentMapper;
import com.calvatro.user.business.dao.MerchantOrgChannelMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.dto.ChannelInfoInDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.po.OrgChannelPO;
import com.calvatro.user.model.po.UDepartmentPO;
import com.calvatro.user.model.vo.MerchantOrgChannelAddRequestVO;
import com.calvatro.user.model.vo.MerchantOrgChannelResultVO;
import com.calvatro.user.model.vo.MerchantOrgChannelUpdateRequestVO;
import com.calvatro.user.model.vo.OrgChannelAuditDetailResultVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantOrgChannelManage {

    /** 渠道状态: 1 开通, 0 未开通 */
    private static final String OPENED = "1";
    private static final String CLOSED = "0";
    /** 渠道审核状态: 0 待审核 */
    private static final Integer AUDIT_PENDING = 0;

    @Resource
    private MerchantOrgChannelMapper merchantOrgChannelMapper;

    @Resource
    private ChannelMapper channelMapper;

    @Resource
    private DepartmentMapper departmentMapper;

    @Resource
    private StoreMapper storeMapper;

    @Resource
    private OrgInfoService orgInfoService;

    /**
     * 组织的开通/未开通渠道列表, status 为空时列出全部渠道
     */
    public PageResult<MerchantOrgChannelResultVO> queryMerchantOrgChannelList(OrgChannelPO orgChannel) {
        List<MerchantOrgChannelResultVO> list = merchantOrgChannelMapper.listOrgChannels(orgChannel.getOrgId(), orgChannel.getStatus());
        // Each returned row is given the requested orgId.
        list.forEach(x -> x.setOrgId(orgChannel.getOrgId()));
        return new PageResult<>(list, list.size());
    }

    /**
     * 组织架构节点对应组织开通的渠道
     */
    public List<MerchantOrgChannelResultVO> queryMerchantOrgChannelListByDepartmentId(ChannelInfoInDTO inDTO) {
        // Only a non-deleted department counts, and its entityId is the organisation whose
        // channels are looked up.
        UDepartmentPO department = departmentMapper.get(new Q<UDepartmentPO>("entityId").eq("id", inDTO.getDepartmentId()).eq("isDeleted", 0));
        // A missing department, or one with no entity, gives an empty list rather than an error.
        if (department == null || department.getEntityId() == null) {
            return new ArrayList<>();
        }
        return channelMapper.querySysChannelByOrgIds(Collections.singletonList(department.getEntityId()));
    }

    public PageResult<OrgChannelAuditDetailResultVO> queryMerchantOrgChannelByOrgIdAuditList(Long orgId) {
        List<OrgChannelAuditDetailResultVO> list = merchantOrgChannelMapper.listAuditChannels(orgId);
        return new PageResult<>(list, list.size());
    }

    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantOrgChannelStatusByIdWithTx(MerchantOrgChannelUpdateRequestVO requestVO) {
        // Both fields are required before any write.
        if (requestVO.getId() == null || requestVO.getStatus() == null) {
            throw OdyExceptionFactory.anyParameterNull("id", "status");
        }
        int rows = merchantOrgChannelMapper.update(new UF().update("status", requestVO.getStatus()).eq("id", requestVO.getId()).eq("isDeleted", 0));
        // Zero affected rows means no non-deleted link row has this id, which is reported as
        // business error 150000.
        if (rows == 0) {
            throw OdyExceptionFactory.businessException("150000", "渠道信息不存在");
        }
    }

    /**
     * 开通渠道 (无需审核)
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchAddMerchantOrgChannelWithTx(MerchantOrgChannelAddRequestVO requestVO) {
        // checkedCodes has already checked every code, so a single unknown code fails the whole
        // call before any row is saved. The null audit status means an existing row keeps its
        // stored audit status.
        for (String channelCode : checkedCodes(requestVO)) {
            save(requestVO.getOrgId(), channelCode, OPENED, null);
        }
    }

    /**
     * 需审核的渠道: 记为未开通、待审核; 已开通的不变
     */
    @Transactional(rollbackFor = Exception.class)
    public void batchAddMerchantOrgChannelWithTxAudit(MerchantOrgChannelAddRequestVO requestVO) {
        for (String channelCode : checkedCodes(requestVO)) {
            OrgChannelPO po = find(requestVO.getOrgId(), channelCode);
            // Example: a code that is already open is skipped, an absent code is inserted as "0"
            // pending, and an existing "0" row is set back to pending.
            if (po == null || !OPENED.equals(po.getStatus())) {
                save(requestVO.getOrgId(), channelCode, CLOSED, AUDIT_PENDING);
            }
        }
    }

    /**
     * 商家在渠道的门店状态改为 dto.storeStatus
     */
    @Transactional(rollbackFor = Exception.class)
    public void updateMerchantChannelWithTx(StoreThirdInfoInDTO dto) {
        // Every store row whose orgId equals the id that orgInfoService.getVoId resolves from the
        // dto gets the new status. No deleted-flag filter is applied.
        storeMapper.update(new UF().update("storeStatus", dto.getStoreStatus()).eq("orgId", orgInfoService.getVoId(dto)));
    }

    private List<String> checkedCodes(MerchantOrgChannelAddRequestVO requestVO) {
        // A null orgId, or a null or empty code list, is rejected with a parameter error before
        // any lookup.
        if (requestVO.getOrgId() == null || CollectionUtils.isEmpty(requestVO.getChannelCodes())) {
            throw OdyExceptionFactory.anyParameterNull("orgId", "channelCodes");
        }
        for (String channelCode : requestVO.getChannelCodes()) {
            // Each code must exist among the non-deleted channels. The first missing code ends the
            // check with error 150000 naming that code.
            if (channelMapper.count(new Q<>().eq("channelCode", channelCode).eq("isDeleted", 0)) == 0) {
                throw OdyExceptionFactory.businessException("150000", "渠道不存在: " + channelCode);
            }
        }
        return requestVO.getChannelCodes();
    }

    private OrgChannelPO find(Long orgId, String channelCode) {
        // Returns the org's non-deleted link row for the code, or null.
        return merchantOrgChannelMapper.get(new Q<>().eq("orgId", orgId).eq("channelCode", channelCode).eq("isDeleted", 0));
    }

    private void save(Long orgId, String channelCode, String status, Integer auditStatus) {
        OrgChannelPO po = find(orgId, channelCode);
        // A new row takes both status and auditStatus as given, so a direct open inserts a null
        // audit status.
        if (po == null) {
            po = new OrgChannelPO();
            po.setOrgId(orgId);
            po.setChannelCode(channelCode);
            po.setStatus(status);
            po.setAuditStatus(auditStatus);
            merchantOrgChannelMapper.add(new InsertParam(po));
            return;
        }
        UF uf = new UF().update("status", status);
        // On an existing row a null auditStatus is not written, so the stored audit status stays
        // unchanged.
        if (auditStatus != null) {
            uf.update("auditStatus", auditStatus);
        }
        merchantOrgChannelMapper.update(uf.eq("id", po.getId()));
    }
}
