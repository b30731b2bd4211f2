package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewEventBridge extends BaseFunction {

    public JsCallback buildCallback(CheckOptions options, List<Object> args, Callback callback) {
        Condition condition = getArg(args, 0, Condition.class);
        List<Object> listArg = new ArrayList<>();
        if (args.size() > 1) {
            listArg.addAll(getArg(args, 1, List.class));
        }
        if (condition == null) {
            return null;
        }

        return new CallbackImpl(listArg, condition, callback, options);
    }

    public static Object unregisterCallback(List<Object> args) {
        JsCallback jsCallback = getArg(args, 0, JsCallback.class);
        CallbackRegistry.getInstance().unregister(jsCallback);
        return null;
    }

    public static Object registerCallback(List<Object> args) {
        JsCallback jsCallback = getArg(args, 0, JsCallback.class);
        CallbackRegistry.getInstance().register(jsCallback);
        return null;
    }

    // view event

    public Object createViewClickListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new ViewEventSource.ViewClickListener() {
                @Override
                public void onViewClick(ViewEventSource viewEventSource, View view) {
                    condition.execute(callback, options, buildArgs(listArgs, this, viewEventSource, view));
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 34).intern(), e);
        }
        return null;
    }

    public Object setViewListener(List<Object> args) {
        View view = getArg(args, 0, View.class);
        ViewEventSource.ViewClickListener viewListener = getArg(args, 1, ViewEventSource.ViewClickListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setListener(view, viewListener);
        } else {
            VideoHelper.setListener(view, new ViewClickListenerWrapper(viewListener));
        }
        return null;
    }

    public static View.OnClickListener getClickListener(List<Object> args) {
        return VideoHelper.getClickListener(getArg(args, 0, View.class));
    }

    public Object createTouchListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new TouchEventSource.TouchListener() {
                @Override
                public boolean onTouch(TouchEventSource touchEventSource, View view, MotionEvent motionEvent) {
                    return condition.execute(callback, options, buildArgs(listArgs, this, touchEventSource, view, motionEvent)).asBoolean();
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeXorString("", 0).intern(), e);
        }
        return null;
    }

    public Object setTouchListener(List<Object> args) {
        View view = getArg(args, 0, View.class);
        TouchEventSource.TouchListener listener = getArg(args, 1, TouchEventSource.TouchListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setListener(view, listener);
        } else {
            VideoHelper.setListener(view, new TouchListenerWrapper(listener));
        }
        return null;
    }

    public static View.OnTouchListener getTouchListener(List<Object> args) {
        return VideoHelper.getTouchListener(getArg(args, 0, View.class));
    }

    // media listeners
    public Object createMediaListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new MediaEvent.MediaListener() {
                @Override
                public void onMediaEvent(MediaEvent mediaEvent, MediaPlayer mediaPlayer) {
                    condition.execute(callback, options, buildArgs(listArgs, this, mediaEvent, mediaPlayer));
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 44).intern(), e);
        }
        return null;
    }

    public Object createErrorListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new ErrorEvent.ErrorListener() {
                @Override
                public boolean onError(ErrorEvent errorEvent, MediaPlayer mediaPlayer, int what, int extra) {
                    return condition.execute(callback, options, buildArgs(listArgs, this, errorEvent, mediaPlayer, what, extra)).asBoolean();
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 40).intern(), e);
        }
        return null;
    }

    public Object createCompletionListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new CompletionEvent.CompletionListener() {
                @Override
                public void onCompletion(CompletionEvent completionEvent, MediaPlayer mediaPlayer) {
                    condition.execute(callback, options, buildArgs(listArgs, this, completionEvent, mediaPlayer));
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 46).intern(), e);
        }
        return null;
    }

    public Object createPreparedListener(final CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            final List<Object> listArgs = getListArg(args, 1);
            return new PreparedEvent.PreparedListener() {
                @Override
                public void onPrepared(PreparedEvent event, MediaPlayer mp) {
                    condition.execute(callback, options, buildArgs(listArgs, this, event, mp));
                }
            };
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 48).intern(), e);
        }
        return null;
    }

    public Object createDelayedTask(CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition condition = getArg(args, 0, Condition.class);
            List<Object> listArgs = getListArg(args, 1);
            boolean repeat = hasBooleanArg(args, 2);
            return new DelayedTask(this, listArgs, repeat, condition, callback, options);
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 37).intern(), e);
        }
        return null;
    }

    public Object createPairedTask(CheckOptions options, List<Object> args, final Callback callback) {
        try {
            final Condition conditionStart = getArg(args, 0, Condition.class);
            final Condition conditionEnd = getArg(args, 1, Condition.class);
            List<Object> listArgs = getListArg(args, 2);
            boolean repeat = hasBooleanArg(args, 3);
            return new PairedTask(this, conditionStart, conditionEnd, listArgs, repeat, callback, options);
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 42).intern(), e);
        }
        return null;
    }

    public Object setPreparedListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArg(args, 0, MediaPlayer.class);
        PreparedEvent.PreparedListener listener = getArg(args, 1, PreparedEvent.PreparedListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setPreparedListener(mediaPlayer, listener);
        } else {
            VideoHelper.setPreparedListener(mediaPlayer, new PreparedListenerWrapper(listener));
        }
        return null;
    }

    public Object setMediaListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArg(args, 0, MediaPlayer.class);
        MediaEvent.MediaListener listener = getArg(args, 1, MediaEvent.MediaListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setListener(mediaPlayer, listener);
        } else {
            VideoHelper.setListener(mediaPlayer, new MediaListenerWrapper(listener));
        }
        return null;
    }

    public Object setErrorListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArg(args, 0, MediaPlayer.class);
        ErrorEvent.ErrorListener errorListener = getArg(args, 1, ErrorEvent.ErrorListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setListener(mediaPlayer, errorListener);
        } else {
            VideoHelper.setListener(mediaPlayer, new ErrorListenerWrapper(errorListener));
        }
        return null;
    }

    public Object setCompletionListener(List<Object> args) {
        MediaPlayer mediaPlayer = getArg(args, 0, MediaPlayer.class);
        CompletionEvent.CompletionListener listener = getArg(args, 1, CompletionEvent.CompletionListener.class);
        if (hasBooleanArg(args, 2)) {
            VideoHelper.setCompletionListener(mediaPlayer, listener);
        } else {
            VideoHelper.setCompletionListener(mediaPlayer, new CompletionListenerWrapper(listener));
        }
        return null;
    }

    // values
    public static Object resolveValue(List<Object> args) {
        ValueHolder valueHolder = getArg(args, 0, ValueHolder.class);
        if (valueHolder != null) {
            return valueHolder.getValue();
        }

        return null;
    }

    // loader

    public Object createLoadTask(CheckOptions options, List<Object> args, Callback callback) {
        try {
            Condition condition = getArg(args, 0, Condition.class);
            List<Object> listArgs = getListArg(args, 1);
            boolean repeat = hasBooleanArg(args, 2);
            return new LoadTask(this, repeat, condition, callback, options, listArgs);
        } catch (Exception e) {
            ScriptLog.log(options.getName(), decodeCipherString("", 32).intern(), e);
        }
        return null;
    }

    // proxy

    public Object createClassProxy(CheckOptions checkOptions, List<Object> args) {
        Class target = null;
        Object proxy = null;
        boolean addImplement = false;
        String name = null;
        target = getArg(args, 0, Class.class);
        proxy = getArg(args, 1, Object.class);
        if (args.size() > 2) {
            addImplement = getArg(args, 2, Boolean.class);
        }
        if (args.size() > 3) {
            name = getArg(args, 3, String.class);
        } else {
            name = target.getSimpleName();
        }
        return ProxyFactory.createProxy(target, proxy, new ProxyHandler(this, name, addImplement, checkOptions));
    }

    public static boolean isProxy(List<Object> args) {
        return ProxyFactory.isProxy(getArg(args, 0, Object.class));
    }

    // webview

    public static WebViewInterface createWebViewInterface(List<Object> args) {
        WebView webView;
        String name;
        webView = getArg(args, 0, WebView.class);
        name = decodeCipherString("", 9).intern();

        return WebViewInterface.create(webView, name);
    }

    public static Object releaseInterface(List<Object> args) {
        getArg(args, 0, WebViewInterface.class).release();
        return null;
    }
    public static Object destroyInterface(List<Object> args) {
        getArg(args, 0, WebViewInterface.class).destroy();
        return null;
    }

    public static WebViewClient getWebViewClient(List<Object> args) {
        return WebViewClients.createWebViewClient(getArg(args, 0, WebView.class));
    }

    public static WebChromeClient getWebChromeClient(List<Object> args) {
        return WebViewClients.createChromeClient(getArg(args, 0, WebView.class));
    }

    // helpers

    private static List<Object> buildArgs(List<Object> listArgs, Object... singleArgs) {
        List<Object> args = new ArrayList<>(Arrays.asList(singleArgs));
        if (listArgs != null) {
            args.addAll(listArgs);
        }
        return args;
    }


    private static boolean hasBooleanArg(List<Object> args, int index) {
        return args.size() > index && getArg(args, index, Boolean.class);
    }

    // Decodes an XOR-scrambled string; the first four chars of the prepared buffer serve as the key.
    private static String decodeXorString(String input, int offset) {
        char[] in = (input != null) ? input.toCharArray() : null;
        synchronized (DecodeState.lock) {
            char[] buffer = DecodeState.prepare(keyLong, in, offset);
            long key = keyLong;
            for (DecodeState.pos = 4; DecodeState.pos < buffer.length; (DecodeState.pos)++) {
                DecodeState.temp = (char) (DecodeState.pos - 4);
                long value = buffer[DecodeState.pos];
                long mask = buffer[DecodeState.pos % 4];
                long shift = DecodeState.temp * key;
                char result = (char) value;
                result = (char) (result ^ ((int) mask));
                result = (char) (result ^ ((int) shift));
                buffer[DecodeState.pos] = result;
            }
            return new String(buffer, 4, buffer.length - 4);
        }
    }

    // Deciphers char pairs with 16 TEA-style rounds and keeps the first 'offset' chars.
    private static String decodeCipherString(String input, int offset) {
        char[] sourceChars;
        if (input != null) {
            sourceChars = input.toCharArray();
        } else {
            sourceChars = null;
        }
        synchronized (CharDecodeState.lock) {
            char[] buffer = new char[sourceChars.length];
            CharDecodeState.index = 0;
            char[] pair = new char[2];
            while (CharDecodeState.index < sourceChars.length) {
                pair[0] = sourceChars[CharDecodeState.index];
                pair[1] = sourceChars[CharDecodeState.index + 1];
                int round = 0;
                int sum = 0xE370;
                while (round < 16) {
                    pair[1] -= (((pair[0] << 4) + keyCharC) ^ (pair[0] + sum) ^ ((pair[0] >>> 5) + keyCharD));
                    pair[0] -= (((pair[1] << 4) + keyCharB) ^ ((pair[1] + sum) ^ ((pair[1] >>> 5) + keyCharA)));
                    sum -= 40503;
                    round++;
                }
                (buffer)[CharDecodeState.index] = pair[0];
                (buffer)[CharDecodeState.index + 1] = pair[1];
                CharDecodeState.index += 2;
            }
            return new String(buffer, 0, offset);
        }
    }

    private static char keyCharA = 0x5d02;
    private static char keyCharB = 0x6ad4;
    private static char keyCharC = 0x13bb;
    private static char keyCharD = 0xb312;
    private static long keyLong = 3884979121716318062L;
}
