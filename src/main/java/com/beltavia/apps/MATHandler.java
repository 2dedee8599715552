/*
 * Exposes Java functions that Corona Lua code calls to report in-app events to the
 * MobileAppTracker SDK, grouped in a Lua module named MATHandler. registerHandler must run on the
 * LuaState before Lua can call any of them. Each function first calls setCommonParams, which reads
 * five string arguments from Lua stack positions 1 to 5 and sets them on the tracker singleton,
 * then calls measureAction with its own event name. gameStarted and purchase read extra arguments
 * from position 6 on. Every function returns 0, so Lua gets no return values.
 */
package com.beltavia.apps;

import android.util.Log;

import com.mobileapptracker.MATEventItem;
import com.mobileapptracker.MobileAppTracker;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class MATHandler {

	/**
	 * Event names passed as measureAction's first argument; each of the ten Lua functions below
	 * uses exactly one of these keys.
	 */
	private static String MAT_KEY_SHARE_FB = "share"; 
	private static String MAT_KEY_LEVEL_UP = "level_achieved";
	private static String MAT_KEY_FB_INVITE = "invite";
	private static String MAT_KEY_LOGIN = "login";
	private static String MAT_KEY_PURCHASE = "purchase";
	
	private static String MAT_KEY_GAME_START = "reveal_game_start";
	private static String MAT_KEY_SHARE_PHOTO = "reveal_share_photo";
	private static String MAT_KEY_CHAT_START = "reveal_chat_start";
	private static String MAT_KEY_LIKE = "reveal_like";
	private static String MAT_KEY_COMMENT = "reveal_comment";

	public static void registerHandler(LuaState L) {
		// Lua sees each function under the name its getName returns, e.g. MATHandler.login(...). A
		// new function needs both its own class and an entry in this array.
		NamedJavaFunction[] cmds = {
			new gameStarted(), 
			new login(), 
			new sharePhoto(), 
			new chatStarted(),
			new fbShared(),
			new levelUp(),
			new liked(),
			new commented(),
			new invited(),
			new purchase(),
		};
	
		// Lua code reaches these functions as fields of the module registered under this name.
		L.register("MATHandler", cmds);
	}

	/* stuff common to all messages */
	private static MobileAppTracker setCommonParams(LuaState L) {

		/* for all calls, grab userId, fbUserId, etc */
		final String userId = new String(L.checkString(1));
		// checkString raises a Lua argument error if a position is missing or cannot be read as a
		// string. Lua numbers are accepted and converted, so callers must pass userId, fbUserId,
		// level, type and coins in this order before any event-specific arguments.
		final String fbUserId = new String(L.checkString(2));
		final String level = new String(L.checkString(3));
		final String type = new String(L.checkString(4));
		final String coins = new String(L.checkString(5));

		Log.d("NATIVE ANDROID Corona", "userId: " + userId);
		Log.d("NATIVE ANDROID Corona", "fbUserId: " + fbUserId);
		Log.d("NATIVE ANDROID Corona", "level: " + level);
		Log.d("NATIVE ANDROID Corona", "type: " + type);
		Log.d("NATIVE ANDROID Corona", "coins: " + coins);
	
		// Each call sets all five values again on this shared instance before measuring, so an
		// event never relies on values left over from an earlier call.
		final MobileAppTracker mobileAppTracker = MobileAppTracker.getInstance();

		/* Need to set user id and stuff for every call */
		mobileAppTracker.setUserId(userId);
		mobileAppTracker.setFacebookUserId(fbUserId);
		mobileAppTracker.setEventAttribute1(level);
		mobileAppTracker.setEventAttribute2(type);
		mobileAppTracker.setEventAttribute3(coins);

		return mobileAppTracker;
	}

	/*********************************************************
	 * Various functions that can be called from Corona LUA.
	 *********************************************************/

	/* gameStarted */	
	private static class gameStarted implements NamedJavaFunction {

		@Override
		public String getName() {
			return "gameStarted";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "gameStarted invoked");

			final MobileAppTracker mobileAppTracker = setCommonParams(L);
	
			/* gameStarted has 1 more param we need to grab */
			final String caId = new String(L.checkString(6));

			// Replaces the coins value that setCommonParams put in attribute 3, so a gameStarted
			// event carries caId there instead. For example, with arguments
			// ("u1","fb1","3","free","250","ca9"), attribute 3 becomes "ca9".
			mobileAppTracker.setEventAttribute3(caId);
	
			Log.d("NATIVE ANDROID Corona", "caId: " + caId);

			mobileAppTracker.measureAction(MAT_KEY_GAME_START);	

			// Zero tells Lua that nothing was pushed as a result.
			return 0;
		}
	};

	/* login */	
	private static class login implements NamedJavaFunction {

		@Override
		public String getName() {
			return "login";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "login invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_LOGIN);	

			return 0;
		}
	};

	/* sharePhoto */	
	private static class sharePhoto implements NamedJavaFunction {

		@Override
		public String getName() {
			return "sharePhoto";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "sharePhoto invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_SHARE_PHOTO);	

			return 0;
		}
	};

	
	/* chatStarted */	
	private static class chatStarted implements NamedJavaFunction {

		@Override
		public String getName() {
			return "chatStarted";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "chatStarted invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_CHAT_START);	

			return 0;
		}
	};

	/* fbShared */	
	private static class fbShared implements NamedJavaFunction {

		@Override
		public String getName() {
			return "fbShared";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "fbShared invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_SHARE_FB);	

			return 0;
		}
	};

	/* levelUp */	
	private static class levelUp implements NamedJavaFunction {

		@Override
		public String getName() {
			return "levelUp";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "levelUp invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_LEVEL_UP);	

			return 0;
		}
	};

	/* liked */	
	private static class liked implements NamedJavaFunction {

		@Override
		public String getName() {
			return "liked";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "liked invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_LIKE);	

			return 0;
		}
	};

	/* commented */	
	private static class commented implements NamedJavaFunction {

		@Override
		public String getName() {
			return "commented";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "commented invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_COMMENT);	

			return 0;
		}
	};

	/* invited */	
	private static class invited implements NamedJavaFunction {

		@Override
		public String getName() {
			return "invited";
		}

		@Override
		public int invoke(LuaState L) {
			Log.d("NATIVE ANDROID Corona", "invited invoked");
			
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			mobileAppTracker.measureAction(MAT_KEY_FB_INVITE);	

			return 0;
		}
	};

	/* purchase*/	
	private static class purchase implements NamedJavaFunction {

		@Override
		public String getName() {
			return "purchase";
		}

		@Override
		public int invoke(LuaState L) {
			// Unlike the other functions, this one logs nothing when it is invoked; its arguments
			// are logged only if parsing fails.
			final MobileAppTracker mobileAppTracker = setCommonParams(L);

			/* purchase has 4 more params we need to grab */
			final String name = new String(L.checkString(6));
			// Positions 6 to 9 follow the five common arguments. All four arrive as strings and
			// are converted to numbers below.
			final String quantity = new String(L.checkString(7));
			final String price = new String(L.checkString(8));
			final String revenue = new String(L.checkString(9));
	
			// If any conversion fails, no purchase event is measured, but the common attributes
			// have already been set. For example, quantity "2", price "0.99" and revenue "1.98"
			// build an item, while quantity "2.0" makes Integer.parseInt throw.
			try {
				final MATEventItem item = new MATEventItem(name,
						Integer.parseInt(quantity),
						Float.parseFloat(price),
						Float.parseFloat(revenue)
						);

				mobileAppTracker.measureAction(MAT_KEY_PURCHASE, item);	
			} catch (NumberFormatException e) {
				Log.d("NATIVE ANDROID Corona", "purchase invoked");
				Log.d("NATIVE ANDROID Corona", "name: " + name);
				Log.d("NATIVE ANDROID Corona", "quantity: " + quantity);
				Log.d("NATIVE ANDROID Corona", "price: " + price);
				Log.d("NATIVE ANDROID Corona", "revenue: " + revenue);
				// The exception is caught here and not passed back to Lua, so the Lua caller sees
				// the call return normally even though nothing was measured.
				Log.e("NATIVE ANDROID Corona ERROR ERROR ERROR: ", "could not parse one or more of items");
			}

			return 0;
		}
	};
	/***********************************************
	 * End of Corona LUA functions
	 **********************************************/

};
