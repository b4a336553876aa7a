/*
 * Holds one static method, execute, whose body is empty, so calling it has no effect.
 */
package net.mcreator.crackerswitherstormelixir.procedures;

public class ElixirRightclickedProcedure {
    public static void execute() {
    }
}
