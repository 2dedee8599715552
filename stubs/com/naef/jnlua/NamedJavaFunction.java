/*
 * Stand-in for JNLua's NamedJavaFunction, which no registry serves: a Java function that
 * LuaState.register puts into a Lua table under getName().
 */
package com.naef.jnlua;

public interface NamedJavaFunction {
	String getName();

	/** Runs one Lua call, whose arguments LuaState.checkString reads; returns how many values it pushed. */
	int invoke(LuaState L);
}
