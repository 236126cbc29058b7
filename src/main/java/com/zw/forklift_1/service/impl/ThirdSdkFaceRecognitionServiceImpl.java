/*
 * Produces a face feature code for a stored photo by running an external native executable and
 * reading the JSON file it writes. getFeatureByPhoto rejects Windows hosts and unsupported
 * extensions, resolves the photo to a local file and takes a Redis lock whose key is the same for
 * every photo. Under that lock, getFaceResult copies the image into the SDK's picture folder, runs
 * the executable with the picture path and a JSON output path, and turns that JSON into a
 * faceNum/feature/landmark object. Every SDK path is built by appending to forkliftFaceSdkPath, so
 * that setting must end with a separator.
 */
package com.zw.forklift_1.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.zw.common.exception.BusinessException;
import com.zw.forklift_1.service.ForkliftFaceRecognitionService;
import com.zw.platform.basic.constant.RedisKeyEnum;
import com.zw.platform.basic.core.RedisHelper;
import com.zw.platform.service.common.PlatformMediaService;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 人脸识别特征码获取
 * </p>
 */
@Service
public class ThirdSdkFaceRecognitionServiceImpl implements ForkliftFaceRecognitionService {
    private final Logger logger = LoggerFactory.getLogger(ThirdSdkFaceRecognitionServiceImpl.class);

    /**
     * Accepted extensions, each lower case with its leading dot; checkFileType lower-cases the
     * text from the last dot, so "a/b.JPG" gives ".jpg" and is accepted.
     */
    private final static List<String> DEFAULT_FILE_TYPE = Arrays.asList(".bmp", ".png", ".jpg", ".jpeg");

    /**
     * Root of the SDK install, with a default used when the property is absent; the directory,
     * executable and library paths below all concatenate onto it without adding a separator.
     */
    @Value("${forklift.face.sdk.path:/home/T8_V1R010_V1.7/T8_V1R010/}")
    private String forkliftFaceSdkPath;

    @Autowired
    private PlatformMediaService platformMediaService;

    private String getPicDir() {
        return forkliftFaceSdkPath + "sourcePic/";
    }

    private String getJsonDir() {
        return forkliftFaceSdkPath + "resultJson/";
    }

    private String getSdkOutFile() {
        return forkliftFaceSdkPath + "sdk_demo/detect_extract_test_cpu.out";
    }

    private String getSdkWorkDir() {
        return forkliftFaceSdkPath + "sdk_demo";
    }

    private String getLibraryPath() {

        // Each relative library folder is prefixed with the root and joined with colons, e.g. root
        // "/sdk/" gives "/sdk/3rdSupport/lib/:/sdk/3rdSupport/lib/google/:...:/sdk/sdk/lib", used
        // as LD_LIBRARY_PATH for the child process.
        List<String> libPath = Lists
                .newArrayList("3rdSupport/lib/", "3rdSupport/lib/google/", "3rdSupport/lib/gflags/",
                        "3rdSupport/lib/opencv/", "3rdSupport/lib/boost/", "3rdSupport/lib/glog/", "sdk/lib");

        return libPath.stream().map(path -> forkliftFaceSdkPath + path).collect(Collectors.joining(":"));
    }

    /**
     * 通过照片附件URL获取人脸特征码
     *
     * @param photoUrl
     * @return
     */
    @Override
    public JSONObject getFeatureByPhoto(String photoUrl) {
        // Runs before any file or Redis access, so on a host whose OS name contains "windows" the
        // call fails at once.
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            throw new BusinessException("", "特征码生成失败");
        }

        // checkFileType returns true when the extension is not accepted, so true here means
        // reject.
        if (checkFileType(photoUrl)) {
            throw new BusinessException("", "不支持文件类型,仅支持" + String.join(",", DEFAULT_FILE_TYPE));
        }

