// Stand-in for Minecraft's Level: the blocks, block entities and entities of one dimension.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	private final LevelLightEngine lightEngine = new LevelLightEngine();
	public final Map<Integer, BlockPos> destroyProgress = new HashMap<>();

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	private static ResourceKey<Level> key(String name) {
		return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(name));
	}

	public abstract MinecraftServer m_7654_();

	public abstract List<ServerPlayer> m_6907_();

	/**
	 * Always false here, so every level acts as a server level.
	 */
	public boolean m_5776_() {
		return false;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public RegistryAccess m_9598_() {
		return RegistryAccess.BUILTIN;
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	public int m_141937_() {
		return LevelChunk.MIN_Y;
	}

	public int m_151558_() {
		return LevelChunk.MIN_Y + LevelChunk.SECTIONS * 16;
	}

	public LevelLightEngine m_5518_() {
		return lightEngine;
	}

	public boolean m_7232_(int chunkX, int chunkZ) {
		return chunks.containsKey(chunkKey(chunkX, chunkZ));
	}

	private static long chunkKey(int chunkX, int chunkZ) {
		return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
	}

	public LevelChunk m_6325_(int chunkX, int chunkZ) {
		return chunks.computeIfAbsent(chunkKey(chunkX, chunkZ), key -> new LevelChunk(new ChunkPos(chunkX, chunkZ)));
	}

	private boolean outside(BlockPos pos) {
		return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		return outside(pos) ? net.minecraft.world.level.block.Blocks.f_50016_.m_49966_() : m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).get(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return outside(pos) ? null : m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_62954_().get(pos);
	}

	/**
	 * Ignores the flags and sends no neighbour updates or client notices, unlike Minecraft.
	 */
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (outside(pos))
			return false;
		LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
		BlockState old = chunk.set(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), state);
		if (old == state)
			return false;
		BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
		BlockEntity existing = chunk.m_62954_().get(key);
		if (existing != null && old.m_60734_() == state.m_60734_())
			existing.m_155250_(state);
		else {
			chunk.m_62954_().remove(key);
			BlockEntity created = state.m_60734_() instanceof EntityBlock block ? block.m_142194_(key, state) : null;
			if (created != null) {
				created.m_142339_(this);
				chunk.m_62954_().put(key, created);
			}
		}
		chunk.m_8092_(true);
		lightEngine.m_7174_();
		return true;
	}

	public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
		for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
			BlockPos at = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
			BlockState state = m_8055_(at);
			if (type == Heightmap.Types.WORLD_SURFACE ? !state.m_60795_() : !state.m_60812_(this, at).m_83281_())
				return at.m_7494_();
		}
		return new BlockPos(pos.m_123341_(), m_141937_(), pos.m_123343_());
	}

	public void m_6801_(int breakerId, BlockPos pos, int progress) {
		if (progress < 0 || progress >= 10)
			destroyProgress.remove(breakerId);
		else
			destroyProgress.put(breakerId, pos);
	}

	public boolean m_7967_(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)))
			return false;
		entities.add(entity);
		entity.onAddedToWorld();
		for (ServerPlayer player : m_6907_())
			player.f_8906_.m_9829_(entity.m_5654_());
		return true;
	}

	public List<Entity> m_45933_(Entity except, AABB box) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : entities) {
			List<Entity> candidates = new ArrayList<>(List.of(entity));
			if (entity.isMultipartEntity())
				candidates.addAll(List.of(entity.getParts()));
			for (Entity candidate : candidates)
				if (candidate != except && !candidate.m_213877_() && candidate.m_20191_().m_82381_(box))
					found.add(candidate);
		}
		return found;
	}

	public Player m_45930_(Entity from, double distance) {
		Player nearest = null;
		// Counts spectators and treats a negative distance like its absolute value; Minecraft
		// skips spectators and reads a negative distance as no limit.
		for (Player player : m_6907_())
			if (player.m_20280_(from) <= distance * distance && (nearest == null || player.m_20280_(from) < nearest.m_20280_(from)))
				nearest = player;
		return nearest;
	}

	public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		double range = volume > 1F ? 16.0 * volume : 16.0;
		for (ServerPlayer player : m_6907_())
			if (player != except && player.m_20275_(x, y, z) <= range * range)
				player.hear(sound, x, y, z);
	}

	public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}
}
