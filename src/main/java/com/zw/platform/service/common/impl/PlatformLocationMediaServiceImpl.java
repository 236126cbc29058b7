/*
 * Stores uploaded media files on the local disk under a per-module directory and maps between
 * stored paths and public access URLs. The root folder and the URL prefix both come from
 * ConfigHelper. Uploads with an image suffix are decoded and redrawn into a new image before being
 * written, while other files are copied byte for byte. Each stored URL is also pushed to a Redis
 * list keyed by the current day. Every upload, download and delete first rejects paths that
 * contain a ".." segment.
 */
package com.zw.platform.service.common.impl;

import com.zw.common.exception.BusinessException;
import com.zw.common.utils.DateUtil;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.ConfigHelper;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.domain.enmu.UploadMediaModuleEnum;
import com.zw.platform.service.common.PlatformMediaService;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import net.sf.image4j.codec.ico.ICODecoder;
import net.sf.image4j.codec.ico.ICOEncoder;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * Description: 用户多媒体本地存储 <br>
 * </p>
 */
@Service
public class PlatformLocationMediaServiceImpl implements PlatformMediaService {

    private static final Logger logger = LoggerFactory.getLogger(PlatformLocationMediaServiceImpl.class);

    /**
     * Supplies both the local storage root (getPlatformMediaPath) and the public URL prefix
     * (getPlatformMediaCallPath), so the two must stay consistent for getAccessUrl to map URLs
     * back to files.
     */
    @Autowired
    private ConfigHelper configHelper;

    /**
     * 需要重绘的图片后缀名
     */
    private static final List<String> validImageSuffix = Arrays.asList("png", "jpg", "jpeg", "pjpeg", "pjp", "jfif", "ico");

    /**
     * jpeg 图片的其它后缀名
     */
    private static final List<String> jpegSuffix = Arrays.asList("pjpeg", "pjp", "jfif");


    /**
     * Builds the stored name from the current millis and a yyyyMMddHHmmss stamp plus the
     * lower-cased suffix, so the client's original name is discarded and only its suffix survives.
     */
    @Override
    public String uploadFile(MultipartFile file, UploadMediaModuleEnum module) throws Exception {
        //文件存放路径
        String directoryPath = getStoreWorkFileDir() + module.getPath();
        //目录不存在就创建目录
        Files.createDirectories(Paths.get(directoryPath));
        //后缀名
        String suffix = getSuffix(file.getOriginalFilename());
        //文件名称
        String fileName = System.currentTimeMillis() + "_" + DateUtil.format(new Date(), "yyyyMMddHHmmss") + "." + suffix;
        if (hasParentSegment(fileName)) {
            throw new BusinessException("多媒体文件路径无效");
        }
        //访问地址
        String accessPath = directoryPath + "/" + fileName;

        // Image uploads are re-encoded from decoded pixels rather than copied, so a file whose
        // suffix says image but cannot be decoded fails with a BusinessException instead of being
        // stored.
        if (validImageSuffix.contains(suffix)) {
            //重绘图片
            BufferedImage bufferedImage;
            try (InputStream inputStream = file.getInputStream()) {
                bufferedImage = redrawImage(getBufferedImage(inputStream, suffix), suffix);
            }

            // Pseudo-jpeg suffixes such as pjp or jfif are written with the "jpeg" format name
            // because ImageIO resolves writers by format name.
            try (OutputStream os = Files.newOutputStream(Paths.get(accessPath))) {
                //支持ico图片
                if ("ico".equals(suffix)) {
                    ICOEncoder.write(bufferedImage, os);
                }
                //写入图片
                ImageIO.write(bufferedImage, jpegSuffix.contains(suffix) ? "jpeg" : suffix, os);
            } catch (IOException e) {
                throw new BusinessException("多媒体文件上传失败");
            }
        } else {
            //非图片不处理
            try (FileOutputStream fileOutputStream = new FileOutputStream(accessPath);
                 InputStream inputStream = file.getInputStream()) {
                IOUtils.copy(inputStream, fileOutputStream);
            }
        }
        //返回访问地址
        String pathUrl = configHelper.getPlatformMediaCallPath() + module.getPath() + "/" + fileName;

        //保存上传记录
        saveFileUploadHistory(pathUrl);

        return pathUrl;
    }

    /**
     * Unlike the MultipartFile variant, this keeps originalFilename as the stored name and does no
     * image redraw. The caller's stream is not closed here, so the caller keeps ownership of it.
     */
    @Override
    public String uploadFile(InputStream stream, String originalFilename, UploadMediaModuleEnum module) throws Exception {
        //文件存放路径
        String directoryPath = getStoreWorkFileDir() + module.getPath();
        //目录不存在就创建目录
        Files.createDirectories(Paths.get(directoryPath));

        if (hasParentSegment(originalFilename)) {
            throw new BusinessException("多媒体文件路径无效");
        }
        //访问地址
        String accessPath = directoryPath + "/" + originalFilename;
        try (FileOutputStream fileOutputStream = new FileOutputStream(accessPath)) {
            IOUtils.copy(stream, fileOutputStream);
            //返回访问地址
            String pathUrl = configHelper.getPlatformMediaCallPath() + module.getPath() + "/" + originalFilename;

            //保存上传记录
            saveFileUploadHistory(pathUrl);

            return pathUrl;
        }
    }

