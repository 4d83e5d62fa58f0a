package com.tech.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollatro.official.core.ui.activity.SDKContentProvider;
import com.sollatro.udata.util.InitProvider;
import com.tech.sdk.bridge.TechSDKUnityBridge;
import com.tech.sdk.bridge.TechSDKUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Unity's part under Robolectric: launches the game's activity, calls the bridge, lets the
 * main looper and the background work run, opens the activities the SDK starts, and reads what
 * Unity received and what is on screen.
 */
public class GameDriver {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    public GameDriver() {
        // Retrofit calls back on Android's main thread only where the VM says it is Android's.
        System.setProperty("java.vm.name", "Dalvik");
        // Android creates the manifest's providers, with the application as their context, as the
        // process starts; Robolectric leaves that to the host.
        new SDKContentProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        new InitProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        screens.add(Robolectric.buildActivity(TechSDKUnityPlayerActivity.class).setup());
        settle();
    }

    public Activity game() {
        return screens.get(0).get();
    }

    /** Runs one script line: a bridge call, or "tap view-id", "type view-id text" or "grant PERMISSION". */
    public Object run(String line) {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        Object result = null;
        if (words[0].equals("tap")) {
            // "tap list 2" taps the third child of the view "list"
            String[] idIndex = rest.split(" ");
            View view = find(idIndex[0]);
            (idIndex.length > 1 ? ((ViewGroup) view).getChildAt(Integer.parseInt(idIndex[1])) : view).performClick();
        } else if (words[0].equals("type")) {
            String[] idText = rest.split(" ", 2);
            ((EditText) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
        } else if (words[0].equals("grant")) { // the player allows a runtime permission, e.g. "grant POST_NOTIFICATIONS"
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission." + rest);
        } else {
            result = callBridge(words[0], rest);
        }
        settle();
        return result;
    }

    /** Calls TechSDKUnityBridge's static method of that name; the last parameter takes the rest of the line. */
    private Object callBridge(String name, String rest) {
        for (Method method : TechSDKUnityBridge.class.getMethods()) {
            if (!method.getName().equals(name)) continue;
            Class<?>[] types = method.getParameterTypes();
            int count = types.length - 1;
            String[] words = count == 0 ? new String[0] : rest.split(" ", count);
            Object[] args = new Object[types.length];
            args[0] = game();
            for (int i = 1; i < types.length; i++) {
                String word = i - 1 < words.length && !words[i - 1].equals("\"\"") ? words[i - 1] : "";
                Class<?> type = types[i];
                args[i] = type == int.class ? Integer.parseInt(word) : type == long.class ? Long.parseLong(word)
                        : type == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            try {
                return method.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no bridge call " + name);
    }

    /**
     * Lets the main looper (its clock in step with real time) and the background work run for a
     * while, opening the activities that were started and closing those that finished.
     */
    public void settle() {
        long end = System.currentTimeMillis() + Long.getLong("example.settleMillis", 1500);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
            screens.removeIf(c -> c != screens.get(0) && c.get().isFinishing() && destroy(c));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> top = screens.get(screens.size() - 1);
            if (top.get().getClass() == type && !top.get().isFinishing() && RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
                top.newIntent(intent); // the manifest's singleTop: the top instance gets the intent
                return;
            }
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (RuntimeException | ClassNotFoundException | PackageManager.NameNotFoundException e) {
            System.out.println("could not open " + intent + ": " + e);
        }
    }

    private static boolean destroy(ActivityController<? extends Activity> controller) {
        controller.pause().stop().destroy();
        return true;
    }

    private final List<String> received = new ArrayList<>();

    /** The messages Unity received since the last call. */
    public List<String> messages() {
        received.addAll(UnityPlayer.takeMessages());
        List<String> taken = new ArrayList<>(received);
        received.clear();
        return taken;
    }

    private static JSONObject json(String message) {
        try {
            return new JSONObject(message.substring(message.indexOf(' ') + 1));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Lets the SDK run until Unity receives the result named METHOD (within 15 seconds), and
     * returns it, or null; the other messages stay for {@link #messages()}.
     */
    public JSONObject await(String method) {
        long end = System.currentTimeMillis() + 15000;
        do {
            received.addAll(UnityPlayer.takeMessages());
            for (String message : received) {
                JSONObject json = json(message);
                if (json != null && method.equals(json.optString("METHOD"))) {
                    received.remove(message);
                    return json;
                }
            }
            settle();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private int toastsSeen;

    /** The texts of the toasts shown since the last call. */
    public List<String> toasts() {
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (Toast toast : shown.subList(toastsSeen, shown.size())) {
            // the SDK's toasts carry their text in a view of their own; a plain one keeps it in its shadow
            texts.add(toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView()));
        }
        toastsSeen = shown.size();
        return texts;
    }

    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A configuration change, such as the player turning the device: Android recreates the top screen. */
    public void recreate() {
        screens.get(screens.size() - 1).recreate();
        settle();
    }

    /** The top activity's class. */
    public Class<?> topActivity() {
        return screens.get(screens.size() - 1).get().getClass();
    }

    /** The showing dialog, if any, then the top activity. */
    private List<View> onScreen() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        roots.add(screens.get(screens.size() - 1).get().getWindow().getDecorView());
        return roots;
    }

    /** The view with that id name on screen, or null. */
    public View view(String idName) {
        for (View root : onScreen()) {
            int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    /** The view with that id name once it is on screen (the SDK runs meanwhile, for up to 15 seconds), or null. */
    public View awaitView(String idName) {
        long end = System.currentTimeMillis() + 15000;
        View view;
        while ((view = view(idName)) == null && System.currentTimeMillis() < end) settle();
        return view;
    }

    private View find(String idName) {
        View view = awaitView(idName);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    /** The ids and texts of the views on screen, a line each. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        List<View> roots = onScreen();
        for (int i = 0; i < roots.size(); i++) {
            boolean dialog = i == 0 && roots.size() > 1;
            out.append("screen: ").append(dialog ? "dialog" : topActivity().getSimpleName()).append('\n');
            print(roots.get(i), out);
        }
        return out.toString();
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void print(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String name = idName(view);
        if (name != null && view.getId() > 0x7f000000) {
            out.append("  ").append(name).append(" (").append(view.getClass().getSimpleName()).append(')').append(text).append('\n');
        } else if (text.length() > 3) {
            out.append("  (").append(view.getClass().getSimpleName()).append(')').append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), out);
        }
    }
}
