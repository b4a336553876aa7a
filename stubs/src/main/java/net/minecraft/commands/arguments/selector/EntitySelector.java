// Stand-in for Minecraft's EntitySelector: a player name or @s, @p, @r, @a, resolved against the command's source.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Comparator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String token) {
	private static final SimpleCommandExceptionType NO_PLAYERS_FOUND = new SimpleCommandExceptionType(Component.m_237113_("No player was found"));

	public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer found;
		// Unlike Minecraft, @p, @r and @a all give the one player nearest the source position; @r
		// is not random and @a never yields several.
		if (token.equals("@s"))
			found = source.m_81373_() instanceof ServerPlayer self ? self : null;
		else if (token.startsWith("@"))
			found = source.m_81372_().m_6907_().stream().min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(source.m_81371_()))).orElse(null);
		else
			found = source.m_81377_().m_6846_().m_11255_(token);
		if (found == null)
			throw NO_PLAYERS_FOUND.create();
		return found;
	}
}