        /** -------- 获取文件名称 --------*/
        final String fileName = getFileName(photoUrl);
        // 进行redis锁校验
        if (!RedisHelper.setStringNxAndExpire(RedisKeyEnum.COMMON_LOCK.of("FACE_EXTRACT"), photoUrl, 10)) {
            // A concurrent extraction holding the shared lock makes this call fail immediately
            // rather than wait; getFileName has already run, so a missing photo is reported before
            // the lock is tried.
            throw new BusinessException("", "系统繁忙");
        }
        // The finally removes the lock on success and on every exception, so the next caller is
        // not blocked until the expiry.
        try {
            /** -------- 调用人脸识别 --------*/
            final JSONObject faceResult = getFaceResult(photoUrl, fileName);

            // 结果校验
            if (Objects.isNull(faceResult)) {
                throw new BusinessException("", "特征码生成失败");
            }

            // faceNum is 0 when the SDK JSON had no "feature" key, because builderResult then
            // returns its defaults.
            if (!faceResult.containsKey("faceNum") || faceResult.getIntValue("faceNum") == 0) {
                throw new BusinessException("", "未检测到人脸");
            }

            return faceResult;
        } finally {
            RedisHelper.delete(RedisKeyEnum.COMMON_LOCK.of("FACE_EXTRACT"));
        }
    }

    /**
     * 获取图片原文件名称
     *
     * @param photoUrl
     * @return
     */
    private String getFileName(String photoUrl) {
        // The stored reference is resolved to a local file path by the media service; copyImage
        // resolves it again separately.
        final String accessUrl = platformMediaService.getAccessUrl(photoUrl);
        final File sourceFile = new File(accessUrl);
        if (!sourceFile.exists()) {
            throw new BusinessException("", "图片不存在");
        }
        // Only the bare name is kept, and it later names both the copied picture and the JSON
        // result, so two photos with the same name share those files.
        return sourceFile.getName();
    }

    /**
     * 检查文件类型
     *
     * @param photoUrl
     * @return
     */
    private boolean checkFileType(String photoUrl) {
        // The last dot of the whole string is used, so a dot in a folder name with an
        // extensionless file yields text such as ".d/photo", which is rejected.
        final int dotIndex = photoUrl.lastIndexOf(".");
        // 没有扩展名视为不支持的类型
        if (dotIndex < 0) {
            return true;
        }
        final String fileType = photoUrl.substring(dotIndex).toLowerCase();
        return !DEFAULT_FILE_TYPE.contains(fileType);
    }

    /**
     * 调用sdk进行识别,并从结果文件中读取最终人脸识别结果
     *
     * @param photoUrl
     * @param fileName
     * @return
     */
    public JSONObject getFaceResult(String photoUrl, String fileName) {
        // 拷贝到指定文件夹
        final String picPath = copyImage(photoUrl);

        // 生成特征文件夹JSON结果存储地址
        final String jsonFilePath = builderJsonFilePath(fileName);

        // 进行特征码生成,并校验结果
        final boolean result = execFaceRecognition(picPath, jsonFilePath);
        // False covers a non-zero exit code, an exception while starting or reading the process,
        // and output without "Extract".
        if (!result) {
            throw new BusinessException("", "未检测到人脸");
        }

        // 解析结果JSON文件,获取人脸特征码
        return getFaceResultToJsonFile(jsonFilePath);
    }

    /**
     * 调用人脸识别SDK可执行文件进行特征码解析
     *
     * @param picPath
     * @param jsonFilePath
     * @return
     */
    private boolean execFaceRecognition(String picPath, String jsonFilePath) {
        // Arguments are the executable, the source image path and the JSON output path, passed as
        // separate items with no shell.
        List<String> command = new ArrayList<>();
        // SDK可执行文件地址
        command.add(getSdkOutFile());

        // 源图片地址
        final String sourceFilePath = builderPicFilePath(picPath);
        command.add(sourceFilePath);

        // 生成结果JSON文件地址
        command.add(jsonFilePath);

        ProcessBuilder pb = new ProcessBuilder();
        // The executable runs inside sdk_demo and gets its own library path; the parent
        // environment is otherwise inherited.
        pb.directory(new File(getSdkWorkDir()));
        pb.environment().put("LD_LIBRARY_PATH", getLibraryPath());
        // Merging stderr into stdout lets the single reader drain both, so the child cannot stall
        // on a full error pipe.
        pb.redirectErrorStream(true);
        pb.command(command);
        String result = null;
        Process process = null;
        try {
            process = pb.start();

            // 获取执行结果
            result = getExecuteResult(process);

            final int flag = process.waitFor();
            // Returning here still runs the finally block but skips the info log below.
            if (flag != 0) {
                return false;
            }
        } catch (Exception e) {
            // Exceptions are logged, not rethrown; result may be null or partial and the final
            // check decides.
            logger.error("人脸识别库文件调用失败:", e);
        } finally {
            // Streams are closed and the process destroyed on every path, including after an
            // exception.
            if (null != process) {
                try {
                    process.getInputStream().close();
                    process.getOutputStream().close();
                    process.getErrorStream().close();
                    process.destroy();
                } catch (IOException e) {
                    logger.error("Close stream error:{}", result, e);
                }
            }
        }

        logger.info("供应商人脸特征码生成SDK调用,源图片:{}, 结果:{}", sourceFilePath, result);
        // Exit code 0 alone is not enough; the merged output must also contain "Extract"
        // somewhere.
        return StringUtils.isNotBlank(result) && result.contains("Extract");
    }

    /**
     * 获取SDK实际返回内容
     *
     * @param process
     * @return
     * @throws IOException
     */
    private static String getExecuteResult(Process process) throws IOException {
        BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
        StringBuilder sb = new StringBuilder();
        String line;
        // readLine drops line breaks and lines are appended with no separator, which is harmless
        // for the contains check in the caller.
        while ((line = input.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * 生成原片存储全路径
     *
     * @param fileName
     * @return
     */
    private String builderPicFilePath(String fileName) {
        // Receives the bare file name returned by copyImage, not a path.
        return getPicDir() + fileName;
    }

    /**
     * 生成结果JSON文件全路径
     *
     * @param faceImageName
     * @return
     */
    private String builderJsonFilePath(String faceImageName) {
        File targetJsonDir = new File(getJsonDir());
        if (!targetJsonDir.exists()) {
            targetJsonDir.mkdirs();
        }

        // 根据人脸识别文件名生成json文件名称.
        return getJsonDir() + faceImageName.substring(0, faceImageName.lastIndexOf(".")) + ".json";
    }

    /**
     * 将图片拷贝到SDK指定位置
     *
     * @return
     */
    private String copyImage(String photoUrl) {
        try {
            final String accessUrl = platformMediaService.getAccessUrl(photoUrl);

            final File sourceFile = new File(accessUrl);

            final File targetPicDir = new File(getPicDir());
            if (!targetPicDir.exists()) {
                targetPicDir.mkdirs();
            }

            // 拷贝文件
            String fileName = sourceFile.getName();
            Path source = sourceFile.toPath();
            Path target = targetPicDir.toPath().resolve(sourceFile.getName());
            // REPLACE_EXISTING overwrites a previous copy with the same name; any IOException
            // becomes a business error.
            Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING);
            return fileName;
        } catch (IOException e) {
            throw new BusinessException("", "特征生成失败");
        }
    }

    /**
     * 读取特征码JSON结果文件
     *
     * @return
     */
    private JSONObject getFaceResultToJsonFile(String jsonFilePath) {
        // The reader uses the platform default charset; any read failure, parse failure or error
        // from builderResult becomes the same business error.
        try (InputStreamReader reader = new InputStreamReader(
                Files.newInputStream(FileSystems.getDefault().getPath(jsonFilePath)))) {
            StringBuilder sb = new StringBuilder();
            int character;

            while ((character = reader.read()) != -1) {
                sb.append((char) character);
            }

            String jsonContent = sb.toString();

            // 构建返回结果
            return builderResult(JSONObject.parseObject(jsonContent));
        } catch (Exception e) {
            throw new BusinessException("", "特征码生成失败");
        }
    }

    /**
     * 构建返回结果JSON
     *
     * @param sdkResult
     * @return
     */
    private JSONObject builderResult(JSONObject sdkResult) {
        // Defaults returned when the SDK found nothing: no face, empty feature, empty landmark
        // list.
        final JSONObject respResult = new JSONObject();
        respResult.put("faceNum", 0);
        respResult.put("feature", "");
        respResult.put("landmark", new ArrayList<>());

        if (!sdkResult.containsKey("feature")) {
            return respResult;
        }

        final JSONArray feature = sdkResult.getJSONArray("feature");
        final JSONArray landmark = sdkResult.getJSONArray("landmark");

        // 只考虑单个人脸场景
        respResult.put("faceNum", 1);

        // Only the first face is used: its feature numbers are joined with commas, e.g.
        // [[0.1,0.2],[...]] gives "0.1,0.2"; a missing "landmark" key throws and surfaces as the
        // generic error.
        respResult.put("feature",
                Arrays.stream(feature.getJSONArray(0).toArray()).map(Object::toString).collect(Collectors.joining(",")));
        // The first landmark entry is passed through unchanged.
        respResult.put("landmark", landmark.get(0));

        return respResult;
    }

}
