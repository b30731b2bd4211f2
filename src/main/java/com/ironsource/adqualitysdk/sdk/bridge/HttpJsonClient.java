/*
 * Sends JSON by HTTP POST or fetches by GET, and wraps the body, status code, status message and
 * elapsed time in an HttpResponse, or returns null if anything throws. A POST goes through
 * openPostConnection, then buildBody (signPayload, then gzip through compress when the text is
 * long), then writeBody and readResponse. A GET skips the body steps. Header names, method names,
 * the charset and log text come from decryptXor and decryptPairs, which share static decode state
 * guarded by locks.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceNetworkBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpJsonClient {
    /**
     * Compared with String.length() of the signed body, so it counts chars, not encoded bytes.
     */
    private static final int PAYLOAD_SIZE_LIMIT = 256;
    /**
     * Only openPostConnection applies these timeouts; GET connections keep the connection's own
     * defaults.
     */
    private static final int CONNECT_TIMEOUT_MS = 60000;
    private static final int READ_TIMEOUT_MS = 60000;

    /**
     * Returns null on any Throwable, so callers must null-check, as extractBody does. Latency runs
     * from just before the write to after the status message is read, so it leaves out URL parsing
     * and body building.
     */
    public static HttpResponse post(JSONObject payload, String endpoint) {

        HttpResponse result = null;
        try {
            HttpURLConnection connection = openPostConnection(endpoint);
            byte[] body = buildBody(connection, payload);

            long tick = Clock.now();
            writeBody(connection, body);
            // readResponse returns null instead of throwing when reading fails, so a result can
            // carry a status code with a null body.
            String response = readResponse(connection);
            int code = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            String message = connection.getResponseMessage();
            // Only status 400 and above triggers an explicit disconnect here; lower codes leave
            // the connection as it is.
            if (code >= 400) {
                IronSourceNetworkBridge.httpUrlConnectionDisconnect(connection);
            }

            long latency = Clock.now() - tick;
            result = new HttpResponse(response, code, message, latency);
        } catch (Throwable t) {
            SdkLog.error(decryptPairs("", ExpandableListView.getPackedPositionChild(0L) + 9).intern(), decryptPairs("", Color.red(0) + 28).intern() + t.getLocalizedMessage(), t);
        }

        return result;
    }

    /**
     * Same flow as post without a body: latency covers the read, the status code and the message.
     */
    public static HttpResponse get(String endpoint) {

        HttpResponse result = null;
        try {
            HttpURLConnection connection = openGetConnection(endpoint);

            long tick = Clock.now();
            String response = readResponse(connection);

            int code = IronSourceNetworkBridge.httpUrlConnectionGetResponseCode(connection);
            String message = connection.getResponseMessage();
            if (code >= 400) {
                IronSourceNetworkBridge.httpUrlConnectionDisconnect(connection);
            }

            long latency = Clock.now() - tick;
            result = new HttpResponse(response, code, message, latency);
        } catch (Throwable t) {
            SdkLog.error(decryptPairs("", View.getDefaultSize(0, 0) + 8).intern(), decryptXor("", 49117 - ExpandableListView.getPackedPositionType(0L)).intern() + t.getLocalizedMessage(), t);
        }

        return result;
    }

    /**
     * doOutput must be true before writeBody calls connect, or the output stream can't be
     * obtained; caching is off so each POST reaches the server.
     */
    private static HttpURLConnection openPostConnection(String endpoint) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        connection.setRequestMethod(decryptXor("", Gravity.getAbsoluteGravity(0, 0) + 48017).intern());
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        connection.setRequestProperty(decryptXor("", 29754 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern(),
                decryptPairs("", 31 - TextUtils.getOffsetBefore("", 0)).intern());
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        return connection;
    }

    private static HttpURLConnection openGetConnection(String endpoint) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint).openConnection();
        // The method name is decoded at call time; no timeouts or headers are set for GET.
        connection.setRequestMethod(decryptPairs("", 3 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
        return connection;
    }

    /**
     * Runs before writeBody connects, because HttpURLConnection rejects setRequestProperty once
     * connected, so the extra header for compressed bodies must be set here.
     */
    private static byte[] buildBody(HttpURLConnection connection, JSONObject payload) throws JSONException, UnsupportedEncodingException {
        String body = signPayload(payload);
        float maxVolume = AudioTrack.getMaxVolume();
        // The charset name is decoded; an unknown name throws UnsupportedEncodingException, which
        // propagates to post's catch-all.
        byte[] data = body.getBytes(decryptPairs("", (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4).intern());
        if (isOversized(body)) {
            connection.setRequestProperty(decryptPairs("", TextUtils.getCapsMode("", 0, 0) + 16).intern(),
                    decryptXor("", 16879 - (ViewConfiguration.getScrollBarSize() >> 8)).intern());
            data = compress(data);
        }
        return data;
    }

    /**
     * Example: a 300-char signed body returns true and gets gzipped; one of exactly 256 chars
     * returns false and goes out raw.
     */
    private static boolean isOversized(String body) {
        return body.length() > PAYLOAD_SIZE_LIMIT;
    }

    /**
     * Connects, writes all bytes, flushes, then closes the stream; close failures are swallowed by
     * closeQuietly.
     */
    private static void writeBody(HttpURLConnection connection, byte[] data) throws IOException {
        connection.connect();
        DataOutputStream out = new DataOutputStream(IronSourceNetworkBridge.urlConnectionGetOutputStream(connection));
        out.write(data);
        out.flush();
        closeQuietly(out);
    }

    /**
     * Any failure is rethrown as a RuntimeException, which post then catches and logs. Closing
     * before toByteArray writes the gzip trailer; the close in finally is a second, harmless close
     * on the success path.
     */
    private static byte[] compress(byte[] data) {
        byte[] result = null;
        ByteArrayOutputStream byteArrayOutputStream;
        GZIPOutputStream gzipOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(data);
            gzipOutputStream.flush();
            gzipOutputStream.close();
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    // Inserts the hash of the serialized payload before its closing brace.
    private static String signPayload(JSONObject payload) {
        // JSONObject.toString yields an object text, so the last '}' is its outer brace. For
        // {"a":1}, the result is {"a":1 followed by the decoded separator, the hash and the
        // decoded tail.
        String data = payload.toString();
        String signature = PayloadSigner.hash(data);
        return data.substring(0, data.lastIndexOf('}'))
                + decryptPairs("", AndroidCharacter.getMirror('0') - 41).intern()
                + signature
                + decryptPairs("", 1 - TextUtils.indexOf("", '0', 0, 0)).intern();
    }

    /**
     * Joins lines with '\r', dropping the original terminators, so an empty stream yields ""
     * rather than null. The reader uses the platform default charset. Any failure is logged and
     * gives null.
     */
    private static String readResponse(HttpURLConnection connection) {
        String response = null;

        BufferedReader bufferedReader = null;
        String line;
        InputStream inputStream = null;

        try {
            inputStream = IronSourceNetworkBridge.urlConnectionGetInputStream(connection);
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();

            while ((line = bufferedReader.readLine()) != null) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append('\r');
                }
                stringBuffer.append(line);
            }
            response = stringBuffer.toString();
        } catch (Throwable e) {
            SdkLog.error(decryptPairs("", 7 - TextUtils.indexOf("", '0', 0, 0)).intern(),
                    decryptPairs("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22).intern(), e);
        } finally {
            // Both are closed even if one was never opened, because closeQuietly skips nulls and
            // ignores close errors.
            closeQuietly(inputStream);
            closeQuietly(bufferedReader);
        }
        return response;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A null-safe accessor for post and get results, which are null on failure.
     */
    public static String extractBody(HttpResponse httpResults) {
        if (httpResults == null) {
            return null;
        } else {
            return httpResults.getBody();
        }
    }

    /**
     * keyA through keyD are the four 16-bit round constants mixed into each decryptPairs round.
     */
    private static char keyA = '\u1a48';

    private static char keyB = '\u449d';

    private static char keyC = '\u145f';

    private static char keyD = '\ubd85';

    /**
     * XORed into every char by decryptXor; the char cast keeps only its low 16 bits.
     */
    private static long keySeed = -7241779224046882327L;

    /**
     * Each output char is the input char XOR (position × keyIndex) XOR keySeed. The index and key
     * live in shared static fields, so the lock keeps concurrent calls from overwriting each
     * other's position. A null input throws at the length read.
     */
    private static String decryptXor(String encoded, int keyIndex) {
        char[] charArrayEncoded = (encoded != null) ? encoded.toCharArray() : null;

        synchronized (StringDecodeState.lock) {
            StringDecodeState.key = keyIndex;
            char[] decodedCharArray = new char[charArrayEncoded.length];
            StringDecodeState.index = 0;
            while (StringDecodeState.index < charArrayEncoded.length) {
                decodedCharArray[StringDecodeState.index] = (char) (int) (charArrayEncoded[StringDecodeState.index] ^ StringDecodeState.index * StringDecodeState.key ^ keySeed);
                StringDecodeState.index++;
            }
            return new String(decodedCharArray);
        }
    }

    /**
     * Decodes two chars per step through 16 rounds; sum starts at 58224 and drops by 40503 per
     * round. The loop reads index + 1, so the input length must be even.
     */
    private static String decryptPairs(String encoded, int keyIndex) {
        char[] charArrayEncoded = (encoded != null) ? encoded.toCharArray() : null;

        synchronized (CharDecodeState.lock) {
            char[] decodedCharArray = new char[charArrayEncoded.length];
            CharDecodeState.index = 0;
            char[] pair = new char[2];
            while (CharDecodeState.index < charArrayEncoded.length) {
                pair[0] = charArrayEncoded[CharDecodeState.index];
                pair[1] = charArrayEncoded[CharDecodeState.index + 1];
                int sum = 58224;
                for (int i = 0; i < 16; i++) {
                    char b = pair[1];
                    char a = pair[0];
                    char newB = (char) (b - ((a + sum) ^ ((a << 4) + keyD) ^ ((a >>> 5) + keyA)));
                    pair[1] = newB;
                    int mixed = (newB + sum) ^ ((newB << 4) + keyB);
                    pair[0] = (char) (a - (((newB >>> 5) + keyC) ^ mixed));
                    sum -= 40503;
                }
                decodedCharArray[CharDecodeState.index] = pair[0];
                decodedCharArray[CharDecodeState.index + 1] = pair[1];
                CharDecodeState.index += 2;
            }
            // keyIndex is the returned length, not a key: it trims the decoded pairs to the real
            // text length and must not exceed the array length.
            return new String(decodedCharArray, 0, keyIndex);
        }
    }
}
