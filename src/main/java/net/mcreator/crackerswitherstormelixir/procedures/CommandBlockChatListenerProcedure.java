/*
 * Lets survival players operate command blocks through a custom menu instead of the vanilla
 * screen, and runs the small command language that menu uses. Placing a command block tags its
 * block entity as player-placed. Right-clicking one hands sneaking and creative players back to
 * vanilla handling, locks unplaced blocks that sit near soul sand or already hold a command, and
 * otherwise checks the per-player config permission and opens the menu over the network.
 * runMenuCommand takes typed text, splits it on spaces and dispatches on the first word to one
 * handler per command. Each handler either acts on the world directly or builds a vanilla command
 * string for runAsServer, and reports back in chat.
 */
package net.mcreator.crackerswitherstormelixir.procedures;

import java.util.List;
import java.util.Locale;

import net.mcreator.crackerswitherstormelixir.config.ElixirConfig;
import net.mcreator.crackerswitherstormelixir.network.SurvivalCommandBlockNetwork;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class CommandBlockChatListenerProcedure {

	/**
	 * Marks command, chain and repeating command blocks placed by a player so onBlockRightClick
	 * can tell them apart from blocks that came with the world. Only player placements on the
	 * server side are tagged, and the block entity is flagged as changed so the tag is saved with
	 * the chunk.
	 */
	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getEntity() instanceof Player))
			return;
		if (event.getLevel().m_5776_())
			return;
		Block placed = event.getPlacedBlock().m_60734_();
		if (placed == Blocks.f_50272_ || placed == Blocks.f_50448_ || placed == Blocks.f_50447_) {
			BlockEntity be = event.getLevel().m_7702_(event.getPos());
			if (be != null) {
				be.getPersistentData().m_128379_("PlacedByPlayer", true);
				be.m_6596_();
			}
		}
	}

	@SubscribeEvent
	public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
		// The event fires once per hand, so handling only the main hand keeps the menu from
		// opening twice for one click.
		if (event.getHand() != InteractionHand.MAIN_HAND)
			return;
		Level world = event.getLevel();
		BlockState blockState = world.m_8055_(event.getPos());
		Block block = blockState.m_60734_();
		if (block == Blocks.f_50272_ || block == Blocks.f_50448_ || block == Blocks.f_50447_) {
			Player player = event.getEntity();
			BlockPos pos = event.getPos();
			// Sneaking blocks the command block's own use but allows the held item, so a player
			// can still place blocks against it.
			if (player.m_6144_()) {
				event.setUseBlock(Event.Result.DENY);
				event.setUseItem(Event.Result.ALLOW);
				return;
			}
			// Creative players with instant build return before any DENY, so they keep the vanilla
			// command block screen.
			if (player.m_150110_().f_35937_)
				return;
			BlockEntity blockEntity = world.m_7702_(pos);
			boolean isPlayerPlaced = blockEntity != null && blockEntity.getPersistentData().m_128471_("PlacedByPlayer");
			// The lock checks only apply to blocks without the placed-by-player tag, and only
			// while the config keeps spawned command blocks inaccessible.
			if (!isPlayerPlaced && !ElixirConfig.spawnCommandBlockAccessible) {
				// Count soul sand in the area around and below the command block
				int soulSandCount = 0;
				// Scans a 3 by 4 by 3 box, from two blocks below to one above, which is 36
				// positions including the command block itself.
				for (int x = -1; x <= 1; x++) {
					for (int y = -2; y <= 1; y++) {
						for (int z = -1; z <= 1; z++) {
							BlockPos checkPos = pos.m_7918_(x, y, z);
							Block adjacentBlock = world.m_8055_(checkPos).m_60734_();
							if (adjacentBlock == Blocks.f_50135_) {
								soulSandCount++;
							}
						}
					}
				}
				// Two or more soul sand blocks anywhere in that box lock the block. With fewer, a
				// command block that already holds a non-empty command is locked instead, and an
				// empty one falls through to the menu.
				if (soulSandCount >= 2) {
					event.setUseBlock(Event.Result.DENY);
					if (!world.m_5776_()) {
						player.m_5661_(Component.m_237113_(""), true);
					}
					return;
				} else if (blockEntity instanceof CommandBlockEntity cbe) {
					if (!cbe.m_59141_().m_45438_().isEmpty()) {
						event.setUseBlock(Event.Result.DENY);
						if (!world.m_5776_()) {
							player.m_5661_(Component.m_237113_(""), true);
						}
						return;
					}
				}
			}
			// The block's use is denied on both sides so the vanilla screen never opens. Only the
			// server then checks the permission, by profile name, and opens the menu.
			event.setUseBlock(Event.Result.DENY);
			if (!world.m_5776_() && player instanceof ServerPlayer serverPlayer) {
				if (!ElixirConfig.maySurvivalCommandBlock(serverPlayer.m_36316_().getName())) {
					serverPlayer.m_5661_(Component.m_237113_("§cYou are not permitted to use Command Blocks in survival"), true);
					return;
				}
				SurvivalCommandBlockNetwork.openFor(serverPlayer, pos);
			}
		}
	}

	/**
	 * The permission is checked again here because this method can be reached without going
	 * through the right-click path. The first word is lowercased, so "Time Day" and "time day"
	 * behave the same. Consecutive spaces produce empty arguments.
	 */
	public static void runMenuCommand(ServerPlayer player, String rawMessage) {
		if (!ElixirConfig.maySurvivalCommandBlock(player.m_36316_().getName()))
			return;
		ServerLevel world = player.m_284548_();
		String[] args = rawMessage.trim().split(" ");
		if (args.length == 0)
			return;
		String commandType = args[0].toLowerCase(Locale.ROOT);
		try {
			switch (commandType) {
				case "kill" -> handleKillCommand(player, world, args);
				case "effect" -> handleEffectCommand(player, world, args);
				case "give" -> handleGiveCommand(player, world, args);
				case "summon" -> handleSummonCommand(player, world, args);
				case "placeblock" -> handlePlaceBlockCommand(player, world, args);
				case "time" -> handleTimeCommand(player, args);
				case "weather" -> handleWeatherCommand(player, args);
				case "xp" -> handleXpCommand(player, args);
				case "clear" -> handleClearCommand(player, args);
				case "tp" -> handleTeleportCommand(player, args);
				case "enchant" -> handleEnchantCommand(player, args);
				case "title" -> handleTitleCommand(player, args);
				case "playsound" -> handlePlaySoundCommand(player, args);
				case "say" -> handleSayCommand(player, args);
				default -> player.m_5661_(Component.m_237113_("§cUnknown menu command. Action canceled."), false);
			}
		} catch (Exception e) {
			player.m_5661_(Component.m_237113_("§cError executing command. Check for right names"), false);
		}
	}

	// Runs the command with permission level 4 and without command feedback
	private static int runAsServer(ServerPlayer player, String command) {
		// Returns the command's integer result. handlePlaceBlockCommand reads zero as refusal, and
		// the other callers ignore the value.
		return player.m_20194_().m_129892_().m_230957_(player.m_20194_().m_129893_().m_81325_(4).m_81324_(), command);
	}

	private static boolean isSafeId(String value) {
		// Accepts 1 to 64 characters drawn from letters, digits, underscore, colon, dot, slash and
		// hyphen. Spaces, quotes and the "@" of selectors are rejected.
		return value != null && !value.isEmpty() && value.matches("[A-Za-z0-9_:./-]{1,64}");
	}

	private static String resolveTargetName(ServerPlayer player, String[] args, int index) {
		if (args.length <= index)
			return player.m_36316_().getName();
		String raw = args[index];
		if (raw.equalsIgnoreCase("@s") || raw.equalsIgnoreCase("self") || raw.equalsIgnoreCase("me"))
			return player.m_36316_().getName();
		if (raw.equals("@p") || raw.equals("@a") || raw.equals("@r"))
			return raw;
		return isSafeId(raw) ? raw : player.m_36316_().getName();
	}

	// Joins the remaining arguments and strips quotes, backslashes and line breaks
	private static String joinFrom(String[] args, int index) {
		StringBuilder text = new StringBuilder();
		for (int i = index; i < args.length; i++) {
			if (text.length() > 0)
				text.append(' ');
			text.append(args[i]);
		}
		// The result is embedded inside quoted command text, so removing these characters stops it
		// from ending the quoted string or splitting the command. For example, the arguments say
		// "hi" yield: say hi.
		return text.toString().replaceAll("[\"\\\\\\n\\r]", "");
	}

	private static void handleTimeCommand(ServerPlayer player, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Time <Day|Night|Noon|Midnight>"), false);
			return;
		}
		String when = args[1].toLowerCase(Locale.ROOT);
		// Only these four words ever reach the command, so "Time Noon" becomes exactly "time set
		// noon".
		if (!when.equals("day") && !when.equals("night") && !when.equals("noon") && !when.equals("midnight")) {
			player.m_5661_(Component.m_237113_("§cPick Day, Night, Noon or Midnight."), false);
			return;
		}
		runAsServer(player, "time set " + when);
		player.m_5661_(Component.m_237113_("§aTime set to " + when), false);
	}

	private static void handleWeatherCommand(ServerPlayer player, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Weather <Clear|Rain|Thunder>"), false);
			return;
		}
		String kind = args[1].toLowerCase(Locale.ROOT);
		if (!kind.equals("clear") && !kind.equals("rain") && !kind.equals("thunder")) {
			player.m_5661_(Component.m_237113_("§cPick Clear, Rain or Thunder."), false);
			return;
		}
		runAsServer(player, "weather " + kind);
		player.m_5661_(Component.m_237113_("§aWeather set to " + kind), false);
	}

	private static void handleXpCommand(ServerPlayer player, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Xp <Amount> [Target]"), false);
			return;
		}
		// The amount is clamped to plus or minus 10000, so "Xp 50000" adds 10000 points. A
		// negative amount removes points.
		int amount = Math.max(-10000, Math.min(10000, Integer.parseInt(args[1])));
		String target = resolveTargetName(player, args, 2);
		runAsServer(player, "experience add " + target + " " + amount + " points");
		player.m_5661_(Component.m_237113_("§aGave " + amount + " xp to " + target), false);
	}

	private static void handleClearCommand(ServerPlayer player, String[] args) {
		String target = resolveTargetName(player, args, 1);
		runAsServer(player, "clear " + target);
		player.m_5661_(Component.m_237113_("§aCleared the inventory of " + target), false);
	}

	private static void handleTeleportCommand(ServerPlayer player, String[] args) {
		String me = player.m_36316_().getName();
		// Exactly two arguments with an accepted id teleport the caller to that target. Three
		// arguments, or a second argument that fails isSafeId, fall through to the syntax message.
		if (args.length == 2 && isSafeId(args[1])) {
			runAsServer(player, "tp " + me + " " + args[1]);
			player.m_5661_(Component.m_237113_("§aTeleported to " + args[1]), false);
			return;
		}
		if (args.length >= 4) {
			// The coordinates are parsed into doubles and written back out, so only numbers reach
			// the command. A relative "~" throws and ends in the generic error. Arguments after
			// the third are ignored.
			double x = Double.parseDouble(args[1]), y = Double.parseDouble(args[2]), z = Double.parseDouble(args[3]);
			runAsServer(player, "tp " + me + " " + x + " " + y + " " + z);
			player.m_5661_(Component.m_237113_("§aTeleported"), false);
			return;
		}
		player.m_5661_(Component.m_237113_("§cSyntax: Tp <Player> OR Tp <X> <Y> <Z>"), false);
	}

	private static void handleEnchantCommand(ServerPlayer player, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Enchant <Enchantment> <Level>"), false);
			return;
		}
		String enchantment = args[1].toLowerCase(Locale.ROOT);
		if (!isSafeId(enchantment)) {
			player.m_5661_(Component.m_237113_("§cInvalid enchantment name."), false);
			return;
		}
		// Bare names get the minecraft namespace, so "sharpness" becomes "minecraft:sharpness".
		if (!enchantment.contains(":"))
			enchantment = "minecraft:" + enchantment;
		// The level defaults to 1 and is clamped to 1 through 5. The enchantment always targets
		// the caller's held item, never another player.
		int level = args.length >= 3 ? Math.max(1, Math.min(5, Integer.parseInt(args[2]))) : 1;
		runAsServer(player, "enchant " + player.m_36316_().getName() + " " + enchantment + " " + level);
		player.m_5661_(Component.m_237113_("§aEnchanted your held item"), false);
	}

	private static void handleTitleCommand(ServerPlayer player, String[] args) {
		if (args.length < 3) {
			player.m_5661_(Component.m_237113_("§cSyntax: Title <Target> <Message>"), false);
			return;
		}
		String target = resolveTargetName(player, args, 1);
		// Words from the third argument on form the message after joinFrom strips quotes, so a
		// message made only of quotes becomes empty and is rejected here.
		String message = joinFrom(args, 2);
		if (message.isEmpty()) {
			player.m_5661_(Component.m_237113_("§cNothing to show."), false);
			return;
		}
		runAsServer(player, "title " + target + " title {\"text\":\"" + message + "\"}");
		player.m_5661_(Component.m_237113_("§aSent a title to " + target), false);
	}

	private static void handlePlaySoundCommand(ServerPlayer player, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Playsound <SoundID> [Target]"), false);
			return;
		}
		String sound = args[1].toLowerCase(Locale.ROOT);
		if (!isSafeId(sound)) {
			player.m_5661_(Component.m_237113_("§cInvalid sound name."), false);
			return;
		}
		if (!sound.contains(":"))
			sound = "minecraft:" + sound;
		String target = resolveTargetName(player, args, 2);
		// Plays on the master sound source at the target.
		runAsServer(player, "playsound " + sound + " master " + target);
		player.m_5661_(Component.m_237113_("§aPlayed " + sound), false);
	}

	private static void handleSayCommand(ServerPlayer player, String[] args) {
		String message = joinFrom(args, 1);
		if (message.isEmpty()) {
			player.m_5661_(Component.m_237113_("§cSyntax: Say <Message>"), false);
			return;
		}
		// No confirmation is sent, since the broadcast itself is visible.
		runAsServer(player, "say " + message);
	}

	private static void handleKillCommand(ServerPlayer player, ServerLevel world, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Kill <Entity/PlayerName>"), false);
			return;
		}
		String targetName = args[1];
		// Typing your own display name is refused before any lookup. An online player with the
		// exact name is killed first, and only then is the nearest entity searched.
		if (targetName.equalsIgnoreCase(player.m_7755_().getString())) {
			player.m_5661_(Component.m_237113_("§cYou cannot use the Command Block to kill yourself"), false);
			return;
		}
		ServerPlayer targetPlayer = world.m_7654_().m_6846_().m_11255_(targetName);
		if (targetPlayer != null) {
			targetPlayer.m_6074_();
			player.m_5661_(Component.m_237113_("§aKilled player " + targetName), false);
			return;
		}
		Entity targetEntity = findNearestEntityByName(player, world, targetName);
		// The entity search can return the caller, for example when the name matches the player
		// entity type, because the search box is centred on them and includes them at distance
		// zero.
		if (targetEntity == player) {
			player.m_5661_(Component.m_237113_("§cYou cannot use the Command Block to kill yourself"), false);
		} else if (targetEntity != null) {
			targetEntity.m_6074_();
			player.m_5661_(Component.m_237113_("§aKilled nearest " + targetName), false);
		} else {
			player.m_5661_(Component.m_237113_("§cTarget '" + targetName + "' not found nearby."), false);
		}
	}

	private static void handleEffectCommand(ServerPlayer player, ServerLevel world, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Effect <Effect> <Level> <Target> OR Effect Clear"), false);
			return;
		}
		// "Effect Clear" removes effects only from the caller, whatever follows it.
		if (args[1].equalsIgnoreCase("clear")) {
			player.m_21219_();
			player.m_5661_(Component.m_237113_("§aCleared all status effects from yourself."), false);
			return;
		}
		String effectId = args[1].toLowerCase(Locale.ROOT);
		// The typed level is one-based, so "Effect speed 2" gives amplifier 1 (Speed II). Zero or
		// a negative level is raised to amplifier 0 further down.
		int amplifier = args.length >= 3 ? Integer.parseInt(args[2]) - 1 : 0;
		String targetName = args.length >= 4 ? args[3] : player.m_7755_().getString();
		if (targetName.equalsIgnoreCase("@s") || targetName.equalsIgnoreCase("self") || targetName.equalsIgnoreCase("me"))
			targetName = player.m_7755_().getString();
		MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effectId.contains(":") ? effectId : "minecraft:" + effectId));
		if (effect == null) {
			player.m_5661_(Component.m_237113_("§cInvalid status effect type name."), false);
			return;
		}
		LivingEntity target = null;
		// The target is resolved in order: the caller's own name or a self alias, then an online
		// player with that name, then the nearest living entity matching by type.
		if (targetName.equalsIgnoreCase(player.m_7755_().getString())) {
			target = player;
		} else {
			ServerPlayer targetPlayer = world.m_7654_().m_6846_().m_11255_(targetName);
			if (targetPlayer != null) {
				target = targetPlayer;
			} else {
				Entity found = findNearestEntityByName(player, world, targetName);
				if (found instanceof LivingEntity living)
					target = living;
			}
		}
		if (target != null) {
			// 600 ticks is 30 seconds at the normal 20 ticks per second.
			target.m_7292_(new MobEffectInstance(effect, 600, Math.max(0, amplifier)));
			player.m_5661_(Component.m_237113_("§aApplied effect to " + targetName), false);
		} else {
			player.m_5661_(Component.m_237113_("§cLiving target not found."), false);
		}
	}

	private static void handleGiveCommand(ServerPlayer player, ServerLevel world, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Give <Item> [Amount] [Target]"), false);
			return;
		}
		String itemId = args[1].toLowerCase(Locale.ROOT);
		// The amount is parsed before the item lookup, so a non-numeric amount ends in the generic
		// error even if the item id is valid.
		int amount = args.length >= 3 ? Integer.parseInt(args[2]) : 1;
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId.contains(":") ? itemId : "minecraft:" + itemId));
		if (item == null || item == Items.f_41852_) {
			player.m_5661_(Component.m_237113_("§cInvalid item ID registered."), false);
			return;
		}
		ServerPlayer receiver = player;
		// A fourth argument other than @s or self must name an online player, otherwise nothing is
		// given.
		if (args.length >= 4 && !args[3].equalsIgnoreCase("@s") && !args[3].equalsIgnoreCase("self")) {
			ServerPlayer other = world.m_7654_().m_6846_().m_11255_(args[3]);
			if (other == null) {
				player.m_5661_(Component.m_237113_("§cNo player called '" + args[3] + "' is online."), false);
				return;
			}
			receiver = other;
		}
		// The amount is clamped to 1 through 64, so "Give stone 0" gives 1 and "Give stone 500"
		// gives 64. The message repeats the id as typed, not the resolved registry key.
		amount = Math.max(1, Math.min(amount, 64));
		ItemStack stack = new ItemStack(item, amount);
		receiver.m_150109_().m_36054_(stack);
		player.m_5661_(Component.m_237113_("§aGranted " + amount + "x " + itemId + " to " + receiver.m_36316_().getName()), false);
	}

	private static void handleSummonCommand(ServerPlayer player, ServerLevel world, String[] args) {
		if (args.length < 2) {
			player.m_5661_(Component.m_237113_("§cSyntax: Summon <Entity>"), false);
			return;
		}
		String entityId = args[1].toLowerCase(Locale.ROOT);
		// Any id containing these substrings is refused in every namespace, before the registry is
		// consulted.
		if (entityId.contains("witherstorm") || entityId.contains("wither_storm") || entityId.contains("wither_storm_elixir")) {
			player.m_5661_(Component.m_237113_("§4This Command is banned. Chaos will not be tolerated"), false);
			return;
		}
		EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(entityId.contains(":") ? entityId : "minecraft:" + entityId));
		if (type == null) {
			player.m_5661_(Component.m_237113_("§cInvalid registry entity ID type."), false);
			return;
		}
		// The entity appears at the caller's position with their yaw and pitch. If the type cannot
		// create an instance, nothing happens and no message is sent.
		Entity entity = type.m_20615_(world);
		if (entity != null) {
			entity.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
			world.m_7967_(entity);
			player.m_5661_(Component.m_237113_("§aSuccessfully summoned " + entityId), false);
		}
	}

	private static void handlePlaceBlockCommand(ServerPlayer player, ServerLevel world, String[] args) {
		if (args.length < 8) {
			player.m_5661_(Component.m_237113_("§cSyntax: PlaceBlock <X1> <Y1> <Z1> <X2> <Y2> <Z2> <BlockID>"), false);
			return;
		}
		int x1 = Integer.parseInt(args[1]), y1 = Integer.parseInt(args[2]), z1 = Integer.parseInt(args[3]);
		int x2 = Integer.parseInt(args[4]), y2 = Integer.parseInt(args[5]), z2 = Integer.parseInt(args[6]);
		// Remaining arguments are joined with underscores to form the block ID
		StringBuilder blockIdBuilder = new StringBuilder();
		// Words after the six coordinates are joined with underscores, so "stone block" becomes
		// "stone_block" and "redstone block" becomes "redstone_block".
		for (int i = 7; i < args.length; i++)
			blockIdBuilder.append(args[i]).append(i < args.length - 1 ? "_" : "");
		String typedId = blockIdBuilder.toString().toLowerCase(Locale.ROOT);
		// This removes every occurrence of "block" from the id, not just a trailing one.
		// "stone_block" becomes "stone_", the trailing underscore is cut to give "stone", and a
		// bare id then gets the minecraft namespace.
		String blockId = typedId.replace("block", "");
		if (blockId.endsWith("_"))
			blockId = blockId.substring(0, blockId.length() - 1);
		if (!blockId.contains(":"))
			blockId = "minecraft:" + blockId;
		// An id that names a block as typed (redstone_block) is kept; else the word "block" is dropped (stone block)
		Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(typedId.contains(":") ? typedId : "minecraft:" + typedId));
		if (block == null || block == Blocks.f_50016_)
			block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId));
		// The last attempt removes every underscore from the stripped id, so "red_stone" is looked
		// up as "redstone".
		if (block == null || block == Blocks.f_50016_) {
			// Retry without underscores
			block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(blockId.replace("_", "")));
			if (block == null || block == Blocks.f_50016_) {
				player.m_5661_(Component.m_237113_("§cCould not resolve block ID: " + blockId), false);
				return;
			}
		}
		// The registry key of the resolved block, not the typed text, goes into the fill command.
		ResourceLocation blockKey = ForgeRegistries.BLOCKS.getKey(block);
		if (blockKey == null) {
			player.m_5661_(Component.m_237113_("§cCould not resolve block ID: " + blockId), false);
			return;
		}
		// The corners are sorted per axis so the two points may be given in any order.
		int minX = Math.min(x1, x2), maxX = Math.max(x1, x2);
		int minY = Math.min(y1, y2), maxY = Math.max(y1, y2);
		int minZ = Math.min(z1, z2), maxZ = Math.max(z1, z2);
		// Each axis length is computed in long so large spans multiply without int overflow. For
		// example, 1 1 1 to 3 2 1 gives 3 times 2 times 1, so 6 blocks.
		long count = ((long) maxX - minX + 1) * ((long) maxY - minY + 1) * ((long) maxZ - minZ + 1);
		// The fill command applies the server's own limits on area size and loaded chunks
		if (runAsServer(player, "fill " + minX + " " + minY + " " + minZ + " " + maxX + " " + maxY + " " + maxZ + " " + blockKey) == 0) {
			player.m_5661_(Component.m_237113_("§cThe server refused to place the blocks."), false);
			return;
		}
		// The count reported is the computed box volume.
		player.m_5661_(Component.m_237113_("§aSuccessfully placed " + count + " block(s)."), false);
	}

	// Finds the closest entity whose registry path or description id matches the given name
	private static Entity findNearestEntityByName(ServerPlayer player, ServerLevel world, String name) {
		// The search box spans 50 blocks on each horizontal side of the caller and 30 blocks up
		// and down.
		AABB searchArea = new AABB(player.m_20185_() - 50.0, player.m_20186_() - 30.0, player.m_20189_() - 50.0, player.m_20185_() + 50.0, player.m_20186_() + 30.0,
				player.m_20189_() + 50.0);
		List<Entity> entities = world.m_45933_(null, searchArea);
		Entity closest = null;
		double closestDist = Double.MAX_VALUE;
		for (Entity ent : entities) {
			ResourceLocation loc = ForgeRegistries.ENTITY_TYPES.getKey(ent.m_6095_());
			String regName = loc != null ? loc.m_135815_() : "";
			// A type matches if its registry path equals the name, ignoring case, or its
			// description id contains the name. For example, "zombie" also matches a zombie
			// villager, whose description id contains "zombie".
			if (regName.equalsIgnoreCase(name) || ent.m_6095_().m_20675_().toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT))) {
				// Squared distances are compared, which keeps the same order as real distances
				// without a square root. The strict comparison keeps the first entity found on a
				// tie.
				double dist = ent.m_20280_(player);
				if (dist < closestDist) {
					closestDist = dist;
					closest = ent;
				}
			}
		}
		return closest;
	}
}
