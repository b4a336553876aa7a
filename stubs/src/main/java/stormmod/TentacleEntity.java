// Stand-in for Cracker's Wither Storm mod: one of the storm's tentacles.
package stormmod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class TentacleEntity extends Mob {
	public TentacleEntity(EntityType<? extends TentacleEntity> type, Level level) {
		super(type, level);
	}
}
