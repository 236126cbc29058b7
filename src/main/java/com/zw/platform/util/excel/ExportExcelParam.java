/*
 * Bundles what one ExportExcelUtil.export call needs: the title, rows, annotated column class and
 * destination stream.
 */
package com.zw.platform.util.excel;

import java.io.OutputStream;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 导出参数
 */
@Data
@AllArgsConstructor
public class ExportExcelParam {
    /**
     * 表头上方的标题，为空则不输出
     */
    private String title;

    /**
     * 导出类型：1 导出数据
     */
    private int type;

    private List<?> dataList;

    /**
     * 带 @ExcelField 注解的导出类
     */
    private Class<?> clazz;

    private int[] groups;

    /**
     * Written to but not closed by the export, so the caller keeps ownership.
     */
    private OutputStream outputStream;
}
