package com.calvatro.user.business.manage;

import com.calvatro.user.model.vo.AreaVo;
import com.calvatro.user.model.vo.StandardAreaVo;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AreaApiMange {

    public List<AreaVo> search(String keyword) {
        throw new UnsupportedOperationException("issue 7");
    }

    public Object queryParentCodeDown(StandardAreaVo standardAreaVo) {
        throw new UnsupportedOperationException("issue 7");
    }
}
