// Stand-in for Minecraft's ServerLevel: the server's side of a level, which ticks its entities and light and keeps its saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;
	private final ServerChunkCache chunkSource = new ServerChunkCache(this);
	private final StructureTemplateManager structureManager = new StructureTemplateManager();
	private final List<ServerPlayer> players = new ArrayList<>();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
		super(dimension);
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	@Override
	public List<ServerPlayer> m_6907_() {
		return players;
	}

	public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
		return players.stream().filter(filter).toList();
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	public ServerChunkCache m_7726_() {
		return chunkSource;
	}

	public StructureTemplateManager m_215082_() {
		return structureManager;
	}

	public List<Entity> getAllEntities() {
		return entities;
	}

	public void addPlayer(ServerPlayer player) {
		players.add(player);
		entities.add(player);
	}

	/**
	 * The offsets and speed are ignored, and only the count reaches the client, unlike Minecraft,
	 * which sends them all in the particle packet.
	 */
	public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		int sent = 0;
		for (ServerPlayer player : players)
			if (player.m_20275_(x, y, z) <= 32 * 32) {
				player.seeParticles(particle, count);
				sent++;
			}
		return sent;
	}

	/**
	 * Ticks entities and light only; weather, time, block ticks and chunks of Minecraft's level
	 * tick are not run.
	 */
	public void m_8793_() {
		for (Entity entity : new ArrayList<>(entities))
			if (!entity.m_213877_())
				entity.m_8119_();
		entities.removeIf(Entity::m_213877_);
		m_5518_().m_9323_();
	}
}
