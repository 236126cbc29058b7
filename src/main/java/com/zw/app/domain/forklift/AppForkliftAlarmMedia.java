/*
 * Holds one alarm media entry, a URL plus a type code, copied from the external DTO.
 */
package com.zw.app.domain.forklift;

import com.zw.forklift_1.dto.paas.ForkliftAlarmMediaDTO;

public class AppForkliftAlarmMedia {

	private String mediaUrl;
	/**
	 * A primitive int, so an entry never given a type reads as 0.
	 */
	private int mediaType;
	
	/**
	 * Copies the two fields one to one; a null argument throws NullPointerException.
	 */
	public static AppForkliftAlarmMedia from(ForkliftAlarmMediaDTO media) {
		AppForkliftAlarmMedia result = new AppForkliftAlarmMedia();
		result.setMediaUrl(media.getMediaUrl());
		result.setMediaType(media.getMediaType());
		return result;
	}
	
	public String getMediaUrl() {
		return mediaUrl;
	}
	public int getMediaType() {
		return mediaType;
	}
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}
}
