/*
 * Uploads generated PNGs to the media store, then calls the face-feature endpoint with their
 * stored paths. It checks the feature string and landmarks of a detected face, the file-type
 * check, the Redis lock and the no-face answer. clean releases the lock key and deletes both
 * uploaded files, so a failed test leaves neither the lock nor the files behind.
 */
package com.zw.forklift_1.controller;

import com.zw.ControllerTestBase;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.domain.enmu.UploadMediaModuleEnum;
import com.zw.platform.service.common.PlatformMediaService;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.matchesPattern;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Face feature of a driver photo from the face SDK stand-in of stubs/face-sdk.
 */
class ForkliftFaceRecognitionControllerTest extends ControllerTestBase {
    @Autowired
    private PlatformMediaService mediaService;

    @AfterEach
    void clean() {
        RedisHelper.delete(RedisKeyEnum.COMMON_LOCK.of("FACE_EXTRACT"));
        mediaService.deleteFile("/mediaserver/forklift/driver/face-test.png");
        mediaService.deleteFile("/mediaserver/forklift/driver/face-blank.png");
    }

    /**
     * a driver photo in the media store, as the driver's upload keeps it
     */
    private String photo(String name, boolean blank) throws Exception {
        // Builds a 40x40 image. A blank image is a single grey; otherwise red rises with x, green
        // rises with y and blue stays at 100. At x = 39, red is 39 * 6 = 234, which still fits in
        // one byte.
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, blank ? 0xc8c8c8 : (x * 6) << 16 | (y * 6) << 8 | 100);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        // Returns the stored path reported by the upload, which the tests then pass as photoUrl.
        return mediaService.uploadFile(new ByteArrayInputStream(out.toByteArray()), name,
            UploadMediaModuleEnum.FORKLIFT_DRIVER);
    }

    @Test
    void featureOfDriverPhoto() throws Exception {
        // One face is found in the gradient image. Its feature is 128 comma-separated values, each
        // with four decimals and below 1 in magnitude, and its first landmark is 14.
        mvc.perform(as(get("/forklift/face/feature")).param("photoUrl", photo("face-test.png", false)))
            .andExpect(jsonPath("$.obj.faceNum").value(1))
            .andExpect(jsonPath("$.obj.feature", matchesPattern("(-?0\\.\\d{4},){127}-?0\\.\\d{4}")))
            .andExpect(jsonPath("$.obj.landmark[0]").value(14));
    }

    @Test
    void fileTypeLockAndNoFace() throws Exception {
        // The type check goes by the path's extension, so a .txt path is refused with the list of
        // allowed types.
        mvc.perform(as(get("/forklift/face/feature")).param("photoUrl", "/mediaserver/forklift/driver/a.txt"))
            .andExpect(jsonPath("$.msg").value("不支持文件类型,仅支持.bmp,.png,.jpg,.jpeg"));
        String blank = photo("face-blank.png", true);
        // Holding the FACE_EXTRACT lock under another value, with an expiry of 10, makes the
        // endpoint answer busy.
        RedisHelper.setStringNxAndExpire(RedisKeyEnum.COMMON_LOCK.of("FACE_EXTRACT"), "other", 10);
        mvc.perform(as(get("/forklift/face/feature")).param("photoUrl", blank))
            .andExpect(jsonPath("$.msg").value("系统繁忙"));
        // Once the lock is released, the same blank image is processed and reports that no face
        // was found.
        RedisHelper.delete(RedisKeyEnum.COMMON_LOCK.of("FACE_EXTRACT"));
        mvc.perform(as(get("/forklift/face/feature")).param("photoUrl", blank))
            .andExpect(jsonPath("$.msg").value("未检测到人脸"));
    }
}
