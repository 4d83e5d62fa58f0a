/*
 * After init, queryInterface returns its answer directly through GameDriver.run: true for pay and
 * false for islogin.
 */
package com.tech.sdk.events;

import static org.junit.Assert.assertEquals;

import com.tech.sdk.example.GameTest;

import org.junit.Test;

public class QueryInterfaceTest extends GameTest {
    @Test
    public void answersForTheOfficialPlugin() {
        initAndAgree();
        assertEquals(true, game.run("queryInterface pay"));
        assertEquals(false, game.run("queryInterface islogin"));
    }
}
