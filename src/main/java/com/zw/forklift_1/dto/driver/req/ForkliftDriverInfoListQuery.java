/*
 * Driver list query conditions: three optional fuzzy filters on driver name, certificate number
 * and enterprise name, added to what BaseQueryBean provides.
 */
package com.zw.forklift_1.dto.driver.req;

import com.zw.common.domain.BaseQueryBean;

/**
 * <p>
 * Description: 列表的查询条件
 * </p>
 */
public class ForkliftDriverInfoListQuery extends BaseQueryBean {
    /**
     * 模糊搜索驾驶员姓名
     */
    private String fuzzyName;
    /**
     * 模糊搜索证件号
     */
    private String fuzzyCredentialNum;
    /**
     * 模糊搜索企业
     */
    private String fuzzyOrgName;

    /**
     * Filters are returned exactly as set, with no trimming or wildcard escaping in this class.
     */
    public String getFuzzyName() {
        return fuzzyName;
    }

    public String getFuzzyCredentialNum() {
        return fuzzyCredentialNum;
    }

    public String getFuzzyOrgName() {
        return fuzzyOrgName;
    }

    public void setFuzzyName(String fuzzyName) {
        this.fuzzyName = fuzzyName;
    }

    public void setFuzzyCredentialNum(String fuzzyCredentialNum) {
        this.fuzzyCredentialNum = fuzzyCredentialNum;
    }

    /**
     * Null is accepted for each filter; no check is made on set.
     */
    public void setFuzzyOrgName(String fuzzyOrgName) {
        this.fuzzyOrgName = fuzzyOrgName;
    }
}
