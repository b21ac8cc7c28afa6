/*
 * Pages the customers, merchants and stores a user is authorized for. Each method arms PageHelper
 * right before its single mapper query, so the returned list is a Page whose total counts all
 * matching rows. Customer and merchant paging default to page 1 of 10. Store paging reuses
 * StoreManage's helpers, where a missing size returns every row.
 */
package com.calvatro.user.business.manage;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.DistributionOrgInfoMapper;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.business.dao.StoreMapper;
import com.calvatro.user.client.model.dto.AuthCustomerDTO;
import com.calvatro.user.model.dto.AuthCustomerInDTO;
import com.calvatro.user.model.dto.AuthMerchantInDTO;
import com.calvatro.user.model.dto.AuthMerchantOutDTO;
import com.calvatro.user.model.dto.AuthStoreInDTO;
import com.calvatro.user.model.dto.AuthStoreOutDTO;
import com.calvatro.user.model.vo.DistributionOrgInfoVO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAuthManage {

    @Resource
    private DistributionOrgInfoMapper distributionOrgInfoMapper;

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    @Resource
    private StoreMapper storeMapper;

    /**
     * 公司内 authCustomerIds 中的机构 (客户)
     */
    public PageResult<AuthCustomerDTO> listAuthCustomerByPage(AuthCustomerInDTO inDTO) {
        // Values of 0 or below become page 1 and size 10, so page 0 with size 0 queries page 1 of
        // 10.
        PageHelper.startPage(inDTO.getCurrentPage() > 0 ? inDTO.getCurrentPage() : 1, inDTO.getItemsPerPage() > 0 ? inDTO.getItemsPerPage() : 10);
        // Only the company and the authorized ids narrow the customer list; the cast to Page holds
        // because startPage directly precedes this query.
        Page<DistributionOrgInfoVO> rows = (Page<DistributionOrgInfoVO>) distributionOrgInfoMapper.listCustomers(inDTO.getCompanyId(),
                null, null, inDTO.getAuthCustomerIds(), null);
        // Each row keeps only its id, code and name.
        List<AuthCustomerDTO> list = rows.stream().map(row -> {
            AuthCustomerDTO dto = new AuthCustomerDTO();
            dto.setCustomerId(row.getId());
            dto.setCustomerCode(row.getOrgCode());
            dto.setCustomerName(row.getOrgName());
            return dto;
        }).collect(Collectors.toList());
        return new PageResult<>(list, (int) rows.getTotal());
    }

    public PageResult<AuthMerchantOutDTO> listAuthMerchantByPage(AuthMerchantInDTO inDTO) {
        // Page 0 is the first page and size 0 means 10.
        PageHelper.startPage(Math.max(inDTO.getCurrentPage(), 1), inDTO.getItemsPerPage() > 0 ? inDTO.getItemsPerPage() : 10);
        Page<AuthMerchantOutDTO> page = (Page<AuthMerchantOutDTO>) merchantOrgInfoMapper.listMerchantsByIds(inDTO.getAuthMerchantIds());
        // The page's rows are copied into a plain ArrayList, and the total is read from the Page.
        return new PageResult<>(new ArrayList<>(page), (int) page.getTotal());
    }

    public PageResult<AuthStoreOutDTO> listAuthStoreByPage(AuthStoreInDTO inDTO) {
        StoreManage.startPage(inDTO.getCurrentPage(), inDTO.getItemsPerPage());
        return StoreManage.toPageResult(storeMapper.listAuthStore(inDTO));
    }
}
