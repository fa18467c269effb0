/*
 * Wraps the platform MediaBrowserService so that callers deal only in Object, Parcel and Bundle
 * values. createService builds an adapter that forwards root and child requests to a
 * MediaBrowserCallback, and the static helpers cast an Object back to the service to call its
 * lifecycle methods. Children travel as Parcels that ResultSender turns into MediaItems before
 * sending them, recycling each Parcel as it goes.
 */
package com.app.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(21)
public class MediaBrowserHelper {
    private MediaBrowserHelper() {
    }

    /**
     * The returned Object is a ServiceAdapter, which the static helpers below expect as their
     * first argument.
     */
    public static Object createService(Context base, MediaBrowserCallback callback) {
        return new ServiceAdapter(base, callback);
    }

    public static void notifyChildrenChanged2(Object serviceObj, String parentId) {
        ((MediaBrowserService) serviceObj).notifyChildrenChanged(parentId);
    }

    public static IBinder onBind2(Object serviceObj, Intent intent) {
        return ((MediaBrowserService) serviceObj).onBind(intent);
    }

    public static void onCreate2(Object serviceObj) {
        ((MediaBrowserService) serviceObj).onCreate();
    }

    /**
     * The token must be a MediaSession.Token, or the cast fails.
     */
    public static void setSessionToken2(Object serviceObj, Object token) {
        ((MediaBrowserService) serviceObj).setSessionToken((MediaSession.Token) token);
    }

    /**
     * Hands the callback a way to answer a pending MediaBrowserService result, given as Parcels
     * rather than MediaItems.
     */
    public static class ResultSender<T> {
        public MediaBrowserService.Result result;

        public ResultSender(MediaBrowserService.Result result) {
            this.result = result;
        }

        public void detach() {
            this.result.detach();
        }

        /**
         * Each Parcel is read from position zero and then recycled, so the caller must not use the
         * Parcels afterwards.
         */
        public List<MediaBrowser.MediaItem> convertParcels(List<Parcel> parcelList) {
            if (parcelList == null) {
                return null;
            }
            List<MediaBrowser.MediaItem> list = new ArrayList<>();
            for (Parcel p : parcelList) {
                p.setDataPosition(0);
                list.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(p));
                p.recycle();
            }
            return list;
        }

        /**
         * A List is treated as a list of Parcels, and a lone Parcel becomes one MediaItem; null or
         * any other value sends a null result.
         */
        public void sendResult(T value) {
            if (value instanceof List) {
                this.result.sendResult(convertParcels((List) value));
            } else if (!(value instanceof Parcel)) {
                this.result.sendResult(null);
            } else {
                Parcel parcel = (Parcel) value;
                parcel.setDataPosition(0);
                this.result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
        }
    }

    public interface MediaBrowserCallback {
        void loadChildren(String parentId, ResultSender<List<Parcel>> resultSender);

        RootInfo getRoot(String clientPackageName, int clientUid, Bundle rootHints);
    }

    public static class RootInfo {
        public final Bundle extras;
        public final String mediaId;

        public RootInfo(String mediaId2, Bundle extras2) {
            this.mediaId = mediaId2;
            this.extras = extras2;
        }
    }

    public static class ServiceAdapter extends MediaBrowserService {
        public final MediaBrowserCallback callback;

        public ServiceAdapter(Context base, MediaBrowserCallback callback2) {
            // Attaching the given context here lets the service work without the system having
            // created it.
            attachBaseContext(base);
            this.callback = callback2;
        }

        @Override
        public MediaBrowserService.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
            MediaBrowserService.BrowserRoot browserRoot;
            // Sets the class loader on the hints before they are copied, so their contents can be
            // read.
            MediaSessionCompat.ensureClassLoader(rootHints);
            MediaBrowserCallback mediaBrowserCallback = this.callback;
            if (rootHints == null) {
                rootHints = null;
            } else {
                // The callback gets its own copy of the hints, not the caller's Bundle.
                rootHints = new Bundle(rootHints);
            }
            RootInfo rootInfo = mediaBrowserCallback.getRoot(clientPackageName, clientUid, rootHints);
            // When the callback gives no root, null is returned, which MediaBrowserService treats
            // as refusing the client.
            if (rootInfo != null) {
                browserRoot = new MediaBrowserService.BrowserRoot(rootInfo.mediaId, rootInfo.extras);
            } else {
                browserRoot = null;
            }
            return browserRoot;
        }

        @Override
        public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result) {
            // The result is wrapped in a raw ResultSender, so the callback may answer later or
            // call detach first.
            this.callback.loadChildren(parentId, new ResultSender(result));
        }
    }
}
