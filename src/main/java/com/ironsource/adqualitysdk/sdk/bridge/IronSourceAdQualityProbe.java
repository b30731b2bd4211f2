package com.ironsource.adqualitysdk.sdk.bridge;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class IronSourceAdQualityProbe extends SdkProbe {
    @Override
    public final BaseFunctionRegistry createCheck() {
        return new ClassPresenceTask(getClassName());
    }

    @Override
    public final String getPackageName() {
        return decodeChars("", false, new int[]{}).intern();
    }

    @Override
    public final String getClassName() {
        return decodeChars("", true, new int[]{}).intern();
    }

    @Override
    public final Class getSdkClass() {
        return IronSourceAdQuality.class;
    }


    private static char[] encodedChars;

    static {
        encodedChars = new char[]{};
    }

    private static String decodeChars(String str, boolean reverse, int[] params) {
        byte[] bytes;
        try {
            bytes = (byte[]) (str != null ? str.getBytes("") : str);
            synchronized (ArrayDecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int mode = params[2];
                int shift = params[3];
                char[] segment = new char[length];
                System.arraycopy(encodedChars, offset, segment, 0, length);

                // Toggle decoding
                if (bytes != null) {
                    char[] temp = new char[length];
                    ArrayDecodeState.index = 0;
                    while (ArrayDecodeState.index < length) {
                        if (bytes[ArrayDecodeState.index] == 1) {
                            temp[ArrayDecodeState.index] = (char) ((((segment[ArrayDecodeState.index] << 1) + 1) -
                                    (ArrayDecodeState.index > 0 ? temp[ArrayDecodeState.index - 1] : 0)));
                        } else {
                            temp[ArrayDecodeState.index] = (char) (((segment[ArrayDecodeState.index] << 1) -
                                    (ArrayDecodeState.index > 0 ? temp[ArrayDecodeState.index - 1] : 0)));
                        }
                        ArrayDecodeState.index++;
                    }
                    segment = temp;
                }

                // Rotation decoding
                if (shift > 0) {
                    char[] rotated = new char[length];
                    System.arraycopy(segment, 0, rotated, 0, length);
                    // Rotate left
                    System.arraycopy(rotated, 0, segment, length - shift, shift);
                    System.arraycopy(rotated, shift, segment, 0, length - shift);
                }

                // Reverse decoding
                if (reverse) {
                    char[] reversed = new char[length];
                    ArrayDecodeState.index = 0;
                    while (ArrayDecodeState.index < length) {
                        reversed[ArrayDecodeState.index] = segment[length - ArrayDecodeState.index - 1];
                        ArrayDecodeState.index++;
                    }
                    segment = reversed;
                }

                // Shift decoding
                if (mode > 0) {
                    ArrayDecodeState.index = 0;
                    while (ArrayDecodeState.index < length) {
                        segment[ArrayDecodeState.index] = (char) (segment[ArrayDecodeState.index] - params[2]);
                        ArrayDecodeState.index++;
                    }
                }

                return new String(segment);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

}
