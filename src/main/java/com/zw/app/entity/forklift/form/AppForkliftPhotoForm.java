/*
 * Wraps one uploaded image file and passes it to BaseEntity as a single MultipartFile argument
 * with a fixed failure message.
 */
package com.zw.app.entity.forklift.form;

import com.zw.app.entity.BaseEntity;

import org.springframework.web.multipart.MultipartFile;

/**
 * @name AppForkliftPhotoForm
 * @description 上传叉车图片表单
 */
public class AppForkliftPhotoForm extends BaseEntity {

    /**
     * 图片文件
     */
    private MultipartFile file;

    @Override
    public String getExceptionInfo() {
        return "叉车图片上传失败";
    }

    @Override
    public Class<?>[] getArgClasses() {
        Class<?>[] argClass = new Class[1];
        argClass[0] = MultipartFile.class;
        return argClass;
    }

    @Override
    public Object[] getArgs() {
        // Passes the file rather than the form, which is why argClass[0] is MultipartFile; if no
        // file was bound, the only element is null.
        Object[] args = new Object[1];
        args[0] = file;
        return args;
    }

    public MultipartFile getFile() {
        return file;
    }

    public void setFile(MultipartFile file) {
        this.file = file;
    }
}
