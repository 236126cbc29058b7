/*
 * Body shared by the three delete-area downlinks, carrying area ids as strings and a separate
 * count; the id list starts empty.
 */
package com.zw.ws.entity.t808.location.defence;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 删除区域(0x8601 圆形 / 0x8603 矩形 / 0x8605 多边形)：区域数与区域id
 */
@Data
public class T808_0x8607 implements T808MsgBody {
    private Integer areaSum;

    private List<String> areaIDs = new ArrayList<>();
}
