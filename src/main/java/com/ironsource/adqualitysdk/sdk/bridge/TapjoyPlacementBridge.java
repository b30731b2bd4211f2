package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAdUnit;
import com.tapjoy.TJAdUnitActivity;
import com.tapjoy.TJAdUnitJSBridge;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJContentActivity;
import com.tapjoy.TJCurrency;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementData;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.TJSplitWebView;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJWebView;
import com.tapjoy.Tapjoy;
import com.tapjoy.mraid.view.ActionHandler;
import com.tapjoy.mraid.view.Browser;
import com.tapjoy.mraid.view.MraidView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TapjoyPlacementBridge extends BaseFunctionRegistry {
    private static long decodeKey = 9062983212080095307L;
    // Guard counters that steer the injected control-flow branches.
    private static int guardCounter;
    private static long decodeMask = -3985460631458252451L;
    private static int guardIndex = 1;

    public TapjoyPlacementBridge(String name) {
        super(name);
    }

    @Override
    final Class findClass(String name) {
        char c = 65535;
        switch (name.hashCode()) {
            case -1983375197:
                if (name.equals(decodeWithMask(new String(""), View.MeasureSpec.makeMeasureSpec(0, 0) + 49853).intern())) {
                    c = 22;
                    break;
                }
                break;
            case -1687314074: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (name.equals(decodeWithMask(new String(""), (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 52320).intern())) {
                    c = 8;
                    break;
                }
                break;
            }
            case -1640254126: {
                long elapsedCpuTime = Process.getElapsedCpuTime();
                if (name.equals(decodeWithKey(new String(""), elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1).intern())) {
                    c = 2;
                    break;
                }
                break;
            }
            case -1628534628:
                if (name.equals(decodeWithMask(new String(""), 4001 - KeyEvent.getDeadChar(0, 0)).intern())) {
                    c = '\t';
                    break;
                }
                break;
            case -1429063965: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                if (name.equals(decodeWithMask(new String(""), 4860 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern())) {
                    c = 14;
                    break;
                }
                break;
            }
            case -1414965228:
                if (name.equals(decodeWithKey(new String(""), TextUtils.getOffsetAfter("", 0) + 1).intern())) {
                    int i = guardCounter + 99;
                    guardIndex = i % 128;
                    c = 5;
                    break;
                }
                break;
            case -1147119309:
                if (name.equals(decodeWithKey(new String(""), 1 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
                    c = '\f';
                    break;
                }
                break;
            case -872754855:
                if (name.equals(decodeWithKey(new String(""), 1 + (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                    c = 4;
                    break;
                }
                break;
            case -721136035:
                if (name.equals(decodeWithKey(new String(""), 1 + View.resolveSizeAndState(0, 0, 0)).intern())) {
                    int i = guardIndex + 35;
                    guardCounter = i % 128;
                    c = 13;
                    break;
                }
                break;
            case -668579974:
                if (name.equals(decodeWithMask(new String(""), 64483 - KeyEvent.normalizeMetaState(0)).intern())) {
                    c = '\n';
                    break;
                }
                break;
            case -593336436: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (name.equals(decodeWithKey(new String(""), currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1).intern())) {
                    c = 23;
                    break;
                }
                break;
            }
            case -217417742:
                if (name.equals(decodeWithMask(new String(""), 63127 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    int i = guardCounter + 77;
                    guardIndex = i % 128;
                    c = (char) (i % 2 == 0 ? 27 : 6);
                    break;
                }
                break;
            case 178410181:
                if (name.equals(decodeWithMask(new String(""), 31219 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    c = 25;
                    break;
                }
                break;
            case 206635148:
                if (name.equals(decodeWithKey(new String(""), 1 - KeyEvent.normalizeMetaState(0)).intern())) {
                    int i = guardIndex + 7;
                    guardCounter = i % 128;
                    if (i % 2 != 0) {
                        c = 1;
                        break;
                    }
                    c = 0;
                    break;
                }
                break;
            case 268330895:
                if (name.equals(decodeWithKey(new String(""), (ViewConfiguration.getTapTimeout() >> 16) + 1).intern())) {
                    c = 19;
                    break;
                }
                break;
            case 327820672: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decodeWithMask(new String(""), (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 29572).intern())) {
                    c = 18;
                    break;
                }
                break;
            }
            case 705136807: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (name.equals(decodeWithMask(new String(""), (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1) + 40099).intern())) {
                    int i = guardCounter + 51;
                    guardIndex = i % 128;
                    c = (char) (i % 2 == 0 ? 47 : 20);
                    break;
                }
                break;
            }
            case 741045788:
                if (name.equals(decodeWithKey(new String(""), -TextUtils.indexOf("", '0', 0)).intern())) {
                    int i = guardCounter + 21;
                    guardIndex = i % 128;
                    c = 1;
                    break;
                }
                break;
            case 832039888:
                if (name.equals(decodeWithKey(new String(""), TextUtils.indexOf("", "", 0, 0) + 1).intern())) {
                    c = 16;
                    break;
                }
                break;
            case 906946425:
                if (name.equals(decodeWithKey(new String(""), ((Process.getThreadPriority(0) + 20) >> 6) + 1).intern())) {
                    int i = guardIndex + 85;
                    guardCounter = i % 128;
                    c = 15;
                    break;
                }
                break;
            case 1317517621:
                if (name.equals(decodeWithMask(new String(""), Process.getGidForName("") + 19070).intern())) {
                    int i = guardCounter + 101;
                    guardIndex = i % 128;
                    c = (char) (i % 2 == 0 ? 29 : 24);
                    break;
                }
                break;
            case 1504750787: {
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                if (name.equals(decodeWithMask(new String(""), (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 15120).intern())) {
                    c = 11;
                    break;
                }
                break;
            }
            case 1519750415:
                if (name.equals(decodeWithMask(new String(""), Process.getGidForName("") + 46688).intern())) {
                    c = 21;
                    break;
                }
                break;
            case 1815593736:
                if (name.equals(decodeWithKey(new String(""), 1 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    c = 7;
                    break;
                }
                break;
            case 1891461874:
                if (name.equals(decodeWithKey(new String(""), 1 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                    int i = guardIndex + 73;
                    guardCounter = i % 128;
                    c = 17;
                    break;
                }
                break;
            case 2041573826:
                if (name.equals(decodeWithKey(new String(""), 1 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                    int i = guardCounter + 61;
                    guardIndex = i % 128;
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
            case 1:
                return TJAdUnitActivity.class;
            case 2:
            case 3:
                return TJContentActivity.class;
            case 4:
                return TJPlacementData.class;
            case 5:
            case 6:
                return ActionHandler.class;
            case 7:
            case 8:
                return Browser.class;
            case 9:
            case 10:
                return MraidView.class;
            case 11:
            case 12:
                return TJWebView.class;
            case 13:
                return TJAdUnit.class;
            case 14:
                return TJPlacementListener.class;
            case 15:
                return TJVideoListener.class;
            case 16:
                return TJAdUnit.TJAdUnitWebViewListener.class;
            case 17:
                return TJAdUnit.TJAdUnitVideoListener.class;
            case 18:
                return TJPlacementVideoListener.class;
            case 19:
                return TJAdUnitJSBridge.class;
            case 20:
                return TJCurrency.class;
            case 21:
                return TJPlacement.class;
            case 22:
                return TJActionRequest.class;
            case 23:
                return TJAwardCurrencyListener.class;
            case 24:
            case 25:
                return TJSplitWebView.class;
            default:
                return null;
        }
    }

    @Override
    public final String getVersion() {
        guardIndex = (guardCounter + 45) % 128;
        String version = Tapjoy.getVersion();
        int i = guardIndex + 89;
        guardCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return version;
    }

    @Override
    final Map<String, FunctionHandler> getHandlers() {
        HashMap<String, FunctionHandler> hashMap = new HashMap<>();
        hashMap.put(decodeWithMask(new String(""), 12227 - TextUtils.indexOf("", "")).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readPlacementName((TJPlacementData) list.get(0));
            }
        });
        hashMap.put(decodeWithMask(new String(""), 54767 - Gravity.getAbsoluteGravity(0, 0)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readUrl((TJPlacementData) list.get(0));
            }
        });
        hashMap.put(decodeWithMask(new String(""), 44515 + AndroidCharacter.getMirror('0')).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readHttpResponse((TJPlacementData) list.get(0));
            }
        });
        long elapsedCpuTime = Process.getElapsedCpuTime();
        hashMap.put(decodeWithMask(new String(""), 1092 + (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readName((TJPlacement) list.get(0));
            }
        });
        hashMap.put(decodeWithKey(new String(""), 1 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readListener((TJPlacement) list.get(0));
            }
        });
        hashMap.put(decodeWithMask(new String(""), 57973 - KeyEvent.normalizeMetaState(0)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readVideoListener((TJPlacement) list.get(0));
            }
        });
        hashMap.put(decodeWithKey(new String(""), 1 - ((Process.getThreadPriority(0) + 20) >> 6)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                TapjoyPlacementBridge.writeVideoListener((TJPlacement) list.get(0), (TJPlacementVideoListener) list.get(1));
                return null;
            }
        });
        hashMap.put(decodeWithMask(new String(""), 11519 + Gravity.getAbsoluteGravity(0, 0)).intern(), new FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return TapjoyPlacementBridge.readLastUrl((TJSplitWebView) list.get(0));
            }
        });
        guardCounter = (guardIndex + 99) % 128;
        return hashMap;
    }

    private static String readPlacementName(TJPlacementData tJPlacementData) {
        int i = guardCounter + 105;
        guardIndex = i % 128;
        if (i % 2 == 0) {
            tJPlacementData.getPlacementName();
            ((TapjoyPlacementBridge) null).superHashCode();
            throw null;
        }
        return tJPlacementData.getPlacementName();
    }

    private static String readUrl(TJPlacementData tJPlacementData) {
        guardIndex = (guardCounter + 9) % 128;
        String url = tJPlacementData.getUrl();
        guardCounter = (guardIndex + 71) % 128;
        return url;
    }

    private static String readHttpResponse(TJPlacementData tJPlacementData) {
        guardIndex = (guardCounter + 113) % 128;
        String httpResponse = tJPlacementData.getHttpResponse();
        guardIndex = (guardCounter + 47) % 128;
        return httpResponse;
    }

    private static String readName(TJPlacement tJPlacement) {
        int i = guardCounter + 87;
        guardIndex = i % 128;
        String name = tJPlacement.getName();
        if (i % 2 == 0) {
            int failure = 86 / 0;
        }
        return name;
    }

    private static TJPlacementListener readListener(TJPlacement tJPlacement) {
        guardCounter = (guardIndex + 79) % 128;
        TJPlacementListener listener = tJPlacement.getListener();
        int i = guardCounter + 3;
        guardIndex = i % 128;
        if (i % 2 == 0) {
            ((TapjoyPlacementBridge) null).superHashCode();
            throw null;
        }
        return listener;
    }

    private static TJPlacementVideoListener readVideoListener(TJPlacement tJPlacement) {
        int i = guardIndex + 51;
        guardCounter = i % 128;
        TJPlacementVideoListener videoListener = tJPlacement.getVideoListener();
        if (i % 2 != 0) {
            int failure = 43 / 0;
        }
        return videoListener;
    }

    private static void writeVideoListener(TJPlacement tJPlacement, TJPlacementVideoListener tJPlacementVideoListener) {
        guardCounter = (guardIndex + 49) % 128;
        tJPlacement.setVideoListener(tJPlacementVideoListener);
        guardIndex = (guardCounter + 69) % 128;
    }

    private static String readLastUrl(TJSplitWebView tJSplitWebView) {
        int i = guardIndex + 103;
        guardCounter = i % 128;
        if (i % 2 != 0) {
            tJSplitWebView.getLastUrl();
            ((TapjoyPlacementBridge) null).superHashCode();
            throw null;
        }
        String lastUrl = tJSplitWebView.getLastUrl();
        int next = guardIndex + 81;
        guardCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 10 / 0;
        }
        return lastUrl;
    }

    // Decodes an encoded string whose first four characters seed the key stream.
    private static String decodeWithKey(String str, int i) {
        char[] w = str != null ? str.toCharArray() : null;
        synchronized (DecodeState2.lock) {
            w = DecodeState2.prepare(decodeKey, w, i);
            DecodeState2.index = 4;
            while (DecodeState2.index < w.length) {
                DecodeState2.position = DecodeState2.index - 4;
                w[DecodeState2.index] = (char) (w[DecodeState2.index] ^ w[DecodeState2.index % 4] ^ DecodeState2.position * decodeKey);
                DecodeState2.index++;
            }
            str = new String(w, 4, w.length - 4);
        }
        return str;
    }

    // Decodes an encoded string by xoring each character with its position times the step and a fixed mask.
    private static String decodeWithMask(String str, int i) {
        char[] toCharArray = str != null ? str.toCharArray() : null;
        synchronized (StringDecodeState.lock) {
            StringDecodeState.step = i;
            char[] cArr = new char[toCharArray.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < toCharArray.length) {
                cArr[StringDecodeState.index] = (char) (toCharArray[StringDecodeState.index] ^ StringDecodeState.index * StringDecodeState.step ^ decodeMask);
                StringDecodeState.index++;
            }
            str = new String(cArr);
        }
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
