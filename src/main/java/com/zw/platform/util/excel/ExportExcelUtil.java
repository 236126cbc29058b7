/*
 * Writes a single-sheet xlsx with an optional title row, a header row of @ExcelField titles, and
 * one row per element holding each annotated field's value as text. The columns come from
 * reflection on the given class, and the workbook goes to the caller's stream.
 */
package com.zw.platform.util.excel;

import com.zw.platform.util.excel.annotation.ExcelField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 按 @ExcelField 注解把数据写成 xlsx
 */
public class ExportExcelUtil {
    public static void export(ExportExcelParam param) throws IOException {
        // Reads only fields declared on the class itself, not inherited ones.
        List<Field> fields = Arrays.stream(param.getClazz().getDeclaredFields())
            .filter(field -> field.isAnnotationPresent(ExcelField.class)).collect(Collectors.toList());
        fields.forEach(field -> field.setAccessible(true));
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            int rowIndex = 0;
            // With a title, the header lands on row 1; otherwise it lands on row 0.
            if (StringUtils.isNotBlank(param.getTitle())) {
                sheet.createRow(rowIndex++).createCell(0).setCellValue(param.getTitle());
            }
            Row header = sheet.createRow(rowIndex++);
            for (int i = 0; i < fields.size(); i++) {
                header.createCell(i).setCellValue(fields.get(i).getAnnotation(ExcelField.class).title());
            }
            for (Object data : param.getDataList()) {
                Row row = sheet.createRow(rowIndex++);
                for (int i = 0; i < fields.size(); i++) {
                    // Each element must be an instance of the class, or Field.get throws
                    // IllegalArgumentException.
                    Object value = fields.get(i).get(data);
                    // Values are stored as text, so numbers and dates lose their cell type.
                    row.createCell(i).setCellValue(Objects.isNull(value) ? "" : value.toString());
                }
            }
            // The workbook is closed after writing, but the output stream stays open.
            workbook.write(param.getOutputStream());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
