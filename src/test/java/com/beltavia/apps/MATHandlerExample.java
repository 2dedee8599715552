/*
 * Runs a chosen Lua script against MATHandler under Robolectric as a JUnit test, so the Android
 * log output prints instead of being collected. A relative file path resolves against the working
 * directory; a missing file makes Files.readString throw and fails the test.
 */
package com.beltavia.apps;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.naef.jnlua.LuaState;

/**
 * Does the part of the Lua game runtime that loads MATHandler: registers it in a new Lua state
 * and runs the Lua file named by -Dlua=FILE, with the Android log on standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class MATHandlerExample {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		final String file = System.getProperty("lua", "example.lua");
		final LuaState L = new LuaState();
		MATHandler.registerHandler(L);
		L.run(Files.readString(Path.of(file)), file);
	}
}
