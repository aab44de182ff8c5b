// Stand-in for Forge's FMLClientSetupEvent (Minecraft Forge FML): the client setup lifecycle event on the mod bus.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
