// TC4 Revival stand-in.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import thaumcraft.api.aspects.AspectList;

public class AuraNodeBlockEntity extends BlockEntity {
    public AspectList base = new AspectList();
    public AuraNodeType type = AuraNodeType.NORMAL;
    public AuraNodeModifier modifier;

    public AuraNodeBlockEntity(BlockPos pos) { super(null, pos, null); }
    public AuraNodeModifier nodeModifier() { return modifier; }
}
