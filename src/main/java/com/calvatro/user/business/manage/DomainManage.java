package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.output.DomainInfoOutDTO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class DomainManage {

    public List<DomainInfoOutDTO> getDomainInfoList(Long companyId) {
        throw new UnsupportedOperationException("issue 7");
    }
}
