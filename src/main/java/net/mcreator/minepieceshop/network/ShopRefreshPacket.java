package net.mcreator.minepieceshop.network;

import java.util.function.Supplier;

import net.mcreator.minepieceshop.client.ShopRefreshClientHandler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client notice that Rayleigh's legendary slot rotated.
 * Carries the new legendary's display name.
 */
public class ShopRefreshPacket {

    private final String legendaryName;

    public ShopRefreshPacket(String legendaryName) {
        this.legendaryName = legendaryName;
    }

    public ShopRefreshPacket(FriendlyByteBuf buf) {
        // Reads exactly the one string that encode writes; both sides must stay in step.
        this.legendaryName = buf.m_130277_();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(legendaryName);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Same pattern as the other server → client packets: the client class is only reached
        // through DistExecutor.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                () -> ShopRefreshClientHandler.handle(legendaryName))
        );
        // Marked handled straight away, while the chat line itself is shown later on the main
        // thread through enqueueWork.
        ctx.get().setPacketHandled(true);
    }
}
