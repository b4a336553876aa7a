/*
 * Plays out a staged destruction of the storm entity and then builds its ruined remains out of
 * tainted blocks next to the command block. Every stage is a callback queued through schedule with
 * a tick delay, so run returns at once and the crack, the detonation, the remains build and the
 * wrap-up each fire on a later server tick. The stages share static state: the carved positions,
 * the placed barrels and the touched chunk keys. run and raiseRemains reset that state, and the
 * later stages read it, so those stages need their scheduled order and one sequence at a time.
 * Once building ends, the touched chunks are sent again to watching players after lighting work
 * settles.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.mcreator.crackerswitherstormelixir.CrackersWitherStormElixirMod;
import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModExtraBlocks;
import net.mcreator.crackerswitherstormelixir.init.CrackersWitherStormElixirModItems;
import net.mcreator.crackerswitherstormelixir.structure.ModStructures;
import net.mcreator.crackerswitherstormelixir.structure.RemainsLocations;
import net.mcreator.crackerswitherstormelixir.structure.SchematicLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class ElixirFinisher {

	/**
	 * Only static members exist, so the private constructor keeps the class from being
	 * instantiated.
	 */
	private ElixirFinisher() {
	}

	/**
	 * The cracking phase lasts 100 ticks, which is five seconds at the server's 20 ticks per
	 * second. run queues one callback for each tick in that span.
	 */
	private static final int CRACK_TICKS = 5 * 20;

	/**
	 * Crack callbacks use delays 0 to 99, so the detonation at 100 runs right after the last one.
	 */
	private static final int DETONATE_AT = CRACK_TICKS;

	/**
	 * The remains build starts at tick 104, four ticks after detonation has petrified clusters and
	 * removed the storm entities.
	 */
	private static final int DEBRIS_AT = CRACK_TICKS + 4;

	/**
	 * The closing message and the advancement grant come at tick 150.
	 */
	private static final int WRAP_AT = CRACK_TICKS + 50;

	/**
	 * These three lengths go to sendFlash as its fade-in, hold and fade-out ticks.
	 */
	private static final int FLASH_FADE_IN = 6;

	private static final int FLASH_HOLD = 14;

	private static final int FLASH_FADE_OUT = 35;

	/**
	 * Every crack-stage update uses this one id, and so does the -1 update at detonation, so all
	 * of them act on the same crack overlay at crackPos.
	 */
	private static final int CRACK_SOURCE_ID = 98638871;

	/**
	 * These flag bits are passed to every m_7731_ write made through place. placeLootBarrel writes
	 * with 3 instead.
	 */
	private static final int BUILD_FLAGS = 0x12;

	/**
	 * Extra ticks added to the estimated end of building before the first chunk refresh is queued.
	 */
	private static final int REFRESH_SLACK = 80;

	private static final int REFRESH_POLL = 5;

	/**
	 * A refresh always waits at least 20 ticks and at most 200 before resending, polling the light
	 * engine every REFRESH_POLL ticks in between.
	 */
	private static final int REFRESH_MIN_WAIT = 20;

	private static final int REFRESH_MAX_WAIT = 200;

	/**
	 * Resending is spread out at 8 chunks per tick. After the first pass, up to 3 more rounds pick
	 * up chunks that were touched while resending.
	 */
	private static final int REFRESH_CHUNKS_PER_TICK = 8;

	private static final int REFRESH_ROUNDS = 3;

	/**
	 * Entry i pairs with TAINTED_FALLBACK[i] and TAINTED_WEIGHTS[i], so the three arrays must keep
	 * the same length and order.
	 */
	private static final String[] TAINTED_BLOCK_IDS = {"witherstormmod:tainted_stone", "witherstormmod:tainted_cobblestone",
			"witherstormmod:tainted_sand", "witherstormmod:tainted_planks", "witherstormmod:tainted_dust", "witherstormmod:tainted_flesh_block",
			"witherstormmod:infected_flesh_block"};

	private static final Block[] TAINTED_FALLBACK = {Blocks.f_50069_, Blocks.f_50652_, Blocks.f_49992_, Blocks.f_50705_, Blocks.f_49994_,
			Blocks.f_50546_, Blocks.f_50493_};

	/**
	 * The weights sum to 93. Entries 2 and 4 weigh zero, so randomTaintedBlock never returns them,
	 * and about 97 percent of picks are one of the last two entries.
	 */
	private static final int[] TAINTED_WEIGHTS = {1, 1, 0, 1, 0, 45, 45};
	private static final int TAINTED_WEIGHT_TOTAL;
	static {
		int total = 0;
		for (int w : TAINTED_WEIGHTS)
			total += w;
		TAINTED_WEIGHT_TOTAL = total;
	}

	/**
	 * Each dimension table has three tiers. stockContainer always draws from row 0, draws from row
	 * 1 with a 35 percent chance and from row 2 with a 7 percent chance. A stack's count is the
	 * upper bound for varied.
	 */
	private static final ItemStack[][] LOOT_OVERWORLD = {
			{new ItemStack(Items.f_42500_, 6), new ItemStack(Items.f_42413_, 10), new ItemStack(Items.f_42416_, 4), new ItemStack(Items.f_42417_, 3),
					new ItemStack(Items.f_42451_, 10), new ItemStack(Items.f_42534_, 8), new ItemStack(Items.f_42583_, 8),
					new ItemStack(Items.f_42406_, 5), new ItemStack(Items.f_42484_, 6), new ItemStack(Items.f_42403_, 6),
					new ItemStack(Items.f_42401_, 8), new ItemStack(Items.f_42454_, 5), new ItemStack(Items.f_42412_, 12), new ItemStack(Items.f_42405_, 8),
					new ItemStack(Items.f_42398_, 10), new ItemStack(Items.f_42594_, 16)},
			{new ItemStack(Items.f_42415_, 1), new ItemStack(Items.f_42616_, 3), new ItemStack(Items.f_41999_, 5),
					new ItemStack(Items.f_42612_, 5), new ItemStack(Items.f_42584_, 2), new ItemStack(Items.f_41913_, 1),
					new ItemStack(Items.f_42677_, 3), new ItemStack(Items.f_42593_, 2)},
			{new ItemStack(Items.f_42415_, 3), new ItemStack(Items.f_42616_, 8), new ItemStack(Items.f_42436_, 2),
					new ItemStack(Items.f_42437_, 1), new ItemStack(Items.f_41959_, 1)}};

	private static final ItemStack[][] LOOT_NETHER = {
			{new ItemStack(Items.f_42692_, 10), new ItemStack(Items.f_42587_, 14), new ItemStack(Items.f_42525_, 8),
					new ItemStack(Items.f_42542_, 4), new ItemStack(Items.f_42049_, 8), new ItemStack(Items.f_42691_, 8),
					new ItemStack(Items.f_42588_, 5), new ItemStack(Items.f_42048_, 16), new ItemStack(Items.f_41953_, 4),
					new ItemStack(Items.f_42500_, 6), new ItemStack(Items.f_42583_, 8), new ItemStack(Items.f_42401_, 8)},
			{new ItemStack(Items.f_42417_, 5), new ItemStack(Items.f_42585_, 2), new ItemStack(Items.f_42586_, 1),
					new ItemStack(Items.f_41999_, 5), new ItemStack(Items.f_42754_, 2), new ItemStack(Items.f_42758_, 2),
					new ItemStack(Items.f_42612_, 5), new ItemStack(Items.f_42157_, 4)},
			{new ItemStack(Items.f_42419_, 2), new ItemStack(Items.f_42792_, 1), new ItemStack(Items.f_42437_, 1),
					new ItemStack(Items.f_41912_, 2), new ItemStack(Items.f_42679_, 1)}};

	private static final ItemStack[][] LOOT_END = {
			{new ItemStack(Items.f_42102_, 12), new ItemStack(Items.f_42004_, 8), new ItemStack(Items.f_42730_, 6),
					new ItemStack(Items.f_42731_, 5), new ItemStack(Items.f_42005_, 6), new ItemStack(Items.f_42001_, 3),
					new ItemStack(Items.f_42714_, 2), new ItemStack(Items.f_41999_, 4), new ItemStack(Items.f_42500_, 6),
					new ItemStack(Items.f_42401_, 8), new ItemStack(Items.f_42103_, 8), new ItemStack(Items.f_42584_, 2)},
			{new ItemStack(Items.f_42584_, 5), new ItemStack(Items.f_42612_, 6), new ItemStack(Items.f_42748_, 1),
					new ItemStack(Items.f_42545_, 3), new ItemStack(Items.f_42735_, 1), new ItemStack(Items.f_41999_, 8),
					new ItemStack(Items.f_42415_, 1)},
			{new ItemStack(Items.f_42748_, 3), new ItemStack(Items.f_42735_, 3), new ItemStack(Items.f_42437_, 1),
					new ItemStack(Items.f_42415_, 4), new ItemStack(Items.f_42683_, 1)}};

	/**
	 * Filled once, lazily, by cachePlacedBlocks. Membership marks a block as part of the wreck,
	 * and carving only ever removes such blocks.
	 */
	private static final Set<Block> PLACED_BLOCKS = new HashSet<>();

	/**
	 * Barrel positions from the current build. tooCloseToBarrel checks new spots against them to
	 * keep barrels spread out.
	 */
	private static final List<BlockPos> BARRELS_PLACED = new ArrayList<>();

	/**
	 * Keys come from chunkKey for every position written through place or touch. A refresh turns
	 * this set into the list of chunks to resend.
	 */
	private static final Set<Long> TOUCHED_CHUNKS = new HashSet<>();

	/**
	 * Caches the last key added, so a run of writes inside one chunk skips the set insert.
	 * Long.MIN_VALUE stands for no chunk yet.
	 */
	private static long lastTouchedChunk = Long.MIN_VALUE;

	private static final Direction[] ALL_SIDES = Direction.values();

	private static final Direction[] HORIZONTAL_SIDES;
	static {
		List<Direction> horizontal = new ArrayList<>();
		for (Direction side : Direction.Plane.HORIZONTAL)
			horizontal.add(side);
		// Only the horizontal directions, used when looking for wall niches, rim lamps and wall
		// lamps.
		HORIZONTAL_SIDES = horizontal.toArray(new Direction[0]);
	}

	private static final BlockState AIR = Blocks.f_50016_.m_49966_();

	/**
	 * insideLobes multiplies vertical offsets by 1.9, which squashes each lobe to about half its
	 * height. raiseRemains also uses this value to scale how far the two head segments sit out.
	 */
	private static final double LOBE_FLATTEN = 1.9D;

	/**
	 * hazeSlice handles at most 8000 carved positions per tick.
	 */
	private static final int FOG_PER_TICK = 8000;

	/**
	 * swallowedPalettes resolves these groups. A group keeps only the ids that resolve, and it is
	 * dropped if fewer than 3 are left. A repeated id weights its block twice.
	 */
	private static final String[][] SWALLOWED_IDS = {{"minecraft:obsidian", "minecraft:obsidian", "minecraft:crying_obsidian",
			"minecraft:netherrack", "minecraft:gold_block"},
			{"minecraft:deepslate_bricks", "minecraft:cracked_deepslate_bricks", "minecraft:deepslate_tiles", "minecraft:sculk", "minecraft:sculk_vein",
					"minecraft:soul_lantern"},
			{"minecraft:blackstone", "minecraft:polished_blackstone_bricks", "minecraft:cracked_polished_blackstone_bricks",
					"minecraft:chiseled_polished_blackstone", "minecraft:gilded_blackstone"},
			{"minecraft:stone_bricks", "minecraft:mossy_stone_bricks", "minecraft:cracked_stone_bricks", "minecraft:iron_bars",
					"minecraft:infested_stone_bricks"},
			{"minecraft:oak_planks", "minecraft:oak_log", "minecraft:cobblestone", "minecraft:bookshelf", "minecraft:crafting_table",
					"minecraft:hay_block"},
			{"minecraft:oak_fence", "minecraft:oak_planks", "minecraft:rail", "minecraft:cobweb", "minecraft:torch"},
			{"minecraft:mud_bricks", "minecraft:packed_mud", "minecraft:suspicious_gravel", "minecraft:decorated_pot"},
			{"minecraft:prismarine", "minecraft:prismarine_bricks", "minecraft:dark_prismarine", "minecraft:sea_lantern", "minecraft:magma_block"}};

	// Chunk X in the high 32 bits, chunk Z in the low 32 bits.
	private static long chunkKey(BlockPos pos) {
		// The Z mask keeps a negative chunk Z from sign-extending into the X half. Example: block
		// (35, y, -5) is chunk (2, -1), which gives key 0x00000002FFFFFFFF. resendChunks recovers
		// X with >> 32 and Z with an int cast.
		return ((long) (pos.m_123341_() >> 4) << 32) | (pos.m_123343_() >> 4) & 0xFFFFFFFFL;
	}

	/**
	 * Reads the current state first, then defers to the four-argument place.
	 */
	private static boolean place(ServerLevel world, BlockPos pos, BlockState state) {
		return place(world, pos, state, world.m_8055_(pos));
	}

	/**
	 * Skips the write, and leaves the chunk untouched, when the state is identical. Otherwise it
	 * records the chunk before writing and returns what m_7731_ returns.
	 */
	private static boolean place(ServerLevel world, BlockPos pos, BlockState state, BlockState current) {
		if (current == state)
			return false;
		touch(pos);
		return world.m_7731_(pos, state, BUILD_FLAGS);
	}

	private static void touch(BlockPos pos) {
		long key = chunkKey(pos);
		if (key != lastTouchedChunk) {
			lastTouchedChunk = key;
			TOUCHED_CHUNKS.add(key);
		}
	}

	private static void clearTouchedChunks() {
		TOUCHED_CHUNKS.clear();
		lastTouchedChunk = Long.MIN_VALUE;
	}

	/**
	 * Each refresh starts at waited 0 and round 0, so it always sits through the full minimum
	 * wait.
	 */
	private static void scheduleChunkRefresh(ServerLevel world, int delay) {
		schedule(delay, () -> refreshTouchedChunks(world, 0, 0));
	}

	// Waits until pending light work is done (or the wait runs out), then resends the touched chunks.
	private static void refreshTouchedChunks(ServerLevel world, int waited, int round) {
		// The method keeps polling while fewer than 20 ticks have passed, or while m_75808_ on the
		// light engine reports true and the wait is under 200. For example, the checks at waited
		// 0, 5, 10 and 15 always requeue, and from 20 on only pending light work delays the
		// resend.
		if (waited < REFRESH_MIN_WAIT || (waited < REFRESH_MAX_WAIT && world.m_7726_().m_7827_().m_75808_())) {
			schedule(REFRESH_POLL, () -> refreshTouchedChunks(world, waited + REFRESH_POLL, round));
			return;
		}
		// The set is copied and then cleared, so writes made while these chunks resend collect as
		// the next round's work.
		List<Long> pending = new ArrayList<>(TOUCHED_CHUNKS);
		clearTouchedChunks();
		resendChunks(world, pending, 0, round);
	}

	private static void resendChunks(ServerLevel world, List<Long> pending, int from, int round) {
		ServerChunkCache source = world.m_7726_();
		LevelLightEngine light = world.m_5518_();
		// Handles one batch per tick. For 20 pending chunks, the batches are indexes 0 to 7, then
		// 8 to 15, then 16 to 19 on three ticks.
		int to = Math.min(pending.size(), from + REFRESH_CHUNKS_PER_TICK);
		for (int i = from; i < to; i++) {
			long key = pending.get(i);
			int chunkX = (int) (key >> 32);
			int chunkZ = (int) key;
			// Chunks that are not loaded are skipped, not forced to load.
			if (!world.m_7232_(chunkX, chunkZ))
				continue;
			LevelChunk chunk = world.m_6325_(chunkX, chunkZ);
			chunk.m_8092_(true);
			// One packet is built per chunk and shared by every watcher, and chunks that no player
			// watches get no packet at all.
			List<ServerPlayer> watching = source.f_8325_.m_183262_(new ChunkPos(chunkX, chunkZ), false);
			if (watching.isEmpty())
				continue;
			ClientboundLevelChunkWithLightPacket packet = new ClientboundLevelChunkWithLightPacket(chunk, light, null, null);
			for (ServerPlayer watcher : watching)
				watcher.f_8906_.m_9829_(packet);
		}
		// When a pass finishes with new touched chunks and a round below 3, another refresh starts
		// at waited 20, so it waits only on light work. Rounds 0, 1 and 2 can each start the next
		// round, which allows at most four passes.
		if (to < pending.size())
			schedule(1, () -> resendChunks(world, pending, to, round));
		else if (!TOUCHED_CHUNKS.isEmpty() && round < REFRESH_ROUNDS)
			schedule(REFRESH_POLL, () -> refreshTouchedChunks(world, REFRESH_MIN_WAIT, round + 1));
	}

	/**
	 * Every staged step goes through here. A throwing step is logged instead of being passed to
	 * the server work queue, and other queued steps are separate callbacks.
	 */
	private static void schedule(int delay, Runnable action) {
		CrackersWitherStormElixirMod.queueServerWork(delay, () -> {
			try {
				action.run();
			} catch (Throwable failure) {
				CrackersWitherStormElixirMod.LOGGER.error("Elixir finisher step failed", failure);
			}
		});
	}

	public static void run(ServerLevel world, Entity storm, Entity commandBlock, ServerPlayer player) {
		// The shared state is reset up front. A sequence started while another is still queued
		// would share these sets.
		BARRELS_PLACED.clear();
		clearTouchedChunks();
		double sx = storm.m_20185_(), sy = storm.m_20186_(), sz = storm.m_20189_();
		double cbx = commandBlock.m_20185_(), cby = commandBlock.m_20186_(), cbz = commandBlock.m_20189_();
		// The storm's bounding-box measure is doubled and clamped to 34..48. A measure of 20 gives
		// 40, 10 gives 34 and 30 gives 48.
		int radius = (int) Math.max(34, Math.min(48, storm.m_20191_().m_82362_() * 2));

		// Falls back to the storm's own position when no heads are reported, so the head list is
		// never empty below.
		List<Vec3> remains = new ArrayList<>(WitherStormApi.getHeadPositions(storm));
		if (remains.isEmpty())
			remains.add(new Vec3(sx, sy, sz));

		// The crack target is looked up before anything is frozen or removed. A null result skips
		// every crack overlay update.
		BlockPos crackPos = findCrackTarget(world, storm, cbx, cby, cbz);

		freezeAndShock(storm, sx, sy + 40.0D, sz);
		if (player != null)
			player.m_5661_(Component.m_237113_("§5§lThe Elixir bites into the Command Block"), true);
		ElixirFinisherNetwork.sendRays(world, cbx, cby, cbz, CRACK_TICKS);

		// progress runs from 0 to 0.99. The crack stage is min(9, progress*10), so tick 50 shows
		// stage 5 and tick 99 shows stage 9.
		for (int t = 0; t < CRACK_TICKS; t++) {
			int tick = t;
			schedule(t, () -> {
				float progress = tick / (float) CRACK_TICKS;
				if (storm.m_6084_())
					freezeAndShock(storm, sx, sy + 40.0D, sz);

				if (crackPos != null)
					world.m_6801_(CRACK_SOURCE_ID, crackPos, Math.min(9, (int) (progress * 10)));

				// Sound speeds up as progress grows. The interval is 12 at tick 0, 6 at tick 50
				// (12 - 5.5 truncated) and 1 at tick 99, so the sound plays every tick near the
				// end.
				int interval = Math.max(1, (int) (12 - progress * 11));
				if (tick % interval == 0)
					world.m_6263_(null, cbx, cby, cbz, SoundEvents.f_11738_, SoundSource.HOSTILE, 2.0F + progress * 4.0F, 0.5F + progress * 1.2F);

				world.m_8767_(ParticleTypes.f_123797_, cbx, cby, cbz, 2 + (int) (progress * 10), 0.6D, 0.6D, 0.6D, 0.15D);
				if (tick % 5 == 0)
					world.m_6263_(null, cbx, cby, cbz, SoundEvents.f_12442_, SoundSource.HOSTILE, 1.0F + progress * 3.0F,
							1.4F - progress * 0.6F);
			});
		}

		// The order matters here. The crack is cleared with -1, effects play, the kill flag is
		// set, clusters are petrified while their entities still exist, and then the storm
		// explodes. After that the command block is discarded, the storm is discarded if still
		// alive, and remaining matching entities within 96 blocks go too.
		schedule(DETONATE_AT, () -> {
			if (crackPos != null)
				world.m_6801_(CRACK_SOURCE_ID, crackPos, -1);
			ElixirFinisherNetwork.sendFlash(world, sx, sy, sz, FLASH_FADE_IN, FLASH_HOLD, FLASH_FADE_OUT);
			world.m_8767_(ParticleTypes.f_123812_, cbx, cby, cbz, 25, 4.0D, 4.0D, 4.0D, 0.0D);
			world.m_8767_(ParticleTypes.f_123760_, cbx, cby, cbz, 250, 10.0D, 10.0D, 10.0D, 0.8D);
			world.m_6263_(null, cbx, cby, cbz, SoundEvents.f_11913_, SoundSource.HOSTILE, 8.0F, 0.4F);
			world.m_6263_(null, sx, sy, sz, SoundEvents.f_11891_, SoundSource.HOSTILE, 8.0F, 0.8F);

			storm.getPersistentData().m_128379_("elixir_kill_active", true);

			petrifyBlockClusters(world, sx, sy, sz);
			WitherStormApi.explode(storm);
			commandBlock.m_146870_();
			if (storm.m_6084_())
				storm.m_146870_();
			removeStormRemnants(world, sx, sy, sz);
		});

		// The centre is the average head position, pushed 0.75*radius horizontally away from the
		// command block. With radius 40 and heads averaging 10 blocks east of it, the centre moves
		// 30 further east, to 40 east.
		Vec3 centre = new Vec3(sx, sy, sz);
		if (!remains.isEmpty()) {
			double ax = 0, ay = 0, az = 0;
			for (Vec3 head : remains) {
				ax += head.f_82479_;
				ay += head.f_82480_;
				az += head.f_82481_;
			}
			centre = new Vec3(ax / remains.size(), ay / remains.size(), az / remains.size());
		}
		double awayX = centre.f_82479_ - cbx, awayZ = centre.f_82481_ - cbz;
		double awayLen = Math.sqrt(awayX * awayX + awayZ * awayZ);
		// When the heads sit within 0.5 blocks of the command block horizontally, the direction is
		// undefined, so +X is used.
		if (awayLen < 0.5D) {
			awayX = 1.0D;
			awayZ = 0.0D;
			awayLen = 1.0D;
		}
		centre = centre.m_82520_(awayX / awayLen * radius * 0.75D, 0.0D, awayZ / awayLen * radius * 0.75D);

		// The raw push direction is passed on, and raiseRemains snaps it to a quarter turn.
		double frontAngle = Math.atan2(awayZ / awayLen, awayX / awayLen);
		raiseRemains(world, centre, radius, frontAngle, DEBRIS_AT);

		schedule(WRAP_AT, () -> {
			if (player != null) {
				player.m_5661_(Component.m_237113_("§fThe Command Block is destroyed"), true);
				// The grant runs as a server command built from the server's command source with
				// m_81325_(4), and the player's profile name is inserted into the command text.
				world.m_7654_().m_129892_().m_230957_(world.m_7654_().m_129893_().m_81325_(4).m_81324_(),
						"advancement grant " + player.m_36316_().getName() + " only crackers_wither_storm_elixir:the_beast_neutralized");
			}
		});
	}

	/**
	 * Can be called on its own with any start delay, since it resets the barrel and chunk state
	 * itself. It queues the main body, the podium, six trails and two head segments, then a chunk
	 * refresh timed after the slowest of them.
	 */
	public static void raiseRemains(ServerLevel world, Vec3 centre, int radius, double rawAngle, int startDelay) {
		BARRELS_PLACED.clear();
		clearTouchedChunks();
		double CORPSE_TURN = Math.PI / 2.0D;
		// Adds a quarter turn and then snaps to the nearest multiple of 90 degrees. Raw 0.3 rad
		// gives (0.3 + 1.571) / 1.571 = 1.19, rounded to 1, so the result is pi/2. Raw pi gives 3,
		// so the result is 3pi/2.
		double frontAngle = Math.round((rawAngle + CORPSE_TURN) / CORPSE_TURN) * CORPSE_TURN;
		RemainsLocations.get(world).record(BlockPos.m_274561_(centre.f_82479_, centre.f_82480_, centre.f_82481_));
		// Platform pieces start one block above the first non-air block below the centre.
		int platformBase = findRestingSurface(world, centre).m_123342_() + 1;
		// For radius 40 the platform is 12 wide and 14 tall, and neither size drops below 6.
		int platformSize = Math.max(6, (int) (radius * 0.30D));
		int platformHeight = Math.max(6, (int) (radius * 0.35D));

		schedule(startDelay, () -> buildWreck(world, centre, radius, true, frontAngle, true, 0));

		schedule(startDelay + 2, () -> {
			// The podium sits 0.9*radius to the side of the front direction plus 3.5 blocks along
			// it, 8 blocks under the platform base. If the structure cannot be placed, a generated
			// platform takes its place.
			double outX = -Math.sin(frontAngle) * radius * 0.90D;
			double outZ = Math.cos(frontAngle) * radius * 0.90D;
			double rightX = Math.cos(frontAngle) * 3.5D;
			double rightZ = Math.sin(frontAngle) * 3.5D;
			BlockPos podium = BlockPos.m_274561_(centre.f_82479_ + outX + rightX, platformBase - 8, centre.f_82481_ + outZ + rightZ);
			Rotation facing = rotationFor(frontAngle);
			if (!ModStructures.placeCentred(world, "command_block_podium", podium, facing))
				buildStormPlatform(world, new Vec3(podium.m_123341_(), centre.f_82480_, podium.m_123343_()), platformSize, platformBase,
						platformHeight, frontAngle);
		});

		// The six trails start from the centre at platform height, one per tick, each scaled to
		// 1.1*radius.
		for (int t = 0; t < 6; t++) {
			int index = t;
			schedule(startDelay + 4 + t, () -> {
				BlockPos foot = BlockPos.m_274561_(centre.f_82479_, platformBase, centre.f_82481_);
				layTentacleTrail(world, foot, (int) (radius * 1.10D), index, 6);
			});
		}

		// For radius 40, each head segment has radius 18. Segment 0 faces front and segment 1
		// faces opposite. Each sits 76 blocks out along its angle plus 22 blocks sideways, and
		// segment 0 sinks 9 blocks deeper.
		int headRadius = Math.max(12, (int) (radius * 0.45D));
		for (int i = 0; i < 2; i++) {
			int index = i;
			double angle = frontAngle + (index == 0 ? 0.0D : Math.PI);
			double dist = radius * LOBE_FLATTEN, towardStub = radius * 0.55D;
			Vec3 spot = centre.m_82520_(Math.cos(angle) * dist - Math.sin(frontAngle) * towardStub, 0.0D,
					Math.sin(angle) * dist + Math.cos(frontAngle) * towardStub);
			int sink = index == 0 ? headRadius / 2 : 0;
			schedule(startDelay + 6 + index * 6, () -> buildWreck(world, spot, headRadius, false, angle, true, sink));
		}

		// Body layers run for about 1.25*radius ticks, and segments start at +6 and +12 and take
		// about 1.15*headRadius ticks. For radius 40 the refresh waits max(50, 32) + 80 = 130
		// ticks past startDelay. Writes that land later are caught by the extra refresh rounds.
		int mainDone = startDelay + (int) (radius * 1.25D) + REFRESH_SLACK;
		int segmentsDone = startDelay + 12 + (int) (headRadius * 1.15D) + REFRESH_SLACK;
		scheduleChunkRefresh(world, Math.max(mainDone, segmentsDone));
	}

	private static void petrifyBlockClusters(ServerLevel world, double x, double y, double z) {
		// Looks for cluster entities within 160 blocks of the storm on each axis.
		AABB area = new AABB(x - 160, y - 160, z - 160, x + 160, y + 160, z + 160);
		for (Entity entity : world.m_45933_(null, area)) {
			if (!WitherStormApi.isBlockCluster(entity))
				continue;
			Map<BlockPos, BlockState> blocks = WitherStormApi.getClusterBlocks(entity);
			if (blocks == null || blocks.isEmpty())
				continue;
			BlockPos origin = entity.m_20183_();
			for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
				BlockPos key = entry.getKey();
				BlockState state = entry.getValue();
				if (state == null || state.m_60795_())
					continue;
				// Small offsets are relative to the cluster entity, larger ones are absolute positions.
				boolean relative = Math.abs(key.m_123341_()) < 256 && Math.abs(key.m_123343_()) < 256;
				BlockPos target = relative ? origin.m_121955_(key) : key;
				// Targets above the top limit, or not above the lowest layer, are skipped. The
				// check uses m_141937_ + 1 and m_151558_.
				if (target.m_123342_() < world.m_141937_() + 1 || target.m_123342_() >= world.m_151558_())
					continue;
				BlockState existing = world.m_8055_(target);
				// Only air is filled, so blocks that are already in the world are never
				// overwritten. place reads the existing state here.
				if (!existing.m_60795_())
					continue;
				place(world, target, state, existing);
			}
		}
	}

	private static void removeStormRemnants(ServerLevel world, double x, double y, double z) {
		AABB area = new AABB(x - 96, y - 96, z - 96, x + 96, y + 96, z + 96);
		for (Entity entity : world.m_45933_(null, area)) {
			ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
			// Only entities registered under the witherstormmod namespace whose path contains one
			// of the two substrings are discarded, within 96 blocks.
			if (id == null || !"witherstormmod".equals(id.m_135827_()))
				continue;
			String path = id.m_135815_();
			if (path.contains("wither_storm") || path.contains("command_block"))
				entity.m_146870_();
		}
	}

	private static BlockPos findCrackTarget(ServerLevel world, Entity storm, double x, double y, double z) {
		// Prefers the podium position when one is reported and it is not air. Otherwise it scans
		// up to 24 blocks down from the command block for the first non-air block, and returns
		// null when none is found above the lowest limit.
		BlockPos podium = WitherStormApi.getPodiumPos(storm);
		if (podium != null && !world.m_8055_(podium).m_60795_())
			return podium;
		BlockPos start = BlockPos.m_274561_(x, y, z);
		for (int dy = 0; dy <= 24; dy++) {
			BlockPos pos = start.m_6625_(dy);
			if (pos.m_123342_() < world.m_141937_() + 1)
				break;
			if (!world.m_8055_(pos).m_60795_())
				return pos;
		}
		return null;
	}

	private static void freezeAndShock(Entity storm, double lookX, double lookY, double lookZ) {
		// m_21557_ is called inside a catch-all, so a failure there still lets the motion reset,
		// the look target and the kill flag apply. The crack phase repeats this call every tick
		// while the storm lives.
		if (storm instanceof Mob mob) {
			try {
				mob.m_21557_(true);
			} catch (Throwable ignored) {
			}
		}
		storm.m_20256_(Vec3.f_82478_);
		WitherStormApi.lookUp(storm, lookX, lookY, lookZ, 60);
		storm.getPersistentData().m_128379_("elixir_kill_active", true);
	}

	/**
	 * Builds one wreck piece layer by layer, one layer per tick starting at the call. The body
	 * path uses the resting surface, replaces buildable blocks and is carved into bowels later.
	 * The segment path uses the landing surface, replaces blocks that can become flesh, and is
	 * then hollowed, stocked and fogged.
	 */
	private static void buildWreck(ServerLevel world, Vec3 centre, int radius, boolean withInterior, double frontAngle, boolean withTentacles,
			int extraSink) {
		BlockPos surface = withInterior ? findRestingSurface(world, centre) : findLandingSurface(world, centre, radius);
		// Example: a body of radius 40 is 50 tall and its ground sits max(2, 5) = 5 below the
		// surface. A segment of radius 18 with sink 9 is 20 tall, and its ground sits 2 + 9 = 11
		// below the surface.
		int height = withInterior ? (int) (radius * 1.25D) : (int) (radius * 1.15D);
		BlockPos ground = surface.m_6625_(Math.max(2, radius / 8) + extraSink);
		StormShape shape = withInterior ? StormShape.BODY : StormShape.SEGMENT;
		boolean traced = shape.isLoaded();
		// Without a traced shape, the wreck is approximated by overlapping flattened spheres.
		double[][] lobes = traced ? null : buildLobes(ground, radius, frontAngle);
		int lobeTop = 0, reach = radius;
		// A traced shape fills exactly height layers within the radius. Lobes instead set the top
		// and the horizontal reach from their own centres and radii.
		if (traced) {
			lobeTop = height;
			reach = radius;
		} else {
			for (double[] lobe : lobes) {
				lobeTop = Math.max(lobeTop, (int) Math.ceil(lobe[1] + lobe[3] / LOBE_FLATTEN));
				reach = Math.max(reach, (int) Math.ceil(Math.max(Math.abs(lobe[0]), Math.abs(lobe[2])) + lobe[3]));
			}
		}
		// scanReach adds a 4-block margin, so rotated or ragged edges are not clipped by the scan
		// square.
		int maxY = lobeTop, scanReach = reach + 4;
		// Positions are rotated by -frontAngle so the shape's own axes line up with the chosen
		// facing.
		double faceCos = Math.cos(-frontAngle), faceSin = Math.sin(-frontAngle);
		double spanAcross = shape.spanX(2 * radius), spanDeep = shape.spanZ(2 * radius), spanTall = shape.spanY(height);

		for (int layer = 0; layer <= maxY; layer++) {
			int dy = layer;
			schedule(layer, () -> {
				// Each layer seeds its own Random from the ground position and the layer index, so
				// rebuilding at the same spot gives the same block picks in every layer.
				Random random = new Random(ground.m_121878_() * 31L + dy);
				// tippedY maps the layers to -1..1 for the body, which lies on its side. standingY
				// maps them to 0..1 for segments. With height 50 and dy 25, tippedY is 0.0 and
				// standingY is 0.5.
				double tippedY = dy / (double) height * 2.0D - 1.0D;
				double standingY = dy / (double) height;
				for (int dx = -scanReach; dx <= scanReach; dx++) {
					for (int dz = -scanReach; dz <= scanReach; dz++) {
						boolean inside;
						if (traced) {
							double rx = dx * faceCos - dz * faceSin, rz = dx * faceSin + dz * faceCos;
							// The body turns rz across -radius..radius into a depth coordinate
							// from 1 down to 0 through 0.5 - rz/(2*radius). Segments pass
							// rz/radius as their third coordinate and swap the span order to
							// match.
							inside = withInterior ? shape.sample(rx / radius, 0.5D - rz / radius * 0.5D, tippedY, false, spanAcross, spanDeep, spanTall)
									: shape.sample(rx / radius, standingY, rz / radius, false, spanAcross, spanTall, spanDeep);
						} else
							inside = insideLobes(lobes, dx, dy, dz, random);
						if (!inside)
							continue;
						BlockPos pos = ground.m_7918_(dx, dy, dz);
						BlockState existing = world.m_8055_(pos);
						if (withInterior ? isBuildable(existing) : canBecomeFlesh(existing))
							place(world, pos, randomTaintedBlock(random), existing);
					}
				}
			});
		}

		if (withTentacles && !withInterior) {
			// Segments get 3 or 4 trails, depending on the sign-free remainder of the ground
			// position's m_121878_ value.
			int trails = 3 + (int) Math.abs(ground.m_121878_() % 2);
			for (int t = 0; t < trails; t++) {
				int index = t;
				schedule(maxY + 2 + t, () -> layTentacleTrail(world, surface, radius, index, trails));
			}
		}

		// These steps wait for the layers to finish first. The body's bowels start 12 ticks after
		// the last layer. A segment is hollowed at +10, then stocked at +14 so barrels meet the
		// hollowed walls, then fogged at +16 over the positions hollowing added to CARVED.
		if (withInterior) {
			schedule(maxY + 12, () -> carveBowels(world, ground, radius, height, true));
		} else {
			schedule(maxY + 10, () -> hollowSegment(world, ground, radius, height));
			schedule(maxY + 14, () -> stockSegment(world, ground, radius, height));
			schedule(maxY + 16, () -> fogCarvedSpace(world));
		}

		world.m_6263_(null, ground.m_123341_(), ground.m_123342_(), ground.m_123343_(), SoundEvents.f_12442_, SoundSource.HOSTILE, 6.0F, 0.4F);
	}

	/**
	 * Each lobe is {x, y, z, radius} relative to ground. The four fixed lobes are a main mass, two
	 * upper bulges and a front bulge. Then 8 to 11 extras go around the circle, and forwardBias
	 * runs from 0 behind to 1 in front, so front lobes sit further out and grow larger. Example
	 * with radius 18: the main lobe is centred at y 9.4 with radius 17.6, so its top is at
	 * ceil(9.4 + 17.6 / 1.9) = 19.
	 */
	private static double[][] buildLobes(BlockPos ground, int radius, double frontAngle) {
		Random random = new Random(ground.m_121878_());
		int extras = 8 + random.nextInt(4);
		double[][] lobes = new double[extras + 4][4];
		lobes[0] = new double[]{0.0D, radius * 0.52D, 0.0D, radius * 0.98D};
		lobes[1] = new double[]{radius * 0.18D, radius * 0.92D, -radius * 0.12D, radius * 0.55D};
		lobes[2] = new double[]{-radius * 0.22D, radius * 0.78D, radius * 0.20D, radius * 0.46D};
		lobes[3] = new double[]{Math.cos(frontAngle) * radius * 0.70D, radius * 0.48D, Math.sin(frontAngle) * radius * 0.70D, radius * 0.72D};
		for (int i = 0; i < extras; i++) {
			double spread = Math.PI * 2.0D / extras * i + random.nextDouble() * 0.5D;
			double angle = spread + Math.cos(spread - frontAngle) * 0.35D;
			double reach = 0.55D + random.nextDouble() * 0.42D;
			double forwardBias = 0.5D + 0.5D * Math.cos(angle - frontAngle);
			double dist = radius * reach * (0.85D + forwardBias * 0.45D);
			double lobeRadius = radius * (0.34D + random.nextDouble() * 0.26D) * (0.90D + forwardBias * 0.25D);
			double lobeY = radius * (0.28D + random.nextDouble() * 0.42D);
			lobes[i + 4] = new double[]{Math.cos(angle) * dist, lobeY, Math.sin(angle) * dist, lobeRadius};
		}
		return lobes;
	}

	/**
	 * Returns true at the first lobe that holds the point. Within 1.5 blocks of a lobe's edge, a
	 * 30 percent roll skips that lobe, though a later lobe can still hold the point, which leaves
	 * the surface ragged. Draws happen in scan order from the per-layer Random, so results are
	 * repeatable.
	 */
	private static boolean insideLobes(double[][] lobes, int dx, int dy, int dz, Random random) {
		for (double[] lobe : lobes) {
			double ox = dx - lobe[0];
			double oy = (dy - lobe[1]) * LOBE_FLATTEN;
			double oz = dz - lobe[2];
			double dist = Math.sqrt(ox * ox + oy * oy + oz * oz);
			if (dist > lobe[3])
				continue;
			if (dist > lobe[3] - 1.5D && random.nextFloat() < 0.3F)
				continue;
			return true;
		}
		return false;
	}

	/**
	 * The roll splits 34, 26, 22 and 18 percent across the four blocks in order.
	 */
	private static BlockState scarBlock(Random random) {
		int roll = random.nextInt(100);
		if (roll < 34)
			return Blocks.f_50501_.m_49966_();
		if (roll < 60)
			return Blocks.f_50298_.m_49966_();
		if (roll < 82)
			return Blocks.f_50290_.m_49966_();
		return Blocks.f_50723_.m_49966_();
	}

	/**
	 * Casts up to 64 random rays from a point 42 percent up the segment, with a vertical jitter of
	 * -2..2. Each ray stops at the first wreck block within radius. A barrel goes there unless it
	 * is too close to another, and it faces back along the ray's dominant axis; for example, a ray
	 * heading +X gives WEST. It places 1 or 2 barrels.
	 */
	private static void stockSegment(ServerLevel world, BlockPos ground, int radius, int height) {
		// The seed matches hollowSegment's, so both methods draw the same random sequence for a
		// given ground.
		Random random = new Random(ground.m_121878_() * 104729L);
		int wanted = 1 + random.nextInt(2);
		int placed = 0;
		BlockPos heart = ground.m_7918_(0, (int) (height * 0.42D), 0);
		for (int attempt = 0; attempt < 64 && placed < wanted; attempt++) {
			double angle = random.nextDouble() * Math.PI * 2.0D;
			double stepX = Math.cos(angle), stepZ = Math.sin(angle);
			int lift = random.nextInt(5) - 2;
			for (int out = 1; out <= radius; out++) {
				BlockPos at = heart.m_7918_((int) Math.round(stepX * out), lift, (int) Math.round(stepZ * out));
				if (!isPlaced(world.m_8055_(at).m_60734_()))
					continue;
				if (!tooCloseToBarrel(at)) {
					Direction facing = Math.abs(stepX) > Math.abs(stepZ) ? (stepX > 0 ? Direction.WEST : Direction.EAST)
							: (stepZ > 0 ? Direction.NORTH : Direction.SOUTH);
					placeLootBarrel(world, at, facing, random);
					BARRELS_PLACED.add(at);
					placed++;
				}
				break;
			}
		}
	}

	private static void fogCarvedSpace(ServerLevel world) {
		Block fog = CrackersWitherStormElixirModExtraBlocks.BOWELS_FOG;
		// Without the fog block, nothing is hazed.
		if (fog == null)
			return;
		BlockState hazed = fog.m_49966_();
		// Snapshots CARVED, so later carving or clearing does not change the list being hazed
		// across ticks.
		List<BlockPos> carved = new ArrayList<>(CARVED);
		hazeSlice(world, carved, hazed, 0);
	}

	private static void hazeSlice(ServerLevel world, List<BlockPos> carved, BlockState hazed, int from) {
		int to = Math.min(carved.size(), from + FOG_PER_TICK);
		for (int i = from; i < to; i++) {
			BlockPos pos = carved.get(i);
			BlockState existing = world.m_8055_(pos);
			// Positions that were refilled after carving keep their block, and only those still
			// air take fog.
			if (existing.m_60795_())
				place(world, pos, hazed, existing);
		}
		if (to < carved.size())
			schedule(1, () -> hazeSlice(world, carved, hazed, to));
	}

	/**
	 * Wants 18 to 32 spawns with a cap of ten times that many attempts. The cavity is thinned to
	 * about cap candidates. For example, 5000 path entries with wanted 20 give cap 200, stride 25
	 * and 200 candidates. The list is never empty because index 0 is always taken, so the modulo
	 * is fine.
	 */
	private static void spawnLeftoverInfected(ServerLevel world, List<BlockPos> cavity, Random random) {
		if (cavity.isEmpty())
			return;
		String[] kinds = {"witherstormmod:sickened_zombie", "witherstormmod:sickened_skeleton", "witherstormmod:sickened_creeper",
				"witherstormmod:sickened_spider"};
		String[] survivors = {"minecraft:zombie", "minecraft:skeleton", "minecraft:spider", "minecraft:pig", "minecraft:cow", "minecraft:sheep"};
		int wanted = 18 + random.nextInt(15);
		int cap = wanted * 10;
		int stride = Math.max(1, cavity.size() / Math.max(1, cap));
		List<BlockPos> candidates = new ArrayList<>();
		for (int i = 0; i < cavity.size(); i += stride)
			candidates.add(cavity.get(i));
		Collections.shuffle(candidates, random);
		List<BlockPos> taken = new ArrayList<>();
		int placed = 0;
		for (int attempt = 0; attempt < cap && placed < wanted; attempt++) {
			BlockPos spot = candidates.get(attempt % candidates.size());
			if (!roomToStand(world, spot) || taken.contains(spot))
				continue;
			// Spacing is only enforced during the first half of the attempts.
			if (attempt < cap / 2 && tooCrowded(taken, spot))
				continue;
			// About 1 in 12 spawns comes from the second list. Ids that do not resolve, or types
			// that create no entity, just use up the attempt.
			String choice = (random.nextInt(12) == 0) ? survivors[random.nextInt(survivors.length)] : kinds[random.nextInt(kinds.length)];
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(choice));
			if (type == null)
				continue;
			Entity mob = type.m_20615_(world);
			if (mob == null)
				continue;
			mob.m_7678_(spot.m_123341_() + 0.5D, spot.m_123342_(), spot.m_123343_() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
			// Each spawned entity gets this persistent tag.
			mob.getPersistentData().m_128379_("elixir_corpse_remnant", true);
			world.m_7967_(mob);
			taken.add(spot);
			placed++;
		}
	}

	private static boolean roomToStand(ServerLevel world, BlockPos pos) {
		// Needs the spot and the position given by m_7494_ to be air or fog.
		return isOpenSpace(world, pos) && isOpenSpace(world, pos.m_7494_());
	}

	private static boolean isOpenSpace(ServerLevel world, BlockPos pos) {
		BlockState state = world.m_8055_(pos);
		if (state.m_60795_())
			return true;
		Block fog = CrackersWitherStormElixirModExtraBlocks.BOWELS_FOG;
		return fog != null && state.m_60734_() == fog;
	}

	private static boolean tooCrowded(List<BlockPos> taken, BlockPos pos) {
		// Spots within a m_123331_ value of 36 of an earlier spawn count as crowded.
		for (BlockPos other : taken)
			if (other.m_123331_(pos) < 36.0D)
				return true;
		return false;
	}

	/**
	 * Digs an ellipsoid of half-width 0.62*radius, centred 42 percent up the segment, with
	 * vertical extent divided by 1.35. With radius 18 that is 11 blocks across and 8 up or down.
	 * It then lines the hollow with flesh, bores an entrance shaft from above, seals leaks and
	 * adds 1 or 2 wall barrels near its floor.
	 */
	private static void hollowSegment(ServerLevel world, BlockPos ground, int radius, int height) {
		Random random = new Random(ground.m_121878_() * 104729L);
		CARVED.clear();
		int centreY = (int) (height * 0.42D);
		int hollow = (int) (radius * 0.62D);
		for (int dx = -hollow; dx <= hollow; dx++) {
			for (int dy = -hollow; dy <= hollow; dy++) {
				for (int dz = -hollow; dz <= hollow; dz++) {
					double stretched = dy * 1.35D;
					if (dx * dx + stretched * stretched + dz * dz > (double) hollow * hollow)
						continue;
					BlockPos at = ground.m_7918_(dx, centreY + dy, dz);
					BlockState state = world.m_8055_(at);
					// Foreign blocks that can become flesh are cleared and recorded. Wreck blocks
					// go through carveRaw, and air is left alone.
					if (!state.m_60795_() && !isPlaced(state.m_60734_()) && canBecomeFlesh(state)) {
						place(world, at, Blocks.f_50016_.m_49966_(), state);
						CARVED.add(at.m_7949_());
					} else
						carveRaw(world, at);
				}
			}
		}
		// Every non-wreck block touching the hollow is turned into flesh, so the cavity ends up
		// wrapped in wreck material.
		for (BlockPos hole : new ArrayList<>(CARVED)) {
			for (Direction side : Direction.values()) {
				BlockPos skin = hole.m_121945_(side);
				BlockState state = world.m_8055_(skin);
				if (!state.m_60795_() && !isPlaced(state.m_60734_()) && canBecomeFlesh(state))
					place(world, skin, randomTaintedBlock(random), state);
			}
		}
		BlockPos shaftTop = new BlockPos(ground.m_123341_(), ground.m_123342_() + height + 2, ground.m_123343_());
		// The shaft starts two blocks above the segment's top and ends at the hollow's centre
		// height. It is not lined, and sealBreaches leaves a radius of 3 around it open.
		carveShaft(world, shaftTop, ground.m_123342_() + centreY, 1, true);
		sealBreaches(world, shaftTop, random, 6);
		BlockPos floor = ground.m_7918_(0, centreY - hollow + 1, 0);
		int wanted = 1 + random.nextInt(2);
		for (int i = 0; i < wanted; i++)
			placeBarrelInWall(world, floor, random);
	}

	/**
	 * Stacks elliptical slices that are squeezed across the axis by 1.25 and rotated to the
	 * facing. Every third layer is a rib two blocks wider whose outer three blocks use a fixed
	 * block. The outer 1.5 blocks of each slice skip 35 percent of positions, and only buildable
	 * positions are written.
	 */
	private static void buildStormPlatform(ServerLevel world, Vec3 centre, int size, int baseY, int columnHeight, double frontAngle) {
		Random random = new Random(centre.hashCode() * 31L);
		BlockPos base = new BlockPos((int) Math.round(centre.f_82479_), baseY, (int) Math.round(centre.f_82481_));
		double axis = frontAngle + Math.PI / 2.0D;
		double axisCos = Math.cos(axis), axisSin = Math.sin(axis);
		for (int dy = 0; dy < columnHeight; dy++) {
			boolean rib = dy % 3 == 0;
			int width = size + (rib ? 2 : 0);
			for (int dx = -width; dx <= width; dx++) {
				for (int dz = -width; dz <= width; dz++) {
					double along = dx * axisCos + dz * axisSin;
					double across = (-dx * axisSin + dz * axisCos) * 1.25D;
					double horiz = Math.sqrt(along * along + across * across);
					if (horiz > width)
						continue;
					if (horiz > width - 1.5D && random.nextFloat() < 0.35F)
						continue;
					BlockPos pos = base.m_7918_(dx, dy, dz);
					BlockState existing = world.m_8055_(pos);
					if (!isBuildable(existing))
						continue;
					place(world, pos, (rib && horiz > width - 3.0D) ? Blocks.f_50453_.m_49966_() : randomTaintedBlock(random), existing);
				}
			}
		}
	}

	/**
	 * Walks one block per step from a point half a radius out, at the index's share of a full turn
	 * plus up to 0.6 rad of jitter. The turn rate drifts randomly within ±0.14 rad per step. Near
	 * the start the trail is 11 wide and 5 deep, tapering to 3 wide and 2 deep at the end. Blocks
	 * are written from each column's heightmap surface down, and only buildable ones are replaced.
	 */
	private static void layTentacleTrail(ServerLevel world, BlockPos origin, int radius, int index, int total) {
		Random random = new Random(origin.m_121878_() * 977L + index);
		double angle = Math.PI * 2.0D / total * index + random.nextDouble() * 0.6D;
		double angularDrift = (random.nextDouble() - 0.5D) * 0.10D;
		double length = radius * (0.7D + random.nextDouble() * 0.5D);
		double x = origin.m_123341_() + Math.cos(angle) * radius * 0.5D, z = origin.m_123343_() + Math.sin(angle) * radius * 0.5D;
		for (double travelled = 0; travelled < length; travelled += 1.0D) {
			angle += angularDrift;
			angularDrift += (random.nextDouble() - 0.5D) * 0.03D;
			angularDrift = Math.max(-0.14D, Math.min(0.14D, angularDrift));
			x += Math.cos(angle);
			z += Math.sin(angle);
			double taper = 1.0D - travelled / length;
			int width = 1 + (int) Math.round(taper * 4.0D);
			for (int w = -width; w <= width; w++) {
				double px = x + Math.cos(angle + Math.PI / 2.0D) * w, pz = z + Math.sin(angle + Math.PI / 2.0D) * w;
				BlockPos top = world.m_5452_(Heightmap.Types.MOTION_BLOCKING, BlockPos.m_274561_(px, origin.m_123342_(), pz)).m_7495_();
				int depth = 2 + (int) Math.round(taper * 3.0D);
				for (int d = 0; d < depth; d++) {
					BlockPos pos = top.m_6625_(d);
					BlockState existing = world.m_8055_(pos);
					if (isBuildable(existing))
						place(world, pos, randomTaintedBlock(random), existing);
				}
			}
		}
	}

	/**
	 * Samples 8 compass points on rings of radius/2 and then larger steps of radius/2, up to
	 * radius. Radius 13, for example, gives rings 6 and 12, 16 samples in all. It keeps the centre
	 * column but takes the highest heightmap Y found.
	 */
	private static BlockPos findLandingSurface(ServerLevel world, Vec3 centre, int radius) {
		int cx = (int) Math.round(centre.f_82479_), cz = (int) Math.round(centre.f_82481_);
		BlockPos highest = world.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(cx, 0, cz));
		for (int ring = radius / 2; ring <= radius; ring += Math.max(1, radius / 2)) {
			for (int step = 0; step < 8; step++) {
				double angle = Math.PI / 4.0D * step;
				int sx = cx + (int) Math.round(Math.cos(angle) * ring), sz = cz + (int) Math.round(Math.sin(angle) * ring);
				BlockPos here = world.m_5452_(Heightmap.Types.MOTION_BLOCKING, new BlockPos(sx, 0, sz));
				if (here.m_123342_() > highest.m_123342_())
					highest = new BlockPos(cx, here.m_123342_(), cz);
			}
		}
		return highest;
	}

	/**
	 * If the centre is already inside a block it returns the centre. If nothing solid lies within
	 * 40 blocks below, it falls back to the heightmap top of the start column.
	 */
	private static BlockPos findRestingSurface(ServerLevel world, Vec3 centre) {
		BlockPos start = BlockPos.m_274561_(centre.f_82479_, centre.f_82480_, centre.f_82481_);
		for (int dy = 0; dy <= 40; dy++) {
			BlockPos pos = start.m_6625_(dy);
			if (pos.m_123342_() < world.m_141937_() + 1)
				break;
			if (!world.m_8055_(pos).m_60795_())
				return pos;
		}
		return world.m_5452_(Heightmap.Types.MOTION_BLOCKING, start);
	}

	/**
	 * With height 50: levels = clamp(50/9, 2, 8) = 5, gap = max(4, 50/6) = 8, the bottom level is
	 * 8 above base and the top level 40 above. The shaft runs from base+52 down to base+40, ends
	 * in an entry chamber, and digging continues through one carveBowelsLevel call per tick.
	 */
	private static void carveBowels(ServerLevel world, BlockPos base, int radius, int height, boolean big) {
		Random random = new Random(base.m_121878_());
		int levels = Math.max(2, Math.min(8, height / 9));
		int levelGap = Math.max(4, height / (levels + 1));
		int bottomY = base.m_123342_() + Math.max(3, height / 6);
		int topLevelY = bottomY + levelGap * (levels - 1);
		int reach = (int) (radius * 0.95D);
		CARVED.clear();

		BlockPos shaftTop = new BlockPos(base.m_123341_(), base.m_123342_() + height + 2, base.m_123343_());
		carveShaft(world, shaftTop, topLevelY, 1, true);
		BlockPos cursor = new BlockPos(shaftTop.m_123341_(), topLevelY, shaftTop.m_123343_());
		carveChamber(world, cursor, 4, 5);

		BowelsDig dig = new BowelsDig(base, radius, big, random, levels, levelGap, bottomY, reach, shaftTop, cursor);

		// Levels are dug top-down, one per tick.
		carveBowelsLevel(world, dig, levels - 1);

	}

	/**
	 * Holds the dig state between per-tick level callbacks. cursor is where the next tunnel
	 * starts. rooms and roomLevels are parallel lists, so roomLevels[i] is the level of rooms[i].
	 * path collects every tunnel position for lighting and spawns.
	 */
	private static final class BowelsDig {
		final BlockPos base;
		final int radius;
		final boolean big;
		final Random random;
		final int levels;
		final int levelGap;
		final int bottomY;
		final int reach;
		final BlockPos shaftTop;
		final List<BlockPos> path = new ArrayList<>();
		final List<BlockPos> rooms = new ArrayList<>();
		final List<Integer> roomLevels = new ArrayList<>();
		BlockPos cursor;

		BowelsDig(BlockPos base, int radius, boolean big, Random random, int levels, int levelGap, int bottomY, int reach, BlockPos shaftTop,
				BlockPos cursor) {
			this.base = base;
			this.radius = radius;
			this.big = big;
			this.random = random;
			this.levels = levels;
			this.levelGap = levelGap;
			this.bottomY = bottomY;
			this.reach = reach;
			this.shaftTop = shaftTop;
			this.cursor = cursor;
		}
	}

	private static void carveBowelsLevel(ServerLevel world, BowelsDig dig, int level) {
		Random random = dig.random;
		BlockPos base = dig.base;
		int radius = dig.radius, bottomY = dig.bottomY, reach = dig.reach;
		List<BlockPos> path = dig.path, rooms = dig.rooms;
		List<Integer> roomLevels = dig.roomLevels;
		int[] stepX = {-1, 0, 1, 0}, stepZ = {0, 1, 0, -1};

		int floorY = bottomY + dig.levelGap * level;
		dig.cursor = new BlockPos(dig.cursor.m_123341_(), floorY, dig.cursor.m_123343_());

		// The style cycles through levels. Big digs get 16 short legs (style 0), 7 long legs of
		// bore 2 with no branches (style 1), 9 legs of bore 2 with larger rooms (style 2), or 16
		// legs with 2 to 3 branches each (style 3).
		int style = level % 4;
		int legs = dig.big ? (style == 1 ? 7 : style == 2 ? 9 : 16) : 7;
		int bore = style == 1 ? 2 : style == 2 ? 2 : 1;
		for (int i = 0; i < legs; i++) {
			// For radius 40, style 1 legs are 20 to 27 long and the others 10 to 15.
			int length = style == 1 ? Math.max(12, radius / 2 + random.nextInt(8)) : Math.max(6, radius / 4 + random.nextInt(6));
			int turn = random.nextInt(4);
			int dirX = stepX[turn], dirZ = stepZ[turn];
			// Each axis is flipped on its own if the planned endpoint would land more than reach
			// from base.
			if (Math.abs(dig.cursor.m_123341_() + dirX * length - base.m_123341_()) > reach)
				dirX = -dirX;
			if (Math.abs(dig.cursor.m_123343_() + dirZ * length - base.m_123343_()) > reach)
				dirZ = -dirZ;
			dig.cursor = carveTunnel(world, dig.cursor, dirX, dirZ, length, bore, path);
			// About one leg end in three gets a room that is recorded for this level.
			if (random.nextInt(3) == 0) {
				carveChamber(world, dig.cursor, style == 2 ? 5 + random.nextInt(3) : 2 + random.nextInt(2), style == 2 ? 5 : 3 + random.nextInt(2));
				rooms.add(dig.cursor);
				roomLevels.add(level);
			}
			int branches = style == 3 ? (2 + random.nextInt(2)) : (style == 1 ? 0 : (dig.big ? random.nextInt(2) + 1 : random.nextInt(2)));
			for (int b = 0; b < branches; b++) {
				int side = (b % 2 == 0) ? 1 : -1;
				// Branches go perpendicular to the leg, alternating sides: a leg along (1, 0)
				// branches along (0, 1) and then (0, -1).
				int branchX = dirZ * side, branchZ = dirX * side;
				int branchLength = Math.max(4, length / 2 + random.nextInt(5));
				BlockPos tip = carveTunnel(world, dig.cursor, branchX, branchZ, branchLength, bore, path);
				if (random.nextInt(3) == 0) {
					carveChamber(world, tip, 2 + random.nextInt(2), 3);
					rooms.add(tip);
					roomLevels.add(level);
				}
			}
		}

		// Config sets how many stairway rooms are tried per floor and each try's percent chance.
		// Negative counts act as zero.
		int stairCap = Math.max(0, ElixirConfig.bowelStairRoomsPerFloor);
		for (int attempt = 0; attempt < stairCap; attempt++) {
			if (random.nextInt(100) < ElixirConfig.bowelStairRoomChance) {
				BlockPos landing = carveStairway(world, dig.cursor, random, bore, path);
				carveChamber(world, landing, 3 + random.nextInt(2), 4);
				rooms.add(landing);
				roomLevels.add(level);
			}
		}

		// Above the bottom level, an L-shaped tunnel runs to a random drop point within radius/4
		// of base. A chamber is dug on the next level down, and the two are joined with a shaft
		// that starts two above the drop. The next level is dug one tick later. Level 0 moves on
		// to finishBowels.
		if (level > 0) {
			int nextY = bottomY + dig.levelGap * (level - 1);
			BlockPos drop = new BlockPos(base.m_123341_() + random.nextInt(radius / 2 + 1) - radius / 4, dig.cursor.m_123342_(),
					base.m_123343_() + random.nextInt(radius / 2 + 1) - radius / 4);
			carveConnection(world, dig.cursor, drop, bore, path);
			dig.cursor = new BlockPos(drop.m_123341_(), nextY, drop.m_123343_());
			carveChamber(world, dig.cursor, 4, 5);
			carveShaft(world, drop.m_6630_(2), nextY, 1, false);
			rooms.add(dig.cursor);
			roomLevels.add(level - 1);
			path.add(dig.cursor);
			schedule(1, () -> carveBowelsLevel(world, dig, level - 1));
		} else {
			schedule(1, () -> finishBowels(world, dig));
		}
	}

	/**
	 * Adds the bottom chamber, seals leaks, then marks the entrance. One tick later it decorates
	 * and furnishes, lights and populates, and fogs last, so fog fills only what is still air
	 * after all the others.
	 */
	private static void finishBowels(ServerLevel world, BowelsDig dig) {
		Random random = dig.random;
		carveChamber(world, dig.cursor, dig.big ? 5 : 4, dig.big ? 5 : 4);
		dig.rooms.add(dig.cursor);
		dig.roomLevels.add(0);
		sealBreaches(world, dig.shaftTop, random, 6);
		markEntrance(world, dig.shaftTop, dig.bottomY);
		schedule(1, () -> {
			decorateBowels(world, dig.rooms, random);
			furnishBowels(world, dig.rooms, dig.roomLevels, dig.levels, dig.big, random);
			lightBowels(world, dig.path);
			spawnLeftoverInfected(world, dig.path, random);
			fogCarvedSpace(world);
		});
	}

	/**
	 * A position counts when it is carved air or holds a wreck block.
	 */
	private static boolean canDecorate(ServerLevel world, BlockPos pos) {
		BlockState state = world.m_8055_(pos);
		if (state.m_60795_())
			return CARVED.contains(pos);
		return isPlaced(state.m_60734_());
	}

	/**
	 * Resolved on the first call and cached statically for later calls.
	 */
	private static List<BlockState[]> swallowedPalettes() {
		if (swallowedPalettes != null)
			return swallowedPalettes;
		List<BlockState[]> resolved = new ArrayList<>();
		for (String[] ids : SWALLOWED_IDS) {
			List<BlockState> states = new ArrayList<>();
			for (String id : ids) {
				Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
				if (block != null && block != Blocks.f_50016_)
					states.add(block.m_49966_());
			}
			if (states.size() >= 3)
				resolved.add(states.toArray(new BlockState[0]));
		}
		swallowedPalettes = resolved;
		return resolved;
	}
	private static List<BlockState[]> swallowedPalettes;

	/**
	 * Positions emptied by carving. hollowSegment and carveBowels clear it, and carveRaw and
	 * hollowSegment add to it. Fog, sealBreaches, buried, fitsInside and canDecorate read it to
	 * tell carved air from outside air.
	 */
	private static final Set<BlockPos> CARVED = new HashSet<>();
	/**
	 * Tries the shuffled rooms until 0 to 2 schematics have been placed. Each one sits two blocks
	 * below its room in a box that is one block wider than the schematic on each side. A 7×5×9
	 * piece, for example, gives halfX 4 and halfZ 5. A piece goes in only when the box shell is
	 * wreck or carved air, and it may overwrite only air or wreck blocks.
	 */
	private static void decorateBowels(ServerLevel world, List<BlockPos> rooms, Random random) {
		String[] swallowed = {"junglestructure", "librarystructure", "mansionstructure", "mineshaftstructure", "ruinedportalstructure",
				"underwaterstructure", "villagehousestructure"};
		int wanted = random.nextInt(3);
		List<BlockPos> spots = new ArrayList<>(rooms);
		Collections.shuffle(spots, random);
		int placed = 0;
		for (BlockPos room : spots) {
			if (placed >= wanted)
				break;
			String pick = swallowed[random.nextInt(swallowed.length)];
			BlockPos size = SchematicLoader.sizeOf(pick);
			if (size == null)
				continue;
			BlockPos seat = room.m_6625_(2);
			int halfX = size.m_123341_() / 2 + 1, halfZ = size.m_123343_() / 2 + 1;
			if (!fitsInside(world, seat, halfX, size.m_123342_(), halfZ))
				continue;
			for (int dx = -halfX; dx <= halfX; dx++)
				for (int dy = 0; dy <= size.m_123342_(); dy++)
					for (int dz = -halfZ; dz <= halfZ; dz++)
						carveRaw(world, seat.m_7918_(dx, dy, dz));
			if (!SchematicLoader.place(world, pick, seat, existing -> existing.m_60795_() || isPlaced(existing.m_60734_())))
				continue;
			dressSwallowed(world, seat, size, random);
			railMinecarts(world, seat, size, random);
			placed++;
		}
	}

	/**
	 * Goes floor by floor: big digs want 2 or 3 barrels per floor and others want 1, trying that
	 * floor's shuffled rooms in turn.
	 */
	private static void furnishBowels(ServerLevel world, List<BlockPos> rooms, List<Integer> levels, int levelCount, boolean big, Random random) {
		for (int level = 0; level < levelCount; level++) {
			List<BlockPos> onThisFloor = new ArrayList<>();
			for (int i = 0; i < rooms.size(); i++)
				if (levels.get(i) == level)
					onThisFloor.add(rooms.get(i));
			Collections.shuffle(onThisFloor, random);
			int wanted = big ? 2 + random.nextInt(2) : 1;
			int placed = 0;
			for (BlockPos room : onThisFloor) {
				if (placed >= wanted)
					break;
				if (placeBarrelInWall(world, room, random))
					placed++;
			}
		}
	}

	/**
	 * Scans a 9×9 square at the centre's height for open positions that have a non-air block
	 * below. A neighbouring wreck block whose positions on both sides along the other axis are
	 * non-air becomes a niche. The barrel faces the open side, and niches too close to an earlier
	 * barrel are discarded until one fits.
	 */
	private static boolean placeBarrelInWall(ServerLevel world, BlockPos centre, Random random) {
		int roomRadius = 4;
		List<BlockPos> niches = new ArrayList<>();
		List<Direction> facings = new ArrayList<>();
		for (int dx = -roomRadius; dx <= roomRadius; dx++)
			for (int dz = -roomRadius; dz <= roomRadius; dz++) {
				BlockPos open = centre.m_7918_(dx, 0, dz);
				if (!world.m_8055_(open).m_60795_() || world.m_8055_(open.m_7495_()).m_60795_())
					continue;
				for (Direction side : HORIZONTAL_SIDES) {
					BlockPos wall = open.m_121945_(side);
					if (!isPlaced(world.m_8055_(wall).m_60734_()))
						continue;
					if (world.m_8055_(wall.m_7495_()).m_60795_() || world.m_8055_(wall.m_7494_()).m_60795_())
						continue;
					// Only wall blocks open on exactly one side make a niche.
					int openings = 0;
					for (Direction other : HORIZONTAL_SIDES)
						if (world.m_8055_(wall.m_121945_(other)).m_60795_())
							openings++;
					if (openings == 1) {
						niches.add(wall);
						facings.add(side.m_122424_());
					}
				}
			}
		while (!niches.isEmpty()) {
			int pick = random.nextInt(niches.size());
			BlockPos spot = niches.get(pick);
			if (tooCloseToBarrel(spot)) {
				niches.remove(pick);
				facings.remove(pick);
				continue;
			}
			placeLootBarrel(world, spot, facings.get(pick), random);
			BARRELS_PLACED.add(spot);
			return true;
		}
		return false;
	}

	/**
	 * Finds the first wreck block in the column two blocks +X of the shaft, searching down from
	 * the shaft top. At that height it lamps the four rim blocks two out from the axis, then every
	 * fifth block down that +X wall to the floor.
	 */
	private static void markEntrance(ServerLevel world, BlockPos shaftTop, int floorY) {
		int lip = -1;
		for (int y = shaftTop.m_123342_(); y > floorY; y--)
			if (isPlaced(world.m_8055_(new BlockPos(shaftTop.m_123341_() + 2, y, shaftTop.m_123343_())).m_60734_())) {
				lip = y;
				break;
			}
		if (lip < 0)
			return;
		for (Direction side : HORIZONTAL_SIDES) {
			BlockPos rim = new BlockPos(shaftTop.m_123341_(), lip, shaftTop.m_123343_()).m_5484_(side, 2);
			if (isPlaced(world.m_8055_(rim).m_60734_()))
				place(world, rim, lampState());
		}
		for (int y = lip; y >= floorY; y -= 5) {
			BlockPos wall = new BlockPos(shaftTop.m_123341_() + 2, y, shaftTop.m_123343_());
			if (isPlaced(world.m_8055_(wall).m_60734_()))
				place(world, wall, lampState());
		}
	}

	private static void lightBowels(ServerLevel world, List<BlockPos> path) {
		// Every fifth path position is checked. A lamp goes in the ceiling three above if that is
		// a buried wreck block, otherwise in the first buried side wall one above, so no lamp
		// faces uncarved air.
		for (int i = 0; i < path.size(); i += 5) {
			BlockPos at = path.get(i);
			BlockPos ceiling = at.m_6630_(3);
			if (isPlaced(world.m_8055_(ceiling).m_60734_()) && buried(world, ceiling)) {
				place(world, ceiling, lampState());
				continue;
			}
			for (Direction side : HORIZONTAL_SIDES) {
				BlockPos wall = at.m_6630_(1).m_121945_(side);
				if (isPlaced(world.m_8055_(wall).m_60734_()) && buried(world, wall)) {
					place(world, wall, lampState());
					break;
				}
			}
		}
	}

	/**
	 * Climbs 4 to 6 steps, rising one block each, in one random axis direction. Each step clears
	 * 2*bore+1 across and from one below to bore+1 above. It returns the top step for a landing
	 * chamber.
	 */
	private static BlockPos carveStairway(ServerLevel world, BlockPos from, Random random, int bore, List<BlockPos> path) {
		int[] stepX = {-1, 0, 1, 0}, stepZ = {0, 1, 0, -1};
		int turn = random.nextInt(4);
		int dirX = stepX[turn], dirZ = stepZ[turn];
		BlockPos cursor = from;
		int steps = 4 + random.nextInt(3);
		for (int i = 0; i < steps; i++) {
			cursor = cursor.m_7918_(dirX, 1, dirZ);
			path.add(cursor);
			for (int a = -bore; a <= bore; a++) {
				for (int h = -1; h <= bore + 1; h++) {
					BlockPos carve = cursor.m_7918_(dirZ != 0 ? a : 0, h, dirX != 0 ? a : 0);
					carveIfFlesh(world, carve);
				}
			}
		}
		return cursor;
	}

	/**
	 * Digs the X leg first and then the Z leg from where the X leg ends, so the cut always forms
	 * an L.
	 */
	private static void carveConnection(ServerLevel world, BlockPos from, BlockPos to, int bore, List<BlockPos> path) {
		int dx = to.m_123341_() - from.m_123341_(), dz = to.m_123343_() - from.m_123343_();
		BlockPos pos = from;
		if (dx != 0)
			pos = carveTunnel(world, pos, Integer.signum(dx), 0, Math.abs(dx), bore, path);
		if (dz != 0)
			carveTunnel(world, pos, 0, Integer.signum(dz), Math.abs(dz), bore, path);
	}

	/**
	 * The cross-section is a disc with dx²+dz² ≤ bore², so bore 1 clears five columns in a plus
	 * shape from top down to floorY inclusive.
	 */
	private static void carveShaft(ServerLevel world, BlockPos top, int floorY, int bore, boolean breakSurface) {
		for (int y = top.m_123342_(); y >= floorY; y--) {
			for (int dx = -bore; dx <= bore; dx++)
				for (int dz = -bore; dz <= bore; dz++) {
					if (dx * dx + dz * dz > bore * bore)
						continue;
					BlockPos pos = new BlockPos(top.m_123341_() + dx, y, top.m_123343_() + dz);
					if (breakSurface)
						carveRaw(world, pos);
					else
						carveIfFlesh(world, pos);
				}
		}
	}

	/**
	 * Bore 1 example: across offsets -1..1 and heights -1..3. Rows -1 and 0 are always full. Row 1
	 * keeps a²+1 ≤ 4, which is all three. Row 2 keeps only a = 0. Row 3 keeps none. It returns the
	 * position one step past the last one carved.
	 */
	private static BlockPos carveTunnel(ServerLevel world, BlockPos start, int stepX, int stepZ, int length, int bore, List<BlockPos> path) {
		BlockPos pos = start;
		for (int i = 0; i < length; i++) {
			path.add(pos);
			for (int a = -bore; a <= bore; a++) {
				for (int h = -bore; h <= bore + 2; h++) {
					boolean floor = h <= -bore + 1;
					if (!floor && a * a + h * h > (bore + 1) * (bore + 1))
						continue;
					BlockPos carve = pos.m_7918_(stepZ != 0 ? a : 0, h, stepX != 0 ? a : 0);
					carveIfFlesh(world, carve);
				}
			}
			pos = pos.m_7918_(stepX, 0, stepZ);
		}
		return pos;
	}

	/**
	 * A cylinder of roomRadius that rises roomHeight blocks from the centre's own level.
	 */
	private static void carveChamber(ServerLevel world, BlockPos centre, int roomRadius, int roomHeight) {
		for (int dx = -roomRadius; dx <= roomRadius; dx++)
			for (int dz = -roomRadius; dz <= roomRadius; dz++)
				for (int dy = 0; dy < roomHeight; dy++) {
					double horiz = Math.sqrt(dx * dx + dz * dz);
					if (horiz > roomRadius)
						continue;
					carveIfFlesh(world, centre.m_7918_(dx, dy, dz));
				}
	}

	private static boolean tooCloseToBarrel(BlockPos pos) {
		// Rejects a spot whose m_123331_ value to any recorded barrel is below 49.
		for (BlockPos taken : BARRELS_PLACED)
			if (taken.m_123331_(pos) < 49.0D)
				return true;
		return false;
	}

	/**
	 * Looks up to 64 blocks above a position for a wreck block, stopping at the world's top limit.
	 */
	public static boolean hasWreckOverhead(ServerLevel world, BlockPos at) {
		for (int dy = 1; dy <= 64; dy++) {
			BlockPos probe = at.m_6630_(dy);
			if (probe.m_123342_() >= world.m_151558_())
				break;
			if (isPlaced(world.m_8055_(probe).m_60734_()))
				return true;
		}
		return false;
	}

	/**
	 * True only when no neighbour on any of the six sides is outside air. Carved air does not
	 * count as outside.
	 */
	private static boolean buried(ServerLevel world, BlockPos pos) {
		for (Direction side : ALL_SIDES) {
			BlockPos probe = pos.m_121945_(side);
			if (world.m_8055_(probe).m_60795_() && !CARVED.contains(probe))
				return false;
		}
		return true;
	}

	/**
	 * Quarter turns are rounded and wrapped. pi/2 gives 1, so CLOCKWISE_90. -pi/2 gives -1, which
	 * floorMod turns into 3, so COUNTERCLOCKWISE_90.
	 */
	private static Rotation rotationFor(double angle) {
		switch (Math.floorMod((int) Math.round(angle / (Math.PI / 2.0D)), 4)) {
			case 1 :
				return Rotation.CLOCKWISE_90;
			case 2 :
				return Rotation.CLOCKWISE_180;
			case 3 :
				return Rotation.COUNTERCLOCKWISE_90;
			default :
				return Rotation.NONE;
		}
	}

	private static void carveIfFlesh(ServerLevel world, BlockPos pos) {
		carveRaw(world, pos);
	}

	// Only wreck blocks are removed; carved positions are remembered for fog, sealing and decoration.
	private static void carveRaw(ServerLevel world, BlockPos pos) {
		BlockState state = world.m_8055_(pos);
		// Air and non-wreck blocks stay as they are, so carving cannot cut into terrain or foreign
		// blocks.
		if (state.m_60795_() || !isPlaced(state.m_60734_()))
			return;
		place(world, pos, AIR, state);
		CARVED.add(pos.m_7949_());
	}
	// Fills open air next to the carved space, except around the entrance shaft.
	private static void sealBreaches(ServerLevel world, BlockPos entranceAxis, Random random, int passes) {
		// The first pass collects outside-air neighbours of carved positions that lie more than 3
		// blocks horizontally from the entrance axis, and fills them. Later passes refill only
		// those candidates that became air again. The loop stops as soon as a pass finds nothing.
		List<BlockPos> candidates = null;
		for (int pass = 0; pass < passes; pass++) {
			List<BlockPos> patch = new ArrayList<>();
			if (candidates == null) {
				for (BlockPos carved : CARVED) {
					for (Direction side : ALL_SIDES) {
						BlockPos probe = carved.m_121945_(side);
						if (CARVED.contains(probe) || !world.m_8055_(probe).m_60795_())
							continue;
						int dx = probe.m_123341_() - entranceAxis.m_123341_(), dz = probe.m_123343_() - entranceAxis.m_123343_();
						if (dx * dx + dz * dz > 9)
							patch.add(probe);
					}
				}
				candidates = patch;
			} else {
				for (BlockPos spot : candidates)
					if (world.m_8055_(spot).m_60795_())
						patch.add(spot);
			}
			if (patch.isEmpty())
				break;
			for (BlockPos pos : patch)
				place(world, pos, randomTaintedBlock(random));
		}
	}

	/**
	 * Cached per Block identity, so each block's registry lookup and comparison happens once.
	 */
	private static final Map<Block, Boolean> BUILDABLE_CACHE = new IdentityHashMap<>();

	private static boolean isBuildable(BlockState state) {
		Block block = state.m_60734_();
		Boolean known = BUILDABLE_CACHE.get(block);
		if (known != null)
			return known;
		boolean buildable = computeBuildable(block);
		BUILDABLE_CACHE.put(block, buildable);
		return buildable;
	}

	/**
	 * Blocks under the witherstormmod namespace are never buildable, and neither are the eleven
	 * listed blocks.
	 */
	private static boolean computeBuildable(Block block) {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
		if (id != null && "witherstormmod".equals(id.m_135827_()))
			return false;
		return block != Blocks.f_50752_ && block != Blocks.f_50375_ && block != Blocks.f_50257_ && block != Blocks.f_50258_
				&& block != Blocks.f_50446_ && block != Blocks.f_50272_ && block != Blocks.f_50448_ && block != Blocks.f_50447_
				&& block != Blocks.f_50677_ && block != Blocks.f_50454_ && block != Blocks.f_50678_;
	}

	/**
	 * Uses the same rule as computeBuildable but without the cache.
	 */
	private static boolean canBecomeFlesh(BlockState state) {
		Block block = state.m_60734_();
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
		if (id != null && "witherstormmod".equals(id.m_135827_()))
			return false;
		return block != Blocks.f_50752_ && block != Blocks.f_50375_ && block != Blocks.f_50257_ && block != Blocks.f_50258_
				&& block != Blocks.f_50446_ && block != Blocks.f_50272_ && block != Blocks.f_50448_ && block != Blocks.f_50447_
				&& block != Blocks.f_50677_ && block != Blocks.f_50454_ && block != Blocks.f_50678_;
	}

	private static boolean isPlaced(Block block) {
		// The first check fills the set, which also fills taintedStates.
		if (PLACED_BLOCKS.isEmpty())
			cachePlacedBlocks();
		return PLACED_BLOCKS.contains(block);
	}

	private static void cachePlacedBlocks() {
		BlockState[] states = new BlockState[TAINTED_BLOCK_IDS.length];
		for (int i = 0; i < TAINTED_BLOCK_IDS.length; i++) {
			Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(TAINTED_BLOCK_IDS[i]));
			// When the lookup gives null or the same block as AIR, the fallback at the same index
			// is used, so every index still gets a block and weights stay aligned.
			if (block == null || block == Blocks.f_50016_)
				block = TAINTED_FALLBACK[i];
			PLACED_BLOCKS.add(block);
			states[i] = block.m_49966_();
		}
		taintedStates = states;
	}
	private static BlockState[] taintedStates;

	private static BlockState lampStateCache;
	/**
	 * Resolved once. The fallback is used when the id gives null or the same block as AIR.
	 */
	private static BlockState lampState() {
		if (lampStateCache == null) {
			Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("witherstormmod:tainted_dust_block"));
			lampStateCache = (block != null && block != Blocks.f_50016_) ? block.m_49966_() : Blocks.f_50701_.m_49966_();
		}
		return lampStateCache;
	}

	/**
	 * The facing property is set only when the resolved block has it. The fallback block always
	 * takes the facing.
	 */
	private static BlockState containerState(Direction facing) {
		Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("witherstormmod:withered_phlegm_block"));
		if (block == null || block == Blocks.f_50016_)
			return Blocks.f_50618_.m_49966_().m_61124_(BlockStateProperties.f_61372_, facing);
		BlockState state = block.m_49966_();
		return state.m_61138_(BlockStateProperties.f_61372_) ? state.m_61124_(BlockStateProperties.f_61372_, facing) : state;
	}

	/**
	 * The roll subtracts weights until it goes negative. Roll 0 picks index 0, roll 2 skips the
	 * zero-weight index 2 and picks 3, rolls 3 to 47 pick 5, and rolls 48 to 92 run out the loop
	 * and land on 6.
	 */
	private static BlockState randomTaintedBlock(Random random) {
		int roll = random.nextInt(TAINTED_WEIGHT_TOTAL);
		int i = 0;
		for (; i < TAINTED_WEIGHTS.length - 1; i++) {
			roll -= TAINTED_WEIGHTS[i];
			if (roll < 0)
				break;
		}
		if (taintedStates == null)
			cachePlacedBlocks();
		return taintedStates[i];
	}

	/**
	 * Dimensions other than the two checked keys all use the overworld table.
	 */
	private static ItemStack[][] lootFor(ServerLevel world) {
		ResourceKey<Level> dimension = world.m_46472_();
		if (dimension == Level.f_46429_)
			return LOOT_NETHER;
		if (dimension == Level.f_46430_)
			return LOOT_END;
		return LOOT_OVERWORLD;
	}

	/**
	 * Within the schematic box, the first listed group becomes flesh and the second becomes air.
	 * Each block of the third group has a 2-in-5 chance of being removed and is otherwise stocked.
	 * The fourth group gets one stack of 1 to 15 of a fixed item in a random slot.
	 */
	private static void dressSwallowed(ServerLevel world, BlockPos centre, BlockPos size, Random random) {
		int halfX = size.m_123341_() / 2 + 1, halfZ = size.m_123343_() / 2 + 1;
		for (int dx = -halfX; dx <= halfX; dx++)
			for (int dy = 0; dy <= size.m_123342_(); dy++)
				for (int dz = -halfZ; dz <= halfZ; dz++) {
					BlockPos at = centre.m_7918_(dx, dy, dz);
					BlockState existing = world.m_8055_(at);
					Block block = existing.m_60734_();
					if (block == Blocks.f_50440_ || block == Blocks.f_50493_ || block == Blocks.f_50546_ || block == Blocks.f_50599_
							|| block == Blocks.f_50195_ || block == Blocks.f_152481_) {
						place(world, at, randomTaintedBlock(random), existing);
					} else if (block == Blocks.f_50034_ || block == Blocks.f_50359_ || block == Blocks.f_50035_ || block == Blocks.f_50360_
							|| block == Blocks.f_50111_ || block == Blocks.f_50112_ || block == Blocks.f_50037_ || block == Blocks.f_50038_) {
						place(world, at, AIR, existing);
					} else if (block == Blocks.f_50618_ || block == Blocks.f_50087_ || block == Blocks.f_50325_) {
						if (random.nextInt(5) < 2) {
							place(world, at, AIR, existing);
						} else {
							BlockEntity tile = world.m_7702_(at);
							if (tile instanceof Container container)
								stockContainer(world, container, random);
						}
					} else if (block == Blocks.f_50061_ || block == Blocks.f_50286_) {
						BlockEntity tile = world.m_7702_(at);
						if (tile instanceof Container trap)
							trap.m_6836_(random.nextInt(Math.max(1, trap.m_6643_())), new ItemStack(Items.f_42412_, 1 + random.nextInt(15)));
					}
				}
	}

	/**
	 * Checks only the shell: the side edges, the bottom layer and the top layer. Each shell
	 * position must be a wreck block or carved air.
	 */
	private static boolean fitsInside(ServerLevel world, BlockPos centre, int halfX, int tall, int halfZ) {
		for (int dx = -halfX; dx <= halfX; dx++)
			for (int dz = -halfZ; dz <= halfZ; dz++) {
				boolean edge = Math.abs(dx) == halfX || Math.abs(dz) == halfZ;
				for (int dy = 0; dy <= tall; dy++) {
					if (!(edge || dy == 0 || dy == tall))
						continue;
					BlockPos at = centre.m_7918_(dx, dy, dz);
					BlockState state = world.m_8055_(at);
					if (!isPlaced(state.m_60734_()) && !(state.m_60795_() && CARVED.contains(at)))
						return false;
				}
			}
		return true;
	}

	/**
	 * About one in 14 positions holding one of the four listed blocks spawns a stocked chest
	 * minecart just above it.
	 */
	private static void railMinecarts(ServerLevel world, BlockPos centre, BlockPos size, Random random) {
		int halfX = size.m_123341_() / 2 + 1, halfZ = size.m_123343_() / 2 + 1;
		for (int dx = -halfX; dx <= halfX; dx++)
			for (int dy = 0; dy <= size.m_123342_(); dy++)
				for (int dz = -halfZ; dz <= halfZ; dz++) {
					BlockPos at = centre.m_7918_(dx, dy, dz);
					Block block = world.m_8055_(at).m_60734_();
					if (block != Blocks.f_50156_ && block != Blocks.f_50031_ && block != Blocks.f_50030_ && block != Blocks.f_50285_)
						continue;
					if (random.nextInt(14) != 0)
						continue;
					MinecartChest cart = new MinecartChest(world, at.m_123341_() + 0.5D, at.m_123342_() + 0.1D, at.m_123343_() + 0.5D);
					stockContainer(world, cart, random);
					world.m_7967_(cart);
				}
	}

	private static ItemStack varied(ItemStack template, Random random) {
		ItemStack out = template.m_41777_();
		// The count falls in 1..template count, so a 16-count template gives 1 to 16 and a 1-count
		// template always gives 1.
		out.m_41764_(1 + random.nextInt(Math.max(1, template.m_41613_())));
		return out;
	}

	/**
	 * Writes directly with flags 3 rather than through place, so the write happens even over an
	 * identical state. The chunk is still recorded for the refresh.
	 */
	private static void placeLootBarrel(ServerLevel world, BlockPos pos, Direction facing, Random random) {
		touch(pos);
		world.m_7731_(pos, containerState(facing), 3);
		BlockEntity tile = world.m_7702_(pos);
		if (tile instanceof Container container) {
			stockContainer(world, container, random);
		}
	}

	private static void stockContainer(ServerLevel world, Container inventory, Random random) {
		ItemStack[][] table = lootFor(world);
		List<ItemStack> haul = new ArrayList<>();
		// Draws 6 to 10 common picks. An item already drawn is kept again only on a 1-in-4 roll.
		// Then rare and very rare stacks and the book are each added on their own chance.
		int commonStacks = 6 + random.nextInt(5);
		Set<Item> alreadyIn = new HashSet<>();
		for (int i = 0; i < commonStacks; i++) {
			ItemStack pick = table[0][random.nextInt(table[0].length)];
			if (alreadyIn.add(pick.m_41720_()) || random.nextInt(4) == 0)
				haul.add(varied(pick, random));
		}
		if (random.nextFloat() < 0.35F)
			haul.add(varied(table[1][random.nextInt(table[1].length)], random));
		if (random.nextFloat() < 0.07F)
			haul.add(varied(table[2][random.nextInt(table[2].length)], random));
		if (random.nextFloat() < 0.06F)
			haul.add(new ItemStack(CrackersWitherStormElixirModItems.COMMAND_BREAKER_BOOK.get()));

		List<Integer> slots = new ArrayList<>();
		for (int slot = 0; slot < inventory.m_6643_(); slot++)
			slots.add(slot);
		Collections.shuffle(slots, random);
		// Items go into shuffled slots, and any items beyond the container's slot count are left
		// out.
		for (int i = 0; i < haul.size() && i < slots.size(); i++)
			inventory.m_6836_(slots.get(i), haul.get(i));
	}

}
