package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SdkInfoFunctions extends BaseFunction {
    private static long cipherKey = -67017813453554103L;

    public static Object putJsonValue(CallContext context, List<Object> args) {
        context.setJsonValue(getArg(args, 0, String.class), getArg(args, 1, JSONObject.class));

        return null;
    }

    public final Object addCallback(final CallContext context, List<Object> args, final Callback callback) {
        final Condition condition = getArg(args, 0, Condition.class);

        if (condition == null) {
            return null;
        }

        // Runs the condition later on the given context, reporting to the callback.
        context.schedule(new Runnable() {
            @Override
            public void run() {
                condition.execute(callback, (CheckOptions) context, new ArrayList<Object>());
            }
        });

        return null;
    }

    public static Object getDataModel(CallContext context) {

        return context.getValueNode();
    }

    public static Object getRawResult(CallContext context) {

        return context.getResult();
    }

    public static long getTimestamp() {
        return Clock.now();
    }

    public static JSONObject getDeviceInfo() {
        DeviceInfo deviceInfo = getDeviceState();

        return JsonUtils.normalize(
                deviceInfo.getModel(),
                deviceInfo.getOsVersion(),
                deviceInfo.getElapsedTime(),
                deviceInfo.getLocale());
    }

    public static long getElapsedTime() {
        return getDeviceState().getElapsedTime();
    }

    public static Activity getCurrentActivity() {

        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public static DataBuffer createDataBuffer() {

        return new DataBuffer();
    }

    public static JsonBuilder createJsonBuilder() {

        return new JsonBuilder();
    }

    public static ScriptCommandHandler createScriptCommandHandler() {

        return new ScriptCommandHandler();
    }

    public static ResultHolder createResultHolder() {

        return new ResultHolder();
    }

    public static String getDataName(CallContext context) {
        return context.getValueNode().getName();
    }

    public static String getDataValue(CallContext context) {
        return context.getValueNode().getValue();
    }

    public static String getSdkVersion() {

        return IronSourceAdQuality.getSDKVersion();
    }

    public static JSONObject getConfigJson() {
        return JsonUtils.normalize(SettingsStore.getInstance().toJson());
    }

    @SuppressWarnings("unchecked")
    public final Object dispatchEvent(List<Object> args) {
        String name = getArg(args, 0, String.class);
        List<Object> values = getArgList(args, 1);

        EventListener listener = Manager.getInstance().getEventListener();

        if (listener != null) {
            listener.dispatch(name, values);
        }

        return null;
    }

    public static JSONObject getJsonData(CallContext context) {

        return context.getJson();
    }

    public static String getDataType(CallContext context) {
        return context.getValueNode().getType();
    }

    public static Object logMessage(List<Object> args) {
        SdkLog.log(decryptChars("", 1 - TextUtils.indexOf("", "")).intern(), getArg(args, 0, String.class));

        return null;
    }

    public static boolean isEnabled() {

        return SettingsStore.getInstance().isEnabled();
    }

    private static DeviceInfo getDeviceState() {

        return TouchOverlayManager.getInstance().getTouchState();
    }

    public static String getAdTypeName(List<Object> args) {

        return ISAdQualityAdType.fromInt(getArg(args, 0, Integer.class)).name().toLowerCase();
    }

    public static String getDataId(CallContext context) {
        ValueNode valueNode = context.getValueNode();

        return valueNode.getKey();
    }

    public static String getDataKey(CallContext context) {

        return context.getKeyNode().getKey();
    }

    public static boolean isReady() {
        return SettingsStore.getInstance().isReady();
    }

    public static double getDoubleValue() {

        return SettingsStore.getInstance().getDoubleValue();
    }

    public static JSONObject getSettingsJson() {

        return SettingsStore.getInstance().getConfig().toJson();
    }

    public static String getSettingsString() {

        return SettingsStore.getInstance().getConfig().getString();
    }

    public static JSONObject getSettingsObject() {

        return SettingsStore.getInstance().getConfig().getObject();
    }

    public static Object getSetting(List<Object> args) {
        String name = getArg(args, 0, String.class);

        return SettingsStore.getInstance().getConfig().get(name);
    }

    // Decodes an obfuscated string constant; the first four chars are the key block.
    private static String decryptChars(String input, int key) {
        char[] chars = input != null ? input.toCharArray() : null;

        synchronized (DecodeState2.lock) {
            chars = DecodeState2.transform(cipherKey, chars, key);

            for (DecodeState2.index = 4; DecodeState2.index < chars.length; ++DecodeState2.index) {
                DecodeState2.offset = DecodeState2.index - 4;
                chars[DecodeState2.index] = (char) (int) ((long) (chars[DecodeState2.index] ^ chars[DecodeState2.index % 4]) ^ (long) DecodeState2.offset * cipherKey);
            }

            return new String(chars, 4, chars.length - 4);
        }
    }
}
