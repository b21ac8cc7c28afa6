package com.calvatro.user.business.manage.impl;

import com.calvatro.user.business.dao.OrgCertificateTypeConfigMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrgCertificateTypeConfigServiceImpl {

    @Autowired
    private OrgCertificateTypeConfigMapper orgCertificateTypeConfigMapper;

    /** The display name configured for a certificate type, null when the type is not configured. */
    public String getCertificateNameByValue(String typeValue) {
        return orgCertificateTypeConfigMapper.getCertificateNameByValue(typeValue);
    }
}
