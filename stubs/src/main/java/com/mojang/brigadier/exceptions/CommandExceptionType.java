// Stand-in for Mojang's Brigadier: error kind
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
