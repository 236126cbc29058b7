/*
 * Two time/status pairs: sendAllTime goes with sendAllStatus, and unbindAllTime with
 * unbindAllStatus.
 */
package com.zw.forklift_1.dto.bind;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 叉车全部驾驶员下发、全部解除的最近一次下发时间和状态
 */
@Data
public class ForkliftDeviceMsgSendDetail {
    private LocalDateTime sendAllTime;

    private Integer sendAllStatus;

    private LocalDateTime unbindAllTime;

    private Integer unbindAllStatus;
}
