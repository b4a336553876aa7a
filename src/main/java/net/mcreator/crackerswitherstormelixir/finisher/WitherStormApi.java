/*
 * Reaches another mod's storm, command-block and block-cluster entities only through reflection on
 * public methods and one field looked up by name on each entity's runtime class. Each reflective
 * call catches every Throwable and turns a missing member, a wrong result type or an exception
 * into a fallback: null, -1, false, an empty or partial list, or for lookUp no action. Callers
 * must treat these fallbacks as unknown, not as real values. isBlockCluster is the one check that
 * reads the entity-type registry key directly.
 */
package net.mcreator.crackerswitherstormelixir.finisher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class WitherStormApi {

	/**
	 * These values must match the ordinal order of the enum returned by getState, since
	 * getCommandBlockState returns that ordinal and callers compare against them.
	 */
	public static final int STATE_IDLE = 0;
	public static final int STATE_PLAYING_DEAD = 1;
	public static final int STATE_LURING = 2;
	public static final int STATE_REACTIVATING = 3;
	public static final int STATE_BOSSFIGHT = 4;

	private WitherStormApi() {
	}

	public static Entity getCommandBlockOwner(Entity commandBlock) {
		try {
			Object owner = commandBlock.getClass().getMethod("getOwner").invoke(commandBlock);
			return owner instanceof Entity e ? e : null;
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * Returns -1 when getState is missing, throws, or returns null or a non-enum value.
	 */
	public static int getCommandBlockState(Entity commandBlock) {
		try {
			Object state = commandBlock.getClass().getMethod("getState").invoke(commandBlock);
			if (state == null || !state.getClass().isEnum())
				return -1;
			return ((Enum<?>) state).ordinal();
		} catch (Throwable t) {
			return -1;
		}
	}

	/**
	 * True when the state ordinal is 1, 2 or 3; otherwise it falls back to the storm's
	 * isPlayingDead. An unreadable state (-1) with a null storm gives false.
	 */
	public static boolean isDownedByFormidibomb(Entity commandBlock, Entity storm) {
		int cbState = getCommandBlockState(commandBlock);
		if (cbState == STATE_PLAYING_DEAD || cbState == STATE_LURING || cbState == STATE_REACTIVATING)
			return true;
		return storm != null && invokeBoolean(storm, "isPlayingDead");
	}

	public static int getPhase(Entity storm) {
		try {
			Object v = storm.getClass().getMethod("getPhase").invoke(storm);
			return v instanceof Number n ? n.intValue() : -1;
		} catch (Throwable t) {
			return -1;
		}
	}

	/**
	 * Tries explode on the storm itself first, then on its play-dead manager. Returns true only
	 * when one invocation finished without throwing, and false if the manager is null or both
	 * attempts fail.
	 */
	public static boolean explode(Entity storm) {
		try {
			storm.getClass().getMethod("explode").invoke(storm);
			return true;
		} catch (Throwable t1) {
			try {
				Object mgr = storm.getClass().getMethod("getPlayDeadManager").invoke(storm);
				if (mgr == null)
					return false;
				mgr.getClass().getMethod("explode").invoke(mgr);
				return true;
			} catch (Throwable t2) {
				return false;
			}
		}
	}

	/**
	 * The head count defaults to 3 and is floored at 1 when getTotalHeads returns a Number; any
	 * failure there keeps the default. setLookAt then runs for indices 0 to heads-1, so 3 heads
	 * gives 0, 1 and 2. If setLookAt is missing or throws, the remaining heads are skipped
	 * silently.
	 */
	public static void lookUp(Entity storm, double x, double y, double z, int ticksToLook) {
		try {
			int heads = 3;
			try {
				Object n = storm.getClass().getMethod("getTotalHeads").invoke(storm);
				if (n instanceof Number num)
					heads = Math.max(1, num.intValue());
			} catch (Throwable t) {
			}

			Method setLookAt = storm.getClass().getMethod("setLookAt", int.class, Vec3.class, int.class);
			for (int i = 0; i < heads; i++)
				setLookAt.invoke(storm, i, new Vec3(x, y, z), ticksToLook);
		} catch (Throwable ignored) {
		}
	}

	public static BlockPos getPodiumPos(Entity storm) {
		try {
			Object mgr = storm.getClass().getMethod("getPlayDeadManager").invoke(storm);
			if (mgr == null)
				return null;
			Object pos = mgr.getClass().getMethod("getPodiumPos").invoke(mgr);
			return pos instanceof BlockPos bp ? bp : null;
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * The head count comes from the length of the public float array xRotHeads, defaulting to 3.
	 * Non-Vec3 results are skipped, and an exception partway through keeps the positions already
	 * gathered, so the list may be shorter than the head count or empty.
	 */
	public static List<Vec3> getHeadPositions(Entity storm) {
		List<Vec3> out = new ArrayList<>();
		try {
			int heads = 3;

			try {
				Field f = storm.getClass().getField("xRotHeads");
				Object arr = f.get(storm);
				if (arr instanceof float[] farr)
					heads = Math.max(1, farr.length);
			} catch (Throwable ignored) {
			}

			Method getHeadPos = storm.getClass().getMethod("getHeadPos", int.class);
			for (int i = 0; i < heads; i++) {
				Object v = getHeadPos.invoke(storm, i);
				if (v instanceof Vec3 v3)
					out.add(v3);
			}
		} catch (Throwable ignored) {
		}
		return out;
	}

	/**
	 * Returns the same Map object that getBlocks returned, cast without checking its key or value
	 * types. Returns null when the result is not a Map or the call fails.
	 */
	public static Map<BlockPos, BlockState> getClusterBlocks(Entity blockCluster) {
		try {
			Object blocks = blockCluster.getClass().getMethod("getBlocks").invoke(blockCluster);
			return blocks instanceof Map<?, ?> m ? (Map<BlockPos, BlockState>) m : null;
		} catch (Throwable t) {
			return null;
		}
	}

	/**
	 * True only when the entity type has a registry key whose m_135827_ part equals the fixed
	 * string and whose m_135815_ part contains "cluster".
	 */
	public static boolean isBlockCluster(Entity entity) {
		ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
		return rl != null && "witherstormmod".equals(rl.m_135827_()) && rl.m_135815_().contains("cluster");
	}

	/**
	 * True only for a Boolean true result; null, other types, a missing method or an exception all
	 * give false.
	 */
	private static boolean invokeBoolean(Entity e, String method) {
		try {
			Object v = e.getClass().getMethod(method).invoke(e);
			return v instanceof Boolean b && b;
		} catch (Throwable t) {
			return false;
		}
	}
}
