/*
 * A Robolectric test that scans the app's Java and Kotlin sources as plain text. For each file it
 * inflates every layout named through R.layout and checks that each R.id named in the same file
 * resolves to a view in at least one of those layouts. A missing layout fails at once, while
 * missing ids are collected and reported together at the end.
 */
package com.tech.sdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Every layout a source file names inflates, and every view id that file names is found in one of
 * those layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Group 1 captures the resource name, so R.layout.item_grid yields item_grid.
     */
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)");
    private static final Pattern ID = Pattern.compile("R\\.id\\.(\\w+)");

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeLooksUp() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> missing = new ArrayList<>();
        List<Path> sources;
        // The path is relative, so the test must run with the module directory as its working
        // directory; try-with-resources closes the directory walk.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            sources = files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                    .filter(f -> !f.getFileName().toString().equals("R.java")).toList();
        }
        int layouts = 0;
        for (Path source : sources) {
            String code = Files.readString(source);
            List<View> roots = new ArrayList<>();
            for (String layout : names(LAYOUT, code)) {
                int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
                assertTrue(source + ": no layout " + layout, id != 0);
                // Inflated against a throwaway FrameLayout without attaching, so the root's layout
                // params from the XML apply while the view is added nowhere.
                roots.add(LayoutInflater.from(activity).inflate(id, new FrameLayout(activity), false));
                layouts++;
            }
            // Files that name no layout are skipped, so ids in files that only bind views inflated
            // elsewhere are never checked.
            if (roots.isEmpty()) continue;
            for (String name : names(ID, code)) {
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                // An id unknown to the resources (getIdentifier returns 0) counts as missing, as
                // does one absent from every layout of the file.
                if (roots.stream().noneMatch(root -> id != 0 && root.findViewById(id) != null)) {
                    missing.add(source.getFileName() + ": " + name);
                }
            }
        }
        // Guards against a scan that finds almost nothing, such as one run from the wrong
        // directory, which would otherwise pass with no ids missing.
        assertTrue("layouts inflated: " + layouts, layouts > 40);
        assertTrue("views not found: " + missing, missing.isEmpty());
    }

    private static Set<String> names(Pattern pattern, String code) {
        // LinkedHashSet drops repeated names and keeps first-seen order, so each layout is
        // inflated once per file.
        Set<String> names = new LinkedHashSet<>();
        Matcher matcher = pattern.matcher(code);
        while (matcher.find()) names.add(matcher.group(1));
        return names;
    }
}
