/*
 * Outbound data for a merchant application, keyed by mainDataId, with org name, contact mobile and
 * a unified code. The sales licence comes as a picture and validity date only. The drug,
 * apparatus, apparatus-number, food and GPS licences each come as a number, picture and validity
 * date.
 */
package ody.soa.merchant.request;

import java.util.Date;

import lombok.Data;

@Data
public class MerchantApplyZSJPushRequest {
    private String mainDataId;
    private String orgName;
    private String contactMobileNo;
    private String uniCode;
    private String saleLicenseNoPic;
    /**
     * The sales licence has no number field of its own, unlike every licence group below it.
     */
    private Date saleLicenseNoValid;
    private String drugLicenceNo;
    private String drugLicenceNoPic;
    private Date drugLicenceNoValid;
    private String apparatusLicenceNo;
    private String apparatusLicenceNoPic;
    private Date apparatusLicenceNoValid;
    private String apparatusNo;
    private String apparatusNoPic;
    private Date apparatusNoValid;
    private String foodLicenceNo;
    private String foodLicenceNoPic;
    private Date foodLicenceNoValid;
    private String gpsNo;
    private String gpsNoPic;
    private Date gpsNoValid;
}
