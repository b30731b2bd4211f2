package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

final class ResultsTask extends CallbackTask {
    private AdDataLoader loader;
    private int count;
    final AdDataLoader.ResultListener resultListener;

    ResultsTask(AdDataLoader loader, int count, AdDataLoader.ResultListener resultListener) {
        this.loader = loader;
        this.count = count;
        this.resultListener = resultListener;
    }

    @Override
    public final void execute() {

        final List<AdResponse> responses = new ArrayList<>();
        String prefix = loader.withPrefix(decodeString("", (ViewConfiguration.getTapTimeout() >> 16) + 29243).intern());
        Collection<String> values = loader.store.load(prefix, count).values();

        Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            String next = it.next();
            try {
                JSONObject jsonObject = IronSourceNetworkBridge.jsonObjectInit(next);
                responses.add(new AdResponse(jsonObject.getJSONObject(decodeString("", TextUtils.lastIndexOf("", '0', 0, 0) + 16008).intern()), jsonObject.optString(decodeString("", 62383 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())));
            } catch (Exception e) {
                EventLogger.log(loader.buildUrl(), decodeString("", (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 61979).intern(), new StringBuilder().append(decodeString("", 21210 - MotionEvent.axisFromString("")).intern()).append(next).toString(), true);
            }
        }
        TaskExecutor.post(new CallbackTask() {
            @Override
            public final void execute() {

                resultListener.onResults(responses);
            }
        });
    }

    @Override
    public final void onError(Throwable th) {

        super.onError(th);
        TaskExecutor.post(new CallbackTask() {
            @Override
            public final void execute() {

                resultListener.onResults(new ArrayList());
            }
        });
    }

    private static long decodeSeed = -610523385521394043L;

    // Decodes an obfuscated string constant.
    private static String decodeString(String text, int key) {
        char[] chars = (text != null) ? text.toCharArray() : null;
        synchronized (StringDecodeState.lock) {
            StringDecodeState.key = key;
            char[] decoded = new char[chars.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < chars.length) {
                decoded[StringDecodeState.index] = (char) ((StringDecodeState.index * StringDecodeState.key ^ chars[StringDecodeState.index]) ^ decodeSeed);
                StringDecodeState.index++;
            }
            return new String(decoded);
        }
    }
}
