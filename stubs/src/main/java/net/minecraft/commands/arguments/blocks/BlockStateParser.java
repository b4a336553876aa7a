// Stand-in for Minecraft's BlockStateParser: reads namespace:id[key=value,...] into a block state.
package net.minecraft.commands.arguments.blocks;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockStateParser {
	private static final DynamicCommandExceptionType ERROR = new DynamicCommandExceptionType(message -> new LiteralMessage(String.valueOf(message)));

	/**
	 * allowNbt is ignored and no {…} data is read, unlike Minecraft.
	 */
	public static BlockResult m_234691_(HolderLookup<Block> blocks, StringReader reader, boolean allowNbt) throws CommandSyntaxException {
		String id = reader.readUnquotedString();
		Block block = blocks.m_254902_(ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation(id))).orElseThrow(() -> ERROR.create("Unknown block type '" + id + "'")).m_203334_();
		BlockState state = block.m_49966_();
		if (reader.canRead() && reader.peek() == '[') {
			reader.skip();
			while (reader.canRead() && reader.peek() != ']') {
				String key = reader.readUnquotedString();
				// Skips one character without checking that it is '=', unlike Minecraft, which
				// reports a missing equals sign; a repeated key is also accepted, and the later
				// value wins.
				reader.skip();
				String value = reader.readUnquotedString();
				state = with(state, key, value);
				if (reader.canRead() && reader.peek() == ',')
					reader.skip();
			}
			if (!reader.canRead())
				throw ERROR.create("Expected end of properties");
			reader.skip();
		}
		return new BlockResult(state);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static BlockState with(BlockState state, String key, String value) throws CommandSyntaxException {
		for (Property property : (Iterable<Property>) (Iterable) state.properties())
			if (property.m_61708_().equals(key))
				for (Object candidate : property.m_6908_())
					if (property.m_6940_((Comparable) candidate).equals(value))
						return state.m_61124_(property, (Comparable) candidate);
		throw ERROR.create("Block " + state.m_60734_().getId() + " does not accept '" + value + "' for " + key + " property");
	}

	public record BlockResult(BlockState f_234748_) {
	}
}
