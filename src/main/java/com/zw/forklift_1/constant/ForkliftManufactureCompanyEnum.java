/*
 * Maps the string codes "1" to "17" to forklift manufacturer display names, with "17" as the
 * catch-all entry. getNameByCode resolves a code by scanning the constants in declaration order.
 */
package com.zw.forklift_1.constant;

public enum ForkliftManufactureCompanyEnum {
    COMPANY_1("1", "杭叉集团股份有限公司"),
    COMPANY_2("2", "安徽叉车集团有限责任公司"),
    COMPANY_3("3", "中国龙工控股有限公司"),
    COMPANY_4("4", "永恒力叉车（上海）有限公司"),
    COMPANY_5("5", "上海海斯特叉车制造有限公司"),
    COMPANY_6("6", "丰田产业车辆（上海）有限公司"),
    COMPANY_7("7", "大连叉车有限责任公司"),
    COMPANY_8("8", "广西柳工机械股份有限公司"),
    COMPANY_9("9", "宁波如意股份有限公司"),
    COMPANY_10("10", "浙江吉鑫祥叉车制造有限公司"),
    COMPANY_11("11", "安徽江淮重型工程机械有限公司"),
    COMPANY_12("12", "杭州中力搬运设备有限公司"),
    COMPANY_13("13", "牛力机械制造有限公司"),
    COMPANY_14("14", "安徽合力股份有限公司"),
    COMPANY_15("15", "中联重科股份有限公司"),
    COMPANY_16("16", "林德（中国）叉车有限公司"),
    COMPANY_17("17", "其它")

    ;
    private final String code;

    private final String name;

    ForkliftManufactureCompanyEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares each constant's code with the argument. "5" returns the fifth name. An unknown or
     * null code matches nothing and returns an empty string, never null.
     */
    public static String getNameByCode(String code) {
        for (ForkliftManufactureCompanyEnum value : values()) {
            if (value.getCode().equals(code)) {
                return value.getName();
            }
        }
        return "";
    }
}
