package com.torsatec.gasoline.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * String checks, money formatting and masking used by the forms and lists.
 */
public class StringUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** Chinese characters only. */
    private static final Pattern ZH = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * True when str is null, "" or only whitespace.
     */
    public static boolean empty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean notEmpty(String str) {
        return !empty(str);
    }

    /**
     * value rounded half-up to scale places, always with that many decimals, e.g. (7.145, 2) gives
     * "7.15" and (10, 2) gives "10.00".
     */
    public static String roundByScale(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isZH(String str) {
        return str != null && ZH.matcher(str).matches();
    }

    public static boolean isIdCard(String str) {
        return str != null && ID_CARD.matcher(str).matches();
    }

    /**
     * Keeps the first keepStart and the last keepEnd characters and puts a '*' in place of each
     * one between, e.g. ("13812345678", 3, 3) gives "138*****678". A string too short to have a
     * middle is returned as it is.
     */
    public static String replaceString2Star(String str, int keepStart, int keepEnd) {
        if (str == null || str.length() <= keepStart + keepEnd) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str.substring(0, keepStart));
        for (int i = keepStart; i < str.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(str.substring(str.length() - keepEnd)).toString();
    }

    /**
     * Shows the first 3 and last 4 characters of an ID or account number with "****" between,
     * e.g. "6222021234567890123" gives "622****0123". Strings under 7 characters are returned as
     * they are.
     */
    public static String hideBankCardString(String str) {
        if (str == null || str.length() < 7) {
            return str;
        }
        return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
    }

    /**
     * Hides all but the last character, e.g. "张三丰" gives "**丰".
     */
    public static String showLastOneString(String str) {
        return empty(str) ? str : replaceString2Star(str, 0, 1);
    }
}
