package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdDataLoader {
    private static long xorKey = -5599518217736591860L;
    private static int[] cipherKeys = {};
    final CacheStore store;
    private final String prefix;
    private final int limit;
    private final String baseUrl;

    public AdDataLoader(String baseUrl, String prefix, CacheStore store) {

        this.prefix = prefix;
        this.limit = 10000;
        this.baseUrl = baseUrl;
        this.store = store;
    }

    public static AdResponse fromJson(JSONObject json) {

        return new AdResponse(json);
    }

    public final void fetchResults(int count, ResultListener resultListener) {

        CacheStore.getHandler().post(new ResultsTask(this, count, resultListener));
    }

    public final void fetchCount(CountListener countListener) {

        CacheStore.getHandler().post(new CountTask(this, countListener));
    }

    public final void refresh(final AdResponse response, final CallbackTask callbackTask) {

        CacheStore.getHandler().post(new CallbackTask() {
            @Override
            public final void execute() {

                if (store.count(withPrefix(decodeBlocks(new int[]{}, TextUtils.getOffsetBefore("", 0) + 1).intern())) <= 10000) {
                    String key = keyFor(response);
                    if (TextUtils.isEmpty(key)) {
                        String tag = buildUrl();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        EventLogger.log(tag, decodeBlocks(new int[]{}, 13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), decodeBlocks(new int[]{}, 44 - TextUtils.indexOf("", '0', 0, 0)).intern(), true);
                        return;
                    } else {
                        try {
                            String json = response.toJson().toString();
                            float complexToFloat = TypedValue.complexToFloat(0);
                            EventLogger.logWithPayload(buildUrl(), decodeBlocks(new int[]{}, 12 - Color.green(0)).intern(), decodeBlocks(new int[]{}, 15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(), json, true);
                            store.put(key, json);
                        } catch (JSONException e) {
                            return;
                        }
                    }
                }
                if (callbackTask != null) {
                    TaskExecutor.post(callbackTask);
                }
            }
        });
    }

    public final void saveResponse(final AdResponse response) {

        CacheStore.getHandler().post(new CallbackTask() {
            @Override
            public final void execute() {

                store.remove(keyFor(response));
            }
        });
    }

    private String keyFor(AdResponse adResponse) {

        String key = adResponse.getKey();
        return withPrefix(key);
    }

    final String withPrefix(String suffix) {

        return prefix + suffix;
    }

    final String buildUrl() {

        return new StringBuilder().append(decodeString("", 25589 - Drawable.resolveOpacity(0, 0)).intern()).append(baseUrl).append(decodeString("", 58379 - View.combineMeasuredStates(0, 0)).intern()).toString();
    }

    public interface CountListener {

        void onCount(int count);
    }

    public interface ResultListener {

        void onResults(List<AdResponse> responses);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String text, int key) {
        char[] chars = (text != null) ? text.toCharArray() : null;
        String str;
        synchronized (StringDecodeState.lock) {
            StringDecodeState.key = key;
            char[] decoded = new char[chars.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < chars.length) {
                decoded[StringDecodeState.index] = (char) (chars[StringDecodeState.index] ^ StringDecodeState.index * StringDecodeState.key ^ xorKey);
                StringDecodeState.index++;
            }
            str = new String(decoded);
        }
        return str;
    }

    // Decodes an obfuscated string constant stored as 32-bit blocks.
    private static String decodeBlocks(int[] data, int length) {
        String result;
        synchronized (BlockDecodeState.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            int[] keys = cipherKeys.clone();
            BlockDecodeState.index = 0;
            while (BlockDecodeState.index < data.length) {
                block[0] = (char) (data[BlockDecodeState.index] >> 16);
                block[1] = (char) data[BlockDecodeState.index];
                block[2] = (char) (data[BlockDecodeState.index + 1] >> 16);
                block[3] = (char) data[BlockDecodeState.index + 1];
                BlockDecodeState.left = (block[0] << 16) + block[1];
                BlockDecodeState.right = (block[2] << 16) + block[3];
                BlockDecodeState.prepareKeys(keys);
                for (int round = 0; round < 16; round++) {
                    BlockDecodeState.right = BlockDecodeState.roundFunction(BlockDecodeState.left ^= keys[round]) ^ BlockDecodeState.right;
                    int temp = BlockDecodeState.left;
                    BlockDecodeState.left = BlockDecodeState.right;
                    BlockDecodeState.right = temp;
                }
                int swapped = BlockDecodeState.left;
                BlockDecodeState.left = BlockDecodeState.right;
                BlockDecodeState.right = swapped;
                BlockDecodeState.right = swapped ^ keys[16];
                BlockDecodeState.left ^= keys[17];
                block[0] = (char) (BlockDecodeState.left >>> 16);
                block[1] = (char) BlockDecodeState.left;
                block[2] = (char) (BlockDecodeState.right >>> 16);
                block[3] = (char) BlockDecodeState.right;
                BlockDecodeState.prepareKeys(keys);
                out[BlockDecodeState.index << 1] = block[0];
                out[(BlockDecodeState.index << 1) + 1] = block[1];
                out[(BlockDecodeState.index << 1) + 2] = block[2];
                out[(BlockDecodeState.index << 1) + 3] = block[3];
                BlockDecodeState.index += 2;
            }
            result = new String(out, 0, length);
        }
        return result;
    }
}
