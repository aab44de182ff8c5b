/*
 * Checks the Belly currency end to end inside a TestGame: the stored balance across a relog,
 * rewards for killing a Gunko, the client balance sync and its action-bar note, the rules for
 * adding and removing, the number format, and the cap on dropped pouches. Each test that needs a
 * world starts its own game with a player holding 1000 Belly, and rewards are measured against
 * that start.
 */
package net.mcreator.minepieceshop;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.mcreator.minepiece.entity.GunkoEntity;
import net.mcreator.minepiece.init.MinepieceModEntities;
import net.mcreator.minepieceshop.currency.BellyManager;
import net.mcreator.minepieceshop.item.BellyPouchItem;
import net.mcreator.minepieceshop.item.ModItems;
import net.mcreator.minepieceshop.network.BellySyncPacket;
import net.mcreator.minepieceshop.network.PacketHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class BellyTest {
    private static GunkoEntity gunko(TestGame g) {
        // Spawns a fresh Gunko at a fixed spot in the server's level, so each kill below has its
        // own mob.
        return MinepieceModEntities.GUNKO.get().m_262496_(g.server.m_129783_(), new BlockPos(3, 64, 3), MobSpawnType.EVENT);
    }

    private static void killByPlayer(TestGame g, GunkoEntity mob) {
        // Damage far above any health, dealt as a player attack by the test player, so the kill
        // counts as the player's; both asserts fail if the hit was refused or the mob survived.
        assertTrue(mob.m_6469_(mob.m_9236_().m_269111_().playerAttack(g.player), 100_000f));
        assertTrue(mob.isRemoved());
    }

    private static boolean has(List<Component> log, String text) {
        return log.stream().anyMatch(c -> TestGame.plain(c).contains(text));
    }

    @Test
    void accountSurvivesRelog() {
        TestGame g = TestGame.start();
        UUID id = g.player.m_20148_();
        // The new player starts with 1000, both in the persistent tag the balance is kept under
        // and through getBelly.
        assertEquals(1000L, g.player.getPersistentData().m_128454_("umpremakeshop_belly"));
        assertEquals(1000L, BellyManager.getBelly(g.player));

        BellyManager.setBelly(g.player, 4321);
        // Logging back in with the same UUID gives a new ServerPlayer, so the 4321 must come from
        // stored data, not from the old object.
        g.server.logout(g.player);
        ServerPlayer again = g.server.login(id, "Tester");
        assertEquals(4321L, BellyManager.getBelly(again));
    }

    @Test
    void killRewardByStrength() {
        TestGame g = TestGame.start();
        // Gunko: 600 max health -> 100 x 30 = 3000, x0.8-1.2
        killByPlayer(g, gunko(g));
        long reward = BellyManager.getBelly(g.player) - 1000;
        assertTrue(reward >= 2400 && reward <= 3600, "reward " + reward);
        // Rewards are whole multiples of 10, whatever the roll.
        assertEquals(0, reward % 10);
        // An unnamed mob's reward posts nothing to the action bar.
        assertTrue(g.player.getActionBarLog().isEmpty());

        // not killed by a player: nothing
        GunkoEntity other = gunko(g);
        // The damage source here is not a player, so the mob dies but the balance must stay at the
        // earlier total.
        other.m_6469_(other.m_9236_().m_269111_().m_287172_(), 100_000f);
        assertTrue(other.isRemoved());
        assertEquals(1000 + reward, BellyManager.getBelly(g.player));

        // named: x5, so 12,000-18,000 and the action-bar note
        GunkoEntity named = gunko(g);
        named.setCustomName(Component.m_237113_("Boss"));
        killByPlayer(g, named);
        // Subtracting both the start and the first reward leaves only the named kill's amount.
        long big = BellyManager.getBelly(g.player) - 1000 - reward;
        assertTrue(big >= 12_000 && big <= 18_000, "reward " + big);
        assertEquals(0, big % 10);
        assertTrue(has(g.player.getActionBarLog(), "Belly!"));
    }

    @Test
    void hudSync() {
        TestGame g = TestGame.start();
        List<Component> bar = g.client.f_91074_.getActionBarLog();
        // The sync is checked right after the send, so it must already have reached the test
        // client's balance and action bar.
        PacketHandler.sendToPlayer(new BellySyncPacket(2500, true), g.player);
        assertEquals(2500, BellyManager.getClientBelly());
        assertEquals(1, bar.size());
        assertTrue(TestGame.plain(bar.get(0)).contains("2.5K"));

        // silent: zero balance, or no message asked
        PacketHandler.sendToPlayer(new BellySyncPacket(0, true), g.player);
        assertEquals(0, BellyManager.getClientBelly());
        PacketHandler.sendToPlayer(new BellySyncPacket(777, false), g.player);
        assertEquals(777, BellyManager.getClientBelly());
        // Still one message: neither later sync added to the log.
        assertEquals(1, bar.size());
    }

    @Test
    void balanceRules() {
        TestGame g = TestGame.start();
        ServerPlayer p = g.player;
        // Adding zero or a negative amount leaves the balance at 1000.
        BellyManager.addBelly(p, 0);
        BellyManager.addBelly(p, -50);
        assertEquals(1000, BellyManager.getBelly(p));

        // short funds: refused, nothing changes; exactly the balance: allowed
        assertFalse(BellyManager.removeBelly(p, 1001));
        assertEquals(1000, BellyManager.getBelly(p));
        assertEquals(1000L, p.getPersistentData().m_128454_("umpremakeshop_belly"));
        // Removing exactly the balance succeeds and leaves 0.
        assertTrue(BellyManager.removeBelly(p, 1000));
        assertEquals(0, BellyManager.getBelly(p));

        // A negative balance set directly is stored as 0.
        BellyManager.setBelly(p, -5);
        assertEquals(0, BellyManager.getBelly(p));
    }

    @Test
    void formatSuffixes() {
        assertEquals("999", BellyManager.formatBelly(999));
        // One decimal from 1000 up; 999,999 must still end in K, so only its suffix is checked.
        assertEquals("1.0K", BellyManager.formatBelly(1000));
        assertTrue(BellyManager.formatBelly(999_999).endsWith("K"));
        assertEquals("1.0M", BellyManager.formatBelly(1_000_000));
        assertEquals("1.0B", BellyManager.formatBelly(1_000_000_000));
    }

    @Test
    void pouchDropCappedAt100k() {
        TestGame g = TestGame.start();
        ServerLevel level = g.server.m_129783_();
        // Strength 256 makes the rolled amount far above the cap and the drop chance 8%
        for (int i = 0; i < 300; i++) {
            GunkoEntity mob = gunko(g);
            // Amplifier 255 is effect level 256; 600 ticks outlast the kill.
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 600, 255));
            killByPlayer(g, mob);
        }
        // With 300 kills at the stated chance, at least one pouch dropping is all but certain.
        List<ItemStack> pouches = level.getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem())
                .filter(s -> s.m_41720_() == ModItems.BELLY_POUCH.get()).toList();
        assertFalse(pouches.isEmpty());
        for (ItemStack s : pouches) {
            // Each pouch holds exactly the 100,000 cap, not the larger rolled amount.
            assertEquals(100_000L, BellyPouchItem.getBellyAmount(s));
        }
    }
}
