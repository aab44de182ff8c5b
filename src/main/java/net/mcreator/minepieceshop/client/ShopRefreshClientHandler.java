package net.mcreator.minepieceshop.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Client-side handler for shop refresh packets.
 */
public class ShopRefreshClientHandler {

    /**
     * Tells the client player, in chat, which legendary Rayleigh now offers.
     */
    public static void handle(String legendaryName) {
        // Shows nothing when no local player exists yet; the notice is dropped.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            // false puts the line in chat, not the action bar.
            player.m_5661_(Component.m_237113_("§6Rayleigh: §fA new legendary is on offer: §e" + legendaryName), false);
        }
    }
}
