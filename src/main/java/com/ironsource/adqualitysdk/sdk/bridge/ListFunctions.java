package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public final class ListFunctions extends BaseFunction {
    private static int keyOffset = -1965939197;
    private static short[] shortKeys;
    private static int charBase = -812550304;
    private static int lengthBase = 73;
    private static byte[] byteKeys = {};

    public final Object mapList(CallContext context, List<Object> args) {
        List<?> list = getArg(args, 0, List.class);

        try {
            Condition condition = getArg(args, 1, Condition.class);

            List<Object> data = new ArrayList<Object>();

            CallContext listContext = context;

            if (args.size() > 2) {
                if (isArg(args, 2, CallContext.class)) {
                    listContext = getArg(args, 2, CallContext.class);

                    if (args.size() > 3) {
                        data = getArgList(args, 3);
                    }
                } else {
                    data = getArgList(args, 2);
                }
            }

            List<Object> updatedArgs = new ArrayList<Object>();

            for (int i = 0; i < list.size(); i++) {

                data.add(0, list.get(i));

                Object replaceTo = condition.execute(listContext.getCallback(), (CheckOptions) listContext, data).getValue();

                updatedArgs.add(replaceTo);

                data.remove(0);
            }

            return updatedArgs;
        } catch (Exception e) {
            String name = context.getName();
            float maxVolume = AudioTrack.getMaxVolume();
            ScriptLog.log(name, buildDecodedString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 75,
                    (short) (android.os.Process.myTid() >> 22), 1965939197 - Color.alpha(0),
                    (byte) TextUtils.indexOf("", "", 0), 812550373 - KeyEvent.keyCodeFromString("")).intern(), e);
        }

        return list;
    }

    public final Object runMapList(CallContext context, List<Object> args) {
        mapList(context, args);

        return null;
    }

    public final Object filterList(CallContext context, List<Object> args) {
        List<?> list = getArg(args, 0, List.class);

        try {
            Condition condition = getArg(args, 1, Condition.class);

            List<Object> additionalArgs = new ArrayList<Object>();

            CallContext listContext = context;

            if (args.size() > 2) {
                if (isArg(args, 2, CallContext.class)) {
                    listContext = getArg(args, 2, CallContext.class);

                    if (args.size() > 3) {
                        additionalArgs = getArgList(args, 3);
                    }
                } else {
                    additionalArgs = getArgList(args, 2);
                }
            }

            List<Object> updatedArgs = new ArrayList<Object>();

            for (int i = 0; i < list.size(); i++) {

                additionalArgs.add(0, list.get(i));

                if (condition.execute(listContext.getCallback(), (CheckOptions) listContext, additionalArgs).asBoolean()) {
                    updatedArgs.add(list.get(i));
                }

                additionalArgs.remove(0);
            }

            return updatedArgs;
        } catch (Exception e) {
            String name = context.getName();
            int lengthOffset = (android.os.Process.myTid() >> 22) - 74;
            short adjust = (short) View.resolveSize(0, 0);
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            ScriptLog.log(name, buildDecodedString(lengthOffset, adjust,
                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1965939229,
                    (byte) View.MeasureSpec.makeMeasureSpec(0, 0), Color.rgb(0, 0, 0) + 829327589).intern(), e);
        }

        return list;
    }

    // Decodes an obfuscated string constant, each char built from the previous one.
    private static String buildDecodedString(int lengthOffset, short adjust, int keyIndex, byte xorKey, int firstChar) {
        String result;
        synchronized (DecodeState3.lock) {
            StringBuilder builder = new StringBuilder();

            int base = lengthBase;
            int length = lengthOffset + base;
            int useStoredLength = 0;
            if (length == -1) {
                useStoredLength = 1;
            }
            if (useStoredLength != 0) {
                byte[] bytes = byteKeys;
                if (bytes != null) {
                    length = (byte) (bytes[keyOffset + keyIndex] + base);
                } else {
                    length = (short) (shortKeys[keyOffset + keyIndex] + base);
                }
            }
            if (length > 0) {
                DecodeState3.position = keyIndex + length - 2 + keyOffset + useStoredLength;
                DecodeState3.xorKey = xorKey;
                DecodeState3.current = (char) (firstChar + charBase);
                builder.append(DecodeState3.current);
                DecodeState3.previous = DecodeState3.current;
                DecodeState3.index = 1;
                while (DecodeState3.index < length) {
                    byte[] bytes = byteKeys;
                    if (bytes != null) {
                        byte value = bytes[DecodeState3.position--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((byte) (value + adjust) ^ DecodeState3.xorKey));
                    } else {
                        short value = shortKeys[DecodeState3.position--];
                        DecodeState3.current = (char) (DecodeState3.previous + ((short) (value + adjust) ^ DecodeState3.xorKey));
                    }
                    builder.append(DecodeState3.current);
                    DecodeState3.previous = DecodeState3.current;
                    DecodeState3.index++;
                }
            }

            result = builder.toString();
        }
        return result;
    }
}
