package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

public abstract class BinaryExpression extends ExpressionNode {
    private ExpressionNode left;
    private ExpressionNode right;
    private static int indexState = 0;
    private static char keyA = 0x6811;
    private static int roundCounter = 1;
    private static char keyB = 0xADD8;
    private static char keyC = 0x8F7B;
    private static char keyD = 'S';

    BinaryExpression(ExpressionNode left, ExpressionNode right, ExpressionConfig position) {
        super(position);
        this.left = left;
        this.right = right;
    }

    final ExpressionNode getLeft() {
        int step = roundCounter + 59;
        indexState = step % 128;
        ExpressionNode leftNode = left;
        if (step % 2 != 0) {
            //noinspection divzero
            int trap = 28 / 0;
        }
        return leftNode;
    }

    final ExpressionNode getRight() {
        roundCounter = (indexState + 49) % 128;
        ExpressionNode expressionNode = right;
        indexState = (roundCounter + 123) % 128;
        return expressionNode;
    }

    @Override
    public String toString() {
        String description =
                getLeft().toString() + decryptSymbol("", 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern() +
                getRight().toString() + decryptSymbol("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 1).intern();
        int step = roundCounter + 19;
        indexState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            indexState = (roundCounter + 55) % 128;
            if (getClass() == o.getClass()) {
                BinaryExpression that = (BinaryExpression) o;

                if (left != null ? !left.equals(that.left) : that.left != null) {
                    int step = roundCounter + 31;
                    indexState = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                if (right != null) {
                    int step = indexState + 53;
                    roundCounter = step % 128;
                    if (step % 2 == 0) {
                        right.equals(that.right);
                        throw null;
                    }
                    return right.equals(that.right);
                }
                if (that.right == null) {
                    indexState = (roundCounter + 9) % 128;
                    return true;
                }
                return false;
            }
        }
        int step = roundCounter + 119;
        indexState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        roundCounter = (indexState + 123) % 128;
        ExpressionNode leftNode = left;
        int result;
        if (leftNode != null) {
            int step = indexState + 91;
            roundCounter = step % 128;
            if (step % 2 == 0) {
                leftNode.hashCode();
                throw null;
            }
            result = leftNode.hashCode();
        } else {
            result = 0;
        }
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }

    // Decodes an embedded string literal with 16 block-cipher rounds per character pair.
    private static String decryptSymbol(String text, int length) {
        char[] input = text != null ? text.toCharArray() : null;
        char prev;

        synchronized (CharDecodeState.lock) {
            char[]  output = new char[input.length],
                    values = new char[2];
            CharDecodeState.index = 0;
            while (CharDecodeState.index < input.length) {
                values[0] = input[CharDecodeState.index];
                values[1] = input[CharDecodeState.index + 1];
                prev = 58224;

                // 0
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 1
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 2
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 3
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 4
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 5
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 6
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 7
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 8
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // 9
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // a
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // b
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // c
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // d
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // e
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));
                prev -= 0x9E37;

                // f
                values[1] -= (values[0] + prev) ^ (((values[0] << 4) + keyB)) ^ (((values[0] >>> 5) + keyA));
                values[0] -= ((values[1] + prev) ^ (((values[1] << 4) + keyC))) ^ (((values[1] >>> 5) + keyD));

                output[CharDecodeState.index] = values[0];
                output[CharDecodeState.index + 1] = values[1];

                CharDecodeState.index += 2;
            }
            return new String(output, 0, length);
        }
    }
}
