package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.Arrays;

import org.json.JSONObject;

final class CheckWebEventReporter extends WebEventHandler {



    @Override
    public final void reportStart(JSONObject jSONObject, Object webView, Object view) {
        int i = 2 % 2;
        int i2 = mixCounter + 77;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        reportStartView(jSONObject, (WebView) webView, (View) view);
        int i4 = mixCounter + 63;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportStartWithView(JSONObject jSONObject, Object webView, Object view, Object view2) {
        int i = 2 % 2;
        int i2 = mixCounter + 77;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        reportFinishDetail(jSONObject, (WebView) webView, view, (View) view2);
        if (i3 != 0) {
            ((CheckWebEventReporter) null).super$hashCode();
            throw null;
        }
        int i4 = mixCounter + 109;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportFinish(JSONObject jSONObject, Object webView, Object view) {
        int i = 2 % 2;
        int i2 = mixCounter + 83;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        reportErrorView(jSONObject, (WebView) webView, (View) view);
        if (i3 != 0) {
            throw null;
        }
        int i4 = mixCounter + 73;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportError(JSONObject jSONObject, Object webView, Object view) {
        int i = 2 % 2;
        int i2 = stateIndex + 35;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        reportFinishView(jSONObject, (WebView) webView, (View) view);
        if (i3 == 0) {
            int i4 = 17 / 0;
        }
        int i5 = stateIndex + 93;
        mixCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    @Override
    public final void reportErrorWithView(JSONObject jSONObject, Object webView, Object view, Object view2) {
        int i = 2 % 2;
        int i2 = mixCounter + 111;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        reportLoadDetail(jSONObject, (WebView) webView, view, (View) view2);
        if (i3 != 0) {
            int i4 = 16 / 0;
        }
    }

    @Override
    public final void reportLoad(JSONObject jSONObject, Object webView, Object view) {
        int i = 2 % 2;
        int i2 = stateIndex + 63;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        reportLoadView(jSONObject, (WebView) webView, (View) view);
        int i4 = stateIndex + 71;
        mixCounter = i4 % 128;
        if (i4 % 2 == 0) {
            ((CheckWebEventReporter) null).super$hashCode();
            throw null;
        }
    }

    @Override
    public final void reportProgress(JSONObject jSONObject, Object webView, Object view) {
        int i = 2 % 2;
        int i2 = mixCounter + 109;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        reportProgressView(jSONObject, (WebView) webView, (View) view);
        if (i3 != 0) {
            int i4 = 15 / 0;
        }
    }

    @Override
    public final void reportProgressWithView(JSONObject jSONObject, Object webView, Object view, Object view2) {
        int i = 2 % 2;
        int i2 = stateIndex + 99;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        reportProgressDetail(jSONObject, (WebView) webView, view, (View) view2);
        if (i3 == 0) {
            int i4 = 27 / 0;
        }
        int i5 = stateIndex + 125;
        mixCounter = i5 % 128;
        if (i5 % 2 == 0) {
            throw null;
        }
    }

    CheckWebEventReporter(CheckOptions checkOptions, boolean z) {
        this.owner = checkOptions;
        this.firstPass = z;
    }

    @Override
    public final void reportFinishView(JSONObject jSONObject, WebView webView, View view) {
        int i = 2 % 2;
        int i2 = mixCounter + 33;
        stateIndex = i2 % 128;
        dispatchEvent((i2 % 2 != 0
                ? decryptString("", (char) View.MeasureSpec.getSize(1), "", -1625755729 / android.os.Process.getGidForName(""), "\u0000\u0000\u0000\u0000")
                : decryptString("", (char) View.MeasureSpec.getSize(0), "", android.os.Process.getGidForName("") - 1625755729, "\u0000\u0000\u0000\u0000")).intern(), jSONObject, webView, null, view);
        int i3 = mixCounter + 61;
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    @Override
    public final void reportLoadView(JSONObject jSONObject, WebView webView, View view) {
        int i = 2 % 2;
        int i2 = mixCounter + 21;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        float minVolume = AudioTrack.getMinVolume();
        dispatchEvent(decryptString("", (char) ((minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)) + 6257), "", (-1) - MotionEvent.axisFromString(""), "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, null, view);
        int i4 = mixCounter + 53;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportProgressDetail(JSONObject jSONObject, WebView webView, Object extra, View view) {
        int i = 2 % 2;
        int i2 = stateIndex + 69;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        dispatchEvent(decryptString("", (char) (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), "", AndroidCharacter.getMirror('0') - 821050566, "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, extra, view);
        int i4 = mixCounter + 93;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportFinishDetail(JSONObject jSONObject, WebView webView, Object extra, View view) {
        int i = 2 % 2;
        int i2 = mixCounter + 13;
        stateIndex = i2 % 128;
        dispatchEvent(decryptString("", (char) (i2 % 2 != 0 ? 64221 / TextUtils.indexOf("", '6') : 64221 - TextUtils.indexOf("", '0')), "", 599470020 - TextUtils.getOffsetBefore("", 0), "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, extra, view);
    }

    @Override
    public final void reportErrorView(JSONObject jSONObject, WebView webView, View view) {
        int i = 2 % 2;
        int i2 = stateIndex + 59;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        char green = (char) Color.green(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        dispatchEvent(decryptString("", green, "", (-1) - (packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)), "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, null, view);
        int i4 = mixCounter + 81;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    private void dispatchEvent(String str, JSONObject jSONObject, WebView webView, Object extra, View view) {
        int i = 2 % 2;
        CheckOptions.dispatchEvent(this.owner, decryptString("", (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9746), "", ExpandableListView.getPackedPositionGroup(0L) - 108620672, "\u0000\u0000\u0000\u0000").intern() + str, this.firstPass, false, Arrays.asList(jSONObject, webView, extra, view));
        int i2 = stateIndex + 15;
        mixCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((CheckWebEventReporter) null).super$hashCode();
            throw null;
        }
    }

    @Override
    public final void reportStartView(JSONObject jSONObject, WebView webView, View view) {
        int i = 2 % 2;
        int i2 = stateIndex + 91;
        mixCounter = i2 % 128;
        int i3 = i2 % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        dispatchEvent(decryptString("", (char) (1 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1))), "", (-1) - TextUtils.lastIndexOf("", '0'), "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, null, view);
        int i4 = mixCounter + 41;
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportLoadDetail(JSONObject jSONObject, WebView webView, Object extra, View view) {
        int i = 2 % 2;
        int i2 = mixCounter + 69;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        dispatchEvent(decryptString("", (char) KeyEvent.normalizeMetaState(0), "", ExpandableListView.getPackedPositionGroup(0L), "\u0000\u0000\u0000\u0000").intern(), jSONObject, webView, extra, view);
        int i4 = stateIndex + 65;
        mixCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final void reportProgressView(JSONObject jSONObject, WebView webView, View view) {
        int i = 2 % 2;
        int i2 = mixCounter + 7;
        stateIndex = i2 % 128;
        dispatchEvent((i2 % 2 != 0
                ? decryptString("", (char) Color.green(1), "", 1361582633 << (ViewConfiguration.getMaximumDrawingCacheSize() >> 64), "\u0000\u0000\u0000\u0000")
                : decryptString("", (char) Color.green(0), "", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1361582633, "\u0000\u0000\u0000\u0000")).intern(), jSONObject,
                webView, null, view);
    }

    // Decodes an obfuscated string literal using the shared decode state.
    private static String decryptString(String p0, char xorBase, String p5, int timeDelta, String keyBlock) {
        char[] keyChars = keyBlock != null ? keyBlock.toCharArray(): (char[])(Object)keyBlock;
        char[] saltChars = p5 != null ? p5.toCharArray(): (char[])(Object)p5;
        char[] targetChars = p0 != null ? p0.toCharArray(): (char[])(Object)p0;

        synchronized(DecodeState.lock) {
            char[] keyPart2 = targetChars.clone();
            char[] saltPart2 = keyChars.clone();

            keyPart2[0] = (char)(xorBase ^ keyPart2[0]);
            saltPart2[2] = (char)(saltPart2[2] + timeDelta);

            char[] result = new char[saltChars.length];

            DecodeState.position = 0;
            while (DecodeState.position < saltChars.length) {
                int offset1 = (DecodeState.position + 2) % 4;
                int offset2 = (DecodeState.position + 3) % 4;

                DecodeState.nextChar = (char)((saltPart2[offset1] + keyPart2[DecodeState.position % 4] * 32718) % 65535);
                saltPart2[offset2] = (char)((saltPart2[offset1] + keyPart2[offset2] * 32718) / 65535);
                keyPart2[offset2] = DecodeState.nextChar;

                result[DecodeState.position] = (char)(saltChars[DecodeState.position] ^ keyPart2[offset2] ^ seedLong ^ phase ^ seedChar);
                DecodeState.position++;
            }

            return new String(result);
        }
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private static int mixCounter = 1;
    private static int stateIndex;
    private static int phase;
    private static long seedLong;
    private static char seedChar = '\u3ade';
    private boolean firstPass;
    private CheckOptions owner;
}
