/*
 * Static helpers turn primitive numbers into their decimal text, replace a null or blank numeric
 * string with "0", and map Y/N flags to the Chinese words for yes and no. Each method stands
 * alone, with no shared state and no required call order.
 */
package com.sylarix.cs.utils;

/**
 * 数字类型数据到字符类型数据的转换
 */
public class ChgData {
    /**
     * 对byte类型数据进行chgData，返回字符类型的数据
     * 
     * @param bValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(byte bValue) {
        String strReturn = "";
        // For integer types String.valueOf also yields "0" for zero, so both branches give the
        // same text.
        if (bValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(bValue);
        }
        return strReturn;
    }

    /**
     * 对short类型数据进行chgData，返回字符类型的数据
     * 
     * @param sValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(short sValue) {
        String strReturn = "";
        if (sValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(sValue);
        }
        return strReturn;
    }

    /**
     * 对int类型数据进行chgData，返回字符类型的数据
     * 
     * @param iValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(int iValue) {
        String strReturn = "";
        if (iValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(iValue);
        }
        return strReturn;
    }

    /**
     * 对long类型数据进行chgData，返回字符类型的数据
     * 
     * @param lValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(long lValue) {
        String strReturn = "";
        if (lValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(lValue);
        }
        return strReturn;
    }

    /**
     * 对float类型数据进行chgData，返回字符类型的数据
     * 
     * @param fValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(float fValue) {
        String strReturn = "";
        // The == 0 test also holds for -0.0f, so negative zero comes back as "0", and 0.0f as "0"
        // rather than "0.0"; 1.5f gives "1.5".
        if (fValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(fValue);
        }
        return strReturn;
    }

    /**
     * 对double 类型数据进行chgData，返回字符类型的数据
     * 
     * @param dValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgData(double dValue) {
        String strReturn = "";
        // As with float, 0.0 and -0.0 both give "0", while 2.25 gives "2.25".
        if (dValue == 0) {
            // 如果值为0，则返回"0"
            strReturn = "0";
        } else {
            strReturn = String.valueOf(dValue);
        }
        return strReturn;
    }

    /**
     * 判断如果输入的数字为空或为""，则改为0，只进行简单的判断
     * 
     * @param strValue
     *            需要转换的数据
     * @return 返回字符串
     */
    public static String chgNumericStr(String strValue) {
        // Null must be handled before trim is called, since calling trim on null would throw.
        if (strValue == null) {
            strValue = "0";
        } else if (strValue.trim().length() == 0) {
            strValue = "0";
        } else if (strValue.length() == 0) {
            strValue = "0";
        }
        return strValue;
    }

    /**
     * 对复选统一进行转换
     */
    public static String getBooleanDescribe(String strValue) {
        String strReturn = strValue;
        // strValue must not be null, as equals is called on it; values other than Y or N in either
        // case, such as "X", are returned as given.
        if (strValue.equals("Y") || strValue.equals("y")) {
            strReturn = "是";
        } else if (strValue.equals("N") || strValue.equals("n")) {
            strReturn = "否";
        }
        return strReturn;
    }

}
