/*
 * Feet-slot item with 1200 uses: fuel() reports how many remain and consume() spends one, refusing
 * when none are left.
 */
package galretec;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// Durability is the fuel, so new boots are full.
public class ImpulseBootsItem extends Item {
    public static final int MAX_FUEL = 1200;

    public ImpulseBootsItem() {
        super(new Item.Properties().m_41503_(MAX_FUEL));
    }

    @Override
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.FEET;
    }

    public static int fuel(ItemStack stack) {
        return stack.m_41776_() - stack.m_41773_();
    }

    /**
     * With damage at 1199, the first call raises it to 1200 and returns true; a second call finds
     * fuel 0 and leaves the stack unchanged.
     */
    public static boolean consume(ItemStack stack) {
        if (fuel(stack) <= 0) return false;
        stack.m_41721_(stack.m_41773_() + 1);
        return true;
    }
}
