/*
 * Body of the set-circle-area downlink: set mode, area count and circle entries. areaSum is kept
 * apart from the list, which starts empty rather than null.
 */
package com.zw.ws.entity.t808.location.defence;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 设置圆形区域(0x8600)
 */
@Data
public class T808Msg0x8600 implements T808MsgBody {
    /**
     * 0：更新区域 1：追加区域 2：修改区域
     */
    private Integer setParam;

    private Integer areaSum;

    private List<CircleAreaItem> areaParams = new ArrayList<>();
}
