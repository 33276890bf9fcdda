package com.jaldetor.mybase.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入格式校验
 */
public class ValidatorUtils {

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Company (organisation) code: letters, digits and hyphens, 4 to 32 characters.
     */
    private static final Pattern CODE = Pattern.compile("^[A-Za-z0-9-]{4,32}$");

    /**
     * http(s)://host[:port][/path][?query]; host is a domain name, localhost or an IPv4 address.
     */
    private static final Pattern DOMAIN = Pattern.compile(
            "^https?://"
                    + "(localhost|(\\d{1,3}\\.){3}\\d{1,3}|([A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?\\.)+[A-Za-z]{2,})"
                    + "(:\\d{1,5})?"
                    + "(/[^\\s?#]*)?"
                    + "(\\?[^\\s#]*)?$");

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    /**
     * 8 to 20 characters with at least three of: upper-case letter, lower-case letter, digit,
     * special character (any other visible ASCII character). Spaces and other characters are not
     * allowed.
     */
    public static boolean isPassword(String password) {
        if (TextUtils.isEmpty(password) || password.length() < 8 || password.length() > 20) {
            return false;
        }
        boolean upper = false;
        boolean lower = false;
        boolean digit = false;
        boolean special = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c > ' ' && c <= '~') {
                special = true;
            } else {
                return false;
            }
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (special ? 1 : 0);
        return kinds >= 3;
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isCode(String code) {
        return !TextUtils.isEmpty(code) && CODE.matcher(code).matches();
    }

    public static boolean isDomain(String url) {
        return !TextUtils.isEmpty(url) && DOMAIN.matcher(url).matches();
    }
}
