// Stand-in for Minecraft's BlockRenderDispatcher: block models and the model renderer.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

	/**
	 * Gives a new model record on each call, unlike Minecraft, which returns a cached baked model.
	 */
	public BakedModel m_110910_(BlockState state) {
		return new BakedModel(state);
	}

	public ModelBlockRenderer m_110937_() {
		return modelRenderer;
	}
}
