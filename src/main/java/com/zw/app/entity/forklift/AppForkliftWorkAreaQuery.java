/*
 * Plain query holding a monitor id; it does not extend BaseEntity.
 */
package com.zw.app.entity.forklift;

import lombok.Data;

/**
 * APP接口请求参数-叉车工作区域
 */
@Data
public class AppForkliftWorkAreaQuery {

    private String monitorId;
}
