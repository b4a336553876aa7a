// Stand-in for Forge's PacketDistributor: which players a message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((player, all) -> List.of(player));
	/**
	 * Unlike Forge's TargetPoint, this one has no excluded player, so a point never leaves out any
	 * player in range.
	 */
	public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, all) -> all.stream()
			.filter(p -> p.m_9236_().m_46472_() == point.dim() && p.m_20275_(point.x(), point.y(), point.z()) <= point.r() * point.r()).toList());
	private final BiFunction<T, List<ServerPlayer>, List<ServerPlayer>> targets;

	private PacketDistributor(BiFunction<T, List<ServerPlayer>, List<ServerPlayer>> targets) {
		this.targets = targets;
	}

	public PacketTarget with(Supplier<T> input) {
		return () -> targets.apply(input.get(), ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_());
	}

	public interface PacketTarget {
		List<ServerPlayer> players();
	}

	public record TargetPoint(double x, double y, double z, double r, ResourceKey<Level> dim) {
	}
}
