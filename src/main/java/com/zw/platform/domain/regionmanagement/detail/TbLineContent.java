package com.zw.platform.domain.regionmanagement.detail;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 区域内容实体类.<p>
 * @ClassName TbLineContent
 */
@Data
public class TbLineContent implements Serializable {

    /**
     * The explicit version keeps serialized instances readable after field changes; altering it
     * makes existing serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String lineId;
    /** 名称 */
    private String name;
    /** 顺时针顺序 */
    private Integer sortOrder;
    /** 经度 */
    private Double longitude;
    /** 纬度 */
    private Double latitude;
    /** 类型，0-矩形，1-圆形,2-多边形,3-路线 */
    private String type = "0";
    /** 是否删除标志 */
    private Integer flag = 1;
    /** 创建数据日期 */
    private Date createDataTime;
    /** 创建数据用户名 */
    private String createDataUsername;
    /** 更新数据日期 */
    private Date updateDataTime;
    /** 更新数据用户名 */
    private String updateDataUsername;
    /** 颜色码*/
    private String colorCode;
    /** 透明度*/
    private String transparency;
    /** 描述*/
    private String description;

    /** 线路宽度*/
    private String width;
    /** 设置显示范围*/
    private Integer visibleRange;

    /** 显示监控对象控制   0 则不显示  1  则显示 */
    private Integer monitorDisplay = 0;

    /** 隐藏   0  不隐藏 1  隐藏 */
    private Integer hide = 0;

}
