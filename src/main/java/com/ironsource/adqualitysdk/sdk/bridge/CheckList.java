package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.List;

public final class CheckList extends Executable {

    private List<ExpressionNode> entries;

    public CheckList(List<ExpressionNode> entries) {
        this.entries = entries;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        for (ExpressionNode series : entries) {
            Identifier identifier = null;
            if (series instanceof Identifier) {
                identifier = (Identifier) series;
            } else if (series instanceof MemberAccessExpression) {
                identifier = ((MemberAccessExpression) series).getKey();
            }

            if (identifier != null) {
                callback.record(Arrays.asList(identifier.getName()));
            }

            series.evaluate(callback, options);
        }

        return new Value(null);
    }

    @Override
    public final String toString() {
        return entries != null ? decodeString("", (char) (35753 - TextUtils.indexOf("", '0', 0)), "", android.os.Process.myPid() >> 22, "").intern() + TextUtils.join(decodeString("", (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 18414), "", View.resolveSize(0, 0), "").intern(), entries) + decodeString("", (char) (55360 - Color.blue(0)), "", KeyEvent.keyCodeFromString("") - 757310932, "").intern() : decodeString("", (char) (3050 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), "", ExpandableListView.getPackedPositionGroup(0L) - 602478156, "").intern();
    }


    private static int mixer;
    private static long seed;
    private static char xorKey;

    static {
        seed = 1194828590306790873L;
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str, char c, String str2, int i, String str3) {
        char[] array = (char[]) (str3 != null ? str3.toCharArray() : str3);
        char[] array2 = (char[]) (str2 != null ? str2.toCharArray() : str2);
        char[] array3 = (char[]) (str != null ? str.toCharArray() : str);
        
        synchronized (DecodeState.lock) {
            char[] cArr = (char[]) array3.clone();
            char[] cArr2 = (char[]) array.clone();
            cArr[0] = (char) (cArr[0] ^ c);
            cArr2[2] = (char) (((char) i) + cArr2[2]);
            int length = array2.length;
            char[] cArr3 = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                int i2 = (DecodeState.index + 2) % 4;
                int i3 = (DecodeState.index + 3) % 4;
                DecodeState.temp = (char) (((cArr2[i2] + (cArr[DecodeState.index % 4] * 32718)) % 65535) & 65535);
                cArr2[i3] = (char) (((((cArr2[i2] + (cArr[i3] * 32718)) / 65535) & 65535) & 65535));
                cArr[i3] = DecodeState.temp;
                cArr3[DecodeState.index] = (char) (((((array2[DecodeState.index] ^ cArr[i3]) ^ seed) ^ mixer) ^ xorKey) & 65535);
                DecodeState.index++;
            }
            return new String(cArr3);
        }
    }
}
