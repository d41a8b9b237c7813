/*
 * Forge mod entry point. Three deferred registers keyed by MODID hold the destabilizer block, its
 * item, its block entity type and the impulse boots. The constructor attaches those registers to
 * the mod event bus and sets up BootsNetwork. id() builds the namespaced locations used for
 * registry lookups and textures. The RegistryObject suppliers run only when Forge fires
 * registration, so get() on them works only after mod loading.
 */
package galretec;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ArcaneEngineering.MODID)
public class ArcaneEngineering {
    public static final String MODID = "galretec";
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);

    public static final RegistryObject<DestabilizerBlock> DESTABILIZER = BLOCKS.register("destabilizer", DestabilizerBlock::new);
    /**
     * The supplier calls DESTABILIZER.get(), so it depends on Forge filling blocks before items
     * and block entity types, which it does.
     */
    public static final RegistryObject<Item> DESTABILIZER_ITEM = ITEMS.register("destabilizer", () -> new DestabilizerBlock.Item(DESTABILIZER.get()));
    public static final RegistryObject<BlockEntityType<DestabilizerBlockEntity>> DESTABILIZER_TILE = TILES.register("destabilizer",
            () -> BlockEntityType.Builder.m_155273_(DestabilizerBlockEntity::new, DESTABILIZER.get()).m_58966_(null));
    public static final RegistryObject<Item> IMPULSE_BOOTS = ITEMS.register("impulse_boots", ImpulseBootsItem::new);

    /**
     * The registers must be attached here, during construction and before the registration events
     * fire, or their RegistryObjects stay empty and get() fails.
     */
    public ArcaneEngineering() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TILES.register(modBus);
        BootsNetwork.register();
    }

    /**
     * For example, id("destabilizer") gives galretec:destabilizer, the key the tests look up in
     * Forge's registries.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
