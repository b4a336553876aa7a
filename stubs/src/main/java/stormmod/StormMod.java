// Stand-in for Cracker's Wither Storm mod (witherstormmod): registers the storm, its parts and mobs, blocks and items that the Elixir mod names.
package stormmod;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("witherstormmod")
public class StormMod {
	public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "witherstormmod");
	public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "witherstormmod");
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "witherstormmod");
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "witherstormmod");
	public static final RegistryObject<EntityType<WitherStormEntity>> WITHER_STORM = entity("wither_storm", WitherStormEntity::new, 4F);
	public static final RegistryObject<EntityType<StormCommandBlockEntity>> COMMAND_BLOCK = entity("command_block", StormCommandBlockEntity::new, 2F);
	public static final RegistryObject<EntityType<TentacleEntity>> TENTACLE = entity("tentacle", TentacleEntity::new, 1.5F);
	public static final RegistryObject<EntityType<BlockClusterEntity>> BLOCK_CLUSTER = entity("block_cluster", BlockClusterEntity::new, 3F);
	public static final RegistryObject<BlockEntityType<?>> WITHERED_PHLEGM = BLOCK_ENTITIES.register("withered_phlegm_block",
			() -> new BlockEntityType<>((pos, state) -> new RandomizableContainerBlockEntity(StormMod.WITHERED_PHLEGM.get(), pos, state, 27)));

	static {
		for (String mob : new String[]{"sickened_zombie", "sickened_skeleton", "sickened_creeper", "sickened_spider"})
			entity(mob, Mob::new, 0.9F);
		for (String block : new String[]{"tainted_stone", "tainted_cobblestone", "tainted_sand", "tainted_planks", "tainted_dust", "tainted_flesh_block", "infected_flesh_block", "tainted_dust_block"})
			BLOCKS.register(block, () -> new Block(BlockBehaviour.Properties.m_284310_()));
		BLOCKS.register("withered_phlegm_block", () -> new BaseEntityBlock(BlockBehaviour.Properties.m_284310_(), WITHERED_PHLEGM, BlockStateProperties.f_61372_));
		for (String item : new String[]{"command_block_pickaxe", "command_block_book"})
			ITEMS.register(item, () -> new Item(new Item.Properties().m_41487_(1)));
	}

	public StormMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		for (DeferredRegister<?> register : new DeferredRegister<?>[]{ENTITIES, BLOCKS, BLOCK_ENTITIES, ITEMS})
			register.register(bus);
	}

	private static <T extends Entity> RegistryObject<EntityType<T>> entity(String id, EntityType.EntityFactory<T> factory, float size) {
		return ENTITIES.register(id, () -> EntityType.Builder.m_20704_(factory, MobCategory.MONSTER).m_20699_(size, size).m_20712_(id));
	}
}
