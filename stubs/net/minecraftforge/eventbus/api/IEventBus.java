// Forge stand-in.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.util.*;

public class IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    /**
     * Takes only a Class and runs static handlers; Forge also registers instances.
     */
    public void register(Object target) {
        for (Method method : ((Class<?>) target).getMethods())
            if (method.isAnnotationPresent(SubscribeEvent.class)) listeners.add(method);
    }

    public void post(Object event) {
        for (Method method : listeners) {
            try {
                if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
