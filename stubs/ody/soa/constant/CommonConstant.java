// Stand-in for the SOA platform's common constants.
package ody.soa.constant;

public class CommonConstant {
    public static final Long COMPANY_ID = 2915L;
}
