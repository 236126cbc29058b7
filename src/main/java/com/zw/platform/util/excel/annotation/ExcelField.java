package com.zw.platform.util.excel.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 导出(导入)列：按字段声明顺序输出
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ExcelField {
    /**
     * @return 列标题
     */
    String title();

    /**
     * @return 导入模板中是否必填
     */
    boolean required() default false;

    /**
     * @return 0 导入导出，1 只导出(如导入的错误信息)
     */
    int type() default 0;

    /**
     * @return 列的值是否为需国际化的文字(如类型名称)
     */
    boolean i18nFlag() default false;
}
