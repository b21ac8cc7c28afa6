package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.model.dto.input.ChannelInDTO;
import com.calvatro.user.model.po.ChannelPO;
import com.calvatro.user.model.vo.ChannelVO;

import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class ChannelManage {

    public Object queryChannelConfig(String key) {
        throw new UnsupportedOperationException("issue 7");
    }

    public Map<String, ChannelVO> queryChannelList(ChannelInDTO inDTO) {
        throw new UnsupportedOperationException("issue 7");
    }

    public Map<String, Object> queryChannelMap(Long companyId) {
        throw new UnsupportedOperationException("issue 7");
    }

    public PageResult<ChannelPO> queryChannelPage(ChannelPO po) {
        throw new UnsupportedOperationException("issue 7");
    }
}
