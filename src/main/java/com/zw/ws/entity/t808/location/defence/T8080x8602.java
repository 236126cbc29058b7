/*
 * Body of the set-rectangle-area downlink: set mode, area count and rectangle entries. areaSum is
 * a separate field, not computed from the list, which starts empty rather than null.
 */
package com.zw.ws.entity.t808.location.defence;

import com.zw.protocol.msg.t808.T808MsgBody;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 设置矩形区域(0x8602)
 */
@Data
public class T8080x8602 implements T808MsgBody {
    /**
     * 0：更新区域 1：追加区域 2：修改区域
     */
    private Integer setParam;

    private Integer areaSum;

    private List<RectangleAreaItem> areaParams = new ArrayList<>();
}
