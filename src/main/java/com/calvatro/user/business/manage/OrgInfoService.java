package com.calvatro.user.business.manage;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.project.support.base.db.BU;
import com.calvatro.project.support.base.service.EntityService;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.model.dto.StoreThirdInfoInDTO;
import com.calvatro.user.model.po.OrgInfoPO;
import com.calvatro.user.model.vo.OrgInfoAddRequestVO;
import com.calvatro.user.model.vo.OrgInfoVO;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgInfoService extends EntityService<OrgInfoPO, OrgInfoVO> {

    @Resource
    private OrgInfoMapper orgInfoMapper;
    @Resource
    private StoreMapper storeMapper;

    @Override
    protected BaseMapper<OrgInfoPO> getMapper() {
        return orgInfoMapper;
    }

    @Transactional(rollbackFor = Exception.class)
    public long addOrgInfoWithTx(OrgInfoAddRequestVO requestVO) {
        throw new UnsupportedOperationException("issue 4");
    }

    /** The id of the merchant's store in the channel, or null. */
    public Long getVoId(StoreThirdInfoInDTO dto) {
        return storeMapper.getStoreIdByMerchantAndChannel(dto.getMerchantId(), dto.getChannelCode());
    }

    public Map<Long, List<ChannelInfoOutDTO>> queryOrgChannelList(List<Long> orgIds) {
        throw new UnsupportedOperationException("issue 3");
    }

    @Transactional(rollbackFor = Exception.class)
    public void batchUpdateFieldsWithTx(List<OrgInfoPO> list, String eqField, String... fields) {
        orgInfoMapper.batchUpdate(new BU<>(list, fields).eqField(eqField));
    }
}
