package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.inmobi.ads.AdContainer;
import com.inmobi.ads.AdUnit;
import com.inmobi.ads.InMobiAdRequest;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.NativeRecyclerViewAdapter;
import com.inmobi.ads.NativeVideoView;
import com.inmobi.ads.ViewableAd;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InMobiTypeResolver extends BaseFunctionRegistry {

    private static int branchCounter = 1;
    private static long stringMask = -4496028110198193708L;
    private static long keySeed = 8967079436617324708L;
    private static int branchToggle;
    private static int maskInt;
    private static char maskChar;

    static Enum invokeParseMarkupType(String str) {
        int i2 = branchCounter + 5;
        branchToggle = i2 % 128;
        Enum result = parseMarkupType(str);
        int i4 = branchCounter + 101;
        branchToggle = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 24 / 0;
        }
        return result;
    }

    static Enum invokeParseCreativeType(String str) {
        int i2 = branchCounter + 43;
        branchToggle = i2 % 128;
        Enum result = parseCreativeType(str);
        int i4 = branchToggle + 19;
        branchCounter = i4 % 128;
        return result;
    }

    static Enum invokeParsePlacementType(String str) {
        int i2 = branchToggle + 115;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            parsePlacementType(str);
            throw null;
        }
        Enum result = parsePlacementType(str);
        int i3 = branchToggle + 11;
        branchCounter = i3 % 128;
        return result;
    }

    static Object invokeFetchDataModel(AdContainer adContainer) {
        int i2 = branchCounter + 93;
        branchToggle = i2 % 128;
        Object result = fetchDataModel(adContainer);
        int i4 = branchToggle + 41;
        branchCounter = i4 % 128;
        return result;
    }

    public InMobiTypeResolver(String str) {
        super(str);
    }

    @Override
    final Class findClass(String str) {
        int c = 13;
        String str2 = str;
        switch (str2.hashCode()) {
            case -2044438337:
                if (str2.equals(decryptStringWithKey("", MotionEvent.axisFromString("") + 1).intern())) {
                    int i3 = branchCounter + 41;
                    branchToggle = i3 % 128;
                    c = 7;
                    break;
                }
                c = -1;
                break;
            case -1769689844: {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (str2.equals(decryptString("",
                        (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                        "",
                        1405522346 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                        "").intern())) {
                    int i3 = branchToggle + 51;
                    branchCounter = i3 % 128;
                    c = 12;
                    break;
                }
                c = -1;
                break;
            }
            case -1716191362:
                if (str2.equals(decryptString("", (char) TextUtils.getTrimmedLength(""), "", 683465181 - TextUtils.getCapsMode("", 0, 0), "").intern())) {
                    c = 6;
                    break;
                }
                c = -1;
                break;
            case -1405271692:
                if (str2.equals(decryptStringWithKey("", View.resolveSize(0, 0)).intern())) {
                    c = 16;
                    break;
                }
                c = -1;
                break;
            case -1401317165:
                if (str2.equals(decryptStringWithKey("", ViewConfiguration.getMaximumFlingVelocity() >> 16).intern())) {
                    c = 20;
                    break;
                }
                c = -1;
                break;
            case -1304544044:
                if (str2.equals(decryptString("", (char) Color.red(0), "", (KeyEvent.getMaxKeyCode() >> 16) + 2068910792, "").intern())) {
                    c = 19;
                    break;
                }
                c = -1;
                break;
            case -1062227179:
                if (str2.equals(decryptStringWithKey("", ViewConfiguration.getScrollBarFadeDuration() >> 16).intern())) {
                    c = 1;
                    break;
                }
                c = -1;
                break;
            case -808014786:
                if (str2.equals(decryptStringWithKey("", Gravity.getAbsoluteGravity(0, 0)).intern())) {
                    break;
                }
                c = -1;
                break;
            case -595852006:
                if (str2.equals(decryptStringWithKey("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern())) {
                    c = 10;
                    break;
                }
                c = -1;
                break;
            case -560158238:
                if (str2.equals(decryptString("", (char) (ExpandableListView.getPackedPositionChild(0L) + 32810), "", ViewConfiguration.getDoubleTapTimeout() >> 16, "").intern())) {
                    c = 2;
                    break;
                }
                c = -1;
                break;
            case -541364416: {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long uptimeMillis = SystemClock.uptimeMillis();
                if (str2.equals(decryptString("",
                        (char) (41590 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        "",
                        1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), "").intern())) {
                    int i3 = branchCounter + 27;
                    branchToggle = i3 % 128;
                    c = 0;
                    break;
                }
                c = -1;
                break;
            }
            case -235933147:
                if (str2.equals(decryptStringWithKey("", ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    c = 5;
                    break;
                }
                c = -1;
                break;
            case -204096109: {
                char first = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 43978);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                if (str2.equals(decryptString("", first, "",
                        429132463 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        "").intern())) {
                    c = 3;
                    break;
                }
                c = -1;
                break;
            }
            case -93733047:
                if (!str2.equals(decryptStringWithKey("", ViewConfiguration.getMaximumDrawingCacheSize() >> 24).intern())) {
                    c = -1;
                    break;
                }
                c = 4;
                break;
            case -32161126:
                if (!str2.equals(decryptStringWithKey("", KeyEvent.normalizeMetaState(0)).intern())) {
                    c = -1;
                    break;
                }
                c = 11;
                break;
            case 99044255:
                if (!str2.equals(decryptString("", (char) (39132 - Color.blue(0)), "", TextUtils.indexOf("", '0', 0) - 777114195, "").intern())) {
                    c = -1;
                    break;
                }
                c = 8;
                break;
            case 515339810:
                if (str2.equals(decryptStringWithKey("", TextUtils.lastIndexOf("", '0', 0, 0) + 1).intern())) {
                    int i3 = branchToggle + 101;
                    branchCounter = i3 % 128;
                    c = 14;
                    break;
                }
                c = -1;
                break;
            case 957243679:
                if (str2.equals(decryptString("", (char) Color.alpha(0), "", View.resolveSize(0, 0) + 559136460, "").intern())) {
                    c = 18;
                    break;
                }
                c = -1;
                break;
            case 1228411167: {
                char first = (char) (TextUtils.lastIndexOf("", '0', 0) + 14498);
                float length = PointF.length(0.0F, 0.0F);
                if (!str2.equals(decryptString("", first, "",
                        397682173 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "").intern())) {
                    c = -1;
                    break;
                }
                c = 17;
                break;
            }
            case 1955888231:
                if (str2.equals(decryptString("", (char) (38857 - ExpandableListView.getPackedPositionGroup(0L)), "", View.MeasureSpec.getMode(0), "").intern())) {
                    int i3 = branchCounter + 51;
                    branchToggle = i3 % 128;
                    c = i3 % 2 != 0 ? 71 : 15;
                    break;
                }
                c = -1;
                break;
            case 2035398868:
                if (!str2.equals(decryptString("", (char) (ImageFormat.getBitsPerPixel(0) + 1), "", 1460019089 - (ViewConfiguration.getKeyRepeatDelay() >> 16), "").intern())) {
                    c = -1;
                    break;
                }
                int i3 = branchToggle + 13;
                branchCounter = i3 % 128;
                c = 9;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
            case 1:
                return InMobiAdActivity.class;
            case 2:
            case 3:
                return com.inmobi.ads.rendering.InMobiAdActivity.class;
            case 4:
                return NativeVideoView.class;
            case 5:
                return AdUnit.AdMarkupType.class;
            case 6:
                return AdContainer.class;
            case 7:
                return AdContainer.RenderingProperties.class;
            case 8:
                return AdContainer.RenderingProperties.PlacementType.class;
            case 9:
                return AdContainer.EventType.class;
            case 10:
                return InMobiBanner.class;
            case 11:
                return InMobiInterstitial.class;
            case 12:
                return InMobiSdk.class;
            case 13:
                return InMobiAdRequest.class;
            case 14:
                return ViewableAd.class;
            case 15:
                return AdUnit.class;
            case 16:
                return NativeRecyclerViewAdapter.class;
            case 17:
                return InterstitialAdEventListener.class;
            case 18:
                return BannerAdEventListener.class;
            case 19: {
                int i3 = branchToggle + 91;
                branchCounter = i3 % 128;
                return NativeAdEventListener.class;
            }
            case 20:
                return VideoEventListener.class;
            default:
                return null;
        }
    }

    @Override
    public final String getVersion() {
        int i2 = branchToggle + 21;
        branchCounter = i2 % 128;
        if (i2 % 2 == 0) {
            InMobiSdk.getVersion();
            throw null;
        }
        return InMobiSdk.getVersion();
    }

    @Override
    final Map<String, BaseFunctionRegistry.FunctionHandler> getHandlers() {
        HashMap hashMap = new HashMap();
        hashMap.put(decryptStringWithKey("", Color.red(0)).intern(), new BaseFunctionRegistry.FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return invokeParsePlacementType((String) list.get(0));
            }
        });
        hashMap.put(decryptStringWithKey("", ViewConfiguration.getTouchSlop() >> 8).intern(), new BaseFunctionRegistry.FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return invokeParseMarkupType((String) list.get(0));
            }
        });
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        hashMap.put(decryptStringWithKey("", 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), new BaseFunctionRegistry.FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return invokeFetchDataModel((AdContainer) list.get(0));
            }
        });
        hashMap.put(decryptStringWithKey("", AndroidCharacter.getMirror('0') - 48).intern(), new BaseFunctionRegistry.FunctionHandler() {
            @Override
            public final Object invoke(List<Object> list, CallContext callContext) {
                return invokeParseCreativeType((String) list.get(0));
            }
        });
        int i2 = branchCounter + 69;
        branchToggle = i2 % 128;
        return hashMap;
    }

    private static Enum parsePlacementType(String str) {
        int c;
        String str2 = str;
        int i2 = branchToggle + 123;
        branchCounter = i2 % 128;
        int hashCode = str2.hashCode();
        if (hashCode != -1097819034) {
            if (hashCode == 1554700484 && str2.equals(decryptStringWithKey("", ViewConfiguration.getJumpTapTimeout() >> 16).intern())) {
                int i5 = branchCounter + 69;
                branchToggle = i5 % 128;
                c = 0;
            } else {
                c = -1;
            }
        } else if (str2.equals(decryptString("", (char) TextUtils.indexOf("", ""), "", 1454765902 - (KeyEvent.getMaxKeyCode() >> 16), "").intern())) {
            int i5 = branchToggle + 103;
            branchCounter = i5 % 128;
            c = 1;
        } else {
            c = -1;
        }
        if (c != 0) {
            if (c != 1) {
                return null;
            }
            AdContainer.RenderingProperties.PlacementType type = AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_FULLSCREEN;
            int i5 = branchToggle + 11;
            branchCounter = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            return type;
        }
        return AdContainer.RenderingProperties.PlacementType.PLACEMENT_TYPE_INLINE;
    }

    private static Enum parseMarkupType(String str) {
        int c = -1;
        String str2 = str;
        int i2 = branchCounter + 93;
        branchToggle = i2 % 128;
        int i3 = i2 % 2;
        int hashCode = str2.hashCode();
        if (i3 != 0) {
            int i5 = 74 / 0;
        }
        if (hashCode == 556003820) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            if (str2.equals(decryptStringWithKey("", (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1).intern())) {
                c = 0;
            }
        } else if (hashCode == 556062505) {
            if (str2.equals(decryptStringWithKey("", Color.argb(0, 0, 0, 0)).intern())) {
                int i5 = branchCounter + 73;
                branchToggle = i5 % 128;
                if (i5 % 2 != 0) {
                    c = 0;
                } else {
                    c = 1;
                }
            }
        } else if (hashCode == 1382961856) {
            if (str2.equals(decryptString("", (char) (-16777216 - Color.rgb(0, 0, 0)), "", android.os.Process.myPid() >> 22, "").intern())) {
                int i5 = branchCounter + 101;
                branchToggle = i5 % 128;
                c = 2;
            }
        }
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    return null;
                }
                AdUnit.AdMarkupType type = AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
                int i5 = branchToggle + 119;
                branchCounter = i5 % 128;
                if (i5 % 2 == 0) {
                    throw null;
                }
                return type;
            }
            AdUnit.AdMarkupType type = AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
            int i5 = branchCounter + 27;
            branchToggle = i5 % 128;
            return type;
        }
        return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
    }

    private static Enum parseCreativeType(String str) {
        int c = 0;
        String str2 = str;
        int i2 = branchToggle + 103;
        branchCounter = i2 % 128;
        int hashCode = str2.hashCode();
        if (hashCode != -2102692847) {
            if (hashCode != -1357644918) {
                if (hashCode == 235669401 && str2.equals(decryptString("", (char) TextUtils.indexOf("", ""), "", android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern())) {
                    int i5 = branchCounter + 49;
                    branchToggle = i5 % 128;
                } else {
                    c = -1;
                }
            } else if (str2.equals(decryptString("", (char) TextUtils.getCapsMode("", 0, 0), "", android.os.Process.getThreadPriority(0) + 20 >> 6, "").intern())) {
                int i5 = branchToggle + 3;
                branchCounter = i5 % 128;
                if (i5 % 2 != 0) {
                    c = 1;
                }
            } else {
                c = -1;
            }
        } else if (str2.equals(decryptString("", (char) KeyEvent.getDeadChar(0, 0), "", ViewConfiguration.getKeyRepeatDelay() >> 16, "").intern())) {
            int i5 = branchToggle + 1;
            branchCounter = i5 % 128;
            c = 2;
        } else {
            c = -1;
        }
        if (c != 0) {
            if (c != 1) {
                if (c != 2) {
                    return null;
                }
                AdUnit.AdCreativeType type = AdUnit.AdCreativeType.AD_CREATIVE_TYPE_DISPLAY;
                int i5 = branchToggle + 91;
                branchCounter = i5 % 128;
                return type;
            }
            return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_VIDEO;
        }
        return AdUnit.AdCreativeType.AD_CREATIVE_TYPE_UNSUPPORTED_OR_UNKNOWN;
    }

    private static Object fetchDataModel(AdContainer adContainer) {
        int i2 = branchCounter + 21;
        branchToggle = i2 % 128;
        if (i2 % 2 != 0) {
            adContainer.getDataModel();
            throw null;
        }
        return adContainer.getDataModel();
    }

    private static String decryptString(String seed, char c, String data, int i, String key) {
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char[] state = seedChars.clone();
            char[] carry = keyChars.clone();
            state[0] = (char) (c ^ state[0]);
            carry[2] += (char) i;
            int length = dataChars.length;
            char[] out = new char[length];
            DecodeState.position = 0;
            while (DecodeState.position < length) {
                int i2 = (DecodeState.position + 2) % 4;
                int i3 = (DecodeState.position + 3) % 4;
                DecodeState.current = (char) ((state[DecodeState.position % 4] * 32718 + carry[i2]) % 65535);
                carry[i3] = (char) ((state[i3] * 32718 + carry[i2]) / 65535);
                state[i3] = DecodeState.current;
                int i4 = DecodeState.position;
                char c1 = dataChars[DecodeState.position];
                out[i4] = (char) (state[i3] ^ c1 ^ stringMask ^ maskInt ^ maskChar);
                DecodeState.position++;
            }
            result = new String(out);
        }
        return result;
    }

    private static String decryptStringWithKey(String str, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        String result;
        synchronized (KeyedDecodeState.lock) {
            char[] transform = KeyedDecodeState.transform(keySeed, chars, i);
            KeyedDecodeState.position = 4;
            while (KeyedDecodeState.position < transform.length) {
                KeyedDecodeState.offset = KeyedDecodeState.position - 4;
                transform[KeyedDecodeState.position] = (char) (transform[KeyedDecodeState.position] ^ transform[KeyedDecodeState.position % 4] ^ KeyedDecodeState.offset * keySeed);
                KeyedDecodeState.position++;
            }
            result = new String(transform, 4, transform.length - 4);
        }
        return result;
    }
}
