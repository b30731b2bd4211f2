package com.ironsource.adqualitysdk.sdk.bridge;

// One token of a script: its kind, its text (a string literal's text unescaped), and where it starts.
public final class Token {
    enum Kind { NAME, NUMBER, STRING, SYMBOL, END }

    final Kind kind;
    final String text;
    final int index;

    Token(Kind kind, String text, int index) {
        this.kind = kind;
        this.text = text;
        this.index = index;
    }

    final boolean is(String symbol) {
        return (kind == Kind.SYMBOL || kind == Kind.NAME) && text.equals(symbol);
    }

    @Override
    public final String toString() {
        return kind == Kind.END ? "end of script" : "'" + text + "'";
    }
}
