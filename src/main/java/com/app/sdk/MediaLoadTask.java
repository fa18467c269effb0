/*
 * Runnable that reads the media list from a MediaStore2 built from the context and passes it,
 * wrapped by MediaLists.create, to the callback on whichever thread runs it.
 */
package com.app.sdk;

import android.content.Context;

import java.util.ArrayList;

public class MediaLoadTask implements Runnable{

    private Context context;

    private MediaStore2 mediaStore;

    private MediaLoadCallback callback;

    public MediaLoadTask(Context context,MediaLoadCallback callback){
        this.context = context;
        this.callback = callback;
        this.mediaStore = new MediaStore2(context);
    }

    @Override
    public void run() {
        // Starts as an empty list so the callback still gets a result when there is no store.
        ArrayList medialist = new ArrayList<>();
        if(mediaStore!=null){
            medialist = mediaStore.getMediaList();
        }
        if(callback!=null){
            callback.onLoaded(MediaLists.create(context, medialist));
        }

    }
}
