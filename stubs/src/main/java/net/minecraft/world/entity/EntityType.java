// Stand-in for Minecraft's EntityType: makes entities of a kind; the vanilla ones the mod names are registered.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
	public static final EntityType<Player> f_20532_ = reg("player", null, 0.6F, 1.8F);
	public static final EntityType<ItemEntity> f_20461_ = reg("item", null, 0.25F, 0.25F);
	public static final EntityType<ExperienceOrb> f_20570_ = reg("experience_orb", null, 0.5F, 0.5F);
	public static final EntityType<MinecartChest> f_20469_ = reg("chest_minecart", null, 0.98F, 0.7F);

	static {
		// Registers these as plain Mob with a 0.9 width, unlike Minecraft, where each has its own
		// class and size, such as a 0.6 wide zombie.
		for (String mob : new String[]{"zombie", "skeleton", "spider", "pig", "cow", "sheep"})
			reg(mob, Mob::new, 0.9F, mob.equals("spider") ? 0.9F : 1.95F);
	}

	private final EntityFactory<T> factory;
	private final float width, height;
	private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	private static <T extends Entity> EntityType<T> reg(String id, EntityFactory<T> factory, float width, float height) {
		return MappedRegistry.m_257516_(ForgeRegistries.Keys.ENTITY_TYPES).register(new ResourceLocation(id), new EntityType<>(factory, width, height));
	}

	public ResourceLocation getId() {
		return ForgeRegistries.ENTITY_TYPES.getKey(this);
	}

	public String m_20675_() {
		return "entity." + getId().m_135827_() + "." + getId().m_135815_();
	}

	public float m_20678_() {
		return width;
	}

	public float m_20679_() {
		return height;
	}

	public T m_20615_(Level level) {
		return factory == null ? null : factory.m_20721_(this, level);
	}

	/**
	 * Ignores the stack, player, spawn reason and both flags, unlike Minecraft, which uses them
	 * for names, alignment and placement.
	 */
	public T m_20592_(ServerLevel level, ItemStack stack, Player player, BlockPos pos, MobSpawnType reason, boolean alignPosition, boolean invertY) {
		T entity = m_20615_(level);
		if (entity == null)
			return null;
		entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360F, 0F);
		return level.m_7967_(entity) ? entity : null;
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T m_20721_(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private float width = 0.6F, height = 1.8F;
		private BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory;

		private Builder(EntityFactory<T> factory) {
			this.factory = factory;
		}

		/**
		 * The category is dropped here, while Minecraft keeps it on the built type.
		 */
		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory);
		}

		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> clientFactory) {
			this.clientFactory = clientFactory;
			return this;
		}

		public EntityType<T> m_20712_(String id) {
			EntityType<T> type = new EntityType<>(factory, width, height);
			type.clientFactory = clientFactory;
			return type;
		}
	}

	public T spawnOnClient(PlayMessages.SpawnEntity message, Level level) {
		return clientFactory != null ? clientFactory.apply(message, level) : m_20615_(level);
	}
}
