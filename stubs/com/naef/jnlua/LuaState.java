/*
 * Stand-in for JNLua's LuaState, which no registry serves: the members that MATHandler and its
 * example call, with the Lua work handed to LuaJ.
 */
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaState {
	private final Globals globals = JsePlatform.standardGlobals();
	/* the arguments of the Lua call that a NamedJavaFunction is running */
	private Varargs args = LuaValue.NONE;

	/** Makes a global table called name that holds each function under its getName(). */
	public void register(String name, NamedJavaFunction[] functions) {
		final LuaTable table = new LuaTable();
		for (final NamedJavaFunction function : functions) {
			table.set(function.getName(), new VarArgFunction() {
				@Override
				public Varargs invoke(Varargs callArgs) {
					final Varargs outer = args;
					args = callArgs;
					try {
						function.invoke(LuaState.this);
					} finally {
						args = outer;
					}
					// The count that invoke returns is ignored here, so every call yields no
					// values in this stub, unlike JNLua, which returns that many values from the
					// stack.
					return LuaValue.NONE;
				}
			});
		}
		globals.set(name, table);
	}

	/** Argument n (from 1) of the running call: a string, or a number read as one; else a Lua error. */
	public String checkString(int n) {
		final LuaValue value = args.arg(n);
		args.argcheck(value.isstring(), n, "string expected, got " + value.typename());
		return value.tojstring();
	}

	/** Runs a chunk of Lua code; an error that it does not catch is thrown as org.luaj.vm2.LuaError. */
	public void run(String chunk, String chunkName) {
		globals.load(chunk, chunkName).call();
	}
}
