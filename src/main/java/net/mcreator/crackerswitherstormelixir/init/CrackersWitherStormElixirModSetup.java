/*
 * During common setup, queues one main-thread task that loads ElixirConfig and then registers
 * SurvivalCommandBlockNetwork, in that order.
 */
package net.mcreator.crackerswitherstormelixir.init;

import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.network.SurvivalCommandBlockNetwork;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CrackersWitherStormElixirModSetup {

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		event.enqueueWork(() -> {
			ElixirConfig.load();
			SurvivalCommandBlockNetwork.register();
		});
	}
}
