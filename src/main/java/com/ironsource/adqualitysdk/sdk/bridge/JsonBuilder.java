/*
 * Holds ad-context data and answers named commands against it: a mediation id, a user id, a
 * placement name, a duplicate-free tag list, an optional device-info value and a separate extras
 * JSON object. Callers reach this state only through dispatch, which matches a command name by
 * hash and then by equality against a decoded string, turning it into an index in 0..21. A second
 * switch runs the getter, setter or tag method for that index, reading any argument from position
 * 0 of the list. toJson builds a fresh JSONObject snapshot of all set fields, and the two static
 * decoders share lock-guarded static cursors while rebuilding the command names.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only dispatch is public, so every field below is read or written through a command name passed
 * to it, never directly by other classes.
 */
public class JsonBuilder extends BaseFunction implements CommandHandler {

    /**
     * Shared counter that many methods rewrite; each write reduces modulo 128, so with its start
     * value it stays in 0..127.
     */
    private static int guardCounter;

    /**
     * Paired with guardCounter and kept in 0..127 the same way, since every assignment takes a sum
     * modulo 128.
     */
    private static int guardIndex = 1;

    /**
     * Fallback table that decodeWithShift reads only while byteTable is null.
     */
    private static short[] shortTable;

    /**
     * When true, decodeWithTable reads its byte input and ignores the other two input forms.
     */
    private static boolean useByteTable = true;

    /**
     * Subtracted from every charTable entry that decodeWithTable looks up.
     */
    private static int charOffset = 229;

    /**
     * Checked only when useByteTable is false; selects the char-array input of decodeWithTable
     * over the int-array one.
     */
    private static boolean useCharInput = true;

    /**
     * Lookup table that decodeWithTable indexes with each input element plus or minus the shift.
     */
    private static char[] charTable = {};

    /**
     * Added to indexBase in decodeWithShift to turn it into an absolute position in byteTable or
     * shortTable.
     */
    private static int tableOffset = -104516122;

    /**
     * Added to the key argument of decodeWithShift to give the output length.
     */
    private static int shiftKey = 97;

    /**
     * Added to baseKey in decodeWithShift to form the first output character.
     */
    private static int baseChar = 1130768802;

    /**
     * Preferred source for decodeWithShift; when it is null, shortTable is used at the same
     * positions.
     */
    private static byte[] byteTable = {};

    /**
     * Top-level mediation id; null until set, and hasPendingData treats null and empty alike as
     * unset.
     */
    private String mediationId;
    private String userId;
    private String placementName;

    /**
     * Insertion-ordered tags; addTag keeps it free of empty entries and duplicates, but getTags
     * hands out this same list object.
     */
    private final List<String> tags = new ArrayList<>();

    /**
     * Optional device info; toJson and the device-info getter command both skip it while it is
     * null.
     */
    private DeviceInfo2 deviceInfo;
    /**
     * Separate key-value store that reuses the top-level key names; toJson embeds it as one
     * serialized string, not as a nested object.
     */
    private final JSONObject extras = IronSourceNetworkBridge.jsonObjectInit();


