/*
 * Reads an uploaded workbook sheet into objects of an annotated class. The constructor loads the
 * sheet, and getDataListNew then maps cell j of each row after the header to the j-th field from
 * importFields. I18nImportTemplateExcel uses the same list, so template columns and parsing agree.
 * Each cell is first turned into text and then cast to its field's type.
 */
package com.zw.platform.util.excel;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.zw.common.utils.OperationUtil;
import com.zw.platform.util.excel.annotation.ExcelField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 读取导入的 excel：表头在 headerNum 行，其后每行一条数据，按列顺序对应 @ExcelField 的导入字段(type 不为 1)
 */
public class I18nImportExcel<T> {
    private final Sheet sheet;

    private final int headerNum;

    public I18nImportExcel(MultipartFile file, int headerNum, int sheetIndex, Locale locale) throws IOException {
        // WorkbookFactory detects xls or xlsx from the content, and the whole workbook is loaded
        // here.
        this.sheet = WorkbookFactory.create(file.getInputStream()).getSheetAt(sheetIndex);
        this.headerNum = headerNum;
    }

    public Sheet getImportExcel() {
        return sheet;
    }

    /**
     * 表头后的数据，空行跳过
     */
    public List<T> getDataListNew(Class<T> clazz) throws ReflectiveOperationException {
        List<Field> fields = importFields(clazz);
        List<T> dataList = new ArrayList<>();
        // Rows are zero-based and getLastRowNum is inclusive, so with headerNum 2 reading starts
        // at row 3.
        for (int i = headerNum + 1; i <= sheet.getLastRowNum(); i++) {
            Row row = sheet.getRow(i);
            if (Objects.isNull(row)) {
                continue;
            }
            // The class needs an accessible no-argument constructor; each row gets a fresh
            // instance.
            T data = clazz.getDeclaredConstructor().newInstance();
            boolean blank = true;
            // Columns past the last import field are ignored, so column order must follow field
            // order.
            for (int j = 0; j < fields.size(); j++) {
                String value = cellValue(row.getCell(j));
                if (StringUtils.isNotBlank(value)) {
                    blank = false;
                    // TypeUtils.cast converts the trimmed text to the field type, e.g. "12" into
                    // an Integer field, and blank cells leave the field at its default.
                    fields.get(j).set(data,
                        TypeUtils.cast(value.trim(), fields.get(j).getType(), ParserConfig.getGlobalInstance()));
                }
            }
            // A row whose import columns are all blank is dropped even if later columns hold data.
            if (!blank) {
                dataList.add(data);
            }
        }
        return dataList;
    }

    /**
     * 导入(模板)的列：带 @ExcelField 且 type 不为 1 的字段，按声明顺序
     */
    static List<Field> importFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            ExcelField excelField = field.getAnnotation(ExcelField.class);
            // Export-only fields (type 1), such as error messages, get no column.
            if (Objects.nonNull(excelField) && excelField.type() != 1) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * 单元格的文本：日期为 yyyy-MM-dd，数字不带多余的 0
     */
    private static String cellValue(Cell cell) {
        if (Objects.isNull(cell)) {
            return null;
        }
        // Formula cells use their cached result, not a recalculation.
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                // Date cells keep only the date part and drop the time.
                return DateUtil.isCellDateFormatted(cell) ? cell.getLocalDateTimeCellValue().toLocalDate().toString()
                    : OperationUtil.doubleConvertToString(cell.getNumericCellValue());
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                // Blank and error cells give null and count as empty.
                return null;
        }
    }
}
