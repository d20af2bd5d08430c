/*
 * Checks an ID number's layout and, for 18 characters, its check character. It then compares the
 * birth date and sex digit inside it with the entered values, returning false on any mismatch.
 */
package com.sylarix.cs.utils;

/**
 * 居民身份证号码校验：号码格式（18位含校验码，或15位），号码中的出生日期与性别须与录入的一致。
 */
public class VerifyIdcard {
    /** ISO 7064 MOD 11-2 weights of the first 17 digits */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * @param idNo     证件号码
     * @param birthday 出生日期 yyyy-MM-dd
     * @param sex      "男" / "女"
     */
    public boolean verifyIdCard(String idNo, String birthday, String sex) {
        // Trimmed and upper-cased so a lowercase x check character passes.
        String id = idNo.trim().toUpperCase();
        String birth;
        int sexDigit;
        if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // The weighted sum mod 11 picks the expected character, e.g. remainder 0 needs '1' and
            // remainder 2 needs 'X'.
            if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
                return false;
            }
            birth = id.substring(6, 14);
            sexDigit = id.charAt(16) - '0';
        } else if (id.matches("\\d{15}")) {
            birth = "19" + id.substring(6, 12);
            sexDigit = id.charAt(14) - '0';
        } else {
            return false;
        }
        // "1990-01-02" becomes "19900102" for the comparison.
        if (!birth.equals(birthday.trim().replace("-", ""))) {
            return false;
        }
        // 奇数为男，偶数为女
        return (sexDigit % 2 == 1 ? "男" : "女").equals(sex.trim());
    }
}
