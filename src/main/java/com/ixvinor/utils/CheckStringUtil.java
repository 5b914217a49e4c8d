/*
 * Validates an email string and returns a display message: one text for null or empty input, "ok"
 * when Android's email pattern matches, and another text otherwise.
 */
package com.ixvinor.utils;

import android.util.Patterns;

public class CheckStringUtil {


    public static String checkMail(String string) {
        if (checkIsEmpty(string)) return "不可為空白";
        if (isEmailValid(string)) return "ok";
        return "格式錯誤";
    }

    static boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean checkIsEmpty(String string) {
        return string == null || string.isEmpty();
    }

}
