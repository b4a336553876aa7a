// Stand-in for Minecraft's SimpleSoundInstance: a sound at a position.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record SimpleSoundInstance(ResourceLocation m_7904_, double x, double y, double z) implements SoundInstance {
}
