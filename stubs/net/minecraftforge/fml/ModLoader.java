// Forge stand-in: the mod loader.
package net.minecraftforge.fml;

import java.nio.file.*;
import java.util.*;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;

public class ModLoader {
    public static final EntityRenderersEvent.RegisterRenderers RENDERERS = new EntityRenderersEvent.RegisterRenderers();
    private static boolean loaded;

    public static void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        List<Class<?>> classes = new ArrayList<>();
        try { // The mod's classes are those beside its mods.toml.
            Path root = Path.of(ModLoader.class.getResource("/META-INF/mods.toml").toURI()).resolve("../..").normalize();
            for (Path file : Files.walk(root).filter(file -> file.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
            for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) c.getConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber on = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (on != null && List.of(on.value()).contains(dist))
                (on.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        DeferredRegister.fill(ForgeRegistries.BLOCKS);
        DeferredRegister.fill(ForgeRegistries.ITEMS);
        DeferredRegister.fill(ForgeRegistries.BLOCK_ENTITY_TYPES);
        // Only renderer registration is posted; Forge's other lifecycle events, such as common and
        // client setup, never fire here.
        if (dist == Dist.CLIENT) modBus.post(RENDERERS);
    }
}
