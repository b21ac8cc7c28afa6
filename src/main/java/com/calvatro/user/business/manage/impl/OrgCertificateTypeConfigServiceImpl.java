package com.calvatro.user.business.manage.impl;

import org.springframework.stereotype.Service;

@Service
public class OrgCertificateTypeConfigServiceImpl {

    public String getCertificateNameByValue(String typeValue) {
        throw new UnsupportedOperationException("issue 3");
    }
}
