/*
 * Declares one method that takes a photo URL string and returns a fastjson JSONObject.
 */
package com.zw.forklift_1.service;

import com.alibaba.fastjson.JSONObject;

public interface ForkliftFaceRecognitionService {

    JSONObject getFeatureByPhoto(String photoUrl);
}
