package net.obdefen.util.string;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static string helpers.
 */
public class StringUtil {

    private static final String[] KANJI_DIGITS = { "", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
    private static final String[] KANJI_UNITS = { "", "十", "百", "千" };

    /**
     * パスワードをハッシュ化する
     * SHA-256 of the UTF-8 bytes, as 64 lowercase hex characters. The server compares this value
     * as is, so the algorithm must not change.
     */
    public static String encryptionPassword(String password) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(password.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 半角数字のみか判定する
     * @return true only for a non-empty string of the digits 0-9
     */
    public static boolean isNumber(String str) {
        if (str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * 全角スペースなども含めて前後の空白を取り除く
     */
    public static String trimUni(String str) {
        int start = 0;
        int end = str.length();
        while (start < end && isSpace(str.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(str.charAt(end - 1))) {
            end--;
        }
        return str.substring(start, end);
    }

    private static boolean isSpace(char c) {
        // Control characters as String.trim does, plus Unicode spaces such as U+3000 and U+00A0.
        return c <= ' ' || Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * 数字を漢数字に変換する（位牌の日付用）
     * For example "1" gives 一, "10" 十, "23" 二十三, "2023" 二千二十三. Up to four digits; leading
     * zeros are ignored and "0" gives 〇.
     */
    public static String changeNumToKanji(String num) {
        StringBuilder sb = new StringBuilder();
        int len = num.length();
        for (int i = 0; i < len; i++) {
            int d = num.charAt(i) - '0';
            int unit = len - 1 - i;
            if (d == 0) {
                continue;
            }
            // 十, 百, 千 are written without 一 in front of them.
            if (d != 1 || unit == 0) {
                sb.append(KANJI_DIGITS[d]);
            }
            sb.append(KANJI_UNITS[unit]);
        }
        if (sb.length() == 0) {
            return "〇";
        }
        return sb.toString();
    }
}
