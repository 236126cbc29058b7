package com.zw.platform.domain.multimedia;

import lombok.Data;

/**
 * 多媒体信息
 */
@Data
public class MediaInfo {
    /**
     * 多媒体类型：0 图片，1 音频，2 视频
     */
    private Integer mediaType;

    /**
     * 文件路径
     */
    private String mediaUrl;
}
