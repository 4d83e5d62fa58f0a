package com.tech.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tech.sdk.bridge.TechSDKUnityBridge;
import com.tech.sdk.bridge.TechSDKUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.SdkStubServer;

/**
 * The README's start: plays Unity's part. It starts the stand-in SDK server, launches the game's
 * activity and runs the lines of the script named by -Dexample.script: a bridge call
 * ("init official-pid http://127.0.0.1/game", "login", "pay p1 http://127.0.0.1/notify extra" ...),
 * or a player's "tap view-id" / "type view-id text". After each line it prints what Unity received
 * and the views now on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        SdkStubServer server = SdkStubServer.start(18731);
        try {
            screens.add(Robolectric.buildActivity(TechSDKUnityPlayerActivity.class).setup());
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.script")))) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                runLine(line.trim());
                settle();
                for (String message : UnityPlayer.takeMessages()) System.out.println("Unity <- " + message);
                printScreen();
            }
        } finally {
            server.stop();
        }
    }

    private void runLine(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].equals("tap")) {
            find(rest).performClick();
        } else if (words[0].equals("type")) {
            String[] idText = rest.split(" ", 2);
            ((EditText) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
        } else {
            Object result = callBridge(words[0], rest);
            if (result != null) System.out.println("returned: " + result);
        }
    }

    /** Calls TechSDKUnityBridge's static method of that name; the last parameter takes the rest of the line. */
    private Object callBridge(String name, String rest) throws Exception {
        for (Method method : TechSDKUnityBridge.class.getMethods()) {
            if (!method.getName().equals(name)) continue;
            Class<?>[] types = method.getParameterTypes();
            int count = types.length - 1;
            String[] words = count == 0 ? new String[0] : rest.split(" ", count);
            Object[] args = new Object[types.length];
            args[0] = game();
            for (int i = 1; i < types.length; i++) {
                String word = i - 1 < words.length ? words[i - 1] : "";
                Class<?> type = types[i];
                args[i] = type == int.class ? Integer.parseInt(word) : type == long.class ? Long.parseLong(word)
                        : type == boolean.class ? Boolean.parseBoolean(word) : word;
            }
            return method.invoke(null, args);
        }
        throw new IllegalArgumentException("no bridge call " + name);
    }

    private Activity game() {
        return screens.get(0).get();
    }

    /** Lets the main looper and the background work run, and opens the activities that were started. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("example.settleMillis", 2500);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                launch(next);
            }
            screens.removeIf(c -> c != screens.get(0) && c.get().isFinishing() && destroy(c));
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (Exception e) {
            System.out.println("could not open " + intent + ": " + e);
        }
    }

    private static boolean destroy(ActivityController<? extends Activity> controller) {
        controller.pause().stop().destroy();
        return true;
    }

    private View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        return screens.get(screens.size() - 1).get().getWindow().getDecorView();
    }

    private View find(String idName) {
        View root = top();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = id == 0 ? null : root.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on screen");
        return view;
    }

    private void printScreen() {
        View root = top();
        System.out.println("screen: " + (root.getContext() instanceof Activity ? root.getContext().getClass().getSimpleName() : "dialog"));
        print(root);
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " ("
                    + view.getClass().getSimpleName() + ")" + text);
        } else if (!text.isEmpty() && !text.equals(" \"\"")) {
            System.out.println("  (" + view.getClass().getSimpleName() + ")" + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
