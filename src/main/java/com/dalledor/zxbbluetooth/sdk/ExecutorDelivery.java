/*
 * Moves listener calls onto the thread of the given Handler. Each post method wraps one listener
 * call in a Runnable and posts it, so calls made from worker threads run later, in posting order,
 * on that thread. The listener reference is captured when posting, so a listener replaced
 * afterwards still receives calls that are already queued.
 */
package com.dalledor.zxbbluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

public class ExecutorDelivery {
    private Executor mResponsePoster;

    public ExecutorDelivery(final Handler handler) {
        mResponsePoster = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                // The boolean returned by post is ignored, so a command posted after the looper
                // has quit is dropped silently.
                handler.post(command);
            }
        };
    }

    public void postResponse(final ResponseListener listener, final byte[] response) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onResponse(response);
            }
        });
    }

    public void postConnectStateChanged(final BluetoothListener listener,
                                        final BluetoothDevice device, final int state) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onConnectStateChanged(device, state);
            }
        });
    }

    public void postError(final BluetoothListener listener, final int type) {
        mResponsePoster.execute(new Runnable() {
            @Override
            public void run() {
                listener.onError(type);
            }
        });
    }
}
