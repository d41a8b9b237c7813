// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.function.Consumer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class Item {
    final int maxDamage;

    public Item(Properties properties) { maxDamage = properties.maxDamage; }
    public EquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    public static class Properties {
        private int maxDamage;

        /**
         * Only the limit is stored in this stub; Minecraft's version also caps the stack size at
         * one.
         */
        public Properties m_41503_(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
