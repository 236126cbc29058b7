/*
 * Storage service for platform media files: it uploads from a form file or a stream into a
 * module's area, maps stored paths to access URLs, downloads files, deletes one or many, and
 * records uploads.
 */
package com.zw.platform.service.common;

import com.zw.platform.domain.enmu.UploadMediaModuleEnum;

import java.io.InputStream;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 平台多媒体文件存储
 */
public interface PlatformMediaService {
    /**
     * @return 访问地址
     */
    String uploadFile(MultipartFile file, UploadMediaModuleEnum module) throws Exception;

    /**
     * Stream form of upload; the original file name is passed separately because a stream carries
     * none.
     */
    String uploadFile(InputStream stream, String originalFilename, UploadMediaModuleEnum module) throws Exception;

    /**
     * 访问地址对应的存储路径
     */
    String getAccessUrl(String filePath);

    byte[] downLoadFile(String url) throws Exception;

    boolean deleteFile(String url);

    void deleteFile(List<String> urlList);

    /**
     * 记录上传的文件
     */
    void saveFileUploadHistory(String pathUrl);

    /**
     * 上传失败时返回空字符串
     */
    String uploadFileInner(MultipartFile file, UploadMediaModuleEnum module);
}
