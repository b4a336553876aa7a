// Stand-in for the Minecraft client's Main with Forge's mod loader: starts the game in a game directory, loads the mods as Forge does, and takes the player's actions from standard input.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.StringReader;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
	public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
	public static final Map<ResourceLocation, List<ItemStack>> TABS = new LinkedHashMap<>();
	public static MinecraftServer server;
	private static boolean loaded;

	public static void main(String[] args) throws Exception {
		start(Path.of(args.length > 0 ? args[0] : "run"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			if (!line.isBlank())
				run(line.trim());
		stop();
		System.exit(0);
	}

	public static void print(String line) {
		String plain = line.replaceAll("\u00a7.", "");
		LOG.add(plain);
		System.out.println(plain);
	}

	public static synchronized void start(Path gameDir) throws Exception {
		FMLPaths.gameDir = gameDir;
		if (!loaded) {
			loadMods();
			loaded = true;
		}
		server = new MinecraftServer(gameDir);
		server.start();
	}

	public static void stop() throws Exception {
		server.stop();
	}

	private static Path root() throws Exception {
		Path location = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		return Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
	}

	public static Map<ResourceLocation, JsonObject> data(String folder) {
		return resources("data", folder);
	}

	private static Map<ResourceLocation, JsonObject> resources(String kind, String folder) {
		Map<ResourceLocation, JsonObject> found = new TreeMap<>();
		try (Stream<Path> namespaces = Files.list(root().resolve(kind))) {
			for (Path namespace : namespaces.toList()) {
				Path base = namespace.resolve(folder);
				if (!Files.isDirectory(base))
					continue;
				try (Stream<Path> files = Files.walk(base)) {
					for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
						String path = base.relativize(file).toString().replace('\\', '/');
						found.put(new ResourceLocation(namespace.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Could not read the " + kind + " folder " + folder, e);
		}
		return found;
	}

	private static void loadMods() throws Exception {
		for (Class<?> vanilla : List.of(Blocks.class, Items.class, EntityType.class, SoundEvents.class, ParticleTypes.class, DamageTypes.class, MobEffects.class, VillagerProfession.class))
			Class.forName(vanilla.getName(), true, Main.class.getClassLoader());
		List<Class<?>> classes = new ArrayList<>();
		Path root = root();
		try (Stream<Path> files = Files.walk(root)) {
			// Mods are found by scanning every class file under the code root, not from mods.toml,
			// and are built in sorted path order.
			for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
				String name = root.relativize(file).toString().replace('\\', '/').replace('/', '.');
				classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
			}
		}
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		for (Class<?> mod : classes)
			if (mod.isAnnotationPresent(Mod.class))
				mod.getConstructor().newInstance();
		for (Class<?> subscriber : classes)
			if (subscriber.isAnnotationPresent(Mod.EventBusSubscriber.class))
				subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().register(subscriber);
		// RegisterEvent is posted only for these registries, one at a time in this order; Forge
		// posts it for every registry.
		for (var key : List.of(ForgeRegistries.Keys.BLOCKS, ForgeRegistries.Keys.ITEMS, ForgeRegistries.Keys.ENTITY_TYPES, ForgeRegistries.Keys.BLOCK_ENTITY_TYPES, ForgeRegistries.Keys.ENCHANTMENTS,
				ForgeRegistries.Keys.MOB_EFFECTS, Registries.f_279569_, ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS))
			modBus.post(new RegisterEvent(key));
		FMLCommonSetupEvent common = new FMLCommonSetupEvent();
		modBus.post(common);
		common.runWork();
		FMLClientSetupEvent client = new FMLClientSetupEvent();
		modBus.post(client);
		client.runWork();
		EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
		modBus.post(renderers);
		Minecraft.m_91087_().setRenderers(renderers);
		RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
		modBus.post(overlays);
		Minecraft.m_91087_().overlays = overlays.overlays();
		MappedRegistry<CreativeModeTab> tabs = MappedRegistry.m_257516_(Registries.f_279569_);
		for (ResourceLocation id : tabs.getKeys()) {
			CreativeModeTab tab = tabs.getValue(id);
			modBus.post(new BuildCreativeModeTabContentsEvent(tab, ResourceKey.m_135785_(Registries.f_279569_, id), tab.m_269498_()));
			TABS.put(id, tab.m_261235_());
		}
		// Every language file found is merged into one table, where the game loads only the
		// selected language over the default.
		for (JsonObject lang : resources("assets", "lang").values()) {
			Map<String, String> entries = new LinkedHashMap<>();
			lang.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
			Language.m_128107_().load(entries);
		}
	}

	public static void run(String line) throws Exception {
		if (line.startsWith("wait ")) {
			server.waitTicks(Integer.parseInt(line.substring(5).trim()));
			return;
		}
		CompletableFuture<Void> done = new CompletableFuture<>();
		server.execute(() -> {
			try {
				act(line);
			} catch (Exception e) {
				print("[error] " + line + ": " + e);
			}
			done.complete(null);
		});
		done.get();
	}

	private static void act(String line) throws Exception {
		ServerPlayer player = server.m_6846_().m_11314_().get(0);
		ServerLevel level = player.m_284548_();
		if (line.startsWith("/")) {
			server.m_129892_().m_230957_(player.m_20203_(), line);
			return;
		}
		String[] a = line.split(" ");
		switch (a[0]) {
			case "hold" -> player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
			case "use" -> {
				if (a.length == 1) {
					player.m_21008_(InteractionHand.MAIN_HAND, player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19095_());
					return;
				}
				BlockPos pos = pos(a, 1);
				PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
				// Only the block reacts; the game would also try the held item on the block.
				if (!MinecraftForge.EVENT_BUS.post(event) && event.getUseBlock() != Event.Result.DENY)
					level.m_8055_(pos).m_60734_().m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
			}
			// Only the event is posted; the block is neither damaged nor broken.
			case "hit" -> MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos(a, 1)));
			case "place" -> {
				BlockPos pos = pos(a, 1);
				BlockState old = level.m_8055_(pos), state = BlockStateParser.m_234691_(BuiltInRegistries.f_256975_.m_255303_(), new StringReader(a[4]), false).f_234748_();
				if (!old.m_60795_() && !old.m_60734_().m_6864_(old, null))
					throw new IllegalArgumentException("there is " + old + " in the way");
				level.m_7731_(pos, state, 3);
				if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player)))
					level.m_7731_(pos, old, 3);
			}
			case "tp" -> player.m_7678_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), a.length > 4 ? Float.parseFloat(a[4]) : player.m_146908_(), a.length > 5 ? Float.parseFloat(a[5]) : player.m_146909_());
			case "type", "key" -> Minecraft.m_91087_().input(a[0].equals("type") ? line.substring(5) : null, a[0].equals("key") ? a[1] : null);
			case "anvil" -> {
				AnvilUpdateEvent event = new AnvilUpdateEvent(player.m_21205_(), new ItemStack(item(a[1])), player);
				MinecraftForge.EVENT_BUS.post(event);
				// An empty output throws here, where the game falls back to its own anvil rules;
				// no new name is passed.
				if (event.getOutput().m_41619_())
					throw new IllegalStateException("the anvil gives nothing");
				print("anvil output " + event.getOutput() + ", cost " + event.getCost() + ", material cost " + event.getMaterialCost());
				player.m_21008_(InteractionHand.MAIN_HAND, event.getOutput());
			}
			case "craft" -> {
				Item wanted = item(a[1]);
				// No ingredients are needed or taken, and the event gets the player's inventory as
				// its crafting grid.
				ItemStack result = server.m_129894_().byResult(wanted).orElseThrow(() -> new IllegalStateException("there is no recipe for " + a[1])).m_8043_(server.m_206579_()).m_41777_();
				MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result, player.m_150109_()));
				print("crafted " + result);
				player.m_150109_().m_36054_(result);
			}
			case "loot" -> {
				List<ItemStack> loot = server.lootModifiers.roll(new ResourceLocation(a[1]), level.m_213780_());
				print("loot " + a[1] + ": " + (loot.isEmpty() ? "nothing" : loot.toString()));
			}
			case "trades" -> server.trades.get(VillagerProfession.ALL.get(a[1])).get(5).forEach(t -> print(a[1] + " level 5: " + t.m_213663_(player, level.m_213780_())));
			case "tab" -> TABS.forEach((id, items) -> {
				print("tab " + MappedRegistry.m_257516_(Registries.f_279569_).getValue(id).m_40786_().getString());
				items.forEach(stack -> print("  " + stack + " \"" + stack.m_41786_().getString() + "\""));
			});
			case "inventory" -> {
				for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
					ItemStack stack = player.m_150109_().m_8020_(slot);
					if (stack.m_41619_())
						continue;
					List<Component> tooltip = new ArrayList<>();
					stack.m_41720_().m_7373_(stack, level, tooltip, TooltipFlag.f_256752_);
					print(slot + ": " + stack + " \"" + stack.m_41786_().getString() + "\"" + (stack.m_41790_() ? " (foil)" : ""));
					tooltip.forEach(text -> print("    " + text.getString()));
				}
			}
			case "block" -> {
				BlockPos pos = pos(a, 1);
				if (a.length < 5) {
					BlockEntity tile = level.m_7702_(pos);
					print(pos + ": " + level.m_8055_(pos) + (tile == null ? "" : tile.toString()));
					return;
				}
				int r = Integer.parseInt(a[4]);
				Map<String, Integer> counts = new TreeMap<>();
				for (int x = -r; x <= r; x++)
					for (int y = -r; y <= r; y++)
						for (int z = -r; z <= r; z++) {
							BlockState state = level.m_8055_(pos.m_7918_(x, y, z));
							if (!state.m_60795_())
								counts.merge(state.m_60734_().getId().toString(), 1, Integer::sum);
						}
				counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> print(e.getValue() + " " + e.getKey()));
			}
			case "entities" -> {
				double r = a.length > 1 ? Double.parseDouble(a[1]) : 64;
				Vec3 at = player.m_20182_();
				List<Entity> near = level.m_45933_(player, new AABB(at.f_82479_ - r, at.f_82480_ - r, at.f_82481_ - r, at.f_82479_ + r, at.f_82480_ + r, at.f_82481_ + r));
				near.sort(Comparator.comparingDouble(e -> e.m_20280_(player)));
				near.forEach(e -> print(e.toString()));
				print(near.size() + " entities");
			}
			case "client" -> Minecraft.m_91087_().frame.print();
			default -> throw new IllegalArgumentException("unknown action");
		}
	}

	private static Item item(String id) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
		if (item == null)
			throw new IllegalArgumentException("unknown item " + id);
		return item;
	}

	private static BlockPos pos(String[] a, int from) {
		return BlockPos.m_274561_(Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]));
	}
}
