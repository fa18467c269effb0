package com.melvezo.maojiuhui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreno.oncon.ProsodyServer;
import com.solneria.template.TemplateApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: Robolectric plays the phone. It starts the backend stand-in in the app's
 * sandbox (unless -Dbackend=no; with the template app, also an XMPP server with the backend users'
 * IM accounts), creates the manifest's Application, launches the manifest's launcher activity and
 * follows the activities it starts (in their order, handing results back to the screen that asked),
 * then takes the steps given by -Dsteps (';' or new lines between steps, or -Dsteps=@file). After
 * each step it prints the current screen, its visible texts, any toast, and the dialogs and popups
 * it shows (the one in front first), and writes target/screens/NN.png where the graphics mode draws.
 * <pre>
 *   open /route?key=value        open a route through the app's router
 *   open a.b.SomeActivity k=v    open an activity with string extras
 *   type view_id some text       type into a view, by its id name, taking the focus as a tap does
 *   type "hint" some text        type into the field with that hint
 *   sms view_id | sms "hint"     type the SMS code the backend of this run last sent, as type does
 *   click view_id | click "text" click a view, by id name or by its text (list rows, popup items too),
 *                                in the window in front first; a disabled view takes no click; none
 *                                behind a dialog that a touch outside doesn't close (nor a type)
 *   back                         press back, in the window in front that takes keys first (a dialog
 *                                that isn't cancelable keeps it), else the screen
 *   grant | deny                 answer the permission request of the screen in front (a deny
 *                                leaves the rationale to show, a second one never asks again)
 *   wait 1000                    let the app and the backend work for a while (ms)
 *   contacts 张三:139...,李四:139... add people to the phone's address book (its contacts provider)
 *   rn Module method [json args]  call a React Native module's method as JS would (see RNBridge);
 *                                $2.data.imID in the args: that value of the 2nd rn step's answer
 * </pre>
 * Run: mvn -B -q test -Dtest=AppStart -Dsteps="click tab_assets; wait 500"
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Draws real pixels where Robolectric's native graphics exist (not on Linux Arm). */
    public static class Runner extends RobolectricTestRunner {
        static {
            String arch = System.getProperty("os.arch", "");
            boolean nativeGraphics = arch.contains("64") && !arch.contains("aarch") && !arch.contains("arm");
            System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, injector());
        }

        /**
         * -Dapp=a.b.SomeApplication starts that Application instead of the manifest's (the template
         * chain's com.melvezo.maojiuhui.MyApplication, which hosts the IM core's React modules).
         */
        @SuppressWarnings("unchecked")
        private static org.robolectric.util.inject.Injector injector() {
            String app = System.getProperty("app");
            if (app == null) {
                return defaultInjector().build();
            }
            try {
                Class<? extends Application> cls = (Class<? extends Application>) Class.forName(app, false, Runner.class.getClassLoader());
                // instrumented, so that Robolectric skips the native library its class loads
                Config config = new Config.Builder().setApplication(cls).setInstrumentedPackages(app).build();
                return defaultInjector().bind(org.robolectric.pluginapi.config.GlobalConfigProvider.class,
                        (org.robolectric.pluginapi.config.GlobalConfigProvider) () -> config).build();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(app, e);
            }
        }

        private Object backend;
        private ProsodyServer xmpp;

        /**
         * The backend is up before the Application the manifest names is created, as for a phone. It
         * is the sandbox's own class, so that it and the app share one NIM stand-in (stubs/nim).
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            if (!"no".equals(System.getProperty("backend"))) {
                Class<?> server = sandbox.getRobolectricClassLoader().loadClass(BackendServer.class.getName());
                backend = server.getMethod("start", int.class).invoke(null, 8089);
                ReflectionHelpers.setStaticField(bootstrappedMethod.getDeclaringClass(), "server", backend);
                xmpp = xmpp((Map<String, String>) server.getMethod("imAccounts").invoke(backend), (String) server.getMethod("url").invoke(backend));
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected void finallyAfterTest(FrameworkMethod method) {
            try {
                super.finallyAfterTest(method);
            } finally {
                if (xmpp != null) {
                    xmpp.stop();
                    System.clearProperty("xmpp.port");
                }
                if (backend != null) {
                    try {
                        System.out.println("== events posted: " + backend.getClass().getMethod("eventIds").invoke(backend));
                        backend.getClass().getMethod("stop").invoke(backend);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        /**
         * The template app sets the IM core up: a real XMPP server on a free loopback port, with the
         * IM accounts of the backend's users, as the IM core's tests start it.
         */
        private static ProsodyServer xmpp(Map<String, String> imAccounts, String backendUrl) {
            String app = System.getProperty("app");
            try {
                if (app == null || !TemplateApplication.class.isAssignableFrom(Class.forName(app, false, Runner.class.getClassLoader()))) {
                    return null;
                }
                ProsodyServer xmpp = new ProsodyServer();
                for (Map.Entry<String, String> account : imAccounts.entrySet()) {
                    xmpp.account(account.getKey(), account.getValue());
                }
                xmpp.groups(backendUrl).start();
                System.setProperty("xmpp.port", String.valueOf(xmpp.port()));
                System.out.println("== xmpp: prosody on 127.0.0.1:" + xmpp.port() + ", IM accounts (uuid=token) " + imAccounts);
                return xmpp;
            } catch (IOException e) {
                System.out.println("== xmpp: prosody is not installed (" + e.getMessage() + "), so IM logins fail");
            } catch (Exception e) {
                System.out.println("== xmpp: prosody did not start (" + e.getMessage() + "), so IM logins fail");
            }
            return null;
        }
    }

    /** The backend stand-in of this run (set by the runner), for the sms step; null with -Dbackend=no. */
    private static BackendServer server;

    /** The system's permission dialog; the grant and deny steps answer it. */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shot;
    private int toastsShown;
    private com.common.account.rn.RNBridge bridge;
    private com.common.account.rn.RNBridge.Result rnResult;
    /** The answers of the rn steps so far, for $N in a later step's arguments. */
    private final List<com.common.account.rn.RNBridge.Result> answers = new ArrayList<>();
    /** The screens started for a result: the screen that asked, with the intent it started. */
    private final Map<Activity, Asked> asked = new HashMap<>();
    /** The screen that started each activity, as the system learns it from the start. */
    private final Map<Intent, Activity> startedBy = Collections.synchronizedMap(new IdentityHashMap<>());
    private int toJSShown;
    /** The phone's contacts provider, once a contacts step fills it. */
    private Contacts contacts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        System.out.println("== start: " + app.getClass().getName());
        if (System.getProperty("xmpp.port") != null) {
            // the IM core's own settings of its XMPP server, set as the app's code sets them
            ProsodyServer.pointAt(app, Integer.parseInt(System.getProperty("xmpp.port")));
        }
        // the phone has a camera, as the scan and photo screens look for one
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // the system knows which screen starts each activity (whatever screen is in front)
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                Activity by = activity(who);
                if (by != null) {
                    startedBy.put(intent, by);
                }
                return null;
            }
        });
        launch(launcher);
        settle(300);
        report("start");
        for (String step : steps()) {
            step(step.trim());
            settle(300);
            report(step.trim());
        }
    }

    private List<String> steps() throws Exception {
        String steps = System.getProperty("steps", "");
        if (steps.startsWith("@")) {
            steps = new String(Files.readAllBytes(Paths.get(steps.substring(1))), StandardCharsets.UTF_8);
        }
        List<String> out = new ArrayList<>();
        for (String s : steps.split("[;\n]")) {
            if (!s.trim().isEmpty() && !s.trim().startsWith("#")) {
                out.add(s);
            }
        }
        return out;
    }

    private void step(String step) throws InterruptedException {
        String[] w = step.split("\\s+", 3);
        Activity top = top();
        switch (w[0]) {
            case "open":
                if (w[1].startsWith("/")) {
                    com.solneria.router.core.RouteManager.getInstance().build(w[1]).go(top);
                } else {
                    Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]);
                    if (w.length > 2) {
                        for (String kv : w[2].split("\\s+")) {
                            intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                        }
                    }
                    // with no screen left (the template chain's launch opens none), the app opens it
                    (top != null ? top : RuntimeEnvironment.getApplication()).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case "sms":
            case "type": {
                // a field by its id, or by its hint where it has none; it takes the focus as a tap
                // gives it, so the field that had it loses it; sms types the code the phone got
                String target = step.substring(w[0].length()).trim();
                String text = w.length > 2 ? w[2] : "";
                String code = w[0].equals("sms") && server != null ? server.smsCode() : null;
                if (w[0].equals("sms") && code == null) {
                    System.out.println(server == null ? "-- no backend in this run (-Dbackend=no): no SMS code to type" : "-- no SMS sent yet");
                    break;
                }
                View view;
                if (target.startsWith("\"")) {
                    String hint = target.substring(1, target.indexOf('"', 1));
                    text = target.substring(hint.length() + 2).trim();
                    view = reach("field " + hint, windows -> first(windows, window -> byHint(window, hint)));
                } else {
                    view = reach(w[1], windows -> byId(w[1], windows));
                    view = view == null ? null : editable(view);
                }
                if (view == null) {
                    break;
                }
                view.requestFocus();
                ((TextView) view).setText(code != null ? code : text);
                break;
            }
            case "click": {
                String target = step.substring(5).trim();
                View view = reach(target, windows -> target.startsWith("\"")
                        ? first(windows, window -> byText(window, target.replace("\"", ""))) : byId(target, windows));
                if (view == null) {
                    break;
                }
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && view.getParent() instanceof AdapterView) {
                    // a list's row: the list takes the tap, where the list and the row are enabled
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    if (list.isEnabled() && (!(list.getAdapter() instanceof ListAdapter) || ((ListAdapter) list.getAdapter()).isEnabled(position))) {
                        list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else {
                        System.out.println("-- disabled: " + target);
                    }
                } else if (view.isEnabled()) {
                    view.performClick();
                } else {
                    // a disabled view takes the tap and does nothing
                    System.out.println("-- disabled: " + target);
                }
                break;
            }
            case "back": {
                // the back key goes to the window in front that takes keys (a popup that isn't
                // focusable doesn't): a dialog cancels if cancelable, a popup closes, else the screen
                View front = windows().stream().filter(window -> !(window.getLayoutParams() instanceof WindowManager.LayoutParams)
                        || (((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0).findFirst().orElse(root());
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "grant":
            case "deny": {
                // the system dialog's allow / deny, for the latest request of the screen in front
                ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
                if (request == null) {
                    throw new IllegalStateException("no permission request on " + top);
                }
                int[] results = new int[request.requestedPermissions.length];
                if (w[0].equals("grant")) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
                    java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                    // as the phone does: after a first refusal the app may show why and ask again;
                    // a refusal after that is for good (the rationale is no longer shown)
                    for (String permission : request.requestedPermissions) {
                        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(
                                permission, !top.shouldShowRequestPermissionRationale(permission));
                    }
                }
                top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            }
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "contacts":
                // the phone's address book, as its contacts app fills it: one row a number
                if (contacts == null) {
                    contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
                }
                for (String person : step.substring(8).trim().split("\\s*,\\s*")) {
                    ContentValues row = new ContentValues();
                    row.put(ContactsContract.Contacts.DISPLAY_NAME, person.substring(0, person.indexOf(':')).trim());
                    row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, person.substring(person.indexOf(':') + 1).trim());
                    RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, row);
                }
                break;
            case "rn": {
                // JS can't run here: the bridge plays it, with the packages the app's host registers,
                // one React context for all the steps, as one screen's JS has
                String[] call = step.substring(2).trim().split("\\s+", 3);
                if (bridge == null) {
                    bridge = new com.common.account.rn.RNBridge(top, packages());
                } else if (top != null && bridge.context.getCurrentActivity() != top) {
                    bridge.context.onHostResume(top); // as the RN screen now in front resumes its context
                }
                try {
                    rnResult = bridge.call(call[0], call[1], call.length > 2 ? answers(call[2]) : "[]");
                    answers.add(rnResult);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * $N.key.key in an rn step's arguments stands for the value at that path (map keys, list
     * indexes) of the answer of the N-th rn step (from 1), written as JSON.
     */
    private String answers(String args) throws Exception {
        Matcher m = Pattern.compile("\\$(\\d+)((\\.\\w+)*)").matcher(args);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            com.common.account.rn.RNBridge.Result answer = answers.get(Integer.parseInt(m.group(1)) - 1);
            if (!answer.done || answer.error != null) {
                throw new IllegalStateException("rn step " + m.group(1) + ": " + answer);
            }
            Object value = plain(answer.value);
            for (String key : m.group(2).isEmpty() ? new String[0] : m.group(2).substring(1).split("\\.")) {
                value = value instanceof List ? ((List<?>) value).get(Integer.parseInt(key))
                        : value instanceof JSONArray ? ((JSONArray) value).get(Integer.parseInt(key))
                        : value instanceof JSONObject ? ((JSONObject) value).get(key) : ((Map<?, ?>) value).get(key);
            }
            String json = value instanceof String ? JSONObject.quote((String) value)
                    : value instanceof Map ? new JSONObject((Map<?, ?>) value).toString()
                    : value instanceof List ? new JSONArray((List<?>) value).toString() : String.valueOf(value);
            m.appendReplacement(out, Matcher.quoteReplacement(json));
        }
        return m.appendTail(out).toString();
    }

    /** An answer as maps and lists (a JSON text as what it holds). */
    private static Object plain(Object value) throws Exception {
        if (value instanceof com.facebook.react.bridge.ReadableMap) {
            return ((com.facebook.react.bridge.ReadableMap) value).toHashMap();
        }
        if (value instanceof com.facebook.react.bridge.ReadableArray) {
            return ((com.facebook.react.bridge.ReadableArray) value).toArrayList();
        }
        if (value instanceof String && (((String) value).startsWith("{") || ((String) value).startsWith("["))) {
            return new JSONTokener((String) value).nextValue();
        }
        return value;
    }

    /** The packages of the app's React Native host. */
    @SuppressWarnings("unchecked")
    private static List<com.facebook.react.ReactPackage> packages() {
        Application app = RuntimeEnvironment.getApplication();
        if (app instanceof com.common.account.MyApplication) {
            return ((com.common.account.MyApplication) app).rnHost.getPackages();
        }
        try {
            java.lang.reflect.Method packages = com.facebook.react.ReactNativeHost.class.getDeclaredMethod("getPackages");
            packages.setAccessible(true);
            return (List<com.facebook.react.ReactPackage>) packages.invoke(((com.facebook.react.ReactApplication) app).getReactNativeHost());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper for the given time, so that background work and its results land; the
     * app's clock moves on with it, so delayed work (timeouts, retries) runs as on a phone. It ends
     * once the screens the app started are shown (a screen may start another as it opens).
     */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            follow();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /**
     * Starts what the app started, in its order, and drops what it finished, handing its result to
     * the screen that started it for one, as the system would.
     */
    private void follow() {
        Application app = RuntimeEnvironment.getApplication();
        Deque<Intent> started = new ArrayDeque<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.push(next); // Robolectric hands back the latest first
        }
        Map<Intent, Integer> requestCodes = new IdentityHashMap<>();
        ShadowActivity.IntentForResult forResult;
        // one list for the starts of all the screens; the monitor tells which screen made each
        while (top() != null && (forResult = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            requestCodes.put(forResult.intent, forResult.requestCode);
        }
        for (Intent intent : started) {
            ActivityController<? extends Activity> before = stack.peek();
            Activity by = startedBy.remove(intent);
            launch(intent);
            if (requestCodes.getOrDefault(intent, -1) >= 0 && stack.peek() != before) {
                asked.put(stack.peek().get(), new Asked(by != null || before == null ? by : before.get(), intent));
            }
        }
        // screens that finished behind the one in front go without showing again
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c != stack.peek() && c.get().isFinishing()) {
                it.remove();
                answer(c.get());
                c.destroy();
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop().pause();
            if (!stack.isEmpty()) {
                stack.peek().restart();
            }
            answer(done.get());
            if (!stack.isEmpty()) {
                stack.peek().resume();
            }
            done.stop().destroy();
        }
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private void answer(Activity done) {
        Asked by = asked.remove(done);
        if (by != null && stack.stream().anyMatch(c -> c.get() == by.starter)) {
            shadowOf(by.starter).receiveResult(by.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /**
     * The played phone's contacts provider (ContactsContract's authority): the people the contacts
     * steps add, one row a phone number, with the columns asked for.
     */
    public static class Contacts extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection
                    : new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public String getType(Uri uri) {
            return ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A screen started for a result: the screen that started it, and with which intent. */
    private static final class Asked {
        final Activity starter;
        final Intent intent;

        Asked(Activity starter, Intent intent) {
            this.starter = starter;
            this.intent = intent;
        }
    }

    /** The activity a context is, or wraps. */
    private static Activity activity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Shows the started screen as Android does: the one in front pauses, the new one starts and
     * resumes, and only then the old one stops (so the app never sees all its screens stopped).
     */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Application app = RuntimeEnvironment.getApplication();
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                if (info == null) {
                    System.out.println(PERMISSIONS.equals(intent.getAction())
                            ? "-- permissions asked (answer with grant or deny): " + java.util.Arrays.toString(intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                            : "-- no activity for " + intent);
                    return;
                }
                component = new ComponentName(app, info.activityInfo.name);
            }
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> front = stack.peek();
            if (front != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> c : stack) {
                    if (c.get().getClass() == cls) {
                        List<ActivityController<? extends Activity>> above = new ArrayList<>();
                        while (stack.peek() != c) {
                            above.add(stack.pop());
                        }
                        if (above.isEmpty()) {
                            c.pause().newIntent(intent).resume();
                            return;
                        }
                        front.pause();
                        c.restart().newIntent(intent).resume();
                        front.stop();
                        for (ActivityController<? extends Activity> gone : above) {
                            gone.destroy();
                        }
                        return;
                    }
                }
            }
            if (front != null) {
                front.pause();
            }
            stack.push(Robolectric.buildActivity(cls, intent).setup());
            if (front != null) {
                front.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private View root() {
        return top().getWindow().getDecorView();
    }

    /** The view with that id in the windows, the one in front first, a shown one before a hidden one. */
    private View byId(String name, List<View> windows) {
        Activity top = top();
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        View view = null;
        for (View window : windows) {
            view = view != null || id == 0 ? view : find(window, v -> v.getId() == id);
        }
        for (View window : windows) {
            view = view != null || id == 0 ? view : window.findViewById(id);
        }
        return view;
    }

    /** The first window's view that the finder finds. */
    private static View first(List<View> windows, Function<View, View> finder) {
        View view = null;
        for (View window : windows) {
            view = view != null ? view : finder.apply(window);
        }
        return view;
    }

    /**
     * The view a step names, in the windows a tap reaches; none (printed) when it is only behind a
     * dialog that holds the touches, as a phone's tap there lands on that dialog.
     */
    private View reach(String target, Function<List<View>, View> finder) {
        View view = finder.apply(reachable());
        if (view == null && finder.apply(windows()) != null) {
            System.out.println("-- not in front: " + target + " (behind a dialog that stays)");
        } else if (view == null) {
            throw new IllegalArgumentException("no view " + target);
        }
        return view;
    }

    /**
     * The windows a tap reaches, the one in front first: none behind a dialog that takes the
     * touches outside it and that such a touch doesn't close (not cancelable, or not on a touch
     * outside). A popup passes them on (not focusable) or closes on them (focusable).
     */
    private List<View> reachable() {
        List<View> out = new ArrayList<>();
        for (View window : windows()) {
            out.add(window);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) {
                    int flags = dialog.getWindow().getAttributes().flags;
                    boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
                    if (modal && !(shadowOf(dialog).isCancelable() && dialog.getWindow().shouldCloseOnTouchOutside())) {
                        return out;
                    }
                }
            }
        }
        return out;
    }

    /** The view itself when it takes text, else the first shown EditText inside it. */
    private static View editable(View view) {
        if (view instanceof TextView || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = editable(((ViewGroup) view).getChildAt(i));
            if (inner instanceof EditText && inner.getVisibility() == View.VISIBLE) {
                return inner;
            }
        }
        return view;
    }

    /**
     * The shown windows of the screen in front, the one in front first: its dialogs and popups,
     * the latest shown first, then the screen itself (the windows of screens behind it are hidden).
     */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (top() == null) {
            return out;
        }
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View window = views.get(i);
            Activity owner = activity(window instanceof ViewGroup && ((ViewGroup) window).getChildCount() > 0
                    ? ((ViewGroup) window).getChildAt(0).getContext() : window.getContext());
            if (window != root() && window.isShown() && (owner == null || owner == top())) {
                out.add(window);
            }
        }
        out.add(root());
        return out;
    }

    private static View byHint(View view, String hint) {
        return find(view, v -> v instanceof EditText && ((EditText) v).getHint() != null && hint.equals(((EditText) v).getHint().toString()));
    }

    private static View byText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The first shown view, depth first, that matches. */
    private static View find(View view, Predicate<View> matches) {
        if (view.isShown() && matches.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void report(String step) {
        Activity top = top();
        System.out.println("== after: " + step);
        System.out.println("screen: " + (top == null ? "(none)" : top.getClass().getName()));
        if (top != null) {
            List<String> texts = new ArrayList<>();
            texts(root(), texts);
            System.out.println("texts: " + texts);
            shoot(root());
        }
        // each toast shown since the last step, the same text again too
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(toastsShown, toasts.size())) {
            String text = ReflectionHelpers.getField(shadowOf(toast), "text");
            if (text != null) {
                System.out.println("toast: " + text);
            }
        }
        toastsShown = toasts.size();
        for (View window : windows()) {
            if (window != root()) {
                List<String> texts = new ArrayList<>();
                texts(window, texts);
                // a popup's window is its own decor view; a dialog's is a DecorView
                System.out.println((window.getClass().getName().startsWith("android.widget.PopupWindow") ? "popup: " : "dialog: ") + texts);
            }
        }
        if (rnResult != null && (step.startsWith("rn ") || rnResult.done)) {
            System.out.println("rn: " + rnResult + (rnResult.callback >= 0 ? " (callback " + rnResult.callback + ")" : ""));
            rnResult = rnResult.done ? null : rnResult;
        }
        if (bridge != null && bridge.toJS.size() > toJSShown) {
            // what the app sent JS since the last step (events, module calls)
            List<String> sent = new ArrayList<>(bridge.toJS);
            System.out.println("to JS: " + sent.subList(toJSShown, sent.size()));
            toJSShown = sent.size();
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private void shoot(View root) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode")) || root.getWidth() == 0) {
            return;
        }
        try {
            File dir = new File("target/screens");
            dir.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, String.format("%02d-%s.png", shot++, top().getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("png: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("png: none (" + e + ")");
        }
    }
}
