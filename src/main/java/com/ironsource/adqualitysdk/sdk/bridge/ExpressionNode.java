package com.ironsource.adqualitysdk.sdk.bridge;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ExpressionNode {
    private static int opCounter = 1;
    private static int opIndex = 0;
    private static char[] encodedChars = new char[]{};
    private static long keyMask = 3914914099559204057L;

    private ExpressionConfig position;

    public ExpressionNode(ExpressionConfig position) {
        this.position = position;
    }

    // Evaluates this node and keeps evaluating while the result is itself a node.
    public final Value resolve(Callback callback, CheckOptions checkOptions) {
        ExpressionNode expr = this;
        Value evaluated;
        while (true) {
            evaluated = expr.evaluate(callback, checkOptions);
            if (evaluated == null) {
                return null;
            }
            int step = opCounter + 59;
            opIndex = step % 128;
            if (step % 2 != 0) {
                boolean isNode = evaluated.getValue() instanceof ExpressionNode;
                throw null;
            }
            if (!(evaluated.getValue() instanceof ExpressionNode)) {
                break;
            }
            opIndex = (opCounter + 41) % 128;
            expr = (ExpressionNode) evaluated.getValue();
        }
        return evaluated;
    }

    public abstract Value evaluate(Callback callback, CheckOptions checkOptions);

    static String joinParts(Object[] parts) {
        var stringBuilder = new StringBuilder();
        var isFirst = true;
        for (var part : parts) {
            int step = opCounter + 73;
            opIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            if (!isFirst) {
                stringBuilder.append(decryptString((char) (64278 - View.MeasureSpec.getSize(0)),
                        2 - (ViewConfiguration.getTapTimeout() >> 16), View.MeasureSpec.getSize(0)).intern());
                opCounter = (opIndex + 9) % 128;
            }
            if (part instanceof String) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                stringBuilder.append(decryptString((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        Long.signum(elapsedRealtime), 2 - View.MeasureSpec.getMode(0)).intern());
                stringBuilder.append(part);
                stringBuilder.append(decryptString((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                        1 - (ViewConfiguration.getKeyRepeatDelay() >> 16), Gravity.getAbsoluteGravity(0, 0) + 2).intern());
            } else {
                stringBuilder.append(part);
                opCounter = (opIndex + 17) % 128;
            }
            isFirst = false;
        }
        return stringBuilder.toString();
    }

    public final int getPosition() {
        int step = opIndex + 71;
        opCounter = step % 128;
        if (step % 2 == 0) {
            //noinspection divzero
            int trap = 29 / 0;
            if (position == null) {
                return -1;
            }
        } else if (position == null) {
            return -1;
        }
        var index = position.getIndex();
        int nextStep = opCounter + 47;
        opIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            //noinspection divzero
            int trap = 56 / 0;
        }
        return index;
    }

    public final String getDescription() {
        opIndex = (opCounter + 75) % 128;
        String description;
        if (position != null) {
            description = new StringBuilder()
                    .append(decryptString((char) (26274 - KeyEvent.keyCodeFromString("")),
                            11 - TextUtils.getCapsMode("", 0, 0), View.MeasureSpec.getSize(0) + 3).intern())
                    .append(position).toString();
            opIndex = (opCounter + 45) % 128;
        } else {
            description = "";
        }
        return description;
    }

    // Decodes an embedded string literal from the character table.
    private static String decryptString(char xorMask, int length, int startIndex) {
        synchronized (DecodeStateA.lock) {
            var result = new char[length];
            DecodeStateA.index = 0;

            while (DecodeStateA.index < length) {
                result[DecodeStateA.index] = xorMask;
                result[DecodeStateA.index] ^= (char) (encodedChars[DecodeStateA.index + startIndex] ^ (DecodeStateA.index * keyMask));
                DecodeStateA.index++;
            }

            return new String(result);
        }
    }
}