    /**
     * Returns the stored mediation id unchanged, null if never set.
     */
    private String getMediationId() {
    
        int i = 2 % 2;
        int i2 = guardCounter + 83;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        String str = mediationId;
        int i4 = guardIndex + 107;
        guardCounter = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    /**
     * Stores the value without checks; null or empty strings are accepted and later count as unset
     * in hasPendingData.
     */
    private void setMediationId(String str) {
    
        int i = 2 % 2;
        int i2 = guardCounter + 89;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        mediationId = str;
        if (i3 == 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the stored device info, or null when none was set.
     */
    private DeviceInfo2 getDeviceInfo() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 3;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        DeviceInfo2 deviceInfo2 = deviceInfo;
        if (i3 != 0) {
            int i4 = 73 / 0;
        }
        return deviceInfo2;
    }

    /**
     * Replaces the device info; dispatch passes the result of DeviceInfo2.fromValue on an Integer
     * argument.
     */
    private void setDeviceInfo(DeviceInfo2 deviceInfo2) {
    
        int i = 2 % 2;
        int i2 = guardIndex + 59;
        int i3 = i2 % 128;
        guardCounter = i3;
        int i4 = i2 % 2;
        deviceInfo = deviceInfo2;
        int i5 = i3 + 119;
        guardIndex = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Returns the stored user id, null if never set.
     */
    private String getUserId() {
    
        int i = 2 % 2;
        int i2 = guardCounter + 27;
        int i3 = i2 % 128;
        guardIndex = i3;
        int i4 = i2 % 2;
        String str = userId;
        int i5 = i3 + 55;
        guardCounter = i5 % 128;
        int i6 = i5 % 2;
        return str;
    }

    /**
     * Stores the user id as given, with no validation.
     */
    private void setUserId(String str) {
    
        int i = 2 % 2;
        int i2 = guardCounter + 69;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        userId = str;
        if (i3 == 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the stored placement name, null if never set.
     */
    private String getPlacementName() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 123;
        int i3 = i2 % 128;
        guardCounter = i3;
        int i4 = i2 % 2;
        String str = placementName;
        int i5 = i3 + 15;
        guardIndex = i5 % 128;
        if (i5 % 2 == 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
        return str;
    }

    /**
     * Stores the placement name as given; toJson leaves it out while it is null.
     */
    private void setPlacementName(String str) {
    
        int i = 2 % 2;
        int i2 = guardIndex;
        int i3 = i2 + 23;
        guardCounter = i3 % 128;
        int i4 = i3 % 2;
        placementName = str;
        int i5 = i2 + 61;
        guardCounter = i5 % 128;
        int i6 = i5 % 2;
    }

    /**
     * Returns the tags field itself, not a copy, so a caller that edits the result changes what
     * toJson later writes.
     */
    private List<String> getTags() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 105;
        int i3 = i2 % 128;
        guardCounter = i3;
        int i4 = i2 % 2;
        List<String> list = tags;
        int i5 = i3 + 85;
        guardIndex = i5 % 128;
        int i6 = i5 % 2;
        return list;
    }

    /**
     * Appends a tag only if it is non-empty and not already present, so the list keeps
     * first-insertion order; adding "a", "b", "a" leaves [a, b].
     */
    private void addTag(String str) {
    
        boolean z;
        int i = 2 % 2;
        // TextUtils.isEmpty is true for both null and zero-length strings, so neither ever reaches
        // the list.
        if (!TextUtils.isEmpty(str)) {
            int i2 = guardIndex + 107;
            guardCounter = i2 % 128;
            if (i2 % 2 != 0) {
                tags.contains(str);
                ((JsonBuilder) null).hashCode();
                throw null;
            } else {
                // contains is a linear scan with equals, so duplicate checks cost one pass over
                // the current tags.
                z = !tags.contains(str);
            }
            if (z) {
                int i3 = guardIndex + 107;
                guardCounter = i3 % 128;
                if (i3 % 2 != 0) {
                    tags.add(str);
                    throw null;
                }
                tags.add(str);
            }
        }
        int i4 = guardIndex + 79;
        guardCounter = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * Feeds each element to addTag, so the same empty and duplicate filtering applies; a null list
     * throws NullPointerException at the loop, and elements must be strings for the loop variable.
     */
    private void addTags(List<String> list) {
    
        int i = 2 % 2;
        int i2 = guardIndex + 125;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        for (String str : list) {
            int i4 = guardCounter + 23;
            guardIndex = i4 % 128;
            int i5 = i4 % 2;
            addTag(str);
            int i6 = guardIndex + 123;
            guardCounter = i6 % 128;
            int i7 = i6 % 2;
        }
    }

    /**
     * Reads the mediation id from extras, not the top-level field; optString yields an empty
     * string, not null, when the key is absent.
     */
    private String getExtraMediationId() {
    
        int i = 2 % 2;
        int i2 = guardCounter + 47;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        String optString = extras.optString(JsonKeys.MEDIATION_ID);
        int i4 = guardIndex + 23;
        guardCounter = i4 % 128;
        if (i4 % 2 != 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
        return optString;
    }

    /**
     * Writes the mediation id into extras; a JSONException is swallowed, and under org.json put
     * rules a null value removes the key.
     */
    private void setExtraMediationId(String str) {
    
        int i = 2 % 2;
        int i2 = guardIndex + 115;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        try {
            if (i3 == 0) {
                extras.put(JsonKeys.MEDIATION_ID, str);
                return;
            }
            extras.put(JsonKeys.MEDIATION_ID, str);
        } catch (JSONException unused) {
            return;
        }
        ((JsonBuilder) null).hashCode();
        throw null;
    }

    /**
     * Reads the user id from extras with optString, so a missing key gives an empty string.
     */
    private String getExtraUserId() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 77;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        String optString = extras.optString(JsonKeys.USER_ID);
        int i4 = guardCounter + 79;
        guardIndex = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return optString;
    }

    /**
     * Writes the user id into extras and silently ignores a JSONException from put.
     */
    private void setExtraUserId(String str) {
    
        int i = 2 % 2;
        int i2 = guardIndex + 65;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        try {
            extras.put(JsonKeys.USER_ID, str);
        } catch (JSONException unused) {
            return;
        }
        int i5 = guardCounter + 63;
        guardIndex = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 70 / 0;
        }
    }

    /**
     * Returns the placement name from extras as an Object, though optString always produces a
     * String.
     */
    private Object getExtraPlacement() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 71;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        String optString = extras.optString(JsonKeys.PLACEMENT_NAME);
        int i4 = guardIndex + 125;
        guardCounter = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 64 / 0;
        }
        return optString;
    }

    /**
     * Writes the placement name into extras; the top-level placementName field is unaffected.
     */
    private void setExtraPlacement(String str) {
    
        int i = 2 % 2;
        int i2 = guardIndex + 53;
        guardCounter = i2 % 128;
        int i3 = i2 % 2;
        try {
            if (i3 == 0) {
                extras.put(JsonKeys.PLACEMENT_NAME, str);
                return;
            }
            extras.put(JsonKeys.PLACEMENT_NAME, str);
        } catch (JSONException unused) {
            return;
        }
        throw null;
    }

    /**
     * Returns the tags entry of extras as a single string, separate from the top-level tag list.
     */
    private String getExtraTags() {
    
        int i = 2 % 2;
        int i2 = guardCounter + 65;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        String optString = extras.optString(JsonKeys.TAGS);
        int i4 = guardCounter + 1;
        guardIndex = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 66 / 0;
        }
        return optString;
    }

    /**
     * Stores tags in extras as one plain string, not as a JSON array like toJson writes for the
     * top-level list.
     */
    private void setExtraTags(String str) {
    
        int i = 2 % 2;
        int i2 = guardCounter + 123;
        guardIndex = i2 % 128;
        int i3 = i2 % 2;
        try {
            extras.put(JsonKeys.TAGS, str);
        } catch (JSONException unused) {
            return;
        }
        int i5 = guardIndex + 55;
        guardCounter = i5 % 128;
        if (i5 % 2 != 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
    }

    /**
     * Returns the live extras object, so changes made through it show up in later toJson calls and
     * in the extras getters.
     */
    private JSONObject getExtras() {
    
        int i = 2 % 2;
        int i2 = guardIndex + 97;
        int i3 = i2 % 128;
        guardCounter = i3;
        int i4 = i2 % 2;
        JSONObject jSONObject = extras;
        int i5 = i3 + 105;
        guardIndex = i5 % 128;
        if (i5 % 2 == 0) {
            ((JsonBuilder) null).hashCode();
            throw null;
        }
        return jSONObject;
    }

    // True when any of the mediation id, user id, placement name or tags is set.
    private Object hasPendingData() {
    
        int i = 2 % 2;
        // A non-empty mediation id alone decides the result; only when it is empty are user id,
        // placement name and tag count checked.
        boolean empty = TextUtils.isEmpty(mediationId);
        boolean z = true;
        if (empty) {
            int i2 = guardCounter + 79;
            guardIndex = i2 % 128;
            if (i2 % 2 == 0) {
                TextUtils.isEmpty(userId);
                throw null;
            }
            // Result becomes false only when all four are unset; for example an empty mediation id
            // with one tag still returns true.
            if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(placementName) && tags.size() <= 0) {
                z = false;
            } else {
                int i3 = guardIndex + 59;
                guardCounter = i3 % 128;
                int i4 = i3 % 2;
            }
        } else {
            int i3 = guardIndex + 59;
            guardCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        return z;
    }

    /**
     * Builds a new JSONObject on each call, so the result is a snapshot that later setter calls do
     * not change.
     */
    private JSONObject toJson() {
    
        int i = 2 % 2;
        JSONObject jsonObjectInit = IronSourceNetworkBridge.jsonObjectInit();
        try {
            // putOpt ignores null values, so a field that was never set is simply absent from the
            // output.
            if (mediationId != null) {
                int i1 = guardCounter;
                int i2 = i1 + 123;
                guardIndex = i2 % 128;
                boolean z = i2 % 2 != 0;
                if (z) {
                    jsonObjectInit.putOpt(JsonKeys.MEDIATION_ID, mediationId);
                    if (deviceInfo != null) {
                        i1 += 45;
                        guardIndex = i1 % 128;
                        int i4 = i1 % 2;
                    }
                } else {
                    int i3 = 42 / 0;
                }
            }
            if (deviceInfo != null) {
                // Device info is written as its getValue result rather than the DeviceInfo2
                // object.
                jsonObjectInit.putOpt(JsonKeys.DEVICE_INFO, deviceInfo.getValue());
            }
            // Null user id or placement name adds no key, because putOpt skips null values.
            jsonObjectInit.putOpt(JsonKeys.USER_ID, userId);
            jsonObjectInit.putOpt(JsonKeys.PLACEMENT_NAME, placementName);
            // Tags are copied into a new JSONArray and written only when at least one is present,
            // so an empty list adds no key.
            if (tags.size() > 0) {
                jsonObjectInit.putOpt(JsonKeys.TAGS, new JSONArray(tags));
            }
            if (extras.length() > 0) {
                // Extras are written as their toString text, only when they hold at least one key;
                // a reader must parse this string again.
                jsonObjectInit.putOpt(JsonKeys.EXTRAS, extras.toString());
            }
        } catch (JSONException unused) {
        }
        int i5 = guardIndex + 15;
        guardCounter = i5 % 128;
        if (i5 % 2 != 0) {
            int i6 = 48 / 0;
        }
        return jsonObjectInit;
    }

    // Maps the encoded command name to the matching accessor.
    @Override
    public final Object dispatch(String str, List<Object> list, CallContext callContext) {
        int i = 2 % 2;
        int i2 = guardIndex + 105;
        guardCounter = i2 % 128;
        if (i2 % 2 != 0) {
            str.hashCode();
            ((JsonBuilder) null).hashCode();
            throw null;
        }
        // The start value matches no case in the second switch, so a name that matches no hash or
        // equality check falls to default and returns null.
        char c = '\uffff';
        // The hash picks a candidate and equals confirms it, so another string with the same hash
        // code still ends at default.
        switch (str.hashCode()) {
            case -2118395364:
                if (str.equals(decodeWithTable(null, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 127, null, "").intern())) {
                    c = 0;
                    break;
                }
                break;
            case -1836320845:
                if (str.equals(decodeWithShift(-86 - android.os.Process.getGidForName(""), (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16), (ViewConfiguration.getJumpTapTimeout() >> 16) + 104516167, (byte) (18 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), -1130768706 - TextUtils.lastIndexOf("", '0')).intern())) {
                    c = '\t';
                    break;
                }
                break;
            case -1700761801:
                if (str.equals(decodeWithTable(null, View.resolveSize(0, 0) + 127, null, "").intern())) {
                    int i4 = guardCounter + 41;
                    guardIndex = i4 % 128;
                    if (i4 % 2 == 0) {
                        c = 3;
                        break;
                    } else {
                        c = 4;
                        break;
                    }
                }
                break;
            case -1409157227:
                if (str.equals(decodeWithTable(null, KeyEvent.getDeadChar(0, 0) + 127, null, "").intern())) {
                    c = '\b';
                    break;
                }
                break;
            case -1296571754: {
                float maxVolume = AudioTrack.getMaxVolume();
                if (str.equals(decodeWithShift(-79 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), (short) View.MeasureSpec.getMode(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 104516241, (byte) (TextUtils.lastIndexOf("", '0', 0, 0) - 13), -1130768687 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
                    c = 16;
                    break;
                }
                break;
            }
            case -1247838300:
                if (str.equals(decodeWithShift(-74 - (android.os.Process.myTid() >> 22), (short) (ViewConfiguration.getScrollBarSize() >> 8), 104516274 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (byte) (TextUtils.getCapsMode("", 0, 0) - 26), -1130768651 - AndroidCharacter.getMirror('0')).intern())) {
                    c = 19;
                    break;
                }
                break;
            case -1207642840:
                if (str.equals(decodeWithTable(null, (ViewConfiguration.getTouchSlop() >> 8) + 127, null, "").intern())) {
                    c = 1;
                    break;
                }
                break;
            case -1091371232:
                if (str.equals(decodeWithShift(-84 - (ViewConfiguration.getLongPressTimeout() >> 16), (short) View.resolveSizeAndState(0, 0, 0), 104516178 - KeyEvent.keyCodeFromString(""), (byte) (-15 - View.resolveSizeAndState(0, 0, 0)), KeyEvent.normalizeMetaState(0) - 1130768705).intern())) {
                    int i3 = guardCounter + 105;
                    guardIndex = i3 % 128;
                    c = i3 % 2 == 0 ? (char) 66 : '\n';
                    break;
                }
                break;
            case -869156349:
                if (str.equals(decodeWithShift(-91 - ExpandableListView.getPackedPositionGroup(0L), (short) TextUtils.indexOf("", "", 0), Color.alpha(0) + 104516312, (byte) (-73 - (android.os.Process.myPid() >> 22)), -1130768687 - TextUtils.lastIndexOf("", '0', 0)).intern())) {
                    c = 21;
                    break;
                }
                break;
            case -772930430:
                if (str.equals(decodeWithShift(-78 - (android.os.Process.myPid() >> 22), (short) Color.blue(0), 104516140 - Gravity.getAbsoluteGravity(0, 0), (byte) (KeyEvent.getDeadChar(0, 0) - 62), ExpandableListView.getPackedPositionGroup(0L) - 1130768687).intern())) {
                    c = 3;
                    break;
                }
                break;
            case -407028174: {
                float complexToFloat = TypedValue.complexToFloat(0);
                if (str.equals(decodeWithTable(null, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127, null, "").intern())) {
                    c = 13;
                    break;
                }
                break;
            }
            case -356418934:
                if (str.equals(decodeWithShift(-80 - (ViewConfiguration.getJumpTapTimeout() >> 16), (short) (ViewConfiguration.getDoubleTapTimeout() >> 16), 104516225 - (ViewConfiguration.getFadingEdgeLength() >> 16), (byte) (27 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), -1130768699 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                    int i31 = guardCounter + 75;
                    guardIndex = i31 % 128;
                    if (i31 % 2 == 0) {
                        c = 6;
                        break;
                    } else {
                        c = 15;
                        break;
                    }
                }
                break;
            case -140869031: {
                int capsMode2 = -79 - TextUtils.getCapsMode("", 0, 0);
                float complexToFloat2 = TypedValue.complexToFloat(0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (str.equals(decodeWithShift(capsMode2, (short) (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1), 104516258 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 52), ImageFormat.getBitsPerPixel(0) - 1130768698).intern())) {
                    c = 17;
                    break;
                }
                break;
            }
            case 205499235:
                if (str.equals(decodeWithTable(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern())) {
                    int i35 = guardCounter + 31;
                    guardIndex = i35 % 128;
                    int i36 = i35 % 2;
                    c = '\f';
                    break;
                }
                break;
            case 236043435: {
                int green = -87 - Color.green(0);
                short capsMode = (short) TextUtils.getCapsMode("", 0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                float length = PointF.length(0.0F, 0.0F);
                if (str.equals(decodeWithShift(green, capsMode, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 104516157, (byte) (-92 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), TextUtils.indexOf("", "", 0, 0) - 1130768687).intern())) {
                    c = 5;
                    break;
                }
                break;
            }
            case 770797430:
                if (str.equals(decodeWithShift((ViewConfiguration.getScrollBarSize() >> 8) - 78, (short) Gravity.getAbsoluteGravity(0, 0), 104516122 + (ViewConfiguration.getWindowTouchSlop() >> 8), (byte) (120 - TextUtils.indexOf("", '0')), -1130768700 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                    int i38 = guardCounter + 49;
                    guardIndex = i38 % 128;
                    if (i38 % 2 == 0) {
                        c = 5;
                        break;
                    } else {
                        c = 2;
                        break;
                    }
                }
                break;
            case 779164621:
                if (str.equals(decodeWithTable(null, (ViewConfiguration.getLongPressTimeout() >> 16) + 127, null, "").intern())) {
                    c = 18;
                    break;
                }
                break;
            case 1308044955:
                if (str.equals(decodeWithTable(null, TextUtils.indexOf("", '0', 0, 0) + 128, null, "").intern())) {
                    c = 7;
                    break;
                }
                break;
            case 1396624783: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (str.equals(decodeWithTable(null, 128 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), null, "").intern())) {
                    c = 6;
                    break;
                }
                break;
            }
            case 1924460979:
                if (str.equals(decodeWithShift((ViewConfiguration.getPressedStateDuration() >> 16) - 80, (short) ExpandableListView.getPackedPositionGroup(0L), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 104516296, (byte) (109 - Color.green(0)), AndroidCharacter.getMirror('0') - 1130768746).intern())) {
                    int i47 = guardIndex + 29;
                    guardCounter = i47 % 128;
                    c = i47 % 2 != 0 ? 'e' : 20;
                    break;
                }
                break;
            case 1964255575:
                if (str.equals(decodeWithShift(-76 - View.resolveSizeAndState(0, 0, 0), (short) (ViewConfiguration.getScrollDefaultDelay() >> 16), View.combineMeasuredStates(0, 0) + 104516190, (byte) (-94 - (ViewConfiguration.getFadingEdgeLength() >> 16)), (byte) KeyEvent.getModifierMetaStateMask() - 1130768698).intern())) {
                    int i48 = guardIndex + 113;
                    guardCounter = i48 % 128;
                    int i49 = i48 % 2;
                    c = 11;
                    break;
                }
                break;
            case 2056496294: {
                int mode2 = View.MeasureSpec.getMode(0) - 81;
                short resolveOpacity = (short) Drawable.resolveOpacity(0, 0);
                int indexOf = 104516210 - TextUtils.indexOf("", "");
                byte threadPriority = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) - 113);
                long uptimeMillis = SystemClock.uptimeMillis();
                if (str.equals(decodeWithShift(mode2, resolveOpacity, indexOf, threadPriority, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1130768688).intern())) {
                    c = 14;
                    break;
                }
                break;
            }
        }
        // Maps the resolved index to one action: getters return the stored value, setters and tag
        // additions return null, and each setter takes only element 0 of the argument list.
        switch (c) {
            case 0:
                return getMediationId();
            case 1:
                // getArg reads element 0 of the list as the requested type; its handling of short
                // or mistyped lists is left to BaseFunction.
                setMediationId(getArg(list, 0, String.class));
                return null;
            case 2:
                // Returns the integer value of the device info, or null when none has been set.
                if (getDeviceInfo() != null) {
                    int i51 = guardCounter + 1;
                    guardIndex = i51 % 128;
                    if (i51 % 2 == 0) {
                        Integer.valueOf(getDeviceInfo().getValue());
                        ((JsonBuilder) null).hashCode();
                        throw null;
                    }
                    return getDeviceInfo().getValue();
                }
                return null;
            case 3:
                // The argument is read as Integer and turned into a DeviceInfo2 through fromValue
                // before it replaces the field.
                setDeviceInfo(DeviceInfo2.fromValue(getArg(list, 0, Integer.class).intValue()));
                return null;
            case 4:
                return getUserId();
            case 5:
                setUserId(getArg(list, 0, String.class));
                return null;
            case 6:
                return getPlacementName();
            case 7:
                setPlacementName(getArg(list, 0, String.class));
                return null;
            case '\b':
                // Hands out the live tag list, with the sharing effects noted on getTags.
                return getTags();
            case '\t':
                addTag(getArg(list, 0, String.class));
                return null;
            case '\n':
                // The raw List argument goes element by element through addTag, so non-empty
                // duplicates and empty entries are dropped.
                addTags(getArg(list, 0, List.class));
                return null;
            case 11:
                // Extras accessors from here to case 18 touch only the extras object, never the
                // top-level fields of the same names.
                return getExtraMediationId();
            case '\f':
                setExtraMediationId(getArg(list, 0, String.class));
                int i56 = guardIndex + 39;
                guardCounter = i56 % 128;
                if (i56 % 2 != 0) {
                    int i57 = 3 / 3;
                }
                return null;
            case '\r':
                return getExtraUserId();
            case 14:
                setExtraUserId(getArg(list, 0, String.class));
                return null;
            case 15:
                return getExtraPlacement();
            case 16:
                setExtraPlacement(getArg(list, 0, String.class));
                return null;
            case 17:
                return getExtraTags();
            case 18:
                setExtraTags(getArg(list, 0, String.class));
                return null;
            case 19:
                // Returns the live extras object rather than a copy.
                return getExtras();
            case 20:
                // Returns the boxed Boolean from hasPendingData.
                return hasPendingData();
            case 21:
                // Returns a fresh JSONObject snapshot built by toJson.
                return toJson();
            default:
                // Reached for any index without an action and for the unmatched start value.
                return null;
        }
    }

    // Decodes a string by looking up each input element, in reverse order, in the character table.
    private static String decodeWithTable(String keyA, int shift, int[] keyTable, String keyB) {
    
        // Any Throwable from decoding, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            byte[] bytes = keyB != null ? keyB.getBytes("") : null;
            char[] charArray = keyA != null ? keyA.toCharArray() : null;
            // The loop index and length live in static fields of TableDecoderState, so this lock
            // keeps concurrent decodes from overwriting each other's cursor.
            synchronized (TableDecoderState.LOCK) {
                char[] localCharTable = charTable;
                int localBase = charOffset;
                // Three input forms are tried in a fixed order: byte input if useByteTable, else
                // char input if useCharInput, else the int table.
                if (useByteTable) {
                    char[] out = new char[TableDecoderState.length = bytes.length];
                    TableDecoderState.index = 0;
                    // Output position i reads input position length-1-i, so the result comes out
                    // reversed; for three elements out[0] comes from input[2] and out[2] from
                    // input[0].
                    while (TableDecoderState.index < TableDecoderState.length) {
                        // The byte branch adds shift to the element before the lookup, while the
                        // char and int branches below subtract it.
                        out[TableDecoderState.index] = (char) (localCharTable[bytes[(TableDecoderState.length - 1) - TableDecoderState.index] + shift]
                                - localBase);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                if (useCharInput) {
                    // Used only when useByteTable is false; same reversed lookup, with shift
                    // subtracted from each char.
                    char[] out = new char[TableDecoderState.length = charArray.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        out[TableDecoderState.index] = (char) (localCharTable[charArray[(TableDecoderState.length - 1)
                                - TableDecoderState.index] - shift] - localBase);
                        TableDecoderState.index++;
                    }
                    return new String(out);
                }
                // Last resort when both flags are false; same reversed lookup over the int array.
                char[] out = new char[TableDecoderState.length = keyTable.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    out[TableDecoderState.index] = (char) (localCharTable[keyTable[(TableDecoderState.length - 1)
                            - TableDecoderState.index] - shift] - localBase);
                    TableDecoderState.index++;
                }
                return new String(out);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw here only tells Java that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Decodes a string as a running sum of XOR-masked table entries, walking the table backwards.
    private static String decodeWithShift(int key, short shiftSpecifier, int indexBase, byte tableIndex, int baseKey) {
    
        // Position, key, counters and characters are static fields of DecodeState3, so this lock
        // keeps concurrent decodes from mixing their state.
        synchronized (DecodeState3.LOCK) {
            StringBuilder sb = new StringBuilder();
            // The sum of key and shiftKey is the number of characters to emit.
            int effectiveKey = key + shiftKey;
            int extra = 0;
            // A sum of exactly -1 means the length is stored in the table itself, and extra shifts
            // the read window one slot past that stored length.
            if (effectiveKey == -1) {
                extra = 1;
            }
            if (extra != 0) {
                byte[] todayLookup = byteTable;
                if (todayLookup != null) {
                    // The stored length entry sits at indexBase+tableOffset and is narrowed to
                    // byte or short after shiftKey is added, matching the table in use.
                    effectiveKey = (byte) (shiftKey + todayLookup[indexBase + tableOffset]);
                } else {
                    effectiveKey = (short) (shiftKey + shortTable[indexBase + tableOffset]);
                }
            }
            // A length of zero or less emits nothing and returns an empty string.
            if (effectiveKey > 0) {
                // Starts at the highest position and walks down; with length 4 it reads
                // base+extra+2, then +1, then +0, where base is indexBase+tableOffset.
                DecodeState3.position = ((indexBase + effectiveKey) - 2) + tableOffset + extra;
                DecodeState3.key = tableIndex;
                // The first character comes from baseChar+baseKey narrowed to 16 bits, not from
                // the table.
                DecodeState3.current = (char) (baseChar + baseKey);
                sb.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.count = 1;
                // Each later character is the previous one plus the shifted table entry XORed with
                // key; for example previous 100, entry-plus-shift 3 and key 1 give 100+(3^1)=102.
                while (DecodeState3.count < effectiveKey) {
                    byte[] delegate = byteTable;
                    if (delegate != null) {
                        int i = DecodeState3.position;
                        DecodeState3.position = i - 1;
                        // The sum is cast to char, so it wraps modulo 65536 instead of
                        // overflowing.
                        DecodeState3.current = (char) (DecodeState3.previous
                                + ((byte) (delegate[i] + shiftSpecifier) ^ DecodeState3.key));
                    } else {
                        short[] other = shortTable;
                        int i = DecodeState3.position;
                        DecodeState3.position = i - 1;
                        DecodeState3.current = (char) (DecodeState3.previous
                                + ((short) (other[i] + shiftSpecifier) ^ DecodeState3.key));
                    }
                    sb.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    int count = DecodeState3.count;
                    DecodeState3.count = count + 1;
                }
            }
            return sb.toString();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast do nothing at run time, so the original throwable
        // propagates unwrapped even when it is a checked exception.
        throw (T) thrown;
    }
}
