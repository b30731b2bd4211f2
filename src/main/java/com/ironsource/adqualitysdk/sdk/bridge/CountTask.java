package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.view.ViewConfiguration;

final class CountTask extends CallbackTask {
    private static char[] encodedChars = {'*'};
    private static long decodeKey = -1280978568986009214L;
    private AdDataLoader loader;
    final AdDataLoader.CountListener countListener;

    CountTask(AdDataLoader loader, AdDataLoader.CountListener countListener) {
        this.loader = loader;
        this.countListener = countListener;
    }

    @Override
    public final void execute() {

        final int count = loader.store.count(loader.withPrefix(decodeChars((char) (ViewConfiguration.getWindowTouchSlop() >> 8), 1 - Color.argb(0, 0, 0, 0), ViewConfiguration.getDoubleTapTimeout() >> 16).intern()));
        TaskExecutor.post(new CallbackTask() {
            @Override
            public final void execute() {

                countListener.onCount(count);
            }
        });
    }

    // Decodes an obfuscated string constant.
    private static String decodeChars(char c, int length, int offset) {
        String str;
        synchronized (CharDecodeState.lock) {
            char[] cArr = new char[length];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < length) {
                cArr[CharDecodeState.index] = (char) (encodedChars[CharDecodeState.index + offset] ^ CharDecodeState.index * decodeKey ^ c);
                CharDecodeState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }
}
