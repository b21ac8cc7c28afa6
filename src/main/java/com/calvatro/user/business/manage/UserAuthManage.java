package com.calvatro.user.business.manage;

import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.client.model.dto.AuthCustomerDTO;
import com.calvatro.user.model.dto.AuthCustomerInDTO;
import com.calvatro.user.model.dto.AuthMerchantInDTO;
import com.calvatro.user.model.dto.AuthMerchantOutDTO;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserAuthManage {

    @Resource
    private StoreMapper storeMapper;

    public PageResult<AuthCustomerDTO> listAuthCustomerByPage(AuthCustomerInDTO inDTO) {
        throw new UnsupportedOperationException("issue 8");
    }

    public PageResult<AuthMerchantOutDTO> listAuthMerchantByPage(AuthMerchantInDTO inDTO) {
        throw new UnsupportedOperationException("issue 4");
    }

    public PageResult<AuthStoreOutDTO> listAuthStoreByPage(AuthStoreInDTO inDTO) {
        StoreManage.startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        return StoreManage.toPageResult(storeMapper.listAuthStore(inDTO));
    }
}
