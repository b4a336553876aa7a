// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod sends, registered under their ids.
package net.minecraft.core.particles;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final SimpleParticleType f_123796_ = reg("cloud");
	public static final SimpleParticleType f_123797_ = reg("crit");
	public static final SimpleParticleType f_123799_ = reg("dragon_breath");
	public static final SimpleParticleType f_123810_ = reg("end_rod");
	public static final SimpleParticleType f_123813_ = reg("explosion");
	public static final SimpleParticleType f_123812_ = reg("explosion_emitter");
	public static final SimpleParticleType f_123747_ = reg("flash");
	public static final SimpleParticleType f_123755_ = reg("large_smoke");
	public static final SimpleParticleType f_123760_ = reg("portal");
	public static final SimpleParticleType f_123771_ = reg("witch");

	private static SimpleParticleType reg(String id) {
		// Each type here carries its own id, while Minecraft's SimpleParticleType holds no id,
		// only a limiter flag.
		return MappedRegistry.m_257516_(ResourceKey.<SimpleParticleType>m_135788_(new ResourceLocation("particle_type"))).register(new ResourceLocation(id), new SimpleParticleType(new ResourceLocation(id)));
	}
}
