// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the flat world use, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	public static final Block f_50016_ = reg("air", Properties.m_284310_().m_60910_().m_278183_());
	public static final Block f_50069_ = reg("stone", solid());
	public static final Block f_50440_ = reg("grass_block", solid());
	public static final Block f_50493_ = reg("dirt", solid());
	public static final Block f_50546_ = reg("coarse_dirt", solid());
	public static final Block f_50599_ = reg("podzol", solid());
	public static final Block f_50652_ = reg("cobblestone", solid());
	public static final Block f_50705_ = reg("oak_planks", solid());
	public static final Block f_50752_ = reg("bedrock", solid());
	public static final Block f_49992_ = reg("sand", solid());
	public static final Block f_49994_ = reg("gravel", solid());
	public static final Block f_50030_ = reg("powered_rail", plant());
	public static final Block f_50031_ = reg("detector_rail", plant());
	public static final Block f_50034_ = reg("grass", plant().m_278183_());
	public static final Block f_50035_ = reg("fern", plant().m_278183_());
	public static final Block f_50037_ = reg("seagrass", plant().m_278183_());
	public static final Block f_50038_ = reg("tall_seagrass", plant().m_278183_());
	public static final Block f_50111_ = reg("dandelion", plant());
	public static final Block f_50112_ = reg("poppy", plant());
	public static final Block f_50080_ = reg("obsidian", solid());
	public static final Block f_50087_ = container("chest", 27);
	public static final Block f_50156_ = reg("rail", plant());
	public static final Block f_50135_ = reg("soul_sand", solid());
	public static final Block f_50141_ = reg("glowstone", solid());
	public static final Block f_50195_ = reg("mycelium", solid());
	public static final Block f_50257_ = reg("end_portal", plant());
	public static final Block f_50258_ = reg("end_portal_frame", solid());
	public static final Block f_50272_ = commandBlock("command_block");
	public static final Block f_50061_ = container("dispenser", 9);
	public static final Block f_50325_ = container("trapped_chest", 27);
	public static final Block f_50286_ = container("dropper", 9);
	public static final Block f_50285_ = reg("activator_rail", plant());
	public static final Block f_50290_ = reg("light_blue_terracotta", solid());
	public static final Block f_50298_ = reg("blue_terracotta", solid());
	public static final Block f_50359_ = reg("tall_grass", plant().m_278183_());
	public static final Block f_50360_ = reg("large_fern", plant().m_278183_());
	public static final Block f_50375_ = reg("barrier", solid());
	public static final Block f_50446_ = reg("end_gateway", plant());
	public static final Block f_50447_ = commandBlock("repeating_command_block");
	public static final Block f_50448_ = commandBlock("chain_command_block");
	public static final Block f_50453_ = reg("bone_block", solid());
	public static final Block f_50454_ = reg("structure_void", plant());
	public static final Block f_50501_ = reg("blue_concrete", solid());
	public static final Block f_50618_ = container("barrel", 27);
	public static final Block f_50677_ = reg("structure_block", solid());
	public static final Block f_50678_ = reg("jigsaw", solid());
	public static final Block f_50701_ = reg("shroomlight", solid());
	public static final Block f_50723_ = reg("crying_obsidian", solid());
	public static final Block f_152481_ = reg("dirt_path", solid());

	/**
	 * Sets no strength, so every block made with it, stone and bedrock included, has destroy time
	 * and explosion resistance 0, where Minecraft makes stone 1.5 and bedrock unbreakable at -1.
	 */
	private static Properties solid() {
		return Properties.m_284310_();
	}

	private static Properties plant() {
		return Properties.m_284310_().m_60910_();
	}

	private static Block reg(String id, Properties properties) {
		return reg(id, new Block(properties));
	}

	private static Block reg(String id, Block block) {
		return MappedRegistry.m_257516_(ForgeRegistries.Keys.BLOCKS).register(new ResourceLocation(id), block);
	}

	/**
	 * Containers get only the six-way facing property; Minecraft's chests face only horizontally
	 * and also carry type and waterlogged, and barrels, dispensers and droppers add open or
	 * triggered.
	 */
	private static Block container(String id, int size) {
		BlockEntityType<?>[] type = new BlockEntityType<?>[1];
		type[0] = entityType(id, new BlockEntityType<>((pos, state) -> new RandomizableContainerBlockEntity(type[0], pos, state, size)));
		return reg(id, new BaseEntityBlock(solid(), () -> type[0], BlockStateProperties.f_61372_));
	}

	/**
	 * Command blocks here have facing only, without Minecraft's conditional property.
	 */
	private static Block commandBlock(String id) {
		BlockEntityType<?>[] type = new BlockEntityType<?>[1];
		type[0] = entityType(id, new BlockEntityType<>((pos, state) -> new CommandBlockEntity(type[0], pos, state)));
		return reg(id, new BaseEntityBlock(solid().m_60913_(-1F, 3600000F), () -> type[0], BlockStateProperties.f_61372_));
	}

	private static BlockEntityType<?> entityType(String id, BlockEntityType<?> type) {
		return MappedRegistry.m_257516_(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES).register(new ResourceLocation(id), type);
	}
}
