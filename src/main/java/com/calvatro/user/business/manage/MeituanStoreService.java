package com.calvatro.user.business.manage;

import com.calvatro.user.model.dto.input.UpdateCoverageInDTO;

import org.springframework.stereotype.Service;

@Service
public class MeituanStoreService {

    public void pushArea(UpdateCoverageInDTO dto) {
        throw new UnsupportedOperationException("issue 11");
    }
}
