/*
 * String constants for JSON key names, so that the code writing the JSON and the code reading it
 * use the same spelling.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

// Keys of the JSON that the user-data builder and the event record write.
final class JsonKeys {
    static final String MEDIATION_ID = "mediationId";
    static final String USER_ID = "userId";
    static final String PLACEMENT_NAME = "placementName";
    static final String TAGS = "tags";
    static final String DEVICE_INFO = "deviceInfo";
    static final String EXTRAS = "extras";
    static final String NAME = "name";
    static final String TYPE = "type";
    static final String VALUE = "value";
    static final String LABEL = "label";
    static final String DESCRIPTION = "description";
    static final String STATUS = "status";
    static final String MESSAGE = "message";
    static final String CODE = "code";
    static final String REASON = "reason";
    static final String SUBTITLE = "subtitle";
    static final String TOKEN = "token";
    static final String PAYLOAD = "payload";

    /**
     * The private constructor keeps the class from being instantiated, so the constants are
     * reached only statically.
     */
    private JsonKeys() {
    }
}
