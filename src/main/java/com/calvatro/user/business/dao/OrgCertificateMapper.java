/*
 * Queries org certificates, mostly those of enterprises, by joining string constants into SQL.
 * TYPE_NAME adds the type-config join. ENDS_WITHIN_WARN_DAYS adds an expiry window, and
 * CERT_COLUMNS picks the shared result columns. The fragments are joined at compile time into the
 * annotation strings, so editing one changes every query that embeds it. The fragments refer to
 * the aliases c, o and t, so they only work after a FROM that defines them.
 */
package com.calvatro.user.business.dao;

import com.calvatro.db.mybatis.BaseMapper;
import com.calvatro.user.model.dto.EnterpriseCertificateDTO;
import com.calvatro.user.model.po.OrgCertificatePO;
import com.calvatro.user.model.vo.MerchantOrgCertificateResultVO;

import java.util.List;

import ody.soa.merchant.request.OrgCertificateWarningQueryRequest;
import ody.soa.merchant.response.OrgCertificateQueryResponse;
import ody.soa.merchant.response.OrgCertificateWarningResponse;
import ody.soa.merchant.response.QureyMerchantOrgCertificateByIdResponse;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface OrgCertificateMapper extends BaseMapper<OrgCertificatePO> {

    /**
     * Being a LEFT JOIN, it keeps certificates whose type has no live config row, and their t
     * columns are then NULL. If several live config rows share one type_value, the certificate row
     * repeats once per match.
     */
    String TYPE_NAME = " LEFT JOIN org_certificate_type_config t ON t.type_value = c.certificate_type AND t.is_deleted = 0";

    /** Certificates of enterprises (org type 4). */
    String ENTERPRISE_CERT = " FROM org_certificate c JOIN org_info o ON o.id = c.org_id AND o.org_type = '4' AND o.is_deleted = 0"
            + TYPE_NAME + " WHERE c.is_deleted = 0";

    /**
     * The window runs from now to now plus warnDays days, inclusive at both ends. With warnDays
     * 30, a certificate ending in 10 days matches, while one that ended yesterday does not. A
     * negative warnDays makes the range empty. Every query that embeds this fragment needs a
     * warnDays parameter.
     */
    String ENDS_WITHIN_WARN_DAYS = " AND c.period_end BETWEEN CURRENT_TIMESTAMP AND TIMESTAMPADD(DAY, #{warnDays}, CURRENT_TIMESTAMP)";

    /**
     * certificate_name falls back to the type's name only when the certificate's own name is NULL,
     * so an empty string is kept. o.org_name requires org_info to be joined as o.
     */
    String CERT_COLUMNS = "SELECT c.id, c.org_id, o.org_name, c.certificate_type, COALESCE(c.certificate_name, t.type_name) AS certificate_name,"
            + " c.certificate_no, c.file_url, c.is_private, c.period_begin, c.period_end";

    /** The number of enterprises with a certificate that ends within warnDays days. */
    @Select("SELECT COUNT(DISTINCT c.org_id)" + ENTERPRISE_CERT + ENDS_WITHIN_WARN_DAYS)
    Integer countEnterpriseCertificateWarnNumber(@Param("warnDays") Integer warnDays);

    /** A certificate without a name of its own is named after its type. */
    @Select(CERT_COLUMNS + " FROM org_certificate c LEFT JOIN org_info o ON o.id = c.org_id" + TYPE_NAME
            + " WHERE c.org_id = #{orgId} AND c.is_deleted = 0 ORDER BY c.id")
    List<MerchantOrgCertificateResultVO> queryOrgCertificateByOrgId(Long orgId);

    /** Enterprise certificates with this number and type. */
    @Select("SELECT c.*" + ENTERPRISE_CERT + " AND c.certificate_no = #{certificateNo} AND c.certificate_type = #{certificateType}")
    List<OrgCertificatePO> queryEnterpriseCertificateByOrgId(@Param("certificateNo") String certificateNo, @Param("certificateType") String certificateType);

    /**
     * orgIds filters only when it is non-empty, so an empty list returns every live enterprise
     * certificate rather than none. certificateType filters only when non-null. Rows are ordered
     * by org, then by certificate id.
     */
    @Select("<script>" + CERT_COLUMNS + ENTERPRISE_CERT
            + "<if test='orgIds != null and orgIds.size() > 0'> AND c.org_id IN"
            + "<foreach collection='orgIds' item='id' open='(' separator=',' close=')'>#{id}</foreach></if>"
            + "<if test='certificateType != null'> AND c.certificate_type = #{certificateType}</if> ORDER BY c.org_id, c.id</script>")
    List<OrgCertificateQueryResponse> queryEnterpriseCertificateList(EnterpriseCertificateDTO dto);

    /**
     * Without warnDays, every live enterprise certificate is listed. With warnDays, only those
     * ending inside the window are listed. The soonest expiry comes first, and id breaks ties.
     */
    @Select("<script>" + CERT_COLUMNS + ENTERPRISE_CERT + "<if test='warnDays != null'>" + ENDS_WITHIN_WARN_DAYS + "</if>"
            + " ORDER BY c.period_end, c.id</script>")
    List<OrgCertificateWarningResponse> queryEnterpriseCertificateWarningList(OrgCertificateWarningQueryRequest request);

    /**
     * Reads org_certificate alone, so rows come back whatever the org's type, and no name is
     * selected. A null or empty type list means all types.
     */
    @Select("<script>SELECT id, certificate_type, certificate_no, file_url, period_begin, period_end FROM org_certificate"
            + " WHERE org_id = #{merchantId} AND is_deleted = 0"
            + "<if test='certificateTypeList != null and certificateTypeList.size() > 0'> AND certificate_type IN"
            + "<foreach collection='certificateTypeList' item='type' open='(' separator=',' close=')'>#{type}</foreach></if>"
            + " ORDER BY id</script>")
    List<QureyMerchantOrgCertificateByIdResponse> queryOrgCertificateByOrgIdAndType(@Param("merchantId") Long merchantId,
                                                                                  @Param("certificateTypeList") List<String> certificateTypeList);
}
