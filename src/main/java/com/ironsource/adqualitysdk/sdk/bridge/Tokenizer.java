/*
 * Walks the source once, left to right, choosing the token kind from the current character.
 * Whitespace and comments are tried first, then names, numbers and quoted strings, and symbols
 * last. Malformed input stops with an IllegalArgumentException naming the script and the offset.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

// Splits script source into tokens: names, numbers, quoted strings (with \ escapes) and symbols;
// skips white space and // and /* */ comments. The list ends with an END token.
final class Tokenizer {
    /**
     * The first prefix match wins, so two-character operators come before their one-character
     * starts: "a<=b" yields '<=' rather than '<' then '='.
     */
    private static final String[] SYMBOLS = {
            "&&", "||", "==", "!=", "<=", ">=",
            "+", "-", "*", "/", "%", "<", ">", "!", "=", "(", ")", "[", "]", "{", "}", ",", ";", ".", ":"
    };

    private Tokenizer() {
    }

    static List<Token> tokenize(String tag, String name, String source) {
        List<Token> tokens = new ArrayList<>();
        int i = 0;
        int length = source.length();
        while (i < length) {
            char c = source.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (source.startsWith("//", i)) {
                int end = source.indexOf('\n', i);
                i = end < 0 ? length : end;
            } else if (source.startsWith("/*", i)) {
                int end = source.indexOf("*/", i + 2);
                if (end < 0) {
                    throw error(name, i, "comment not closed");
                }
                i = end + 2;
            } else if (Character.isJavaIdentifierStart(c)) {
                int start = i;
                while (i < length && Character.isJavaIdentifierPart(source.charAt(i))) {
                    i++;
                }
                tokens.add(new Token(Token.Kind.NAME, source.substring(start, i), start));
            } else if (Character.isDigit(c)) {
                int start = i;
                while (i < length && (Character.isDigit(source.charAt(i)) || source.charAt(i) == '.')) {
                    i++;
                }
                tokens.add(new Token(Token.Kind.NUMBER, source.substring(start, i), start));
            } else if (c == '"' || c == '\'') {
                // start marks the opening quote, which errors report. Only the same quote
                // character closes the string, so 'say "hi"' keeps its double quotes as text.
                int start = i++;
                StringBuilder text = new StringBuilder();
                while (true) {
                    if (i >= length) {
                        throw error(name, start, "string not closed");
                    }
                    char s = source.charAt(i++);
                    if (s == c) {
                        break;
                    }
                    if (s == '\\') {
                        if (i >= length) {
                            throw error(name, start, "string not closed");
                        }
                        char e = source.charAt(i++);
                        switch (e) {
                            case 'n': text.append('\n'); break;
                            case 't': text.append('\t'); break;
                            case 'r': text.append('\r'); break;
                            case 'u':
                                if (i + 4 > length) {
                                    throw error(name, i, "bad \\u escape");
                                }
                                text.append((char) Integer.parseInt(source.substring(i, i + 4), 16));
                                i += 4;
                                break;
                            // Any other escaped character stands for itself, e.g. a backslash
                            // before a quote gives the quote.
                            default: text.append(e);
                        }
                    } else {
                        text.append(s);
                    }
                }
                tokens.add(new Token(Token.Kind.STRING, text.toString(), start));
            } else {
                // Anything left must be one of SYMBOLS, so a lone '&' or '#' is rejected.
                String symbol = null;
                for (String candidate : SYMBOLS) {
                    if (source.startsWith(candidate, i)) {
                        symbol = candidate;
                        break;
                    }
                }
                if (symbol == null) {
                    throw error(name, i, "unexpected character '" + c + "'");
                }
                tokens.add(new Token(Token.Kind.SYMBOL, symbol, i));
                i += symbol.length();
            }
        }
        // Sits at index length, so even empty source yields a one-token list.
        tokens.add(new Token(Token.Kind.END, "", length));
        return tokens;
    }

    /**
     * Messages read "name:index: message", e.g. "check:14: string not closed".
     */
    private static IllegalArgumentException error(String name, int index, String message) {
        return new IllegalArgumentException(name + ":" + index + ": " + message);
    }
}
