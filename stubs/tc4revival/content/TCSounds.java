// TC4 Revival stand-in.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;

public class TCSounds {
    public static final Supplier<SoundEvent> RUNIC_SHIELD_CHARGE = () -> new SoundEvent("runic_shield_charge");
    public static final Supplier<SoundEvent> CRAFT_FAIL = () -> new SoundEvent("craft_fail");
}
