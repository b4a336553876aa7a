// Stand-in for Forge's ForgeRegistries: the registries mods add to.
package net.minecraftforge.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public class ForgeRegistries {
	public static final IForgeRegistry<Block> BLOCKS = MappedRegistry.m_257516_(Keys.BLOCKS);
	public static final IForgeRegistry<Item> ITEMS = MappedRegistry.m_257516_(Keys.ITEMS);
	public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = MappedRegistry.m_257516_(Keys.ENTITY_TYPES);
	public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = MappedRegistry.m_257516_(Keys.BLOCK_ENTITY_TYPES);
	public static final IForgeRegistry<Enchantment> ENCHANTMENTS = MappedRegistry.m_257516_(Keys.ENCHANTMENTS);
	public static final IForgeRegistry<MobEffect> MOB_EFFECTS = MappedRegistry.m_257516_(Keys.MOB_EFFECTS);

	public static final class Keys {
		public static final ResourceKey<Registry<Block>> BLOCKS = Registries.f_256747_;
		public static final ResourceKey<Registry<Item>> ITEMS = key("item");
		public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("entity_type");
		public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("block_entity_type");
		public static final ResourceKey<Registry<Enchantment>> ENCHANTMENTS = key("enchantment");
		public static final ResourceKey<Registry<MobEffect>> MOB_EFFECTS = key("mob_effect");
		/**
		 * Only a key is given here, while Forge also offers GLOBAL_LOOT_MODIFIER_SERIALIZERS as a
		 * Supplier of the registry.
		 */
		public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("forge:global_loot_modifier_serializers");

		private static <T> ResourceKey<Registry<T>> key(String name) {
			return ResourceKey.m_135788_(new ResourceLocation(name));
		}
	}
}
