// Stand-in for Forge's PlayerEvent: an event about a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
	public PlayerEvent(Player player) {
		super(player);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}

	public static class PlayerLoggedOutEvent extends PlayerEvent {
		public PlayerLoggedOutEvent(Player player) {
			super(player);
		}
	}

	public static class ItemCraftedEvent extends PlayerEvent {
		private final ItemStack crafting;
		private final Container inventory;

		public ItemCraftedEvent(Player player, ItemStack crafting, Container inventory) {
			super(player);
			this.crafting = crafting;
			this.inventory = inventory;
		}

		public ItemStack getCrafting() {
			return crafting;
		}

		public Container getInventory() {
			return inventory;
		}
	}
}
