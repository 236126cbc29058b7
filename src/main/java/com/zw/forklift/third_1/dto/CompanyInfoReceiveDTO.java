/*
 * Mutable data holder for one company record, with a getter and setter per field and no logic;
 * each field starts null and setters store whatever they are given without checks.
 */
package com.zw.forklift.third_1.dto;

/**
 * @description: 企业接口
 **/
public class CompanyInfoReceiveDTO {
    private String companyName; //企业名称
    private String socialCreditCode; //统一社会信用代码
    private String thirdPartyId; //同步第三方企业 ID
    private String source; //数据来源
    private String address; //地址
    private String contacts; //联系人
    private String contactsMobile; //联系电话
    private String enterpriseStatus; //企业状态
    /**
     * Longitude and latitude are strings here, so no parsing or range check happens in this class;
     * a caller needing numbers must convert them and handle bad text itself.
     */
    private String longitude; //经度
    private String latitude; // 纬度
    /**
     * The only Integer field; it may be null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer orgId; //所属机构 ID
    private String orgIdName; //所属机构名称
    /**
     * Held as one string; this class does not split it into separate names.
     */
    private String regulatorsUserNames; //所属监管人
    private String responsiblePersons; // 负责人

    public String getCompanyName() {
        return companyName;
    }

    public String getSocialCreditCode() {
        return socialCreditCode;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getSource() {
        return source;
    }

    public String getAddress() {
        return address;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getEnterpriseStatus() {
        return enterpriseStatus;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Returns the boxed value, so callers see null when orgId was never set.
     */
    public Integer getOrgId() {
        return orgId;
    }

    public String getOrgIdName() {
        return orgIdName;
    }

    public String getRegulatorsUserNames() {
        return regulatorsUserNames;
    }

    public String getResponsiblePersons() {
        return responsiblePersons;
    }

    /**
     * Setters assign directly without trimming, so blank or padded input is kept as is.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setSocialCreditCode(String socialCreditCode) {
        this.socialCreditCode = socialCreditCode;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public void setEnterpriseStatus(String enterpriseStatus) {
        this.enterpriseStatus = enterpriseStatus;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public void setOrgIdName(String orgIdName) {
        this.orgIdName = orgIdName;
    }

    public void setRegulatorsUserNames(String regulatorsUserNames) {
        this.regulatorsUserNames = regulatorsUserNames;
    }

    /**
     * Like every setter here it returns void, so calls cannot be chained.
     */
    public void setResponsiblePersons(String responsiblePersons) {
        this.responsiblePersons = responsiblePersons;
    }
}
