package com.sylarix.cs.common.model.net;

/**
 * Lifecycle stages carried by IBaseView.getLifeSubject(), listed in the order the Activity
 * callbacks run.
 */
public enum LifeCycleEvent {
    /**
     * {@link  android.app.Activity#onCreate}
     */
    CREATE,
    /**
     * {@link  android.app.Activity#onStart}
     */
    START,
    /**
     * {@link  android.app.Activity#onResume}
     */
    RESUME,
    /**
     * {@link  android.app.Activity#onPause}
     */
    PAUSE,
    /**
     * {@link  android.app.Activity#onStop}
     */
    STOP,
    /**
     * {@link  android.app.Activity#onDestroy}
     */
    DESTROY

}
