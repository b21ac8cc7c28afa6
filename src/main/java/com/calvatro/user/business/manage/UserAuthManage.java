package com.calvatro.user.business.manage;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.client.model.dto.AuthCustomerDTO;
import com.calvatro.user.model.dto.AuthCustomerInDTO;
import com.calvatro.user.model.dto.AuthMerchantInDTO;
import com.calvatro.user.model.dto.AuthMerchantOutDTO;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAuthManage {

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    public PageResult<AuthCustomerDTO> listAuthCustomerByPage(AuthCustomerInDTO inDTO) {
        throw new UnsupportedOperationException("issue 8");
    }

    public PageResult<AuthMerchantOutDTO> listAuthMerchantByPage(AuthMerchantInDTO inDTO) {
        // Page 0 is the first page and size 0 means 10.
        PageHelper.startPage(Math.max(inDTO.getCurrentPage(), 1), inDTO.getItemsPerPage() > 0 ? inDTO.getItemsPerPage() : 10);
        Page<AuthMerchantOutDTO> page = (Page<AuthMerchantOutDTO>) merchantOrgInfoMapper.listMerchantsByIds(inDTO.getAuthMerchantIds());
        return new PageResult<>(new ArrayList<>(page), (int) page.getTotal());
    }

    public PageResult<AuthStoreOutDTO> listAuthStoreByPage(AuthStoreInDTO inDTO) {
        throw new UnsupportedOperationException("issue 10");
    }
}
