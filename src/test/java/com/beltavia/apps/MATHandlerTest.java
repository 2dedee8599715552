/*
 * Checks, by running Lua chunks in a LuaState, which event lines MATHandler makes the stub
 * MobileAppTracker log. register() installs the handler before every test, and JUnit builds a new
 * instance per test, so each test gets its own LuaState. measured() reads the logged lines back
 * for comparison.
 */
package com.beltavia.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.naef.jnlua.LuaState;

@RunWith(RobolectricTestRunner.class)
public class MATHandlerTest {
	private final LuaState L = new LuaState();

	@Before
	public void register() {
		MATHandler.registerHandler(L);
	}

	/**
	 * Returns messages in the order they were logged under the tag the tracker stub uses, so
	 * several events compare as an ordered list.
	 */
	private List<String> measured() {
		return ShadowLog.getLogsForTag("MobileAppTracker").stream().map(log -> log.msg)
				.collect(Collectors.toList());
	}

	@Test
	public void gameStartedReportsCaIdAsAttribute3() {
		// The fifth argument '250' never appears in the expected line: attribute3 carries the
		// sixth, 'ca9'.
		L.run("MATHandler.gameStarted('u1', 'fb1', '3', 'free', '250', 'ca9')", "test");
		assertEquals(List.of("event=reveal_game_start user_id=u1 fb_user_id=fb1 attribute1=3"
				+ " attribute2=free attribute3=ca9"), measured());
	}

	@Test
	public void plainEventsReportTheirOwnNames() {
		final String[][] functionsAndEvents = {{"login", "login"}, {"sharePhoto", "reveal_share_photo"},
				{"chatStarted", "reveal_chat_start"}, {"fbShared", "share"}, {"levelUp", "level_achieved"},
				{"liked", "reveal_like"}, {"commented", "reveal_comment"}, {"invited", "invite"}};
		for (String[] functionAndEvent : functionsAndEvents) {
			// Cleared per pair so that only the line from this call is compared.
			ShadowLog.clear();
			// 7 and 40 are Lua numbers; LuaState.checkString accepts them and reads them as the
			// strings "7" and "40".
			L.run("MATHandler." + functionAndEvent[0] + "('u2', 'fb2', 7, 'paid', 40)", "test");
			assertEquals(List.of("event=" + functionAndEvent[1] + " user_id=u2 fb_user_id=fb2 attribute1=7"
					+ " attribute2=paid attribute3=40"), measured());
		}
	}

	@Test
	public void purchaseReportsTheParsedItem() {
		L.run("MATHandler.purchase('u3', 'fb3', '5', 'paid', '10', 'gems', '3', '1.5', '4.5')", "test");
		assertEquals(List.of("event=purchase user_id=u3 fb_user_id=fb3 attribute1=5 attribute2=paid"
				+ " attribute3=10 item=gems quantity=3 unit_price=1.5 revenue=4.5"), measured());
	}

	@Test
	public void missingArgumentRaisesLuaErrorAndMeasuresNothing() {
		LuaError error = assertThrows(LuaError.class,
				() -> L.run("MATHandler.login('u', 'fb', '1', 'free')", "test"));
		// Five arguments are needed by login and six by gameStarted, so each error names the first
		// missing index.
		assertTrue(error.getMessage(), error.getMessage().contains("bad argument #5"));
		error = assertThrows(LuaError.class,
				() -> L.run("MATHandler.gameStarted('u', 'fb', '1', 'free', '2')", "test"));
		assertTrue(error.getMessage(), error.getMessage().contains("bad argument #6"));
		assertEquals(List.of(), measured());
	}

	@Test
	public void purchaseWithUnparsableQuantityMeasuresNothing() {
		// A quantity of '2.0' is not an integer, so no event line is expected, only one entry
		// under the error tag.
		L.run("MATHandler.purchase('u', 'fb', '1', 'paid', '2', 'gems', '2.0', '1', '2')", "test");
		assertEquals(List.of(), measured());
		assertEquals(1, ShadowLog.getLogsForTag("NATIVE ANDROID Corona ERROR ERROR ERROR: ").size());
	}
}
