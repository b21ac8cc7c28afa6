/*
 * Pages and reads merchant registration data: registered merchants come from MerchantOrgInfoMapper
 * and applications from RegisterMerchantMapper. Each paged method starts PageHelper immediately
 * before its mapper query, so that query returns a Page carrying the total. The Page is then
 * repacked into a PageResult.
 */
package com.calvatro.user.business.manage;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.page.PageResult;
import com.calvatro.user.business.dao.RegisterMerchantMapper;
import com.calvatro.user.business.dao.MerchantOrgInfoMapper;
import com.calvatro.user.model.vo.RegisterMerchantApplyCountVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyListVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyQueryVo;
import com.calvatro.user.model.vo.RegisterMerchantApplyVo;
import com.calvatro.user.model.vo.RegisterMerchantVo;

import java.util.ArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterMerchantManage {

    @Autowired
    private RegisterMerchantMapper registerMerchantMapper;

    @Autowired
    private MerchantOrgInfoMapper merchantOrgInfoMapper;

    public PageResult<RegisterMerchantVo> queryRegisterMerchantInfoPage(RegisterMerchantVo vo) {
        // Page 0 is the first page and size 0 means 10.
        PageHelper.startPage(Math.max(vo.getCurrentPage(), 1), vo.getItemsPerPage() > 0 ? vo.getItemsPerPage() : 10);
        Page<RegisterMerchantVo> page = (Page<RegisterMerchantVo>) merchantOrgInfoMapper.queryRegisterMerchantInfo(vo);
        // Copies the rows into a new ArrayList, so the PageResult holds a plain list rather than
        // the Page.
        return new PageResult<>(new ArrayList<>(page), (int) page.getTotal());
    }

    public PageResult<RegisterMerchantApplyListVo> queryRegisterMerchantApplyPage(RegisterMerchantApplyQueryVo vo) {
        // Page number and size are used exactly as given, with no defaulting, unlike
        // queryRegisterMerchantInfoPage.
        PageHelper.startPage(vo.getCurrentPage(), vo.getItemsPerPage());
        Page<RegisterMerchantApplyListVo> page = (Page<RegisterMerchantApplyListVo>) registerMerchantMapper.queryMerchantApplyList(vo);
        // getResult supplies the rows of the current page, and the total counts all matching
        // applications.
        return new PageResult<>(page.getResult(), (int) page.getTotal());
    }

    public RegisterMerchantApplyCountVo queryRegisterMerchantApplyPageCount(RegisterMerchantApplyQueryVo vo) {
        return registerMerchantMapper.countMerchantApply(vo);
    }

    public RegisterMerchantApplyVo merchantApplyDetail(Long id) {
        return registerMerchantMapper.getMerchantApply(id);
    }
}
