/*
 * Handling request for one check record: its id, a photo and a remark.
 */
package com.zw.forklift_1.dto.check.req;

import lombok.Data;

/**
 * 出车检查记录的处理
 */
@Data
public class ForkliftCheckRecordHandleReq {
    private String id;

    private String handlePhoto;

    private String handleRemark;
}
