package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ActivityLifecycleReporter extends BaseLifecycleCallbacks {

    static int stateCounter = 0;
    static int stateIndex = 1;
    private CheckOptions checkOptions;

    private List targets;
    private static long xorKey = -2301496079368784551L;

    private static int[] keyTable = {};

    ActivityLifecycleReporter(CheckOptions checkOptions, List targets) {
        this.checkOptions = checkOptions;
        this.targets = targets;
    }

    static void sendEventFromTask(ActivityLifecycleReporter reporter, String s, List list) {
        int stateTmp = stateCounter;
        int tmpCounter = stateTmp + 107;
        stateIndex = tmpCounter % 128;
        reporter.sendEvent(s, tmpCounter % 2 == 0, list);
    }

    @Override
    public void onActivityPreCreated(Activity activity) {
        int stateTmp = stateCounter;
        int tmpCounter = stateTmp + 99;
        stateIndex = tmpCounter % 128;
        reportActivity(decodeString("",
        -TextUtils.indexOf("", '0', 0)).intern(), activity);
        int stateTmp1 = stateCounter;
        int tmpCounter1 = stateTmp1 + 13;
        stateIndex = tmpCounter1 % 128;
        if ((tmpCounter1 % 2 == 0)){
            throw null;
        }
    }

    @Override
    public void onActivityPreStarted(Activity activity) {
        int stateTmp2 = stateCounter;
        int tmpCounter2 = stateTmp2 + 95;
        stateIndex = tmpCounter2 % 128;
        if (tmpCounter2 % 2 == 0){
            reportActivity(decodeString("", 0).intern(), activity);
        }else{
            reportActivity(decodeString("", 1-Color.green(0)).intern(), activity);
        }
        
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        int stateTmp3 = stateIndex;
        int tmpCounter3 = stateTmp3 + 101;
        stateCounter = tmpCounter3  % 128;
        if (!!CheckOptions.isTargetActivity(activity, targets)) {
            int stateTmp4 = stateIndex;
            int tmpCounter4 = stateTmp4 + 91;
            stateCounter = tmpCounter4  % 128;
            reportActivityBundle(decodeString("",
            (ViewConfiguration.getJumpTapTimeout() >> 16) + 1).intern(), activity, savedInstanceState);
            
            
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!!CheckOptions.isTargetActivity(activity, targets)) {
        int stateTmp6 = stateCounter;
        int tmpCounter6 = stateTmp6 + 35;
        stateIndex = tmpCounter6 % 128;
        if((tmpCounter6 % 2 == 0)){
            reportActivity((decodeInts(new int[]{}, 81 >>> TextUtils.indexOf("", 'l')).intern()),
                    activity);
        }else{
            reportActivity((decodeInts(new int[]{}, 16 - TextUtils.indexOf("", '0')).intern()),
                    activity);
        }
            
        }
        int stateTmp7 = stateIndex;
        int tmpCounter7 = stateTmp7 + 27;
        stateCounter = tmpCounter7 % 128;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (CheckOptions.isTargetActivity(activity, targets)) {
            int stateTmp8 = stateIndex;
            int tmpCounter8 = stateTmp8 + 67;
            stateCounter = tmpCounter8  % 128;
            if(tmpCounter8 % 2 != 0){
                reportActivity((decodeString("", 0).intern()), activity);
            }else{
            reportActivity((decodeString("",
                        KeyEvent.getDeadChar(0,0) + 1).intern()), activity);
            }
        }
        int stateTmp9 = stateCounter;
        int tmpCounter9 = stateTmp9 + 113;
        stateIndex = tmpCounter9 % 128;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (CheckOptions.isTargetActivity(activity, targets)) {
            
            int stateTmp11 = stateIndex;
            int tmpCounter11 = stateTmp11 + 17;
            stateCounter =tmpCounter11 % 128;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            reportActivity((decodeString("",
            zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern()), activity);
            int stateTmp12 = stateCounter;
            int tmpCounter12 = stateTmp12 + 55;
            stateIndex = tmpCounter12 % 128;
            
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        int stateTmp13 = stateIndex;
        int tmpCounter13 = stateTmp13 + 25;
        stateCounter = tmpCounter13 % 128;
        if (CheckOptions.isTargetActivity(activity, targets)) {
            int stateTmp14 = stateCounter;
            int tmpCounter14 = stateTmp14 + 1;
            stateIndex = tmpCounter14 % 128;
            if (tmpCounter14 % 2 == 0){
                reportActivity(decodeString("", 
                View.MeasureSpec.getSize(1) + 1).intern(), activity);
            }else{
                reportActivity(decodeString("", 
                1 - View.MeasureSpec.getSize(0)).intern(), activity);
            }
            
        }
        
        
        int stateTmp15 = stateIndex;
        int tmpCounter15 = stateTmp15 + 67;
        stateCounter = tmpCounter15 % 128;
        if(tmpCounter15 % 2 != 0){
            ((ActivityLifecycleReporter) null).super$hashCode();
            throw null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        int stateTmp17 = stateIndex;
        int tmpCounter17 = stateTmp17 + 119;
        stateCounter = tmpCounter17 % 128;
        if(tmpCounter17 % 2 != 0){
            CheckOptions.isTargetActivity(activity, targets);
            ((ActivityLifecycleReporter) null).super$hashCode();
            throw null;
        }else{
            if (CheckOptions.isTargetActivity(activity, targets)) {
                reportActivityBundle((decodeInts(new int[]{}, (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27)
                .intern()), activity, outState);
                int stateTmp18 = stateCounter;
                int tmpCounter18 = stateTmp18 + 91;
                stateIndex = tmpCounter18 % 128;
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        int stateTmp19 = stateIndex;
        int tmpCounter19 = stateTmp19 + 85;
        stateCounter = tmpCounter19 % 128;
        if (CheckOptions.isTargetActivity(activity, targets)) {
            int stateTmp20 = stateIndex;
            int tmpCounter20 = stateTmp20 + 105;
            stateCounter = tmpCounter20  % 128;
            reportActivity((decodeString("",
            1 - TextUtils.indexOf("", "", 0, 0)).intern()), activity);
            int stateTmp21 = stateIndex;
            int tmpCounter21 = stateTmp21 + 95;
            stateCounter = tmpCounter21 % 128;
        
        }
    }

    private void reportActivity(String s, Activity activity) {
        int stateTmp22 = stateIndex;
        int tmpCounter22 = stateTmp22 + 91;
        stateCounter = tmpCounter22 % 128;
        reportEvent(s, Collections.singletonList(activity));
        int stateTmp23 = stateIndex;
        int tmpCounter23 = stateTmp23 + 105;
        stateCounter = tmpCounter23 % 128;
        if((tmpCounter23 % 2 != 0)){
            throw null;
        }
    }

    private void reportActivityBundle(String s, Activity activity, Bundle savedInstanceState) {
        int stateTmp24 = stateIndex;
        int tmpCounter24 = stateTmp24 + 63;
        stateCounter = tmpCounter24  % 128;
        List<Object> args;
        if((tmpCounter24 % 2 != 0)){
            Object[] values = new Object[5];
            values[1] = activity;
            values[0] = savedInstanceState;
            args = Arrays.asList(values);
        } else {
            args = Arrays.asList(new Object[]{activity, savedInstanceState});
        }
        reportEvent(s, args);
        int stateTmp25 = stateIndex;
        int tmpCounter25 = stateTmp25 + 43;
        stateCounter = tmpCounter25  % 128;
    }

    private void reportEvent(String s, List<Object> args) {
        sendEvent(s, true, args);
        TaskExecutor.execute(new LifecycleEventTask(this, s, args));
        int stateTmp26 = stateCounter;
        int tmpCounter26 = stateTmp26 + 109;
        stateIndex = tmpCounter26 % 128;
        if((tmpCounter26 % 2 == 0)){
            throw null;
        }
    }

    final void sendEvent(final String eventType, boolean isAuto, List<Object> args) {
        CheckOptions.dispatchEvent(
            checkOptions,
            decodeString("",
            1 - (ViewConfiguration.getEdgeSlop() >> 16)).intern() + eventType,
            isAuto,
            false,
            args
        );
        int stateTmp27 = stateCounter;
        int tmpCounter27 = stateTmp27 + 85;
        stateIndex = tmpCounter27 % 128;
    }

    // Decodes an obfuscated string by XOR-ing it with the static key.
    private static String decodeString(String s, int i) {
        char[] array = (char[]) (s != null ? s.toCharArray() : s);
        synchronized (DecodeState2.LOCK) {
            char[] chars = DecodeState2.transform(xorKey, array, i);
            DecodeState2.index = 4;
            while (DecodeState2.index < chars.length) {
                DecodeState2.temp = DecodeState2.index - 4;
                chars[DecodeState2.index] = (char) (int) (chars[DecodeState2.index] ^ chars[DecodeState2.index % 4] ^ DecodeState2.temp * xorKey);
                DecodeState2.index++;
            }
            return new String(chars, 4, chars.length - 4);
        }
    }

    // Decodes an obfuscated string stored as pairs of ints with a 16-round block cipher.
    private static String decodeInts(int[] input, int length) {
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            char[] output = new char[input.length << 1];
            int[] key = (int[]) keyTable.clone();
            BlockCipher.index = 0;
            while (BlockCipher.index < input.length) {
                block[0] = ((char) (input[BlockCipher.index] >> 16));
                block[1] = ((char) input[BlockCipher.index]);
                block[2] = ((char) (input[BlockCipher.index + 1] >> 16));
                block[3] = ((char) input[BlockCipher.index + 1]);
                BlockCipher.left = ((block[0] << 16) + block[1]);
                BlockCipher.right = ((block[2] << 16) + block[3]);
                BlockCipher.expandKey(key);
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= key[i];
                    BlockCipher.right = BlockCipher.feistel(BlockCipher.left) ^ BlockCipher.right;
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }
                int last = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = last;
                BlockCipher.right = last ^ key[16];
                BlockCipher.left ^= key[17];
                block[0] = ((char) (BlockCipher.left >>> 16));
                block[1] = ((char) BlockCipher.left);
                block[2] = ((char) (BlockCipher.right >>> 16));
                block[3] = ((char) BlockCipher.right);
                BlockCipher.expandKey(key);
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            return new String(output, 0, length);
        }
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
