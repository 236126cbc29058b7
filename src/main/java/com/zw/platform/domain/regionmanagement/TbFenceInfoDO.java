package com.zw.platform.domain.regionmanagement;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 围栏信息
 */
@Data
public class TbFenceInfoDO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * id
     **/
    private String id;

    /**
     * 进出区域标志(0：进区域 1：出区域)
     **/
    private String type;

    /**
     * 区域形状(圆 yuan /多边 duobian /矩形 juxing)
     **/
    private String shape;

    /**
     * 围栏名称
     **/
    private String fenceName;

    /**
     * 位置信息(圆形中存放圆的坐标)
     **/
    private String preview;

    /**
     * 删除标志 0：没删除 1：已删除
     **/
    private Integer flag;

    /**
     * 创建时间信息
     **/
    private Date createDataTime;

    private String createDataUsername;

    /**
     * 最后一次修改时间信息
     **/
    private Date updateDataTime;

    private String updateDataUsername;

    /**
     * 围栏类型id
     **/
    private String fenceTypeId;

    /**
     * 区域面积
     **/
    private Double area;

    /**
     * 企业id
     **/
    private String groupId;

    /**
     * 可见范围
     **/
    private Integer visibleRange;

    /**
     * 监控展示
     **/
    private Integer monitorDisplay;

    /**
     * 隐藏
     **/
    private Integer hide = 0;
}
