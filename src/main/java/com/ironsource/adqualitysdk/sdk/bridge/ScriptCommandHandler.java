package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptCommandHandler extends com.ironsource.adqualitysdk.sdk.bridge.BaseFunction implements com.ironsource.adqualitysdk.sdk.bridge.CommandHandler {

    private static int sequenceIndex = 1;
    private static int cursor = 0;
    // Encoded character table read by decodeText.
    private static char[] charTable = {};
    // Keys mixed into every character by decodeSecure.
    private static long xorKeyLong = 0L;
    private static int xorKeyInt = 0;
    private static char xorKeyChar = '\u7d65';

    private String token;
    private String payload;
    private String reason;
    private String description;
    private String message;
    private String status;
    private String code;
    private String name;
    private String subtitle;
    private String label;
    private String value;
    private String type;

    @Override
    public final Object dispatch(String commandName, List<Object> args,
                                      CallContext context) {
        int unused = 2 % 2;
        int hashCode = commandName.hashCode();
        int command = 8;
        int step;
        switch (hashCode) {
            case -2118395364:
                if (commandName.equals(decodeText("", true,
                        new int[]{}).intern())) {
                    command = 7;
                    break;
                }
                command = -1;
                break;
            case -2061646392:
                command = 12;
                if (commandName.equals(decodeText("", false, new int[]{})
                        .intern())) {
                    break;
                }
                command = -1;
                break;
            case -1670022962:
                if (commandName.equals(decodeSecure("", (char) TextUtils.getCapsMode("", 0, 0),
                        "",
                        Drawable.resolveOpacity(0, 0) + 1677509915, "\0\0\0\0").intern())) {
                    int matchStep = cursor + 91;
                    sequenceIndex = matchStep % 128;
                    command = matchStep % 2 == 0 ? 99 : 20;
                    break;
                }
                command = -1;
                break;
            case -1616003519:
                command = 3;
                if (commandName.equals(decodeText("", false,
                        new int[]{}).intern())) {
                    step = cursor + 23;
                    sequenceIndex = step % 128;
                    int parity = step % 2;
                    break;
                }
                command = -1;
                break;
            case -1585083924:
                command = 4;
                if (commandName.equals(decodeText("", false,
                        new int[]{}).intern())) {
                    break;
                }
                command = -1;
                break;
            case -1581443134:
                if (commandName.equals(decodeSecure("", (char) Drawable.resolveOpacity(0, 0),
                        "",
                        1070563206 - View.resolveSize(0, 0), "\0\0\0\0").intern())) {
                    command = 21;
                    break;
                }
                command = -1;
                break;
            case -1448564938:
                if (commandName.equals(decodeText("", true,
                        new int[]{}).intern())) {
                    command = 19;
                    break;
                }
                command = -1;
                break;
            case -1295434132:
                if (commandName.equals(decodeSecure("", (char) (TextUtils.getTrimmedLength("") + 1899),
                        "",
                        TextUtils.indexOf("", "", 0), "\0\0\0\0").intern())) {
                    command = 22;
                    break;
                }
                command = -1;
                break;
            case -1207642840:
                command = 6;
                if (commandName.equals(decodeText("", true,
                        new int[]{}).intern())) {
                    int matchStep = sequenceIndex + 101;
                    cursor = matchStep % 128;
                    if (matchStep % 2 != 0) {
                        command = 105;
                    }
                    break;
                }
                command = -1;
                break;
            case -1027873480:
                command = 10;
                if (commandName.equals(decodeText("", true,
                        new int[]{}).intern())) {
                    break;
                }
                command = -1;
                break;
            case -869156349:
                if (commandName.equals(decodeText("", false, new int[]{}).intern())) {
                    command = 24;
                    break;
                }
                command = -1;
                break;
            case -841872307:
                if (commandName.equals(decodeText("", false,
                        new int[]{}).intern())) {
                    int matchStep = cursor + 1;
                    sequenceIndex = matchStep % 128;
                    int parity = matchStep % 2;
                    command = 2;
                    break;
                }
                command = -1;
                break;
            case -587837303:
                if (!commandName.equals(decodeText("", false,
                        new int[]{}).intern())) {
                    command = -1;
                    break;
                }
                command = 16;
                break;
            case -75693804:
                if (commandName.equals(decodeText("", true, new int[]{}).intern())) {
                    command = 1;
                    break;
                }
                command = -1;
                break;
            case 476302072:
                {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    if (!commandName.equals(decodeSecure("",
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15343),
                            "",
                            ViewConfiguration.getMaximumFlingVelocity() >> 16, "\0\0\0\0").intern())) {
                        command = -1;
                        break;
                    }
                    command = 23;
                    break;
                }
            case 684328276:
                if (commandName.equals(decodeText("", true, new int[]{})
                        .intern())) {
                    command = 13;
                    break;
                }
                command = -1;
                break;
            case 1014959530:
                {
                    float minVolume = AudioTrack.getMinVolume();
                    if (commandName.equals(decodeSecure("",
                            (char) (35841 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            "",
                            View.MeasureSpec.getSize(0), "\0\0\0\0").intern())) {
                        command = 18;
                        break;
                    }
                    command = -1;
                    break;
                }
            case 1076166944:
                if (commandName.equals(decodeSecure("", (char) (KeyEvent.getDeadChar(0, 0) + 59084),
                        "",
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 529417159, "\0\0\0\0").intern())) {
                    command = 9;
                    break;
                }
                command = -1;
                break;
            case 1243605525:
                {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (commandName.equals(decodeSecure("",
                            (char) (15119 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            "",
                            TextUtils.indexOf("", ""), "\0\0\0\0").intern())) {
                        command = 17;
                        break;
                    }
                    command = -1;
                    break;
                }
            case 1330288580:
                if (commandName.equals(decodeSecure("", (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                        "",
                        ViewConfiguration.getScrollBarSize() >> 8, "\0\0\0\0").intern())) {
                    command = 11;
                    break;
                }
                command = -1;
                break;
            case 1390601082:
                if (commandName.equals(decodeSecure("", (char) TextUtils.getCapsMode("", 0, 0),
                        "", View.MeasureSpec.getMode(0), "\0\0\0\0")
                        .intern())) {
                    command = 14;
                    break;
                }
                command = -1;
                break;
            case 1799130848:
                if (commandName.equals(decodeText("", true,
                        new int[]{}).intern())) {
                    command = 5;
                    break;
                }
                command = -1;
                break;
            case 1850298156:
                if (commandName.equals(decodeText("", false,
                        new int[]{}).intern())) {
                    step = sequenceIndex + 95;
                    cursor = step % 128;
                    int parity = step % 2;
                    break;
                }
                command = -1;
                break;
            case 1951713542:
                {
                    if (!commandName.equals(decodeSecure("", (char) Color.green(0),
                            "", Color.blue(0), "\0\0\0\0").intern())) {
                        command = -1;
                        break;
                    }
                    int matchStep = cursor + 31;
                    sequenceIndex = matchStep % 128;
                    int parity = matchStep % 2;
                    command = 15;
                    break;
                }
            case 1984415776:
                if (commandName.equals(decodeText("", true, new int[]{}).intern())) {
                    int matchStep = cursor + 67;
                    sequenceIndex = matchStep % 128;
                    if (matchStep % 2 == 0) {
                        command = 1;
                        break;
                    }
                    command = 0;
                    break;
                }
                command = -1;
                break;
            default:
                command = -1;
                break;
        }
        switch (command) {
            case 0:
                setName(getArg(args, 0, String.class));
                break;
            case 1:
                return getName();
            case 2:
                setValue(getArg(args, 0, String.class));
                break;
            case 3:
                return getValue();
            case 4:
                setSubtitle(getArg(args, 0, String.class));
                break;
            case 5:
                return getSubtitle();
            case 6:
                setType(getArg(args, 0, String.class));
                break;
            case 7:
                return getType();
            case 8:
                {
                    setLabel(getArg(args, 0, String.class));
                    int labelStep = cursor + 61;
                    sequenceIndex = labelStep % 128;
                    int parity = labelStep % 2;
                    break;
                }
            case 9:
                return getLabel();
            case 10:
                setDescription(getArg(args, 0, String.class));
                break;
            case 11:
                return getDescription();
            case 12:
                setStatus(getArg(args, 0, String.class));
                break;
            case 13:
                return getStatus();
            case 14:
                setMessage(getArg(args, 0, String.class));
                break;
            case 15:
                return getMessage();
            case 16:
                setCode(getArg(args, 0, String.class));
                break;
            case 17:
                return getCode();
            case 18:
                setReason(getArg(args, 0, String.class));
                break;
            case 19:
                return getReason();
            case 20:
                setToken(getArg(args, 0, String.class));
                break;
            case 21:
                return getToken();
            case 22:
                setPayload(getArg(args, 0, String.class));
                break;
            case 23:
                return getPayload();
            case 24:
                return toJson();
            default:
                break;
        }
        return null;
    }

    // Decodes a slice of the shared character table: bit expansion, rotation, optional reversal and shift.
    private static String decodeText(String str, boolean z, int[] iArr) {
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            String result;
            synchronized (ArrayDecodeState.lock) {
                int offset = iArr[0];
                int length = iArr[1];
                int duplicateIndex = iArr[2];
                int rotateCount = iArr[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (bytes != null) {
                    char[] buffer0 = new char[length];
                    ArrayDecodeState.index = 0;
                    char lastEncodedChar = '\0';
                    while (ArrayDecodeState.index < length) {
                        if (bytes[ArrayDecodeState.index] == 1) {
                            buffer0[ArrayDecodeState.index] =
                                    (char) ((chars[ArrayDecodeState.index] << 1) + 1 - lastEncodedChar);
                        } else {
                            buffer0[ArrayDecodeState.index] =
                                    (char) ((chars[ArrayDecodeState.index] << 1) - lastEncodedChar);
                        }
                        lastEncodedChar = buffer0[ArrayDecodeState.index];
                        ArrayDecodeState.index++;
                    }
                    chars = buffer0;
                }
                if (rotateCount > 0) {
                    char[] buffer1 = new char[length];
                    System.arraycopy(chars, 0, buffer1, 0, length);
                    int remaining = length - rotateCount;
                    System.arraycopy(buffer1, 0, chars, remaining, rotateCount);
                    System.arraycopy(buffer1, rotateCount, chars, 0, remaining);
                }
                if (z) {
                    char[] buffer2 = new char[length];
                    ArrayDecodeState.index = 0;
                    while (ArrayDecodeState.index < length) {
                        buffer2[ArrayDecodeState.index] =
                                chars[length - ArrayDecodeState.index - 1];
                        ArrayDecodeState.index++;
                    }
                    chars = buffer2;
                }
                if (duplicateIndex > 0) {
                    ArrayDecodeState.index = 0;
                    while (ArrayDecodeState.index < length) {
                        chars[ArrayDecodeState.index] =
                                (char) (chars[ArrayDecodeState.index] - iArr[2]);
                        ArrayDecodeState.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Decodes a string with a multiplicative keystream seeded from the given key material.
    private static String decodeSecure(String encoded, char masterKey, String plaintext, int initIncrement, String padding) {
        char[] paddingChars = padding != null ? padding.toCharArray() : null;
        char[] plaintextChars = plaintext != null ? plaintext.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        synchronized (DecodeState.lock) {
            char[] encodedState = encodedChars.clone();
            char[] paddingState = paddingChars.clone();
            encodedState[0] = (char) (masterKey ^ encodedState[0]);
            paddingState[2] += (char) initIncrement;
            int length = plaintextChars.length;
            char[] decodedChars = new char[length];
            DecodeState.index = 0;
            while (DecodeState.index < length) {
                int sourceSlot = (DecodeState.index + 2) % 4;
                int targetSlot = (DecodeState.index + 3) % 4;
                DecodeState.temp = (char) ((encodedState[DecodeState.index % 4] * 32718 + paddingState[sourceSlot]) % 65535);
                paddingState[targetSlot] = (char) ((encodedState[targetSlot] * 32718 + paddingState[sourceSlot]) / 65535);
                encodedState[targetSlot] = DecodeState.temp;
                decodedChars[DecodeState.index] =
                        (char) (encodedState[targetSlot] ^ plaintextChars[DecodeState.index] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
                DecodeState.index++;
            }
            decoded = new String(decodedChars);
        }
        return decoded;
    }

    private void setName(String str) {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 49;
        cursor = step % 128;
        int parity = step % 2;
        this.name = str;
        int nextStep = base + 21;
        cursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            int crash = 58 / 0;
        }
    }

    private String getName() {
        int unused = 2 % 2;
        int base = cursor;
        int step = base + 67;
        sequenceIndex = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        String str = this.name;
        base += 27;
        sequenceIndex = base % 128;
        if (base % 2 == 0) {
            throw null;
        }
        return str;
    }

    private void setType(String str) {
        int unused = 2 % 2;
        int step = cursor + 47;
        sequenceIndex = step % 128;
        int parity = step % 2;
        this.type = str;
        if (parity == 0) {
            throw null;
        }
    }

    private String getType() {
        int unused = 2 % 2;
        int step = sequenceIndex + 75;
        int next = cursor = step % 128;
        int parity = step % 2;
        String str = this.type;
        int nextStep = next + 45;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setValue(String str) {
        int unused = 2 % 2;
        int step = cursor + 39;
        sequenceIndex = step % 128;
        int parity = step % 2;
        this.value = str;
        if (parity == 0) {
            throw null;
        }
    }

    private String getValue() {
        int unused = 2 % 2;
        int step = cursor + 57;
        int next = step % 128;
        sequenceIndex = next;
        String str;
        if (step % 2 == 0) {
            str = this.value;
            int crash = 35 / 0;
        } else {
            str = this.value;
        }
        next += 9;
        cursor = next % 128;
        if (next % 2 != 0) {
            int crash = 13 / 0;
        }
        return str;
    }

    private void setSubtitle(String str) {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 89;
        cursor = step % 128;
        int parity = step % 2;
        this.subtitle = str;
        if (parity != 0) {
            throw null;
        }
        base += 47;
        cursor = base % 128;
        if (base % 2 != 0) {
            int crash = 19 / 0;
        }
    }

    private Object getSubtitle() {
        int unused = 2 % 2;
        int step = sequenceIndex + 45;
        int next = cursor = step % 128;
        int parity = step % 2;
        String str = this.subtitle;
        int nextStep = next + 3;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setLabel(String str) {
        int unused = 2 % 2;
        int step = sequenceIndex + 19;
        int next = step % 128;
        cursor = next;
        int parity = step % 2;
        this.label = str;
        if (parity != 0) {
            ((ScriptCommandHandler) null).superHashCode();
            throw null;
        }
        next += 101;
        sequenceIndex = next % 128;
        int nextParity = next % 2;
    }

    private String getLabel() {
        int unused = 2 % 2;
        int base = cursor;
        int step = base + 57;
        sequenceIndex = step % 128;
        int parity = step % 2;
        String str = this.label;
        int nextStep = base + 75;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setDescription(String str) {
        int unused = 2 % 2;
        int step = sequenceIndex + 125;
        int next = step % 128;
        cursor = next;
        int parity = step % 2;
        this.description = str;
        if (parity != 0) {
            throw null;
        }
        next++;
        sequenceIndex = next % 128;
        int nextParity = next % 2;
    }

    private String getDescription() {
        int unused = 2 % 2;
        int step = sequenceIndex + 69;
        cursor = step % 128;
        if (step % 2 != 0) {
            ((ScriptCommandHandler) null).superHashCode();
            throw null;
        }
        return this.description;
    }

    private void setStatus(String str) {
        int unused = 2 % 2;
        int base = cursor;
        int step = base + 7;
        sequenceIndex = step % 128;
        int parity = step % 2;
        this.status = str;
        if (parity == 0) {
            throw null;
        }
        base += 101;
        sequenceIndex = base % 128;
        if (base % 2 == 0) {
            ((ScriptCommandHandler) null).superHashCode();
            throw null;
        }
    }

    private String getStatus() {
        int unused = 2 % 2;
        int base = cursor;
        int step = base + 1;
        sequenceIndex = step % 128;
        int parity = step % 2;
        String str = this.status;
        int nextStep = base + 49;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setMessage(String str) {
        int unused = 2 % 2;
        int step = cursor + 79;
        sequenceIndex = step % 128;
        int parity = step % 2;
        this.message = str;
        if (parity == 0) {
            ((ScriptCommandHandler) null).superHashCode();
            throw null;
        }
    }

    private String getMessage() {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 43;
        cursor = step % 128;
        int parity = step % 2;
        String str = this.message;
        int nextStep = base + 119;
        cursor = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setCode(String str) {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 89;
        cursor = step % 128;
        int parity = step % 2;
        this.code = str;
        int nextStep = base + 93;
        cursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            int crash = 42 / 0;
        }
    }

    private String getCode() {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 75;
        cursor = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        String str = this.code;
        base += 13;
        cursor = base % 128;
        if (base % 2 != 0) {
            ((ScriptCommandHandler) null).superHashCode();
            throw null;
        }
        return str;
    }

    private void setReason(String str) {
        int unused = 2 % 2;
        int step = sequenceIndex + 29;
        cursor = step % 128;
        int parity = step % 2;
        this.reason = str;
        if (parity != 0) {
            int crash = 56 / 0;
        }
    }

    private String getReason() {
        int unused = 2 % 2;
        int step = sequenceIndex + 81;
        int next = cursor = step % 128;
        int parity = step % 2;
        String str = this.reason;
        int nextStep = next + 1;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return str;
    }

    private void setToken(String str) {
        int unused = 2 % 2;
        int base = sequenceIndex;
        int step = base + 69;
        cursor = step % 128;
        int parity = step % 2;
        this.token = str;
        int nextStep = base + 7;
        cursor = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    private Object getToken() {
        int unused = 2 % 2;
        int step = sequenceIndex + 39;
        int next = step % 128;
        cursor = next;
        if (step % 2 != 0) {
            throw null;
        }
        String str = this.token;
        next += 67;
        sequenceIndex = next % 128;
        int parity = next % 2;
        return str;
    }

    private void setPayload(String str) {
        int unused = 2 % 2;
        int step = cursor + 63;
        int next = sequenceIndex = step % 128;
        int parity = step % 2;
        this.payload = str;
        int nextStep = next + 67;
        cursor = nextStep % 128;
        if (nextStep % 2 != 0) {
            int crash = 84 / 0;
        }
    }

    private Object getPayload() {
        int unused = 2 % 2;
        int base = cursor;
        int step = base + 23;
        sequenceIndex = step % 128;
        int parity = step % 2;
        String str = this.payload;
        int nextStep = base + 49;
        sequenceIndex = nextStep % 128;
        if (nextStep % 2 == 0) {
            int crash = 71 / 0;
        }
        return str;
    }

    private JSONObject toJson() {
        int unused = 2 % 2;
        JSONObject json = IronSourceNetworkBridge.jsonObjectInit();
        try {
            json.putOpt(JsonKeys.NAME, this.name);
            json.putOpt(JsonKeys.TYPE, this.type);
            json.putOpt(JsonKeys.VALUE, this.value);
            json.putOpt(JsonKeys.LABEL, this.label);
            json.putOpt(JsonKeys.DESCRIPTION, this.description);
            json.putOpt(JsonKeys.STATUS, this.status);
            json.putOpt(JsonKeys.MESSAGE, this.message);
            json.putOpt(JsonKeys.CODE, this.code);
            json.putOpt(JsonKeys.REASON, this.reason);
            json.putOpt(JsonKeys.SUBTITLE, this.subtitle);
            json.putOpt(JsonKeys.TOKEN, this.token);
            json.putOpt(JsonKeys.PAYLOAD, this.payload);
        } catch (JSONException ex) {
            int step = cursor + 93;
            sequenceIndex = step % 128;
            int parity = step % 2;
            return json;
        }
        int step = cursor + 7;
        sequenceIndex = step % 128;
        int parity = step % 2;
        int nextStep = cursor + 93;
        sequenceIndex = nextStep % 128;
        int nextParity = nextStep % 2;
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
