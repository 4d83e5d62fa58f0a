package com.tech.sdk.example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.SdkStubServer;

/**
 * The README's start: plays Unity's part. It starts the stand-in SDK server, launches the game's
 * activity and runs the lines of the script named by -Dexample.script: a bridge call
 * ("init official-pid http://127.0.0.1/game", "login", "pay p1 http://127.0.0.1/notify extra" ...),
 * or a player's "tap view-id" / "type view-id text". After each line it prints what Unity received,
 * the toasts shown and the views now on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        SdkStubServer server = SdkStubServer.start(Integer.getInteger("stub.port", 18731));
        try {
            GameDriver game = new GameDriver();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("example.script")))) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                int code = line.indexOf(" code:"); // "type et_phone_code code:<phone>": the code the stand-in sent there
                if (code >= 0) line = line.substring(0, code + 1) + server.lastCode(line.substring(code + 6));
                System.out.println("> " + line);
                Object result = game.run(line);
                if (result != null) System.out.println("returned: " + result);
                for (String message : game.messages()) System.out.println("Unity <- " + message);
                for (String toast : game.toasts()) System.out.println("toast: " + toast);
                System.out.print(game.screen());
            }
        } finally {
            server.stop();
        }
    }
}
