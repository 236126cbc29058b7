/*
 * Enumerates 809 forwarding protocol variants, each with a string id, display name, version year
 * (2011 or 2019) and a flag for forwarding advanced driver assistance data. A static map, filled
 * once when the class initializes, indexes the constants by id. Every lookup goes through this map
 * and falls back to DEFAULT for unknown ids, so lookups never return null. Integer overloads
 * convert with String.valueOf and delegate to the String versions.
 */
package com.zw.platform.domain.enmu;

import java.util.HashMap;
import java.util.Map;

/**
 * 809协议枚举
 */
public enum Jtt809Protocol {

    /**
     * 默认值(无)
     */
    DEFAULT("", "", 2011, false),

    /**
     * 1078-809
     */
    T1078("0", "1078-809", 2011, false),

    /**
     * 796-809
     */
    T796("1", "796-809", 2011, false),

    /**
     * 冀标-809
     */
    HE_BEI("3", "冀标-809", 2011, true),

    /**
     * 晋标-809
     */
    SHAN_XI("4", "晋标-809", 2011, false),

    /**
     * 吉林-809
     */
    JI_LIN("7", "吉林-809", 2011, false),

    /**
     * 黑标-809
     */
    HEI_LONG_JIANG("8", "黑标-809", 2011, false),

    /**
     * 35658-809
     */
    T35658("100", "35658-809", 2019, false),

    /**
     * 苏标-809
     */
    JIANG_SU("1001", "苏标-809", 2011, true),

    /**
     * 中位-809
     */
    ZW("1011", "中位-809", 2019, true),

    /**
     * 京标-809
     */
    BEI_JING("1012", "京标-809", 2019, true),

    /**
     * 黑标-809-2019
     */
    HEI_2019("1013", "黑标-809-2019", 2019, false),

    /**
     * 沪标-809
     */
    SHANG_HAI("1091", "沪标-809", 2019, true),

    /**
     * 豫标-809
     */
    HE_NAN("16", "豫标-809", 2011, false),

    /**
     * 油补809-2011
     */
    YOU_BU("1603", "油补809-2011", 2011, false),

    /**
     * 桂标-809
     */
    GUANG_XI("2001", "桂标-809", 2011, true),

    /**
     * 川标-809
     */
    SI_CHUAN("23", "川标-809", 2011, false),

    /**
     * 川标-809-主动安全
     */
    SI_CHUAN_2013("2301", "川标-809-主动安全", 2011, true),

    /**
     * 川标-809-2019
     */
    SI_CHUAN_2019("2302", "川标-809-2019", 2019, true),

    /**
     * 藏标-809
     */
    XI_ZANG("26", "藏标-809", 2011, false),

    /**
     * 藏标-809-2019
     */
    XI_ZANG_2019("2601", "藏标-809-2019", 2019, true),

    /**
     * 深圳-809-2019
     */
    SHEN_ZHEN_2019("27", "深圳-809-2019", 2019, true),

    /**
     * 叉车809-2019
     */
    FORKLIFT_2019("28", "叉车809-2019", 2019, true);

    /**
     * Stored as a String and used as the lookup key, so callers holding numeric ids must convert
     * them first.
     */
    private final String id;

    private final String name;

    /**
     * 版本号
     */
    private final int version;

    /**
     * 是否转发高级驾驶辅助报警、信息、数据
     */
    private final boolean isAdas;

    /**
     * Declared before the static block so it already exists when the block fills it. The ids are
     * all distinct; a repeated id would make the later constant overwrite the earlier one.
     */
    private static final Map<String, Jtt809Protocol> map = new HashMap<>();

    static {
        Jtt809Protocol[] values = values();
        for (Jtt809Protocol value : values) {
            // Keys by id, not by constant name, so "1011" maps to ZW.
            map.put(value.getId(), value);
        }
    }

    Jtt809Protocol(String id, String name, int version, boolean isAdas) {
        this.id = id;
        this.name = name;
        this.version = version;
        this.isAdas = isAdas;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAdas() {
        return isAdas;
    }

    public static Jtt809Protocol get(Integer id) {
        // String.valueOf on an Integer resolves to the Object overload, so null becomes "null" and
        // yields DEFAULT instead of throwing; get(1011) looks up "1011" and returns ZW.
        return get(String.valueOf(id));
    }

    public static Jtt809Protocol get(String id) {
        // HashMap allows a null lookup key, and since no entry has a null key, get(null) also
        // returns DEFAULT.
        return map.getOrDefault(id, Jtt809Protocol.DEFAULT);
    }

    /**
     * 通过id获取转发协议名称
     *
     * @param id 809id
     * @return 转发协议名称
     */
    public static String getNameById(String id) {
        // An unknown id returns DEFAULT's name.
        return map.getOrDefault(id, DEFAULT).getName();
    }

    /**
     * 809是否为2019版通标
     */
    public static boolean is2019(Integer id) {
        return is2019(String.valueOf(id));
    }

    /**
     * 809是否为2019版通标
     */
    public static boolean is2019(String id) {
        // For example, "100" gives T35658 and true, "23" gives SI_CHUAN and false, and an unknown
        // id falls back to DEFAULT (2011) and gives false.
        return map.getOrDefault(id, DEFAULT).getVersion() == 2019;
    }

    /**
     * 是否转发高级驾驶辅助报警、信息、数据
     *
     * @param id 809id
     * @return T(转发)/F(不转发)
     */
    public static boolean forwardAdasAlarm(Integer id) {
        return forwardAdasAlarm(String.valueOf(id));
    }

    /**
     * 是否转发高级驾驶辅助报警、信息、数据
     *
     * @param id 809id
     * @return T(转发)/F(不转发)
     */
    public static boolean forwardAdasAlarm(String id) {
        // Unknown ids resolve to DEFAULT, whose flag is false, so they never forward.
        return map.getOrDefault(id, DEFAULT).isAdas();
    }
}
