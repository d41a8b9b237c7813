// TC4 Revival stand-in.
package thaumcraft.api.aspects;

import java.util.EnumMap;

public class AspectList {
    private final EnumMap<Aspect, Integer> amounts = new EnumMap<>(Aspect.class);

    public AspectList add(Aspect aspect, int amount) {
        amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    public int getAmount(Aspect aspect) { return amounts.getOrDefault(aspect, 0); }
}
