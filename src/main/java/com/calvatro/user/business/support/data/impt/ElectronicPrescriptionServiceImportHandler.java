/*
 * Imports per-store prescription settings from sheet rows keyed by the column headers below. Store
 * codes are resolved to store ids in one query, each row becomes a StorePrescriptionConfig, and
 * all valid configs go to StoreService in a single batch call. Every returned message, whether
 * raised here or by the service, starts with its row's sheet line and store code.
 */
package com.calvatro.user.business.support.data.impt;

import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.data.impt.DataImportHandler;
import com.calvatro.project.support.data.model.DataImportParam;
import com.calvatro.soa.InputDTO;
import com.calvatro.user.business.dao.OrgInfoMapper;
import com.calvatro.user.model.po.OrgInfoPO;
import ody.soa.merchant.StoreService;
import ody.soa.merchant.model.StorePrescriptionConfig;
import ody.soa.merchant.model.StorePrescriptionConfigResult;
import ody.soa.merchant.request.StorePrescriptionConfigUpdateRequest;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * 店铺电子处方服务导入
 */
@Component("electronicPrescriptionServiceImportHandler")
public class ElectronicPrescriptionServiceImportHandler implements DataImportHandler {

    /**
     * Column headers of the import sheet; each row map is keyed by these exact strings.
     */
    static final String STORE_CODE = "店铺编码";
    static final String ALLOW_PRESCRIPTION = "是否允许上架处方药";
    static final String E_PRESCRIPTION_SERVICE = "电子处方服务";
    static final String PRESCRIPTION_ORG_CODE = "处方服务第三方商家编码";

    @Resource
    private OrgInfoMapper orgInfoMapper;

    @Resource
    private StoreService storeService;

    @Override
    public String getImportType() {
        return "electronicPrescriptionServiceImport";
    }

    /**
     * Each row: a store code and its two flags (and the partner's code for service 3); the rows are saved through
     * StoreService.batchUpdateStorePrescriptionConfig, whose checks apply. Answers one message per bad row.
     */
    @Override
    public List<String> importData(List<Map<String, String>> rows, DataImportParam param) {
        List<String> codes = rows.stream().map(r -> r.get(STORE_CODE)).filter(StringUtils::isNotBlank).collect(Collectors.toList());
        // Only live stores (orgType "2", isDeleted 0) are matched; if two records share a code,
        // the merge function keeps the first one.
        Map<String, Long> storeIds = orgInfoMapper.list(new Q<OrgInfoPO>("id", "orgCode").in("orgCode", codes).eq("orgType", "2").eq("isDeleted", 0))
                .stream().collect(Collectors.toMap(OrgInfoPO::getOrgCode, OrgInfoPO::getId, (a, b) -> a));
        List<String> errors = new ArrayList<>();
        List<StorePrescriptionConfig> configs = new ArrayList<>();
        // Maps store id to row prefix so that batch errors, which carry only an org id, can name
        // their row; if two rows name one store, the later prefix wins.
        Map<Long, String> lines = new HashMap<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> row = rows.get(i);
            String line = "第" + (i + 2) + "行(" + row.get(STORE_CODE) + "): ";
            if (!storeIds.containsKey(row.get(STORE_CODE))) {
                errors.add(line + "店铺编码不存在");
                continue;
            }
            StorePrescriptionConfig config = new StorePrescriptionConfig();
            config.setOrgId(storeIds.get(row.get(STORE_CODE)));
            try {
                // Blank cells become null through number(); any other non-integer text skips the
                // whole row.
                config.setAllowPrescription(number(row.get(ALLOW_PRESCRIPTION), Integer::valueOf));
                config.setePrescriptionService(number(row.get(E_PRESCRIPTION_SERVICE), Integer::valueOf));
                config.setPrescriptionOrgCode(number(row.get(PRESCRIPTION_ORG_CODE), Long::valueOf));
            } catch (NumberFormatException e) {
                errors.add(line + "不是数字: " + e.getMessage());
                continue;
            }
            configs.add(config);
            lines.put(config.getOrgId(), line);
        }
        // Skips the service call when no row passed the local checks.
        if (!configs.isEmpty()) {
            StorePrescriptionConfigUpdateRequest request = new StorePrescriptionConfigUpdateRequest();
            request.setPrescriptionConfigList(configs);
            InputDTO<StorePrescriptionConfigUpdateRequest> input = new InputDTO<>();
            input.setData(request);
            // Failures reported by the service are appended after the local errors and matched
            // back to rows by org id.
            for (StorePrescriptionConfigResult error : storeService.batchUpdateStorePrescriptionConfig(input).getData().getErrorList()) {
                errors.add(lines.get(error.getOrgId()) + error.getMessage());
            }
        }
        return errors;
    }

    /**
     * Trims before parsing, so " 1 " yields 1; null or blank text yields null.
     */
    private static <T> T number(String text, Function<String, T> parse) {
        return StringUtils.isBlank(text) ? null : parse.apply(text.trim());
    }
}
