/*
 * Turns the entities a user is authorized for into the authority objects the filter layer
 * consumes. Each getter asks UserAuthMapper for the user's entries under one DepartmentTypeEnum
 * value (merchant, store, customer or channel). It wraps each id or channel code in its own DTO,
 * keeping the mapper's order.
 */
package com.calvatro.user.filter.manage;

import com.calvatro.user.business.dao.UserAuthMapper;
import com.calvatro.user.client.model.dto.AuthCustomerDTO;
import com.calvatro.user.client.model.dto.AuthMerchantDTO;
import com.calvatro.user.client.model.dto.AuthStoreDTO;
import com.calvatro.user.client.model.dto.ChannelInfo;
import com.calvatro.user.client.model.dto.ChannelInfoOutDTO;
import com.calvatro.user.client.model.dto.CustomerInfo;
import com.calvatro.user.client.model.dto.MerchantInfo;
import com.calvatro.user.client.model.dto.StoreInfo;
import com.calvatro.user.model.enums.DepartmentTypeEnum;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads back the user authority that UserWriteManage.batchUpdateUserAuthWithTx stores.
 */
@Service
public class OuserFilterService {

    @Autowired
    private UserAuthMapper userAuthMapper;

    /**
     * Each AuthMerchantDTO gets only its merchantId set; its other fields keep their defaults.
     */
    public MerchantInfo getMerchantInfo(Long userId, boolean useCache) {
        List<AuthMerchantDTO> list = new ArrayList<>();
        // When the mapper returns no ids, the info object carries an empty list rather than null;
        // the other getters behave the same way.
        for (Long id : userAuthMapper.listEntityIds(userId, DepartmentTypeEnum.MERCHANT.getValue())) {
            AuthMerchantDTO dto = new AuthMerchantDTO();
            dto.setMerchantId(id);
            list.add(dto);
        }
        MerchantInfo info = new MerchantInfo();
        info.setAuthMerchantList(list);
        return info;
    }

    public StoreInfo getStoreInfo(Long userId) {
        List<AuthStoreDTO> list = new ArrayList<>();
        // Each AuthStoreDTO gets only its storeId set.
        for (Long id : userAuthMapper.listEntityIds(userId, DepartmentTypeEnum.STORE.getValue())) {
            AuthStoreDTO dto = new AuthStoreDTO();
            dto.setStoreId(id);
            list.add(dto);
        }
        StoreInfo info = new StoreInfo();
        info.setAuthStoreList(list);
        return info;
    }

    public CustomerInfo getCustomerInfo(Long userId) {
        List<AuthCustomerDTO> list = new ArrayList<>();
        // Each AuthCustomerDTO gets only its customerId set.
        for (Long id : userAuthMapper.listEntityIds(userId, DepartmentTypeEnum.CUSTOMER.getValue())) {
            AuthCustomerDTO dto = new AuthCustomerDTO();
            dto.setCustomerId(id);
            list.add(dto);
        }
        CustomerInfo info = new CustomerInfo();
        info.setAuthCustomerList(list);
        return info;
    }

    public ChannelInfo getChannelInfo(Long userId) {
        List<ChannelInfoOutDTO> list = new ArrayList<>();
        // Channels are read as codes, not numeric ids, through the separate listChannelCodes
        // query.
        for (String code : userAuthMapper.listChannelCodes(userId, DepartmentTypeEnum.CHANNEL.getValue())) {
            ChannelInfoOutDTO dto = new ChannelInfoOutDTO();
            dto.setChannelCode(code);
            list.add(dto);
        }
        ChannelInfo info = new ChannelInfo();
        info.setAuthChannelList(list);
        return info;
    }
}
