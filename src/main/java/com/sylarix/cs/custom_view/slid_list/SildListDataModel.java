/*
 * Plain value for one list entry; the group letter is worked out from nameU on each call rather
 * than stored.
 */
package com.sylarix.cs.custom_view.slid_list;

/**
 * 索引列表的一项：名称、名称首字母（拼音缩写）和代码。
 */
public class SildListDataModel {
    private String name;
    private String nameU;
    private String code;

    public SildListDataModel(String name, String nameU, String code) {
        this.name = name;
        this.nameU = nameU;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /** 分组字母：nameU 的首字母（大写），不是字母时为 '#' */
    public char getIndexName() {
        if (nameU == null || nameU.length() == 0) {
            return '#';
        }
        // For example, nameU "zs" gives 'Z', while a digit or a non-Latin first character gives
        // '#'.
        char c = Character.toUpperCase(nameU.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : '#';
    }
}
