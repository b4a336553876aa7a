/*
 * Attaches a literal to the existing locate command at registration and, when run, asks
 * RemainsLocations for the remains nearest the caller in the caller's level. It replies with
 * clickable X and Z coordinates and the horizontal distance rounded down. If no locate node exists
 * nothing is added, and if no remains are recorded the command fails with the standard not-found
 * message.
 */
package net.mcreator.crackerswitherstormelixir.command;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;

import net.mcreator.crackerswitherstormelixir.structure.RemainsLocations;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Adds {@code /locate Defeated_Wither_Storm_Remains}, which reports the nearest remains known to
 * {@link RemainsLocations} with clickable coordinates, using the vanilla locate messages.
 **/
@Mod.EventBusSubscriber
public class LocateRemainsCommand {

	/** The literal added under {@code /locate}. */
	public static final String LITERAL = "Defeated_Wither_Storm_Remains";

	/** The vanilla message for a miss. */
	private static final SimpleCommandExceptionType NOT_FOUND = new SimpleCommandExceptionType(
			Component.m_237110_("commands.locate.structure.not_found", LITERAL));

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		// The literal is only added under an already registered locate node; otherwise
		// registration quietly does nothing.
		CommandNode<CommandSourceStack> locate = event.getDispatcher().getRoot().getChild("locate");
		if (locate == null)
			return;
		locate.addChild(Commands.m_82127_(LITERAL).executes(LocateRemainsCommand::run).build());
	}

	private static int run(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		CommandSourceStack source = context.getSource();
		ServerLevel world = source.m_81372_();
		// The caller's exact position becomes a whole block position, and both the search and the
		// distance use that point.
		BlockPos from = BlockPos.m_274446_(source.m_81371_());
		BlockPos found = RemainsLocations.get(world).nearest(from);
		// Throwing makes the command fail with the not-found text rather than just returning a
		// zero result.
		if (found == null)
			throw NOT_FOUND.create();

		// Height is ignored and the value is floored: from (0, 64, 0) to (3, 10, 4) gives
		// sqrt(9+16) = 5, and to (1, y, 1) gives 1.41, shown as 1.
		int distance = Mth.m_14107_(horizontalDistance(from, found));
		// Y is shown as ~ since no height is reported; clicking fills in a tp to that X and Z that
		// keeps the player's own height.
		MutableComponent coords = Component.m_237113_("[" + found.m_123341_() + ", ~, " + found.m_123343_() + "]")
				.m_130938_(style -> style
						.m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/tp @s " + found.m_123341_() + " ~ " + found.m_123343_()))
						.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237115_("chat.coordinates.tooltip"))));
		// The message is built by a supplier, and the return of 1 counts as one success.
		source.m_288197_(() -> Component.m_237110_("commands.locate.structure.success", LITERAL, coords, distance), false);
		return 1;
	}

	/** Distance between two positions on the X/Z plane, ignoring height. */
	private static double horizontalDistance(BlockPos a, BlockPos b) {
		// Each int difference is widened to double before squaring, so large offsets cannot
		// overflow int when squared.
		double dx = b.m_123341_() - a.m_123341_();
		double dz = b.m_123343_() - a.m_123343_();
		return Math.sqrt(dx * dx + dz * dz);
	}
}
