/*
 * Generates the import template and writes it to the HTTP response. The columns come from
 * I18nImportExcel.importFields on the example value's class, so a file filled in from this
 * template parses in the same column order. The header, example row, widths and dropdowns are all
 * built in one pass over the fields, and the dropdown options live on a hidden sheet that list
 * validations point to.
 */
package com.zw.platform.util.excel;

import com.zw.platform.util.excel.annotation.ExcelField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 导入模板：第 0、1 行为说明(标题)，第 2 行为表头(必填列标红)，第 3 行为示例；selectMap 的列(按表头)给出下拉选项
 */
public class I18nImportTemplateExcel<T> {
    /**
     * 表头所在行，与导入时的 headerNum 一致
     */
    private static final int HEADER_ROW = 2;

    /**
     * 下拉选项作用到的最后一行
     */
    private static final int LAST_DATA_ROW = 1000;

    /**
     * 说明第一行的行高(磅)
     */
    private static final float TITLE_HEIGHT = 60;

    /**
     * Keyed by column title; it must not be null because every column looks itself up here.
     */
    private final Map<String, String[]> selectMap;

    /**
     * Must not be null, because its class defines the columns and its field values fill the
     * example row.
     */
    private final T exampleValue;

    private String titleValue;

    private TitleStyle titleStyle;

    public I18nImportTemplateExcel(Locale locale, Map<String, String[]> selectMap, T exampleValue) {
        this.selectMap = selectMap;
        this.exampleValue = exampleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public void setTitleStyle(TitleStyle titleStyle) {
        this.titleStyle = titleStyle;
    }

    public void writeTemplateToFile(HttpServletResponse response) throws IOException, IllegalAccessException {
        List<Field> fields = I18nImportExcel.importFields(exampleValue.getClass());
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row title = sheet.createRow(0);
            title.createCell(0).setCellValue(titleValue);
            title.setHeightInPoints(TITLE_HEIGHT);
            // Merges rows 0 to 1 across every column, so the range is valid only with at least one
            // import field.
            sheet.addMergedRegion(new CellRangeAddress(0, HEADER_ROW - 1, 0, fields.size() - 1));
            if (Objects.nonNull(titleStyle)) {
                // Without a TitleStyle, the note keeps the default cell style.
                title.getCell(0).setCellStyle(titleStyle.create(workbook));
            }
            // One red-font style is shared by every required header cell rather than one per cell.
            Font requiredFont = workbook.createFont();
            requiredFont.setColor(IndexedColors.RED.getIndex());
            CellStyle requiredStyle = workbook.createCellStyle();
            requiredStyle.setFont(requiredFont);
            Row header = sheet.createRow(HEADER_ROW);
            Row example = sheet.createRow(HEADER_ROW + 1);
            Sheet options = null;
            for (int i = 0; i < fields.size(); i++) {
                ExcelField excelField = fields.get(i).getAnnotation(ExcelField.class);
                header.createCell(i).setCellValue(excelField.title());
                if (excelField.required()) {
                    header.getCell(i).setCellStyle(requiredStyle);
                }
                // A null field value leaves the example cell empty.
                Object value = fields.get(i).get(exampleValue);
                example.createCell(i).setCellValue(Objects.isNull(value) ? "" : value.toString());
                // Column width is in 1/256ths of a character, so this is about 20 characters.
                sheet.setColumnWidth(i, 20 * 256);
                String[] selects = selectMap.get(excelField.title());
                if (Objects.isNull(selects) || selects.length == 0) {
                    continue;
                }
                // 选项写在隐藏页的第 i 列，下拉引用该列
                if (Objects.isNull(options)) {
                    options = workbook.createSheet("options");
                    workbook.setSheetHidden(1, true);
                }
                for (int j = 0; j < selects.length; j++) {
                    // Each column writes its options into its own column index, reusing rows an
                    // earlier column created, e.g. column 1's third option goes to B3 of the
                    // options sheet.
                    Row row = Objects.isNull(options.getRow(j)) ? options.createRow(j) : options.getRow(j);
                    row.createCell(i).setCellValue(selects[j]);
                }
                // Converts the index to letters: 0 to A, 27 to AB.
                String column = CellReference.convertNumToColString(i);
                DataValidationHelper helper = sheet.getDataValidationHelper();
                // For column 1 with three options the list is options!$B$1:$B$3, applied to
                // zero-based rows 3 to 1000 of that column, the example row included.
                sheet.addValidationData(helper.createValidation(helper.createFormulaListConstraint(
                        "options!$" + column + "$1:$" + column + "$" + selects.length),
                    new CellRangeAddressList(HEADER_ROW + 1, LAST_DATA_ROW, i, i)));
            }
            // The workbook is closed afterward, but the response stream is left open.
            workbook.write(response.getOutputStream());
        }
    }

    /**
     * 标题样式
     */
    @AllArgsConstructor
    public static class TitleStyle {
        private final HorizontalAlignment horizontalAlignment;

        private final VerticalAlignment verticalAlignment;

        private final String fontName;

        private final short fontSize;

        private final boolean bold;

        private final short color;

        /**
         * Builds a new font and style on each call; wrap text lets a long note spread over the
         * merged rows.
         */
        private CellStyle create(XSSFWorkbook workbook) {
            Font font = workbook.createFont();
            font.setFontName(fontName);
            font.setFontHeightInPoints(fontSize);
            font.setBold(bold);
            font.setColor(color);
            CellStyle style = workbook.createCellStyle();
            style.setFont(font);
            style.setAlignment(horizontalAlignment);
            style.setVerticalAlignment(verticalAlignment);
            style.setWrapText(true);
            return style;
        }
    }
}
