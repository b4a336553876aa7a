/*
 * Startup smoke test. It boots the shared console game, then checks that registration reached each
 * registry the mod feeds: blocks, the block entity type, items, the entity type, the enchantment,
 * the Registries.f_279569_ entry and the loot modifier serializer. It also checks the message
 * counts on two network channels and that the JSON config file was written into the temporary game
 * directory.
 */
package net.mcreator.crackerswitherstormelixir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

class StartupTest {
	/**
	 * Every id checked here lives in the mod's own namespace.
	 */
	private static ResourceLocation id(String path) {
		return new ResourceLocation("crackers_wither_storm_elixir", path);
	}

	@Test
	void startingTheGameRegistersEverythingAndWritesTheConfig() throws Exception {
		TestGame.start();
		for (String block : new String[]{"custom_command_block", "elixir_block", "bowels_gateway_fog", "bowels_fog"})
			assertNotNull(ForgeRegistries.BLOCKS.getValue(id(block)), block);
		assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("elixir_block")));
		for (String item : new String[]{"elixir", "command_breaker_book", "custom_command_block"})
			assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item);
		assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id("potion_elixir")));
		assertNotNull(ForgeRegistries.ENCHANTMENTS.getValue(id("command_breaker")));
		assertNotNull(MappedRegistry.m_257516_(Registries.f_279569_).getValue(id("wither_storm_elixir_and_recipe")));
		assertNotNull(MappedRegistry.m_257516_(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getValue(id("command_breaker_injection")));
		// The counts are exact, so adding or dropping a packet on the finisher or
		// survival_command_block channel fails this test.
		assertEquals(3, NetworkRegistry.CHANNELS.get(id("finisher")).messages.size());
		assertEquals(2, NetworkRegistry.CHANNELS.get(id("survival_command_block")).messages.size());
		assertTrue(Files.exists(TestGame.dir.resolve("config/crackers_wither_storm_elixir.json")));
	}
}
