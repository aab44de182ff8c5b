// Stand-in for Forge's FMLEnvironment (Minecraft Forge FML): the dist the game was started as.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/** Set by ModLoader.boot; null before the game is booted. */
	public static Dist dist;
}
