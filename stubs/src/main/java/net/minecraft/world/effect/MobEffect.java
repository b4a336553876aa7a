// Stand-in for Minecraft's MobEffect: a status effect; the vanilla ones are registered by MobEffects.
package net.minecraft.world.effect;

public class MobEffect {
}
