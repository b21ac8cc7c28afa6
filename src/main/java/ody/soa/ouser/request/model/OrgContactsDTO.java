/*
 * Describes one organisation contact: type, name, mobile number, email and address.
 */
package ody.soa.ouser.request.model;

import lombok.Data;

@Data
public class OrgContactsDTO {
    private String contactsType;
    private String name;
    private String mobileNo;
    private String email;
    private String detailAddress;
}
