package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// Statements run in order; a return, break or continue ends the block and is handed up.
public final class StatementBlock extends Executable {
    private final List<Executable> statements;

    public StatementBlock(List<Executable> statements) {
        this.statements = statements;
    }

    @Override
    public final Value execute(Callback callback, CheckOptions options) {
        for (Executable statement : statements) {
            Value value = statement.execute(callback, options);
            if (value.isEnabled() || value.isMarked() || value.isFlagged()) {
                return value;
            }
        }
        return new Value(null);
    }
}
