// Stand-in for Minecraft's Items: the vanilla items the mod names, and an item for every vanilla block, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
	static {
		Blocks.f_50016_.m_49966_();
		// Gives each registered block an item of the same id, while Minecraft leaves some blocks,
		// such as fire, without one.
		for (Block block : ForgeRegistries.BLOCKS.getValues())
			reg(block.getId().m_135815_());
	}

	public static final Item f_41852_ = reg("air");
	public static final Item f_42792_ = reg("ancient_debris");
	public static final Item f_42412_ = reg("arrow");
	public static final Item f_42593_ = reg("blaze_powder");
	public static final Item f_42585_ = reg("blaze_rod");
	public static final Item f_42500_ = reg("bone");
	public static final Item f_42406_ = reg("bread");
	public static final Item f_42730_ = reg("chorus_fruit");
	public static final Item f_42413_ = reg("coal");
	public static final Item f_42594_ = reg("cobblestone");
	public static final Item f_42116_ = reg("command_block");
	public static final Item f_42754_ = reg("crying_obsidian");
	public static final Item f_42415_ = reg("diamond");
	public static final Item f_41959_ = reg("diamond_block");
	public static final Item f_42735_ = reg("dragon_breath");
	public static final Item f_42683_ = reg("dragon_head");
	public static final Item f_42616_ = reg("emerald");
	public static final Item f_42437_ = reg("enchanted_golden_apple");
	public static final Item f_42545_ = reg("ender_eye");
	public static final Item f_42584_ = reg("ender_pearl");
	public static final Item f_42001_ = reg("end_rod");
	public static final Item f_42102_ = reg("end_stone");
	public static final Item f_42103_ = reg("end_stone_bricks");
	public static final Item f_42612_ = reg("experience_bottle");
	public static final Item f_42484_ = reg("flint");
	public static final Item f_42586_ = reg("ghast_tear");
	public static final Item f_42758_ = reg("gilded_blackstone");
	public static final Item f_42525_ = reg("glowstone_dust");
	public static final Item f_42436_ = reg("golden_apple");
	public static final Item f_42677_ = reg("golden_carrot");
	public static final Item f_41912_ = reg("gold_block");
	public static final Item f_42417_ = reg("gold_ingot");
	public static final Item f_42587_ = reg("gold_nugget");
	public static final Item f_42403_ = reg("gunpowder");
	public static final Item f_41913_ = reg("iron_block");
	public static final Item f_42416_ = reg("iron_ingot");
	public static final Item f_42534_ = reg("lapis_lazuli");
	public static final Item f_42454_ = reg("leather");
	public static final Item f_42542_ = reg("magma_cream");
	public static final Item f_42419_ = reg("netherite_scrap");
	public static final Item f_42048_ = reg("netherrack");
	public static final Item f_42691_ = reg("nether_brick");
	public static final Item f_42588_ = reg("nether_wart");
	public static final Item f_41999_ = reg("obsidian");
	public static final Item f_42714_ = reg("phantom_membrane");
	public static final Item f_42731_ = reg("popped_chorus_fruit");
	public static final Item f_42004_ = reg("purpur_block");
	public static final Item f_42005_ = reg("purpur_pillar");
	public static final Item f_42692_ = reg("quartz");
	public static final Item f_42157_ = reg("quartz_block");
	public static final Item f_42451_ = reg("redstone");
	public static final Item f_41953_ = reg("red_mushroom");
	public static final Item f_42583_ = reg("rotten_flesh");
	public static final Item f_42748_ = reg("shulker_shell");
	public static final Item f_42049_ = reg("soul_sand");
	public static final Item f_42398_ = reg("stick");
	public static final Item f_42401_ = reg("string");
	public static final Item f_42405_ = reg("wheat");
	public static final Item f_42679_ = reg("wither_skeleton_skull");
	public static final Item f_42614_ = reg("writable_book");

	private static Item reg(String id) {
		ResourceLocation key = new ResourceLocation(id);
		Item existing = ForgeRegistries.ITEMS.getValue(key);
		if (existing != null)
			return existing;
		Block block = ForgeRegistries.BLOCKS.getValue(key);
		// Every item gets default properties, stacking to 64 and common, unlike Minecraft, where
		// ender pearls stack to 16, writable books to 1 and enchanted golden apples are epic.
		return MappedRegistry.m_257516_(ForgeRegistries.Keys.ITEMS).register(key, block != null ? new BlockItem(block, new Item.Properties()) : new Item(new Item.Properties()));
	}
}
