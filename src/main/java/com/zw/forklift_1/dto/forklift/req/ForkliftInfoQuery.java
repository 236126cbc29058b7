/*
 * Carries the filters of a forklift list query on top of those inherited from BaseQueryBean: a
 * group type with its group id, a vehicle type and a config flag.
 */
package com.zw.forklift_1.dto.forklift.req;

import com.zw.common.domain.BaseQueryBean;

import java.io.Serializable;

public class ForkliftInfoQuery extends BaseQueryBean implements Serializable{
    private String   groupType;            //分组or车组
    private String   groupId;              //分组or车组
    /**
     * A primitive boolean, so it is false unless set. Its getter is isConfig, making the bean
     * property name config.
     */
    private boolean  config;         //是否配置页面使用
    private String vehicleType;
    

    public String getGroupType() {
        return groupType;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isConfig() {
        return config;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setConfig(boolean config) {
        this.config = config;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

}
