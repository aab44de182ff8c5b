// Stand-in for Forge's FMLCommonSetupEvent (Minecraft Forge FML): the common setup lifecycle event on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
