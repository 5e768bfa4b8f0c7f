/*
 * Channel checks that each search the fixed string "xiaomi_csd" for a keyword. Because that string
 * never changes, isXiaomi always returns true and the other six methods always return false.
 */
package org.cocos2dx.javascript.util;

import android.content.Context;

public class PackageUtil {
    /**
     * 判断是否为应用宝渠道
     *
     * @return true/false
     */
    public static boolean isYYB(Context context) {
        // The Context argument is not read; the result depends only on the constant string.
        return "xiaomi_csd".indexOf("yyb") >= 0;
    }

    public static boolean isVivo() {
        return "xiaomi_csd".indexOf("vivo") >= 0;
    }

    public static boolean isBaidu() {
        return "xiaomi_csd".indexOf("baidu") >= 0;
    }

    public static boolean isHuawei() {
        return "xiaomi_csd".indexOf("huawei") >= 0;
    }

    public static boolean isXiaomi() {
        return "xiaomi_csd".indexOf("xiaomi") >= 0;
    }

    public static boolean isOfficial() {
        return "xiaomi_csd".indexOf("official") >= 0;
    }

    public static boolean isSuning() {
        return "xiaomi_csd".indexOf("suning") >= 0;
    }
}
