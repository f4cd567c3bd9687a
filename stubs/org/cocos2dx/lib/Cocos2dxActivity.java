// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): no renderer, no native library.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    private static Context sContext;
    // One background thread stands for the engine's GL thread.
    private final ExecutorService mGLThread = Executors.newSingleThreadExecutor();

    public void setEnableVirtualButton(boolean enable) {
        Log.d(TAG, "setEnableVirtualButton " + enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public void runOnGLThread(Runnable runnable) {
        mGLThread.execute(runnable);
    }
}
