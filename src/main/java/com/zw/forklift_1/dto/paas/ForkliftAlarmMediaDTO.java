/*
 * Media item of an alarm: a type code and an access URL, built from MediaInfo through from.
 */
package com.zw.forklift_1.dto.paas;

import com.zw.platform.domain.multimedia.MediaInfo;

import lombok.Data;

/**
 * 叉车报警多媒体
 */
@Data
public class ForkliftAlarmMediaDTO {
    /**
     * 多媒体类型：0 图片，1 音频，2 视频
     */
    private Integer mediaType;

    /**
     * 访问地址
     */
    private String mediaUrl;

    /**
     * Copies only type and URL; a null media argument throws NullPointerException.
     */
    public static ForkliftAlarmMediaDTO from(MediaInfo media) {
        ForkliftAlarmMediaDTO alarmMedia = new ForkliftAlarmMediaDTO();
        alarmMedia.setMediaType(media.getMediaType());
        alarmMedia.setMediaUrl(media.getMediaUrl());
        return alarmMedia;
    }
}
