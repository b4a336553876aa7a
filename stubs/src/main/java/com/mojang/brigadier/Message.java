// Stand-in for Mojang's Brigadier: user message
package com.mojang.brigadier;

public interface Message {
	String getString();
}
