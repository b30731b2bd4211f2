/*
 * Vets the tokens of an object key by parsing them as one complete expression through
 * ExpressionEvaluator.parseWholeExpression. A string literal or identifier is returned; any other
 * node fails through ExpressionEvaluator.fail with a message made by decryptString followed by the
 * node's text. decryptString builds its characters under DecodeStateD's lock, because the index
 * and shift it uses are static fields shared by callers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.util.List;

final class ObjectKeyParser implements ExpressionEvaluator.ListHandler {
    private ExpressionEvaluator outer;

    ObjectKeyParser(ExpressionEvaluator expressionEvaluator) {
        outer = expressionEvaluator;
    }

    @Override
    public final Object call(List list) {
        // Returns the node, or throws an IllegalArgumentException from the parse or the check.
        ExpressionNode node = parseTokens(list);
        return node;
    }

    // Only string literals and identifiers are accepted; anything else is reported
    private ExpressionNode parseTokens(List<Token> list) {
        ExpressionNode node = ExpressionEvaluator.parseWholeExpression(outer, list);
        if (node instanceof StringLiteral || node instanceof Identifier) {
            return node;
        } else {
            // fail always throws, so control does not reach the return after it.
            ExpressionEvaluator.fail(outer, decryptString(197 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 32 - (ViewConfiguration.getTouchSlop() >> 8), "", 10 - TextUtils.indexOf("", '0', 0, 0), false).intern() + node);
            return null;
        }
    }

    // Decodes an obfuscated string literal
    private static String decryptString(int add, int length, String key, int shift, boolean reverse) {
        char[] encrypted = key != null ? key.toCharArray() : (char[]) null;

        // The lock guards DecodeStateD.index and shift, which are static and shared, so two
        // threads would otherwise corrupt each other's loop.
        synchronized (DecodeStateD.lock) {
            char[] decoded = new char[length];
            DecodeStateD.index = 0;

            while (DecodeStateD.index < length) {
                DecodeStateD.value = encrypted[DecodeStateD.index];
                // Each output character is the input character plus add, minus 103.
                decoded[DecodeStateD.index] = (char) (DecodeStateD.value + add);
                decoded[DecodeStateD.index] -= 103;
                DecodeStateD.index++;
            }

            // A positive shift rotates left by shift places: with 'abcde' and a shift of 2 the
            // result is 'cdeab'.
            if (shift > 0) {
                DecodeStateD.shift = shift;
                char[] temp = new char[length];
                System.arraycopy(decoded, 0, temp, 0, length);
                System.arraycopy(temp, 0, decoded, length - DecodeStateD.shift, DecodeStateD.shift);
                System.arraycopy(temp, DecodeStateD.shift, decoded, 0, length - DecodeStateD.shift);
            }

            // The reversal is applied after the rotation, so with 'cdeab' it gives 'baedc'.
            if (reverse) {
                char[] reversed = new char[length];
                DecodeStateD.index = 0;

                while (DecodeStateD.index < length) {
                    reversed[DecodeStateD.index] = decoded[length - DecodeStateD.index - 1];
                    DecodeStateD.index++;
                }

                decoded = reversed;
            }

            return new String(decoded);
        }
    }
}
