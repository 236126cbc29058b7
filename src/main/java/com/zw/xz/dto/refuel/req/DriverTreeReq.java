/*
 * Request parameters for building the driver tree: a search mode, a search text, and whether to
 * include the top node.
 */
package com.zw.xz.dto.refuel.req;

/**
 * Description： 驾驶员树请求dto
 */
public class DriverTreeReq {

    /**
     * Boxed, so it stays null when the request omits it, whereas the primitive showTopNode falls
     * back to false.
     */
    private Integer searchModel;
    private String searchValue;
    private boolean showTopNode;

    public Integer getSearchModel() {
        return searchModel;
    }

    public String getSearchValue() {
        return searchValue;
    }

    public boolean isShowTopNode() {
        return showTopNode;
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
