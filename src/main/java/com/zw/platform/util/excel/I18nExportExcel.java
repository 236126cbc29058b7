/*
 * Exports a list of the given class to the HTTP response through ExportExcelUtil.
 */
package com.zw.platform.util.excel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletResponse;

/**
 * 按 @ExcelField 注解把数据导出到响应流(表头为注解的标题)
 */
public class I18nExportExcel<T> {
    private final Class<T> clazz;

    /**
     * Starts empty, so calling write without setDataList emits only the header.
     */
    private List<T> dataList = new ArrayList<>();

    public I18nExportExcel(Class<T> clazz, Locale locale) {
        this.clazz = clazz;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void write(HttpServletResponse response) throws IOException {
        // A null title means no title row, and the response stream is written but not closed here.
        ExportExcelUtil.export(new ExportExcelParam(null, 1, dataList, clazz, null, response.getOutputStream()));
    }
}
