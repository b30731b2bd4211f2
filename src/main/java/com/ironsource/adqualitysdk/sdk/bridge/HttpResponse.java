/*
 * Immutable holder of one HTTP reply, with the body text, status code, status message and measured
 * latency in milliseconds. All are set once in the constructor and read through getters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

public final class HttpResponse {
    private final String body;
    private final int code;
    private final String message;
    private final long latencyMs;

    public HttpResponse(String body, int code, String message, long latencyMs) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.latencyMs = latencyMs;
    }

    public final String getBody() {
        return body;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final long getLatencyMs() {
        return latencyMs;
    }
}
