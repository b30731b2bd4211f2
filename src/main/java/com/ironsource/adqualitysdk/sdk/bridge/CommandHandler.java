package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

// An object whose script calls are all named commands.
public interface CommandHandler {
    Object dispatch(String command, List<Object> args, CallContext context);
}
