package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.MotionEvent;

import com.amazon.device.ads.DTBAdRequest;

public final class AmazonDtbProbe extends SdkProbe {
    @Override
    public final BaseFunctionRegistry createCheck() {
        return new ComponentPresenceTask(getClassName());
    }

    @Override
    public final String getPackageName() {
        return decodeString("", MotionEvent.axisFromString("") + 48890).intern();
    }

    @Override
    public final String getClassName() {
        return decodeString("", (android.os.Process.myPid() >> 22) + 30911).intern();
    }

    @Override
    public final Class getSdkClass() {
        return DTBAdRequest.class;
    }

    private static long xorKey;

    static {
        xorKey = -4273012988108489111L;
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
