// Stand-in for Forge's FMLJavaModLoadingContext (Minecraft Forge FML): gives the mod being built its event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
	private static FMLJavaModLoadingContext current;

	private final IEventBus modEventBus;

	private FMLJavaModLoadingContext(IEventBus modEventBus) {
		this.modEventBus = modEventBus;
	}

	public static FMLJavaModLoadingContext get() {
		if (current == null)
			throw new IllegalStateException("No mod is being constructed");
		return current;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}

	/** Host: the loader makes a mod's bus current while it constructs that mod (null clears it). */
	public static void setActive(IEventBus modEventBus) {
		current = modEventBus == null ? null : new FMLJavaModLoadingContext(modEventBus);
	}
}
