// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public static class Abilities {
        public boolean f_35935_;
    }

    private final EnumMap<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);
    private final Abilities abilities = new Abilities();
    public boolean spectator;

    public Player(Level level) { super(level); }
    public void wear(ItemStack stack) { worn.put(stack.m_41720_().getEquipmentSlot(stack), stack); }
    public ItemStack m_6844_(EquipmentSlot slot) { return worn.getOrDefault(slot, ItemStack.f_41583_); }
    /**
     * A plain field here; Minecraft takes this from the game mode.
     */
    public boolean m_5833_() { return spectator; }
    public Abilities m_150110_() { return abilities; }
}
