package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.page.PageResult;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgDeliveryChannelMapper;

import javax.annotation.Resource;

import ody.soa.merchant.request.MerchantDeliveryChannelQueryRequest;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryResponse;
import ody.soa.util.PageResponse;

import org.springframework.stereotype.Service;

@Service
public class OrgDeliveryChannelService extends EntityService<OrgDeliveryChannelPO, OrgDeliveryChannelVO> {

    @Resource
    private OrgDeliveryChannelMapper orgDeliveryChannelMapper;

    @Override
    protected BaseMapper<OrgDeliveryChannelPO> getMapper() {
        return orgDeliveryChannelMapper;
    }

    public OrgDeliveryChannelVO queryOrgDeliveryChannelInfo(Long id) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResult<OrgDeliveryChannelVO> queryOrgDeliveryChannelInfo(PageQueryArgs args) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResponse<MerchantDeliveryChannelQueryResponse> queryDeliveryChannelList(MerchantDeliveryChannelQueryRequest request) {
        throw new UnsupportedOperationException("issue 7");
    }
}