    /**
     * 获取存储根路径
     *
     * @return 多媒体文件存储根路径
     */
    public String getStoreWorkFileDir() {
        String path;
        // On Windows the configured path is treated as relative to drive D, so a configured
        // "/media/" becomes "D:/media/".
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") != -1) {
            path = "D:" + configHelper.getPlatformMediaPath();
        } else {
            path = configHelper.getPlatformMediaPath();
        }
        return path;
    }

    @Override
    public String getAccessUrl(String filePath) {
        if (filePath.contains(configHelper.getPlatformMediaCallPath())) {
            //如果是预览地址则替换预览地址前缀
            filePath = filePath.replace(configHelper.getPlatformMediaCallPath(), "");
        } else if (filePath.startsWith("/")) {
            filePath = filePath.substring(filePath.indexOf("/") + 1);
        }
        return getStoreWorkFileDir() + filePath;
    }

    @Override
    public byte[] downLoadFile(String url) throws Exception {
        if (hasParentSegment(url)) {
            throw new BusinessException("多媒体文件路径无效");
        }
        // The whole file is buffered in memory before being returned, so the result size equals
        // the file size.
        try (FileInputStream fileInputStream = new FileInputStream(getAccessUrl(url))) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            IOUtils.copy(fileInputStream, outputStream);
            return outputStream.toByteArray();
        }
    }


    @Override
    public boolean deleteFile(String url) {
        try {
            // A rejected path is logged and reported as false rather than thrown, matching the
            // catch below, so callers only ever see a boolean.
            if (hasParentSegment(url)) {
                logger.error("删除用户多媒体文件失败,路径: {}", url);
                return false;
            }
            File file = new File(getAccessUrl(url));
            return file.delete();
        } catch (Exception e) {
            logger.error("删除用户多媒体文件失败,路径: {}", url);
        }
        return false;
    }

    /**
     * 批量删除
     *
     * @param urlList 文件地址集合
     */
    @Override
    public void deleteFile(List<String> urlList) {
        if (CollectionUtils.isEmpty(urlList)) {
            return;
        }
        // Blank entries are skipped, and each single delete swallows its own errors, so one bad
        // URL does not stop the rest of the batch.
        urlList.stream().filter(StringUtils::isNotBlank).forEach(this::deleteFile);
    }


    @Override
    public void saveFileUploadHistory(String pathUrl) {
        if (StringUtils.isBlank(pathUrl)) {
            return;
        }
        //年月日
        String date = LocalDateTime.now().format(DateUtil.getFormatter("yyyy-MM-dd"));

        // Keeps one list per day, and newest uploads are placed at the top.
        RedisHelper.addToListTop(RedisKeyEnum.USER_MEDIA_UPLOAD_HISTORY.of(date), pathUrl);
    }

    /**
     * 判断路径中是否包含上级目录
     *
     * @param path 相对路径
     * @return 是否包含 ".."
     */
    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        // Iterating a Path walks its name elements, so "a/../b" yields "a", "..", "b" and is
        // rejected. A name like "a..b" is a single element and passes. Paths.get may throw
        // InvalidPathException for characters the file system rejects.
        for (Path part : Paths.get(path)) {
            if ("..".equals(part.toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String uploadFileInner(MultipartFile file, UploadMediaModuleEnum module) {
        try {
            // Wraps the checked upload so callers get an empty string instead of an exception when
            // anything fails, including invalid names and undecodable images.
            return uploadFile(file, module);
        } catch (Exception e) {
            logger.error("多媒体文件上传失败,模块:{}", module.getPath(), e);
            return "";
        }
    }

    /**
     * 小写的文件后缀名
     */
    private String getSuffix(String fileName) {
        if (StringUtils.isBlank(fileName) || !fileName.contains(".")) {
            throw new BusinessException("多媒体文件名无效");
        }
        // Takes the text after the last dot, so "photo.backup.JPG" yields "jpg"; a name without
        // any dot is rejected above.
        return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
    }

    private BufferedImage getBufferedImage(InputStream inputStream, String suffix) throws IOException {
        // For ICO input only the first image in the decoded list is used. ImageIO.read returns
        // null when no reader recognises the data, which is turned into a format error.
        BufferedImage image = "ico".equals(suffix) ? ICODecoder.read(inputStream).get(0) : ImageIO.read(inputStream);
        if (image == null) {
            throw new BusinessException("图片格式错误");
        }
        return image;
    }

    /**
     * 重绘图片，只保留像素
     */
    private BufferedImage redrawImage(BufferedImage image, String suffix) {
        // Only png and ico keep an alpha channel. Other formats are redrawn as RGB, so any
        // transparency in them is dropped before writing.
        boolean alpha = "png".equals(suffix) || "ico".equals(suffix);
        BufferedImage redrawn = new BufferedImage(image.getWidth(), image.getHeight(),
            alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = redrawn.createGraphics();
        graphics.drawImage(image, 0, 0, null);
        graphics.dispose();
        return redrawn;
    }
}
