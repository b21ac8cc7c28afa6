/*
 * Imports delivery channel settings row by row. importRow validates a row, fills an
 * OrgDeliveryChannelPO, and either adds it or updates the org's existing record through
 * OrgDeliveryChannelService. Each row is written on its own, so a rejected row is reported and
 * skipped while the other rows are still saved.
 */
package com.calvatro.user.business.support.data.impt;

import com.calvatro.ouser.center.model.po.OrgDeliveryChannelPO;
import com.calvatro.ouser.center.model.vo.OrgDeliveryChannelVO;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.data.impt.DataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.user.business.manage.OrgDeliveryChannelService;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Component;

import javax.annotation.Resource;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 配送渠道设置导入
 * 列: orgId 及各开关 (0 关闭, 1 开启, 空为不改); 商家已有配置时更新, 否则新增
 */
@Component("importHandler")
public class OrgDeliveryChannelImportHandler implements DataImportHandler {

    /**
     * Property names set by reflection through BeanWrapper; each must be a writable property of
     * OrgDeliveryChannelPO that accepts an Integer.
     */
    private static final List<String> FLAGS = Arrays.asList("supportSelfDistribution", "isMerchantSpecialDelivery", "isSelfPickUp", "isExpressDelivery");

    @Resource
    private OrgDeliveryChannelService orgDeliveryChannelService;

    @Override
    public String getImportType() {
        return "orgDeliveryChannelImport";
    }

    @Override
    public List<String> importData(List<Map<String, String>> rows, DataImportParam param) {
        List<String> errors = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            String error = importRow(rows.get(i));
            if (error != null) {
                errors.add("第" + (i + 2) + "行: " + error);
            }
        }
        return errors;
    }

    private String importRow(Map<String, String> row) {
        // isNumeric accepts only digits, so "12" passes while blank, "-5" and "1.0" are rejected.
        if (!StringUtils.isNumeric(row.get("orgId"))) {
            return "商家ID不正确";
        }
        OrgDeliveryChannelPO po = new OrgDeliveryChannelPO();
        po.setOrgId(Long.valueOf(row.get("orgId")));
        BeanWrapper bean = new BeanWrapperImpl(po);
        for (String flag : FLAGS) {
            String value = StringUtils.trimToEmpty(row.get(flag));
            // After trimming, only "0", "1" or blank pass; the first bad flag rejects the row
            // before anything is saved.
            if (!value.isEmpty() && !"0".equals(value) && !"1".equals(value)) {
                return flag + " 只能为0或1";
            }
            bean.setPropertyValue(flag, value.isEmpty() ? null : Integer.valueOf(value));
        }
        // Only the id is selected; if several records exist for the org, the first one returned is
        // updated.
        List<OrgDeliveryChannelVO> list = orgDeliveryChannelService.list(new Q<>().selects("id").eq("orgId", po.getOrgId()));
        if (list.isEmpty()) {
            orgDeliveryChannelService.addWithTx(po);
        } else {
            po.setId(list.get(0).getId());
            orgDeliveryChannelService.updateWithTx(po);
        }
        return null;
    }
}
