/*
 * A React Native view manager that shows a local document inside a TBS reader view when JavaScript
 * sets the source prop. createViewInstance closes any open reader, stores the themed context in a
 * field, and builds the view against the current activity. setSource depends on that stored
 * context. The file is opened only after a permission request is granted, inside a runnable posted
 * to the view. Reader callbacks are forwarded to JavaScript as events tied to the view's id. Open
 * failures are logged, and unsupported file types show a toast.
 */
package com.melvezo.maojiuhui.common.components;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.bridelia.utils.DiskFileUtil;
import com.solneria.util.permission.OnBasePermissionGrantedListener;
import com.solneria.util.permission.PermissionManager;
import com.app.sdk.StringDecoder;
import com.app.sdk.TbsReaderView;
import com.bridelia.android_log_sdk.LogCollectorManager;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ReactTbsViewManager extends SimpleViewManager<TbsReaderView> {

    /**
     * Returned by getName; JavaScript uses this name to look up the native component.
     */
    public static final String REACT_CLASS = StringDecoder.decode(new byte[]{}, "");

    /**
     * Set on every createViewInstance call and read later by setSource and the reader callbacks,
     * so all views from this manager share the context of the most recently created one.
     */
    private ThemedReactContext reactContext;

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Registers two bubbling event names, each with a phased registration name; the names
        // passed to receiveEvent below must match these or JavaScript never receives the events.
        MapBuilder.Builder builder = MapBuilder.builder();
        builder.put(StringDecoder.decode(new byte[]{}, ""), MapBuilder.of(StringDecoder.decode(new byte[]{}, ""), MapBuilder.of(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))));
        builder.put(StringDecoder.decode(new byte[]{}, ""), MapBuilder.of(StringDecoder.decode(new byte[]{}, ""), MapBuilder.of(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""))));
        return builder.build();
    }
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "source")
    public void setSource(final TbsReaderView view, final ReadableMap params) {
        // Without an activity neither the permission request nor the reader can run, so the prop
        // is dropped and not retried.
        if (reactContext.getCurrentActivity() == null) {
            return;
        }
        // Everything else runs only from onGranted, so nothing opens until both requested
        // permissions are granted.
        PermissionManager.getInstance(reactContext.getCurrentActivity()).requestPermission(new String[]{StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")}, new OnBasePermissionGrantedListener(reactContext.getCurrentActivity()) {
            @Override
            public void onGranted() {
                // A missing key means nothing is logged and nothing is opened.
                if (params.hasKey(StringDecoder.decode(new byte[]{}, ""))){
                    final String filePath = params.getString(StringDecoder.decode(new byte[]{}, ""));
                    HashMap<String,String> map=new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, ""),StringDecoder.decode(new byte[]{}, ""));
                    // Concatenating with an empty string stores the text "null" rather than a null
                    // value when the path is null.
                    map.put(StringDecoder.decode(new byte[]{}, ""),""+filePath);
                    LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""),map);
                    // The log entry above is written even when the path is empty and nothing is
                    // opened.
                    if (!TextUtils.isEmpty(filePath)) {
                        // Posted with no delay, so it runs on the view's queue after the current
                        // work, and the height below is read at that point rather than now.
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bundle localBundle = new Bundle();
                                /* 设置文件路径 */
                                localBundle.putString(StringDecoder.decode(new byte[]{}, ""), filePath);
                                // When the separator is absent (-1) or at index 0, the runnable
                                // returns without opening anything. Otherwise tempFile is the text
                                // after its last occurrence, and that text decides below whether
                                // the reader can open the file.
                                int end = filePath.lastIndexOf(StringDecoder.decode(new byte[]{}, ""));
                                String tempFile = "";
                                if (end > 0) {
                                    tempFile = filePath.substring(end + 1);
                                } else {
                                    return;
                                }
                                localBundle.putString(StringDecoder.decode(new byte[]{}, ""), tempFile);
                                // Before layout Android reports a height of 0, and that value is
                                // passed to the reader unchanged.
                                int height = view.getHeight();
                                localBundle.putInt(StringDecoder.decode(new byte[]{}, ""), height);
                                /* 设置临时目录 */
                                localBundle.putString(StringDecoder.decode(new byte[]{}, ""), DiskFileUtil.getAppCacheDir(reactContext.getCurrentActivity(), StringDecoder.decode(new byte[]{}, "")).getAbsolutePath());

                                //判断文件是否支持打开TBS阅读器
                                if (TbsFileInterfaceImpl.canOpenFileExt(tempFile)) {
                                    /* 打开文件 */
                                    int ret = TbsFileInterfaceImpl.getInstance().openFileReader(reactContext.getCurrentActivity(), localBundle,
                                            new ITbsReaderCallback() {
                                                @Override
                                                public void onCallBackAction(Integer actionType, Object args1, Object args2) {

                                                    // Action 5071 sends an event with an empty map.
                                                    if (5071 == actionType) {
                                                        WritableMap eventParams = Arguments.createMap();
                                                        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), StringDecoder.decode(new byte[]{}, ""), eventParams);
                                                    } else if (5048 == actionType) {
                                                        Bundle bundle = (Bundle) args1;
                                                        int current = bundle.getInt(StringDecoder.decode(new byte[]{}, ""));
                                                        int total = bundle.getInt(StringDecoder.decode(new byte[]{}, ""));
                                                        WritableMap eventParams = Arguments.createMap();
                                                        eventParams.putInt(StringDecoder.decode(new byte[]{}, ""), total);
                                                        eventParams.putInt(StringDecoder.decode(new byte[]{}, ""), current);
                                                        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), StringDecoder.decode(new byte[]{}, ""), eventParams);
                                                    }
                                                }
                                            }, view);
                                    // A nonzero return is only logged, with the code as text; no
                                    // event or toast reaches JavaScript.
                                    if (ret != 0) {
                                        HashMap<String, String> readerErrorMap = new HashMap<>();
                                        readerErrorMap.put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                                        readerErrorMap.put(StringDecoder.decode(new byte[]{}, ""), "" + ret);
                                        LogCollectorManager.sharedInstance().recordInfo(StringDecoder.decode(new byte[]{}, ""), readerErrorMap);
                                    }
                                } else {
                                    // Shown when canOpenFileExt rejects tempFile, so the user gets
                                    // feedback even though no event is sent.
                                    Toast.makeText(reactContext.getCurrentActivity(), StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, 0);
                    }
                }
            }
        });
    }
    @NonNull
    @NotNull
    @Override
    public TbsReaderView createViewInstance(@NonNull @NotNull ThemedReactContext reactContext) {
        // Closing first means a reader left open by an earlier view is shut before the new view
        // exists.
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        this.reactContext = reactContext;
        // Built against the current activity rather than the themed context, so it depends on an
        // activity being present at creation time.
        return new TbsReaderView(reactContext.getCurrentActivity());
    }

    @Override
    public void onDropViewInstance(@NonNull @NotNull TbsReaderView view) {
        super.onDropViewInstance(view);
        // Removes the child views from the dropped view.
        view.removeAllViews();
    }
}
