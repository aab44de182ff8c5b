package net.mcreator.minepieceshop.network;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.mcreator.minepieceshop.currency.BellyManager;
import net.mcreator.minepieceshop.shop.GamblingShopManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client → Server request for the Gambling Shop.
 *
 * Two actions:
 *  - {@link #ACTION_BUY_CRATE} : data = crate id.
 *    The server charges the Belly, rolls the reward, gives it to the player,
 *    and sends a {@link GambleResultPacket#TYPE_CRATE} back.
 *
 *  - {@link #ACTION_SPIN} : data = bet amount (must be one of the fixed bets).
 *    The server charges the Belly, spins the roulette, pays out the winner,
 *    and sends a {@link GambleResultPacket#TYPE_ROULETTE} carrying the winning segment.
 *
 * The server is ALWAYS authoritative: the client never decides the outcome.
 */
public class GamblePacket {

    /**
     * Action ids are part of the wire format; unknown actions are ignored by handle without a
     * reply.
     */
    public static final int ACTION_BUY_CRATE = 0;
    public static final int ACTION_SPIN = 1;

    private final int action;
    /**
     * For crates this is a crate id, for spins the bet, so both are limited to the int range.
     */
    private final int data; // crate id OR bet amount

    public GamblePacket(int action, int data) {
        this.action = action;
        this.data = data;
    }

    public GamblePacket(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.data = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(action);
        buf.writeInt(data);
    }

    // Per-player anti-spam: limit spin requests to one per second to prevent packet flood.
    private static final ConcurrentHashMap<UUID, Long> lastSpin = new ConcurrentHashMap<>();

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Run validation and server logic on the server thread
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            if (action == ACTION_BUY_CRATE) {
                handleBuyCrate(player, data);
            } else if (action == ACTION_SPIN) {
                handleSpin(player, data);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    // ─── CRATE BUY ────────────────────────────────────────────────────────

    private void handleBuyCrate(ServerPlayer player, int crateId) {
        GamblingShopManager.CrateType type = null;
        for (GamblingShopManager.CrateType t : GamblingShopManager.CrateType.values()) {
            // An unknown crate id leaves type null and the request is dropped silently.
            if (t.id == crateId) { type = t; break; }
        }
        if (type == null) return;

        long belly = BellyManager.getBelly(player);
        if (belly < type.price) {
            player.m_5661_(Component.m_237113_(
                    "§dPerona: §fNot enough Belly, sweetie! Need §e₿" + BellyManager.formatBelly(type.price)), true);
            return;
        }

        // Charge first, then roll on the server (authoritative).
        BellyManager.removeBelly(player, type.price);
        ItemStack reward = GamblingShopManager.rollCrate(type);

        // Give the reward directly to the player; what the inventory cannot take is dropped.
        ItemStack given = reward.m_41777_();
        if (!player.m_150109_().m_36054_(given)) {
            player.m_36176_(given, false);
        }
        player.m_5661_(Component.m_237113_(
                "§dPerona: §fYou got §b" + reward.m_41786_().getString() + "§f! Lucky you~ horo horo~"), false);
        player.m_9236_().m_6269_(null, player,
                SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.2f);

        // Sync balance.
        PacketHandler.sendToPlayer(new BellySyncPacket(BellyManager.getBelly(player), false), player);

        // Hand the strip to the client so it can render the scrolling wheel.
        List<ItemStack> strip = GamblingShopManager.generateCrateStrip(type, reward);

        // Send the crate result with the already-charged balance.
        PacketHandler.sendToPlayer(
                new GambleResultPacket(
                        GambleResultPacket.TYPE_CRATE,
                        reward,
                        0, -type.price, 0,
                        BellyManager.getBelly(player),
                        strip), player);
    }

    // ─── ROULETTE SPIN ────────────────────────────────────────────────────

    private void handleSpin(ServerPlayer player, int betAmount) {
        // Only fixed bets allowed — no arbitrary amounts.
        boolean allowed = false;
        // Only bets in ALLOWED_BETS pass; any other amount returns with no message.
        for (int b : GamblingShopManager.ALLOWED_BETS) if (b == betAmount) { allowed = true; break; }
        if (!allowed) return;

        // Anti-spam: one spin per second per player.
        long now = System.currentTimeMillis();
        Long last = lastSpin.get(player.m_20148_());
        // A second spin within 1000 ms is refused, e.g. requests at t=0 and t=800 ms, only the
        // first is played.
        if (last != null && now - last < GamblingShopManager.SPIN_COOLDOWN_MS) {
            player.m_5661_(Component.m_237113_("§dPerona: §fEasy there, sweetie~ one spin at a time."), true);
            return;
        }

        long belly = BellyManager.getBelly(player);
        if (belly < betAmount) {
            player.m_5661_(Component.m_237113_("§dPerona: §fYou can't bet what you don't have~"), true);
            return;
        }
        // The timestamp is stored only after the balance check, so a refused spin for lack of
        // funds does not start the cooldown.
        lastSpin.put(player.m_20148_(), now);

        // Charge the bet, spin (server-side RNG), pay out, update balance.
        int segment = GamblingShopManager.spinRoulette();
        long payout = GamblingShopManager.payoutFor(segment, betAmount);
        boolean red = GamblingShopManager.isRed(segment);
        boolean jackpot = GamblingShopManager.isJackpot(segment);
        int winState = jackpot ? 2 : (red ? 1 : 0);

        // Final balance = old - bet + payout.
        long finalBelly = belly - betAmount + payout;
        // The balance is set in one write rather than remove then add, e.g. 1000 - 100 + 200 =
        // 1100.
        BellyManager.setBelly(player, finalBelly);

        // Net change: a non-zero payout includes the returned bet, so profit = payout - bet.
        // On a loss the bet is kept, so net = -bet.
        long bellyDelta = payout > 0 ? (payout - betAmount) : -betAmount;

        PacketHandler.sendToPlayer(
                new GambleResultPacket(
                        GambleResultPacket.TYPE_ROULETTE,
                        ItemStack.f_41583_,
                        winState,
                        bellyDelta,
                        segment,
                        finalBelly), player);
    }
}
