package com.zw.platform.dto.req;

import java.util.Set;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;

/**
 * 组织树查询条件
 */
@Data
public class OrgTreeReq {

    /**
     * 树层级
     */
    @Max(value = 2, message = "【level】不正确")
    @Min(value = 0, message = "【level】不正确")
    private Integer level = 2;

    /**
     * 搜索类型
     */
    private Integer searchModel;

    /**
     * 搜索值
     */
    private String searchValue;

    /***********************页面请求参数***********************/

    /**
     * 808协议
     */
    private Set<String> t808Protocols;

    /**
     * 809协议
     */
    private Set<String> t809Protocols;

    /**
     * 是否在线
     */
    private boolean online;

    /**
     * 监控对象类型
     */
    private String monitorType;

    /**
     * 报警状态
     */
    private Integer status;

    /**
     * 报警id
     */
    private Set<Integer> sensorId;

    /**
     * 车辆类型名称
     */
    private String vehicleTypeName;

    /**
     * 查询条件 包含 车辆类型名称
     */
    private String containsVehicleTypeName;

    /**
     * 是否查询维修车辆
     */
    private boolean maintainFlag = false;

    /***********************页面请求参数***********************/

    /**
     * 是否显示顶层
     */
    private boolean showTopNode;

}
