/*
 * Holds query options for a driver tree: a search mode, the search text, and whether organization
 * or fleet nodes are shown. Each option has a plain getter and setter.
 */
package com.zw.forklift.dto.req;

public class ForkliftDriverTreeReq {
    /**
     * 搜索模式
     */
    private Integer searchModel;
    /**
     * 查询字段
     */
    private String searchValue;
    /**
     * 是否显示组织/车队节点
     */
    private boolean showTopNode;


    public Integer getSearchModel() {
        return this.searchModel;
    }

    public String getSearchValue() {
        return this.searchValue;
    }

    /**
     * showTopNode is a primitive, so it reads false when never set, while searchModel and
     * searchValue stay null.
     */
    public boolean isShowTopNode() {
        return this.showTopNode;
    }

    public void setSearchModel(Integer searchModel) {
        this.searchModel = searchModel;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

    public void setShowTopNode(boolean showTopNode) {
        this.showTopNode = showTopNode;
    }
}
