/*
 * Shows one text line for a console command above a fixed usage list, and on Done or Enter hands
 * the trimmed text and the block position to SurvivalCommandBlockNetwork.submit, then closes. A
 * blank line closes the screen without sending anything. The input field is created each time the
 * widgets are built, so a resize saves its text, rebuilds, and writes the text into the new field.
 */
package net.mcreator.crackerswitherstormelixir.client;

import net.mcreator.crackerswitherstormelixir.network.SurvivalCommandBlockNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The console screen: one command line, sent through {@link SurvivalCommandBlockNetwork} for the
 * block at {@code pos}, with a list of the available commands below it.
 **/
@OnlyIn(Dist.CLIENT)
public class SurvivalCommandBlockScreen extends Screen {

	/** Usage lines shown below the input field. */
	private static final String[] HELP = {"Kill <Entity/PlayerName>",
			"Effect <Effect> [Level] [Target]  |  Effect Clear", "Give <Item> [Amount] [Target]", "Summon <Entity>",
			"PlaceBlock <X1> <Y1> <Z1> <X2> <Y2> <Z2> <BlockID>", "Time <Day|Night|Noon|Midnight>",
			"Weather <Clear|Rain|Thunder>", "Xp <Amount> [Target]", "Clear [Target]",
			"Tp <Player>  |  Tp <X> <Y> <Z>", "Enchant <Enchantment> [Level]", "Title <Target> <Message>",
			"Playsound <SoundID> [Target]", "Say <Message>"};

	/**
	 * Sent with every submitted command; fixed for the life of the screen.
	 */
	private final BlockPos pos;
	/**
	 * Replaced on every widget rebuild, so a held reference can go stale.
	 */
	private EditBox commandField;

	public SurvivalCommandBlockScreen(BlockPos pos) {
		super(Component.m_237113_("Command Block"));
		this.pos = pos;
	}

	public static void open(BlockPos pos) {
		Minecraft.m_91087_().m_91152_(new SurvivalCommandBlockScreen(pos));
	}

	@Override
	protected void m_7856_() {
		// Centred layout: the field is 300 wide and starts 150 left of the middle, so a width of
		// 400 puts it at x 50 to 350.
		commandField = new EditBox(this.f_96547_, this.f_96543_ / 2 - 150, 50, 300, 20,
				Component.m_237113_("Console Command"));
		commandField.m_94199_(256);
		this.m_7787_(commandField);
		this.m_264313_(commandField);
		// Both buttons sit 40 pixels above the bottom, 150 wide, with an 8 pixel gap at the centre
		// (middle-154 to middle-4, then middle+4 to middle+154).
		this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> submit())
				.m_252987_(this.f_96543_ / 2 - 154, this.f_96544_ - 40, 150, 20).m_253136_());
		this.m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
				.m_252987_(this.f_96543_ / 2 + 4, this.f_96544_ - 40, 150, 20).m_253136_());
	}

	/** Keeps the typed text across a resize, which rebuilds the widgets. */
	@Override
	public void m_6574_(Minecraft minecraft, int width, int height) {
		String typed = commandField.m_94155_();
		// Order matters: reading the text after the rebuild would read the new, empty field.
		this.m_6575_(minecraft, width, height);
		commandField.m_94144_(typed);
	}

	private void submit() {
		// Trimming makes an all-space line count as empty; the screen closes whether or not
		// anything was sent.
		String command = commandField.m_94155_().trim();
		if (!command.isEmpty())
			SurvivalCommandBlockNetwork.submit(pos, command);
		m_7379_();
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// The parent handler goes first; only a key it leaves unhandled reaches the Enter check.
		if (super.m_7933_(keyCode, scanCode, modifiers))
			return true;
		if (keyCode == 257 || keyCode == 335) { // Enter
			submit();
			return true;
		}
		return false;
	}

	@Override
	public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(g);
		g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
		g.m_280430_(this.f_96547_, Component.m_237113_("Console Command"), this.f_96543_ / 2 - 150, 37, 0xA0A0A0);
		commandField.m_88315_(g, mouseX, mouseY, partialTick);
		// The heading sits at y 82, the 14 usage lines follow 11 pixels apart from 97 (82+4+11) to
		// 240, and the footer lands at 255.
		int y = 82;
		g.m_280430_(this.f_96547_,
				Component.m_237113_("\u00a77Available commands" + "  \u00a78(arguments in [brackets] are optional)"),
				this.f_96543_ / 2 - 150, y, 0xA0A0A0);
		y += 4;
		for (String line : HELP) {
			y += 11;
			g.m_280430_(this.f_96547_, Component.m_237113_("\u00a7a" + line), this.f_96543_ / 2 - 150, y,
					0xFFFFFF);
		}
		y += 15;
		g.m_280430_(this.f_96547_, Component.m_237113_(
				"\u00a78Leaving a target off applies it to you." + " Wither Storm summons are blocked."),
				this.f_96543_ / 2 - 150, y, 0x808080);
		// Called last, so whatever the parent draws lands on top of the help text.
		super.m_88315_(g, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}
}
