// Stand-in for the exocr OCR SDK's engine loader: the native recognition engine can't be had, so
// initEngine loads none and finishEngine has nothing to release.
package exocr.engine;

import android.content.Context;

public class EngineManager {
    private static final EngineManager instance = new EngineManager();

    public static EngineManager getInstance() {
        return instance;
    }

    /** Returns whether an engine was loaded: never, here. */
    public boolean initEngine(Context context) {
        return false;
    }

    public void finishEngine() {
    }
}
