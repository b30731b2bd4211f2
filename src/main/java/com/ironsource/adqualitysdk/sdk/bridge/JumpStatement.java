package com.ironsource.adqualitysdk.sdk.bridge;

// break (marks the value) or continue (flags it).
public final class JumpStatement extends Executable {
    private final boolean isBreak;

    public JumpStatement(boolean isBreak) {
        this.isBreak = isBreak;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        return isBreak ? new Value(null).mark() : new Value(null).flag();
    }
}
