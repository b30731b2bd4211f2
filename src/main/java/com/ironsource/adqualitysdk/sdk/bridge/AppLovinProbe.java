package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinProbe extends SdkProbe {
    @Override
    public final BaseFunctionRegistry createCheck() {
        return new PackagePresenceTask(getClassName());
    }

    @Override
    public final String getPackageName() {
        return decodeString("", 7817 - View.MeasureSpec.getMode(0)).intern();
    }

    @Override
    public final String getClassName() {
        return decodeString("", (TextUtils.indexOf("", '0')) + 28650).intern();
    }

    @Override
    public final Class getSdkClass() {
        return AppLovinSdk.class;
    }

    private static long xorKey;

    static {
        xorKey = 7100695240874375538L;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str, int i) {
        char[] charArray = (char[]) (str != null ? str.toCharArray() : str);
        synchronized (StringDecodeState.lock) {
            StringDecodeState.key = i;
            char[] cArr = new char[charArray.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < charArray.length) {
                cArr[StringDecodeState.index] = (char) ((charArray[StringDecodeState.index] ^ (StringDecodeState.index * StringDecodeState.key)) ^ xorKey);
                StringDecodeState.index++;
            }
            return new String(cArr);
        }
    }
}
