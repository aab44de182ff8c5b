/*
 * Runs a client-side casino screen with two tabs: a crate shop whose purchases play a horizontal
 * item-strip animation, and a roulette wheel. Button presses send GamblePacket requests to the
 * server, and replies come back through onGambleResult, which either starts the crate strip or
 * gives the wheel its target segment and a balance held in pendingBelly. m_86600_ animates the
 * wheel and, when it stops, applies the held balance, history and chat line; it also advances the
 * crate state machine (IDLE, OPENING, REVEAL). m_88315_ draws either the panel or a full-screen
 * crate takeover. Re-running m_7856_ rebuilds the widgets for the current size and keeps any
 * animation in progress.
 */
package net.mcreator.minepieceshop.client.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.mcreator.minepieceshop.currency.BellyManager;
import net.mcreator.minepieceshop.init.ShopModSounds;
import net.mcreator.minepieceshop.network.GamblePacket;
import net.mcreator.minepieceshop.network.GambleResultPacket;
import net.mcreator.minepieceshop.network.PacketHandler;
import net.mcreator.minepieceshop.shop.GamblingShopManager;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Perona's House of Luck casino screen.
 *
 * Gambles: crate tiers shown as cards (icon, price, odds, tagline).
 * Roulette: spinning wheel (12 segs: 1×5x, 2×2x, 9×lose) with a pointer,
 *           result banners and recent-spin history.
 */
public class PeronaGamblingScreen extends Screen {

    // Palette
    private static final int C_BG_DEEP    = 0xFF0D0510;
    private static final int C_BG_TOP     = 0xFF1A0B22;
    private static final int C_PANEL      = 0xFF241027;
    private static final int C_PANEL_HI   = 0xFF2A1035;
    private static final int C_PINK       = 0xFFFF6BCB; // Perona signature
    private static final int C_PINK_DARK  = 0xFFAA2F8A;
    private static final int C_PINK_DIM   = 0xFF7A1F5C;
    private static final int C_GOLD       = 0xFFFFD966;
    private static final int C_GOLD_DARK  = 0xFFB8860B;
    private static final int C_RED        = 0xFFFF3B4A;
    private static final int C_GREEN      = 0xFF66FF66;
    private static final int C_TEXT_DIM   = 0xFF9A8A9A;
    private static final int C_WHITE      = 0xFFFFFFFF;

    /**
     * Upper bounds for the panel; m_7856_ shrinks them so at least 10 px of margin remains on each
     * side of f_96543_ and f_96544_.
     */
    private static final int WIDTH  = 480;
    private static final int HEIGHT = 400;

    /**
     * Panel rectangle, recomputed on every m_7856_ pass and used by all the placement math of both
     * tabs and the banner.
     */
    private int guiLeft, guiTop, guiW, guiH;

    /**
     * Tab selector; the tab buttons flip it and re-run m_7856_, which builds only this tab's
     * widgets.
     */
    private boolean onRoulette = false;

    /**
     * Balance shown in the header and compared against prices and bets; m_88315_ refreshes it from
     * BellyManager every 200 ms, except while a roulette spin is turning.
     */
    private long belly;
    /**
     * Wall-clock ms of the last refresh; the wheel's stop also sets it, so the next poll waits
     * another 200 ms.
     */
    private long bellyTime;
    /**
     * A bet button shows as selected only while this equals its value; startSpin sends it as the
     * stake.
     */
    private int selectedBet = 5000;
    private static final int[] BETS = GamblingShopManager.ALLOWED_BETS;

    // Roulette state
    private enum RState { IDLE, SPINNING, RESULT }
    /**
     * IDLE before a spin, SPINNING from the request until the wheel stops, and RESULT while the
     * outcome banner shows.
     */
    private RState rstate = RState.IDLE;
    /**
     * The wheel turns only after a server reply sets this, so a SPINNING state without it holds
     * the wheel still.
     */
    private boolean spinResultReceived = false;
    private int spinTicks = 0;
    /**
     * Number of m_86600_ calls the ease-out spans from the reply to the stop.
     */
    private static final int SPIN_TICKS = 44; // ticks for animation
    /**
     * Rotation in degrees added to every segment and rim angle in drawWheel; reduced to 0..360
     * after each stop.
     */
    private float wheelAngle = 0f;
    private float spinStartAngle = 0f;
    private float spinTargetAngle = 0f;
    /**
     * Segment index from the server, -1 until a reply arrives; sendDelayedRouletteChat stays
     * silent while it is negative.
     */
    private int resultSegment = -1;
    private String resultMessage = "";
    private boolean resultIsWin = false;
    private boolean resultIsJackpot = false;
    /**
     * Server balance held back until the wheel stops so the header does not reveal the outcome
     * early; -1 means nothing is held.
     */
    private long pendingBelly = -1;
    /**
     * Stake of the spin in progress, used for the payout figure in the chat line.
     */
    private long pendingBet = 0;
    /**
     * Newest-first outcome messages, trimmed to five; the roulette tab shows the first three.
     */
    private final List<String> resultHistory = new ArrayList<>();

    // Buttons
    private CasinoButton tabGambles, tabRoulette, closeBtn;
    private CasinoButton spinBtn, spinAgainBtn;
    private final List<CasinoButton> betButtons = new ArrayList<>();
    private final List<CasinoButton> crateButtons = new ArrayList<>();   // buy in gambles tab
    /**
     * Parallel lists: crateButtons at index i buys crateTypes at index i, and betButtons at index
     * i stakes betValues at index i; updateButtonStates reads them pairwise.
     */
    private final List<GamblingShopManager.CrateType> crateTypes = new ArrayList<>();
    private final List<Integer> betValues = new ArrayList<>();


    // ---------- CRATE OPEN ANIMATION (full-screen takeover) ----------
    private enum CState { IDLE, OPENING, REVEAL }
    private CState cstate = CState.IDLE;
    /**
     * Items shown in the strip, copied from the reply; slot WIN_INDEX holds the prize.
     */
    private final List<ItemStack> crateStrip = new ArrayList<>();
    /**
     * Prize shown on the reveal card and in the claim message; it is replaced by a copy of the won
     * item when a crate reply arrives.
     */
    private ItemStack crateWin = ItemStack.f_41583_;
    private GamblingShopManager.CrateType openingCrate = null;
    private long crateStartMs = 0;
    /**
     * Total strip animation length in wall-clock ms, so its speed does not depend on how often
     * ticks or frames run.
     */
    private static final long CRATE_DURATION_MS = 6500;
    /**
     * Each slot advances SLOT_W + SLOT_GAP = 74 px, the step used in every offset and slot-index
     * calculation.
     */
    private static final int SLOT_W = 68;
    private static final int SLOT_H = 72;
    private static final int SLOT_GAP = 6;
    /**
     * Scroll at which the winning slot lies under the centre marker; crateCurrentOffset eases from
     * 0 toward it.
     */
    private float crateTargetOffset = 0f;
    private float crateCurrentOffset = 0f;
    /**
     * Random shift of -10..10 px so the marker does not land at the same point in the winning slot
     * every time.
     */
    private int crateJitter = 0;
    /**
     * Last slot index that played a tick sound; -1 forces a sound on the first frame.
     */
    private int lastTickSlot = -1;
    private CasinoButton skipBtn, claimBtn;

    // Particles
    private final List<Particle> particles = new ArrayList<>();
    /**
     * Copy of the frame's wall-clock time that drives the pulsing border, sparks, glow and
     * background dots.
     */
    private long waveTime = 0;

    public PeronaGamblingScreen() {
        super(Component.m_237113_("Perona's House of Luck"));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Example: with f_96543_ at 400 the panel is 380 px wide and guiLeft is 10; on larger
        // screens it stays 480 by 400, centred.
        guiW = Math.min(WIDTH, this.f_96543_ - 20);
        guiH = Math.min(HEIGHT, this.f_96544_ - 20);
        this.guiLeft = (this.f_96543_ - this.guiW) / 2;
        this.guiTop = (this.f_96544_ - this.guiH) / 2;
        this.m_169413_();
        // Particles spawned at the old panel position would be misplaced after a relayout, so they
        // are dropped.
        particles.clear();
        // A crate-reveal message survives re-init only while no crate animation is active.
        // Otherwise it is cleared, and claiming sets it again. A roulette spin keeps its message.
        if (cstate == CState.IDLE && !(onRoulette && rstate == RState.SPINNING)) resultMessage = "";
        // Drop the animation buttons; they are rebuilt for the current screen size.
        skipBtn = null;
        claimBtn = null;
        // A held balance is applied here only when no spin is turning; during a spin m_86600_
        // applies it when the wheel stops.
        if (pendingBelly >= 0 && rstate != RState.SPINNING) {
            this.belly = pendingBelly;
            BellyManager.setClientBelly(pendingBelly);
            pendingBelly = -1;
        }
        // Tabs
        tabGambles = new CasinoButton(guiLeft + 10, guiTop + 6, 95, 24, Component.m_237113_("§d⚔ Gambles"), b -> { onRoulette = false; m_7856_(); }).withTooltip(Component.m_237113_("Buy mystery crates"));
        tabRoulette = new CasinoButton(guiLeft + 110, guiTop + 6, 95, 24, Component.m_237113_("§6⦿ Roulette"), b -> { onRoulette = true; m_7856_(); }).withTooltip(Component.m_237113_("Spin the wheel"));
        // Close
        closeBtn = new CasinoButton(guiLeft + guiW - 24, guiTop + 6, 18, 18, Component.m_237113_("X"), b -> this.m_7379_())
            .style(0xFF3A0A14, C_RED, 0xFFFF8A96);
        // Must run after both tab buttons exist, since it restyles each of them.
        styleTabs();
        this.m_142416_(tabGambles);
        this.m_142416_(tabRoulette);
        this.m_142416_(closeBtn);

        // Only the widgets of the active tab are built on this pass.
        if (onRoulette) initRoulette(); else initGambles();

        // If a crate animation is running, (re)attach the takeover overlay and
        // HIDE the shop widgets so they don't draw over the slot machine.
        if (!onRoulette && cstate != CState.IDLE) {
            // Recompute the strip target for the (possibly new) resolution.
            int SLOT_STEP = SLOT_W + SLOT_GAP;
            // local is the winning slot's strip x plus 34 px of padding and the jitter;
            // subtracting half the window width puts the window centre 22 + jitter px into the 68
            // px slot, which is 12..32 px for any width.
            int local = GamblingShopManager.WIN_INDEX * SLOT_STEP + 12 + 22 + crateJitter;
            crateTargetOffset = local - takeoverWindowW() / 2f;
            setShopWidgetsVisible(false);
            ensureCrateButtons();
            // The shop widgets were just rebuilt, so the takeover buttons get their visibility
            // back according to the phase.
            if (cstate == CState.OPENING) {
                if (skipBtn != null) { skipBtn.f_93624_ = true; skipBtn.f_93623_ = true; }
            }
            if (cstate == CState.REVEAL) {
                if (skipBtn != null) skipBtn.f_93624_ = false;
                if (claimBtn != null) { claimBtn.f_93624_ = true; claimBtn.f_93623_ = true; }
            }
        }
    }

    /**
     * The active tab gets a lighter fill and a pink border; the other gets a dark fill and a muted
     * border.
     */
    private void styleTabs() {
        boolean onGambles = !onRoulette;
        tabGambles.applyStyle(onGambles ? 0xFF3A1040 : 0xFF181020, onGambles ? C_PINK : 0xFF5A2A4A, C_WHITE);
        tabRoulette.applyStyle(!onGambles ? 0xFF3A1040 : 0xFF181020, !onGambles ? C_PINK : 0xFF5A2A4A, C_WHITE);
    }

    // ---------- GAMBLES TAB ----------
    private void initGambles() {
        // Removing the buttons from the previous pass first keeps repeated relayouts from stacking
        // duplicate buttons.
        for (var b : crateButtons) this.m_169411_(b);
        crateButtons.clear();
        crateTypes.clear();
        var types = GamblingShopManager.CrateType.values();
        // Per card: icon and text are drawn in render, BUY button on the right
        for (int i = 0; i < types.length; i++) {
            GamblingShopManager.CrateType t = types[i];
            // Same y formula as renderGambles, so each BUY button sits on its card: at cardY + 21
            // with height 24, it is centred on the 66 px card.
            int cardY = guiTop + 68 + i * 74;
            CasinoButton b = new CasinoButton(guiLeft + guiW - 135, cardY + 21, 120, 24,
                Component.m_237113_("§d▸ BUY"),
                btn -> PacketHandler.sendToServer(new GamblePacket(GamblePacket.ACTION_BUY_CRATE, t.id)))
                .style(0xFF4A1044, C_PINK, C_WHITE)
                .withTooltip(Component.m_237113_("§e₿" + BellyManager.formatBelly(t.price)));
            this.m_142416_(b);
            crateButtons.add(b);
            crateTypes.add(t);
        }
    }

    // ---------- ROULETTE TAB ----------
    private void initRoulette() {
        for (var b : betButtons) this.m_169411_(b);
        betButtons.clear();
        betValues.clear();
        // forget the old spin-again button
        spinAgainBtn = null;
        // Centres a row of 76 px buttons with 8 px gaps (step 84); for four bets the row is 4*76 +
        // 3*8 = 328 px, so on a 480 px panel it starts 76 px in.
        int betStart = guiLeft + (guiW - (BETS.length * 76 + (BETS.length - 1) * 8)) / 2;
        int betY = guiTop + guiH - 60;
        for (int i = 0; i < BETS.length; i++) {
            final int bet = BETS[i];
            CasinoButton b = new CasinoButton(betStart + i * 84, betY, 76, 24,
                Component.m_237113_(""), btn -> { selectedBet = bet; updateBetButtons(); });
            this.m_142416_(b);
            betButtons.add(b);
            betValues.add(bet);
        }
        updateBetButtons();

        // Centred 110 px button 28 px above the panel bottom, below the bet row.
        spinBtn = new CasinoButton(guiLeft + guiW / 2 - 55, guiTop + guiH - 28, 110, 24,
            Component.m_237113_("§6⦿ SPIN"), b -> {
                // Ignored while a spin runs, even if a click lands before updateButtonStates next
                // disables the button.
                if (rstate != RState.SPINNING) startSpin();
            }).style(0xFF6A3A00, C_GOLD, C_WHITE).withTooltip(Component.m_237113_("Spin the wheel! Costs your bet."));
        this.m_142416_(spinBtn);

        // A spin whose result is in keeps turning, so its balance, history and chat still come.
        if (rstate == RState.SPINNING && spinResultReceived) return;
        // Otherwise the wheel returns to IDLE; a reply that arrives later still sets SPINNING
        // again in onGambleResult if the roulette tab is open.
        rstate = RState.IDLE;
        spinResultReceived = false;
        spinTicks = 0;
        resultMessage = "";
        resultIsWin = false;
        resultIsJackpot = false;
    }

    private void updateBetButtons() {
        for (int i = 0; i < betButtons.size(); i++) {
            // Unboxes the stored Integer, so the comparison is by value.
            boolean sel = selectedBet == betValues.get(i);
            betButtons.get(i).applyStyle(sel ? 0xFF5A1050 : C_BG_TOP, sel ? C_GOLD : 0xFF7A2A5A, C_WHITE);
            // The selected bet gets a gold border and a pointer prefix; the others get grey text.
            betButtons.get(i).m_93666_(Component.m_237113_((sel ? "§d▶ " : "§7") + "₿" + BellyManager.formatBelly(betValues.get(i))));
        }
    }

    private void sendDelayedRouletteChat() {
        // Stays silent until a segment is known and a positive stake was recorded.
        if (resultSegment < 0 || pendingBet <= 0) return;
        try {
            // With a 5000 stake, a jackpot reports 25000, a win reports 10000, and a loss reports
            // the 5000 stake.
            long payout = resultIsJackpot ? pendingBet * 5 : resultIsWin ? pendingBet * 2 : 0;
            String res;
            if (resultIsJackpot) res = "§6⭐ JACKPOT! §f+ §e₿" + BellyManager.formatBelly(payout);
            else if (resultIsWin) res = "§aWIN! §f+ §e₿" + BellyManager.formatBelly(payout);
            else res = "§cLOSE... §f- §e₿" + BellyManager.formatBelly(pendingBet);
            var mc = Minecraft.m_91087_();
            // Posts only when f_91065_ is present; the surrounding catch drops any failure so a
            // chat problem cannot interrupt the tick that calls this.
            if (mc.f_91065_ != null) mc.f_91065_.m_93076_().m_93785_(Component.m_237113_("§dPerona: §f" + res + " §f[" + GamblingShopManager.segmentLabel(resultSegment) + "]"));
        } catch (Exception ignored) {}
    }

    private void startSpin() {
        // The check uses the client-side balance; failing it only shows a message and sends
        // nothing.
        if (this.belly < selectedBet) { resultMessage = "§cInsufficient Belly!"; return; }
        rstate = RState.SPINNING;
        spinResultReceived = false;
        spinTicks = 0;
        // Disables both spin buttons until the wheel stops.
        spinBtn.f_93623_ = false;
        if (spinAgainBtn != null) spinAgainBtn.f_93623_ = false;
        resultMessage = "";
        resultIsWin = false;
        resultIsJackpot = false;
        // Clearing resultSegment and pendingBelly keeps the previous spin's values from being
        // applied or announced for this one.
        resultSegment = -1;
        pendingBelly = -1;
        pendingBet = selectedBet;
        playSound(SoundEvents.f_12216_.m_203334_(), 0.8f, 1.0f);
        // The wheel stays still until the reply arrives, because m_86600_ advances it only when
        // spinResultReceived is set.
        PacketHandler.sendToServer(new GamblePacket(GamblePacket.ACTION_SPIN, selectedBet));
    }

    // ---------- SERVER RESPONSE ----------
    public void onGambleResult(int type, ItemStack item, int winState, long bellyDelta, int segment, long newBelly) {
        // Without a strip the crate animation builds its own
        onGambleResult(type, item, winState, bellyDelta, segment, newBelly, List.of());
    }

    /**
     * Handles the server's reply; only the branch that matches the open tab animates, and any
     * other reply updates the balance at once.
     */
    public void onGambleResult(int type, ItemStack item, int winState, long bellyDelta, int segment, long newBelly, List<ItemStack> strip) {
        // Any newer balance replaces one still held back for the wheel.
        this.pendingBelly = -1;
        // A roulette reply is animated only if the roulette tab is still open; otherwise the final
        // else applies its balance directly.
        if (type == GambleResultPacket.TYPE_ROULETTE && onRoulette) {
            this.resultSegment = segment;
            this.pendingBelly = newBelly;
            this.pendingBet = this.selectedBet;
            // compute target
            float segmentAngle = 360f / GamblingShopManager.ROULETTE_SEGMENTS;
            // Example, assuming 12 segments: segmentAngle is 30 and segment 3 gives a target of
            // 90; with wheelAngle at 100 the floor term is 0, so the wheel aims at 0 + 90 + 1800 =
            // 1890 degrees.
            float target = (segment * segmentAngle) % 360f;
            float full = (float) Math.floor(wheelAngle / 360f) * 360f;
            spinTargetAngle = full + target + 360f * 5f; // 5 full spins
            // Keeps the target ahead of the current angle, so the wheel never turns backwards.
            if (spinTargetAngle <= wheelAngle) spinTargetAngle += 360f;
            // The ease starts from wherever the wheel is now, so a reply that arrives during
            // motion continues smoothly.
            spinStartAngle = wheelAngle;
            spinTicks = 0;
            rstate = RState.SPINNING;
            this.spinResultReceived = true;
            // winState 1 is a 2x win and 2 is the 5x jackpot; any other value counts as a loss.
            this.resultIsWin = winState == 1;
            this.resultIsJackpot = winState == 2;
            this.resultMessage = this.resultIsJackpot ? "§6⭐ JACKPOT! 5x payout!" : this.resultIsWin ? "§a♦ WIN! 2x payout!" : "§c† LOSE... Perona laughs!";
            // Created once and reused; initRoulette nulls it on each relayout, so the next reply
            // adds a fresh button.
            if (spinAgainBtn == null) {
                spinAgainBtn = new CasinoButton(guiLeft + guiW - 125, guiTop + guiH - 28, 110, 24,
                    Component.m_237113_("§a↻ AGAIN"), b -> startSpin())
                    .style(0xFF2A5A2A, C_GREEN, C_WHITE).withTooltip(Component.m_237113_("Spin again with same bet"));
                this.m_142416_(spinAgainBtn);
            }
            // Stays disabled until m_86600_ enables it when the wheel stops.
            spinAgainBtn.f_93623_ = false;
        } else if (type == GambleResultPacket.TYPE_CRATE && !onRoulette) {
            // update belly, then start the strip animation
            this.belly = newBelly;
            BellyManager.setClientBelly(newBelly);
            // Unlike the wheel's balance, this one is applied before the animation rather than
            // held back.
            startCrateAnimation(item, strip);
        } else {
            this.belly = newBelly;
            BellyManager.setClientBelly(newBelly);
        }
    }

    // ---------- TICK / RENDER ----------
    @Override
    public void m_86600_() {
        super.m_86600_();
        // Advances only once the reply is in; spinTicks counts calls since then.
        if (rstate == RState.SPINNING && spinResultReceived) {
            spinTicks++;
            float t = spinTicks / (float) SPIN_TICKS;
            if (t >= 1.0f) {
                t = 1.0f;
                rstate = RState.RESULT;
                // Reducing modulo 360 keeps angles small for the next spin without changing the
                // drawing, since cos and sin repeat every 360 degrees.
                this.wheelAngle = spinTargetAngle % 360f;
                if (spinAgainBtn != null) spinAgainBtn.f_93623_ = true;
                spinBtn.f_93623_ = true;
                spawnResultParticles();
                // apply delayed belly
                if (pendingBelly >= 0) {
                    this.belly = pendingBelly;
                    BellyManager.setClientBelly(pendingBelly);
                    // Restarts the 200 ms poll window in m_88315_.
                    bellyTime = System.currentTimeMillis();
                    pendingBelly = -1;
                }
                // Runs after the balance update and before the history push; it reads
                // resultSegment, pendingBet and the win flags, which stay set until the next spin.
                sendDelayedRouletteChat();
                resultHistory.add(0, resultMessage);
                // Keeps at most five entries by dropping the oldest after each insert at the
                // front.
                if (resultHistory.size() > 5) resultHistory.remove(5);
                // sound
                if (this.resultIsJackpot) playSound(SoundEvents.f_12275_, 0.7f, 1.2f);
                else if (this.resultIsWin) playSound(SoundEvents.f_12216_.m_203334_(), 0.7f, 1.2f);
                else playSound(ShopModSounds.PERONA_LAUGH.get(), 1.0f, 1.0f);
            } else {
                // Cubic ease-out: at t = 0.5 the wheel has covered 1 - 0.5^3 = 0.875 of the
                // distance, so it starts fast and settles slowly.
                float eased = 1f - (float) Math.pow(1f - t, 3);
                wheelAngle = spinStartAngle + (spinTargetAngle - spinStartAngle) * eased;
            }
        }
        // Called on every tick on either tab; it returns at once unless a crate strip is OPENING.
        tickCrateAnimation();

        // Runs last so the enabled flags reflect this call's state changes; it overwrites f_93623_
        // on crate, bet and spin buttons each tick.
        updateButtonStates();
    }

    private void updateButtonStates() {
        // Only the moving strip locks the buy cards; REVEAL does not.
        boolean crateBusy = (cstate == CState.OPENING);

        // Crate buy cards are never active while a crate opens.
        for (int i = 0; i < crateButtons.size() && i < crateTypes.size(); i++) {
            // A card can be clicked only when the balance covers its price; for example, a balance
            // of 4000 against a 5000 crate disables it.
            crateButtons.get(i).f_93623_ = !crateBusy && this.belly >= crateTypes.get(i).price;
        }

        // Roulette bets and spin need enough Belly; spin is locked while spinning.
        for (int i = 0; i < betButtons.size(); i++) {
            // Bet buttons that the balance cannot cover are disabled, even the selected one.
            betButtons.get(i).f_93623_ = this.belly >= betValues.get(i);
        }
        if (spinBtn != null) {
            // Spin needs the selected bet covered and no spin already turning.
            spinBtn.f_93623_ = this.belly >= selectedBet && rstate != RState.SPINNING;
        }
    }

    // ---------- RENDER ----------
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // While the wheel turns, the shown balance is frozen so the held-back server balance does
        // not appear before the stop.
        long now = System.currentTimeMillis();
        boolean spinning = onRoulette && rstate == RState.SPINNING;
        if (!spinning && now - bellyTime > 200) {
            this.belly = BellyManager.getClientBelly();
            bellyTime = now;
        }
        waveTime = now;

        // During a crate animation the panel is replaced by the takeover, and this path returns
        // early.
        if (!onRoulette && cstate != CState.IDLE) {
            // Crate opening / reveal: take over the whole screen.
            this.m_280273_(g);
            drawBackground(g);
            updateParticles();
            renderParticles(g);
            // Widgets are drawn here, under the takeover's near-opaque dim, which is why skip and
            // claim are drawn once more after it.
            super.m_88315_(g, mx, my, pt);
            renderCrateTakeover(g);
            if (skipBtn != null && skipBtn.f_93624_) skipBtn.m_88315_(g, mx, my, pt);
            if (claimBtn != null && claimBtn.f_93624_) claimBtn.m_88315_(g, mx, my, pt);
            return;
        }

        this.m_280273_(g);
        drawBackground(g);
        drawPanel(g);
        drawTitleAndBelly(g);
        if (onRoulette) renderRoulette(g); else renderGambles(g);
        updateParticles();
        renderParticles(g);
        // The roulette banner shows in RESULT; the gambles banner shows the claimed item once no
        // crate animation runs.
        boolean showBanner = onRoulette ? (rstate == RState.RESULT)
            : (cstate == CState.IDLE && !resultMessage.isEmpty());
        if (showBanner) drawBanner(g, onRoulette);
        // Widgets are drawn last so they sit above the panel, banner and particles.
        super.m_88315_(g, mx, my, pt);
    }

    private void drawBackground(GuiGraphics g) {
        vGradient(g, 0, 0, this.f_96543_, this.f_96544_, C_BG_DEEP, C_BG_TOP);
        float t = waveTime / 1000f;
        // A fixed seed gives the same 46 dot positions and sizes every frame; only their alpha
        // follows the clock.
        Random r = new Random(9876);
        for (int i = 0; i < 46; i++) {
            int x = (int) ((r.nextFloat() * this.f_96543_));
            int y = (int) ((r.nextFloat() * this.f_96544_));
            // i * 2.1 gives each dot its own phase, so the dots twinkle out of step.
            float a = 0.15f + 0.35f * (float) Math.sin(t * 0.6 + i * 2.1);
            // The computed alpha goes into the top byte over pink RGB.
            int col = ((int)(a * 255) << 24) | (C_PINK & 0xFFFFFF);
            int sz = 1 + r.nextInt(2);
            fillCircle(g, x, y, sz, col);
        }
    }

    private void drawPanel(GuiGraphics g) {
        int x = guiLeft, y = guiTop, w = guiW, h = guiH;
        // Alpha swings between 0x0C and 0x2C, with a period of 2π·320 ms, about 2 s.
        int borderCol = (int)(0x1C + 0x10 * Math.sin(waveTime / 320.0)) << 24 | (C_PINK & 0xFFFFFF);
        g.m_280509_(x - 4, y - 4, x + w + 4, y + 4, borderCol);
        g.m_280509_(x - 4, y + h, x + w + 4, y + h + 4, borderCol);
        g.m_280509_(x - 4, y - 4, x + 4, y + h + 4, borderCol);
        g.m_280509_(x + w, y - 4, x + w + 4, y + h + 4, borderCol);
        vGradient(g, x, y, x + w, y + h, C_PANEL_HI, C_PANEL);
        g.m_280509_(x, y, x + w, y + 3, C_PINK);
        g.m_280509_(x, y + h - 3, x + w, y + h, C_PINK);
        g.m_280509_(x, y, x + 3, y + h, C_PINK);
        g.m_280509_(x + w - 3, y, x + w, y + h, C_PINK);
        g.m_280509_(x + 4, y + 4, x + w - 4, y + 5, C_GOLD_DARK);
        g.m_280509_(x + 4, y + h - 5, x + w - 4, y + h - 4, C_GOLD_DARK);
        g.m_280509_(x + 4, y + 4, x + 5, y + h - 4, C_GOLD_DARK);
        g.m_280509_(x + w - 5, y + 4, x + w - 4, y + h - 4, C_GOLD_DARK);
        // One gold diamond at each of the four inner corners.
        int[] cx = {x + 8, x + w - 8}, cy = {y + 8, y + h - 8};
        for (int cxx : cx) for (int cyy : cy) fillDiamond(g, cxx, cyy, C_GOLD);
        float waveT = waveTime / 600f;
        for (int i = 0; i < 6; i++) {
            // Six sparks sweep along the bottom edge, each 0.17 of a cycle apart; alpha follows
            // sin(π·wt), so they fade in on the left and out on the right.
            float wt = (waveT + i * 0.17f) % 1f;
            int wx = x + 16 + (int)(wt * (w - 32));
            int alpha = (int)(60 * Math.sin(wt * Math.PI));
            g.m_280509_(wx, y + h - 12, wx + 2, y + h - 10, (alpha << 24) | (C_PINK & 0xFFFFFF));
        }
    }

    private void drawTitleAndBelly(GuiGraphics g) {
        int cx = guiLeft + guiW / 2;
        // The same title is drawn 1 px offset in black first, as a shadow.
        g.m_280653_(this.f_96547_, Component.m_237113_("§d§lPerona's House of Luck"), cx + 1, guiTop + 39, 0xFF000000);
        g.m_280653_(this.f_96547_, Component.m_237113_("§d§lPerona's House of Luck"), cx, guiTop + 38, C_PINK);
        g.m_280653_(this.f_96547_, Component.m_237113_("§e₿ " + BellyManager.formatBelly(this.belly)), cx, guiTop + 52, C_WHITE);
        // shimmer underline
        long t = (System.currentTimeMillis() % 3000);
        float prog = t / 3000f;
        int sx = cx - 60 + (int)(prog * 120);
        g.m_280509_(cx - 60, guiTop + 62, cx + 60, guiTop + 63, 0x44FFD966);
        int sa = (int)(80 * (1 - Math.abs(prog - 0.5f) * 2));
        g.m_280509_(sx, guiTop + 61, sx + 20, guiTop + 64, (sa << 24) | (C_GOLD & 0xFFFFFF));
    }

    // ---------- GAMBLES TAB ----------
    private void renderGambles(GuiGraphics g) {
        var types = GamblingShopManager.CrateType.values();
        for (int i = 0; i < types.length; i++) {
            // Same y formula as initGambles, so each card lines up with its BUY button.
            int cardY = guiTop + 68 + i * 74;
            drawCrateCard(g, guiLeft + 12, cardY, guiW - 24, 66, types[i]);
        }
    }

    private void drawCrateCard(GuiGraphics g, int x, int y, int w, int h, GamblingShopManager.CrateType t) {
        // shadow + fill
        g.m_280509_(x + 3, y + 3, x + w + 3, y + h + 3, 0x55000000);
        vGradient(g, x, y, x + w, y + h, 0xFF30142E, C_PANEL);
        g.m_280509_(x, y, x + w, y + 2, C_GOLD_DARK);
        g.m_280509_(x, y + h - 2, x + w, y + h, C_GOLD_DARK);
        g.m_280509_(x, y, x + 2, y + h, C_GOLD_DARK);
        g.m_280509_(x + w - 2, y, x + w, y + h, C_GOLD_DARK);
        // top accent bar
        g.m_280509_(x + 2, y, x + w - 2, y + 3, C_PINK);
        // icon at left
        int iconX = x + 11, iconY = y + (h - 32) / 2;
        g.m_280509_(iconX - 2, iconY - 1, iconX + 34, iconY + 33, 0x66000000); // backing
        // Draws the whole 32 by 32 texture at 1:1.
        g.m_280163_(crateTextureForType(t), iconX, iconY, 0, 0, 32, 32, 32, 32);
        // text
        int tx = x + 52;
        // Four text rows, 14 px apart, to the right of the icon.
        g.m_280430_(this.f_96547_, Component.m_237113_("§l§d" + t.name), tx, y + 6, C_PINK);
        g.m_280430_(this.f_96547_, Component.m_237113_("§e₿" + BellyManager.formatBelly(t.price)), tx, y + 20, C_GOLD);
        g.m_280430_(this.f_96547_, Component.m_237113_("§7" + GamblingShopManager.oddsDescription(t)), tx, y + 34, C_TEXT_DIM);
        g.m_280430_(this.f_96547_, Component.m_237113_("§8§o" + GamblingShopManager.tagline(t)), tx, y + 48, 0xFF7A6A82);
    }

    private ResourceLocation crateTextureForType(GamblingShopManager.CrateType type) {
        // Representative icon texture for each crate tier
        switch (type) {
            case SCRATCH: return new ResourceLocation("minepieceshop", "textures/crates/wood_crate.png");
            case FODDER: return new ResourceLocation("minepieceshop", "textures/crates/curse_crate.png");
            case HUNTER: return new ResourceLocation("minepieceshop", "textures/crates/treasure_crate.png");
            case EMPEROR: return new ResourceLocation("minepieceshop", "textures/crates/emperor_crate.png");
            // Any tier not listed above uses the wooden crate texture.
            default: return new ResourceLocation("minepieceshop", "textures/crates/wood_crate.png");
        }
    }

    // ---------- CRATE OPEN ANIMATION ----------
    private void startCrateAnimation(ItemStack win, List<ItemStack> strip) {
        crateStrip.clear();
        // Use the pre-built server strip; the win sits at index 50.
        if (strip != null && !strip.isEmpty()) {
            for (ItemStack s : strip) crateStrip.add(s.m_41777_());
            crateWin = win.m_41777_();
        } else {
            // Fallback: synthesize a strip ourselves
            crateWin = win.m_41777_();
            for (int i = 0; i < GamblingShopManager.STRIP_SIZE; i++) {
                if (i == GamblingShopManager.WIN_INDEX) crateStrip.add(win.m_41777_());
                else crateStrip.add(new ItemStack(Items.f_42329_));
            }
        }
        openingCrate = null;
        // Progress is measured from this wall-clock start, which skipCrateAnimation moves back.
        crateStartMs = System.currentTimeMillis();
        crateCurrentOffset = 0;
        lastTickSlot = -1;
        // nextInt(21) gives 0..20, so the jitter is -10..10.
        crateJitter = new Random().nextInt(21) - 10;
        // Target: the winning slot (strip index 50) under the center of the
        // takeover window, using the window's current width.
        int SLOT_STEP = SLOT_W + SLOT_GAP;
        int local = GamblingShopManager.WIN_INDEX * SLOT_STEP + 12 + 22 + crateJitter;
        // Same alignment as in m_7856_, which recomputes it after a resize.
        crateTargetOffset = local - takeoverWindowW() / 2f;
        cstate = CState.OPENING;
        resultMessage = "";
        resultIsWin = false;
        resultIsJackpot = false;
        // Hide shop widgets so they don't overlay the slot machine; only Skip shows.
        setShopWidgetsVisible(false);
        ensureCrateButtons();
        // Skip is shown and enabled for OPENING; claim stays hidden until finishCrateAnimation.
        if (skipBtn != null) { skipBtn.f_93624_ = true; skipBtn.f_93623_ = true; }
        if (claimBtn != null) claimBtn.f_93624_ = false;
        playSound(SoundEvents.f_12216_.m_203334_(), 0.8f, 0.8f);
    }

    /**
     * Show/hide the persistent shop widgets. During the crate takeover the
     * crate/bet/spin buttons + close/tab buttons must be invisible AND inactive
     * so they can't draw over the animation or be clicked.
     */
    private void setShopWidgetsVisible(boolean v) {
        // Tab and close buttons get both flags set to v, while crate, bet and spin buttons only
        // get f_93624_ = v and a cleared f_93623_; updateButtonStates later recomputes f_93623_
        // for those.
        if (tabGambles != null)  { tabGambles.f_93624_ = v; tabGambles.f_93623_ = v; }
        if (tabRoulette != null) { tabRoulette.f_93624_ = v; tabRoulette.f_93623_ = v; }
        if (closeBtn != null)    { closeBtn.f_93624_ = v; closeBtn.f_93623_ = v; }
        for (var b : crateButtons) { b.f_93624_ = v; b.f_93623_ = false; }
        for (var b : betButtons)   { b.f_93624_ = v; b.f_93623_ = false; }
        if (spinBtn != null)      { spinBtn.f_93624_ = v; spinBtn.f_93623_ = false; }
        if (spinAgainBtn != null) { spinAgainBtn.f_93624_ = v; spinAgainBtn.f_93623_ = false; }
    }

    /**
     * Example: f_96543_ at 600 gives a 560 px window at x 20; beyond 820 the width stays 780,
     * centred.
     */
    private int takeoverWindowW() { return Math.min(780, f_96543_ - 40); }
    private int takeoverWindowX() { int w = takeoverWindowW(); return (f_96543_ - w) / 2; }
    /**
     * The window top sits 78 px above the vertical middle; its 102 px height holds the 72 px slots
     * at wy + 8 and their names at wy + 86.
     */
    private int takeoverWindowY() { return f_96544_ / 2 - 78; }
    private int takeoverWindowH() { return 102; }

    private void ensureCrateButtons() {
        // Both buttons share one spot 36 px below the window; only one is shown at a time.
        int bx = f_96543_ / 2 - 60, by = takeoverWindowY() + takeoverWindowH() + 36;
        // Created on first use; after a resize the existing button is only moved and shown again.
        if (skipBtn == null) {
            skipBtn = new CasinoButton(bx, by, 120, 24, Component.m_237113_("§7» SKIP"),
                b -> skipCrateAnimation()).style(C_PANEL_HI, C_PINK, C_WHITE).withTooltip(Component.m_237113_("Jump to the result"));
            this.m_142416_(skipBtn);
        } else {
            // Reposition for the current screen size.
            skipBtn.m_252865_(bx); skipBtn.m_253211_(by); skipBtn.m_93674_(120);
            skipBtn.f_93624_ = true;
        }
        if (claimBtn == null) {
            claimBtn = new CasinoButton(bx, by, 120, 24, Component.m_237113_("§a✔ CLAIM"),
                b -> closeCrateReveal()).style(0xFF2A5A2A, C_GREEN, C_WHITE).withTooltip(Component.m_237113_("Take your loot!"));
            this.m_142416_(claimBtn);
        }
        // Claim is always repositioned and kept hidden here; finishCrateAnimation or the REVEAL
        // branch of m_7856_ shows it.
        claimBtn.m_252865_(bx); claimBtn.m_253211_(by); claimBtn.m_93674_(120);
        claimBtn.f_93624_ = false;
    }

    private void skipCrateAnimation() {
        // Does nothing unless the strip is still moving.
        if (cstate != CState.OPENING) return;
        // Fast-forward the start time so only the last 400 ms remain
        long elapsed = System.currentTimeMillis() - crateStartMs;
        long remains = CRATE_DURATION_MS - elapsed;
        if (remains > 400) crateStartMs -= (remains - 400);
        // Disabled after one use, since a second press would find at most 400 ms left anyway.
        if (skipBtn != null) skipBtn.f_93623_ = false;
        playSound(SoundEvents.f_12490_.m_203334_(), 0.7f, 1.2f);
    }

    private void closeCrateReveal() {
        // Returns to the shop view; the strip is emptied so tickCrateAnimation and the render
        // guard both stop.
        cstate = CState.IDLE;
        crateStrip.clear();
        // Both buttons are removed and nulled, so the next crate creates fresh ones.
        if (skipBtn != null) { this.m_169411_(skipBtn); skipBtn = null; }
        if (claimBtn != null) { this.m_169411_(claimBtn); claimBtn = null; }
        setShopWidgetsVisible(true);
        // Restores enabled states at once instead of waiting a tick, since
        // setShopWidgetsVisible(true) left crate and spin buttons disabled.
        updateButtonStates();
        // This message makes the gambles banner appear now that cstate is IDLE.
        resultMessage = "§dYou pulled: §f" + crateWin.m_41786_().getString();
        playSound(SoundEvents.f_12490_.m_203334_(), 0.7f, 1.0f);
    }

    private void tickCrateAnimation() {
        if (cstate != CState.OPENING) return;
        // Without a strip there is nothing to scroll, and the animation never finishes.
        if (crateStrip.isEmpty()) return;
        long now = System.currentTimeMillis();
        float progress = (now - crateStartMs) / (float) CRATE_DURATION_MS;
        if (progress >= 1f) {
            progress = 1f;
            // Snaps exactly to the target so the final frame shows the winning slot at its resting
            // place.
            crateCurrentOffset = crateTargetOffset;
            finishCrateAnimation();
            return;
        }
        // Quartic ease-out: quick spin-up, slow roll-in to the winning slot
        float eased = 1 - (float) Math.pow(1 - progress, 4);
        crateCurrentOffset = crateTargetOffset * eased;
        // tick sfx whenever a new slot passes the center
        int currentSlot = (int) ((crateCurrentOffset + takeoverWindowW() / 2f) / (SLOT_W + SLOT_GAP));
        if (currentSlot != lastTickSlot) {
            lastTickSlot = currentSlot;
            // Pitch drops as the strip slows down
            float pitch = 1.4f - 0.6f * eased;
            playSound(SoundEvents.f_12215_.m_203334_(), 0.5f, pitch);
        }
    }

    private void finishCrateAnimation() {
        cstate = CState.REVEAL;
        if (skipBtn != null) skipBtn.f_93624_ = false;
        if (claimBtn != null) { claimBtn.f_93624_ = true; claimBtn.f_93623_ = true; }
        var rarity = GamblingShopManager.getRarity(crateWin);
        resultIsWin = true;
        // These flags colour the banner shown after claiming: gold for epic or legendary, green
        // otherwise.
        resultIsJackpot = rarity == GamblingShopManager.Rarity.LEGENDARY || rarity == GamblingShopManager.Rarity.EPIC;
        resultMessage = "§dYou pulled: §f" + crateWin.m_41786_().getString();
        // Burst size scales with rarity: 110 for legendary, 70 for epic, 40 otherwise.
        spawnParticles(rarity.color, rarity == GamblingShopManager.Rarity.LEGENDARY ? 110 : rarity == GamblingShopManager.Rarity.EPIC ? 70 : 40);
        playSound(SoundEvents.f_12275_, 0.7f, 1.1f);
    }

    private void renderCrateTakeover(GuiGraphics g) {
        // Full screen dim
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xF20D0510);
        int cx = this.f_96543_ / 2;
        int wx = takeoverWindowX(), ww = takeoverWindowW();
        int wy = takeoverWindowY(), wh = takeoverWindowH();
        // Header
        g.m_280653_(this.f_96547_, Component.m_237113_("§d§lCASE OPENING"), cx, wy - 40, C_PINK);
        g.m_280653_(this.f_96547_, Component.m_237113_("§7Common   §9Rare   §5Epic   §6Legendary"), cx, wy - 26, C_TEXT_DIM);
        // outer pixel-frame border
        g.m_280509_(wx - 3, wy - 3, wx + ww + 3, wy + wh + 3, 0xFF000000);
        vGradient(g, wx, wy, wx + ww, wy + wh, C_PANEL, 0xFF16091C);
        g.m_280509_(wx, wy, wx + ww, wy + 2, C_PINK);
        g.m_280509_(wx, wy + wh - 2, wx + ww, wy + wh, C_PINK);
        g.m_280509_(wx, wy, wx + 2, wy + wh, C_PINK);
        g.m_280509_(wx + ww - 2, wy, wx + ww, wy + wh, C_PINK);
        g.m_280509_(wx + 4, wy + 4, wx + ww - 4, wy + 5, C_GOLD_DARK);
        g.m_280509_(wx + 4, wy + wh - 5, wx + ww - 4, wy + wh - 4, C_GOLD_DARK);

        // While opening, update the strip offset for this frame
        if (cstate == CState.OPENING && !crateStrip.isEmpty()) {
            long now = System.currentTimeMillis();
            float progress = (now - crateStartMs) / (float) CRATE_DURATION_MS;
            if (progress < 0) progress = 0;
            if (progress > 1) progress = 1;
            float eased = 1 - (float) Math.pow(1 - progress, 4);
            crateCurrentOffset = crateTargetOffset * eased;
        }

        // strip render (clipped to window)
        g.m_280588_(wx, wy, wx + ww, wy + wh);
        int SLOT_STEP = SLOT_W + SLOT_GAP;
        for (int i = 0; i < crateStrip.size(); i++) {
            // Slots are laid out 74 px apart from 12 px inside the window and shifted left by the
            // current scroll.
            int slotX = (int)(wx + 12 + i * SLOT_STEP - crateCurrentOffset);
            // Slots entirely outside the window are skipped to save drawing.
            if (slotX + SLOT_W < wx || slotX > wx + ww) continue;
            ItemStack s = crateStrip.get(i);
            int sy = wy + 8;
            // The winning highlight appears only after the strip has stopped.
            boolean isWin = (i == GamblingShopManager.WIN_INDEX && (cstate == CState.REVEAL));

            // rarity halo
            int rcol = GamblingShopManager.rarityColor(s);
            // The item's rarity RGB with alpha 0x44 forms a faint halo 1 px outside the slot.
            int rr = (rcol >> 16) & 0xFF, rg = (rcol >> 8) & 0xFF, rb = rcol & 0xFF;
            g.m_280509_(slotX - 1, sy - 1, slotX + SLOT_W + 1, sy + SLOT_H + 1, 0x44000000 | (rr << 16 | rg << 8 | rb));
            g.m_280509_(slotX, sy, slotX + SLOT_W, sy + SLOT_H, isWin ? 0xFF3A2A10 : 0xFF1E0B20);
            g.m_280509_(slotX, sy, slotX + SLOT_W, sy + 1, 0xFF5A2A5A);
            g.m_280509_(slotX, sy + SLOT_H - 1, slotX + SLOT_W, sy + SLOT_H, 0xFF5A2A5A);
            g.m_280509_(slotX, sy, slotX + 1, sy + SLOT_H, 0xFF5A2A5A);
            g.m_280509_(slotX + SLOT_W - 1, sy, slotX + SLOT_W, sy + SLOT_H, 0xFF5A2A5A);
            // rarity bottom stripe
            g.m_280509_(slotX + 1, sy + SLOT_H - 5, slotX + SLOT_W - 1, sy + SLOT_H - 1, rcol);
            // The catch drops item render failures, so one bad item does not stop the rest of the
            // strip.
            try {
                g.m_280480_(s, slotX + (SLOT_W - 16) / 2, sy + 10);
                g.m_280370_(this.f_96547_, s, slotX + (SLOT_W - 16) / 2, sy + 10);
            } catch (Exception ignored) {}
            String sn = s.m_41786_().getString();
            // Names longer than 11 characters are cut to 11 plus a dot so they fit under the 68 px
            // slot.
            if (sn.length() > 11) sn = sn.substring(0, 11) + ".";
            g.m_280137_(this.f_96547_, sn, slotX + SLOT_W / 2, sy + SLOT_H + 6, 0xFFB89ABB);
            if (isWin) {
                g.m_280509_(slotX - 1, sy - 1, slotX + SLOT_W + 1, sy, C_GOLD); // top
                g.m_280509_(slotX - 1, sy + SLOT_H, slotX + SLOT_W + 1, sy + SLOT_H + 1, C_GOLD); // bottom
            }
        }
        g.m_280618_();

        // edge fade overlay
        for (int f = 0; f < 34; f++) {
            int a = (int)(220 * (1 - f / 34f));
            int fade = (a << 24) | 0x000D0510;
            g.m_280509_(wx + f, wy, wx + f + 1, wy + wh, fade);
            g.m_280509_(wx + ww - f - 1, wy, wx + ww - f, wy + wh, fade);
        }
        // center gold marker
        int px = wx + ww / 2;
        g.m_280509_(px - 1, wy - 6, px + 1, wy + wh + 6, C_GOLD);
        for (int t = 0; t < 10; t++) {
            // Row t is 2t + 1 px wide, forming 10-row gold triangles above and below the window
            // with their widest rows next to it.
            g.m_280509_(px - t, wy - 8 - 10 + t, px + t + 1, wy - 8 - 10 + t + 1, C_GOLD);
            g.m_280509_(px - t, wy + wh + 6 + 10 - t - 1, px + t + 1, wy + wh + 6 + 10 - t, C_GOLD);
        }

        // progress bar (opening)
        if (cstate == CState.OPENING) {
            long now = System.currentTimeMillis();
            float progress = Math.min(1f, (now - crateStartMs) / (float) CRATE_DURATION_MS);
            // The bar is up to 420 px wide, or 60 px narrower than the window on small screens.
            int bw = Math.min(420, ww - 60), bx = cx - bw / 2, by = wy + wh + 14;
            g.m_280509_(bx, by, bx + bw, by + 4, C_PANEL);
            vGradient(g, bx, by, bx + (int)(bw * progress), by + 4, C_PINK, C_PINK_DARK);
            // Skip follows the bar each frame, so it tracks resizes.
            if (skipBtn != null) { skipBtn.m_252865_(cx - 60); skipBtn.m_253211_(by + 14); skipBtn.m_93674_(120); }
        } else {
            // Any non-OPENING state here is REVEAL, since IDLE never reaches the takeover.
            renderCrateReveal(g);
        }
    }

    private void renderCrateReveal(GuiGraphics g) {
        int cx = this.f_96543_ / 2;
        int wy = takeoverWindowY(), wh = takeoverWindowH();
        // Reveal card — width follows the window, clamped so it fits the screen.
        int cardW = Math.min(300, this.f_96543_ - 60), cardH = 132;
        int cardX = cx - cardW / 2, cardY = wy + wh + 16;
        // Keeps the card and the 36 px below it for the claim button 8 px above the bottom; for
        // example, with f_96544_ 240 the card moves from y 160 to 64.
        if (cardY + cardH + 36 > this.f_96544_ - 8) cardY = this.f_96544_ - 8 - cardH - 36;
        var rarity = GamblingShopManager.getRarity(crateWin);
        int rcol = rarity.color;
        // Glow alpha pulses between 90 and 210.
        int pulse = (int)(150 + 60 * Math.sin(waveTime / 220.0));
        // outer glow
        g.m_280509_(cardX - 3, cardY - 3, cardX + cardW + 3, cardY + cardH + 3, 0xFF000000);
        g.m_280509_(cardX - 2, cardY - 2, cardX + cardW + 2, cardY + cardH + 2, (pulse << 24) | (rcol & 0xFFFFFF));
        vGradient(g, cardX, cardY, cardX + cardW, cardY + cardH, C_PANEL_HI, 0xFF16091C);
        g.m_280509_(cardX, cardY, cardX + cardW, cardY + 2, rcol);
        g.m_280509_(cardX, cardY + cardH - 2, cardX + cardW, cardY + cardH, rcol);
        g.m_280653_(this.f_96547_, Component.m_237113_(rarity.name.toUpperCase()), cx, cardY + 12, rcol);
        // rendered item plate
        int plateCy = cardY + 58;
        fillCircle(g, cx, plateCy, 22, C_BG_TOP);
        // A 0x33-alpha rarity tint over a solid disc gives the plate its colour.
        fillCircle(g, cx, plateCy, 22, (0x33 << 24) | (rcol & 0xFFFFFF));
        try {
            g.m_280168_().m_85836_();
            // Scaling the 16 px item by 3 gives 48 px, so translating to cx - 24 centres it over
            // the plate.
            g.m_280168_().m_252880_(cx - 24.0f, cardY + 34, 0);
            g.m_280168_().m_85841_(3.0f, 3.0f, 3.0f);
            g.m_280480_(crateWin, 0, 0);
            g.m_280168_().m_85849_();
        } catch (Exception e) { g.m_280480_(crateWin, cx - 8, cardY + 34); }
        // name
        String n = crateWin.m_41786_().getString();
        // Long names are cut to 32 characters plus an ellipsis.
        if (n.length() > 32) n = n.substring(0, 32) + "...";
        g.m_280653_(this.f_96547_, Component.m_237113_("§f" + n), cx, cardY + 108, C_WHITE);
        // CLAIM button — position tracks resize
        if (claimBtn != null) { claimBtn.m_252865_(cx - 60); claimBtn.m_253211_(cardY + cardH + 10); claimBtn.m_93674_(120); }
        // hide Skip during the reveal
        if (skipBtn != null) skipBtn.f_93624_ = false;
    }

    // ---------- ROULETTE TAB ----------
    private void renderRoulette(GuiGraphics g) {
        int cx = guiLeft + guiW / 2;
        // The same centre (guiTop + 175) is where spawnParticles bursts originate.
        int wy = guiTop + 175;
        int r = 76;
        String status;
        // The status line switches with the wheel state; RESULT shows the outcome message.
        if (rstate == RState.IDLE) status = "§dPlace your bet and spin!";
        else if (rstate == RState.SPINNING) status = "§6Spinning the wheel...";
        else status = this.resultMessage;
        g.m_280653_(this.f_96547_, Component.m_237113_(status), cx, guiTop + 64, C_WHITE);
        g.m_280653_(this.f_96547_, Component.m_237113_("§6Gold 5x    §dPink 2x    §8Dark lose"), cx, guiTop + 76, C_TEXT_DIM);

        // drawing the wheel
        drawWheel(g, cx, wy, r);
        drawPointer(g, cx, wy, r);

        // recent history on the right
        int hx = guiLeft + guiW - 18;
        g.m_280430_(this.f_96547_, Component.m_237113_("§8Recent:"), hx - this.f_96547_.m_92895_("Recent:"), guiTop + 64, 0xFF7A6A82);
        // Only the three newest of the five kept entries are shown.
        for (int i = 0; i < Math.min(3, resultHistory.size()); i++) {
            String line = resultHistory.get(i);
            g.m_280430_(this.f_96547_, Component.m_237113_("§7" + line),
                hx - this.f_96547_.m_92895_(line), guiTop + 78 + i * 10, C_TEXT_DIM);
        }
    }

    private void drawWheel(GuiGraphics g, int cx, int cy, int r) {
        float segAngle = 360f / GamblingShopManager.ROULETTE_SEGMENTS;
        // Backing frame, then each of the 12 segments as a fan of thin triangles.
        g.m_280509_(cx - r - 10, cy - r - 10, cx + r + 10, cy + r + 10, 0xFF16091C);
        g.m_280509_(cx - r - 8,  cy - r - 8,  cx + r + 8,  cy + r + 8,  C_GOLD_DARK);
        g.m_280509_(cx - r - 6,  cy - r - 6,  cx + r + 6,  cy + r + 6,  C_BG_TOP);

        for (int i = 0; i < GamblingShopManager.ROULETTE_SEGMENTS; i++) {
            // Segment i starts at 255 - i*segAngle plus the rotation; with 12 segments, segment 0
            // spans 255..285 at rest, and since screen y grows downward, 270 points straight up at
            // the pointer.
            float base = 255 - i * segAngle + wheelAngle; // pointer at top
            int color;
            String label;
            // Segment 0 is gold (5x), segments 1 and 2 are pink (2x), and every other segment is
            // dark (lose).
            if (i == 0) { color = C_GOLD; label = "§l5x"; }
            else if (i <= 2) { color = C_PINK; label = "§l2x"; }
            else { color = 0xFF241A30; label = ""; }
            // draw segment as triangle fan with steps
            int steps = 10;
            // Ten thin triangles per segment, starting 5 px out from the centre, approximate the
            // curved edge.
            for (int s = 0; s < steps; s++) {
                float aa = base + s * segAngle / steps;
                float bb = base + (s + 1) * segAngle / steps;
                double ra = Math.toRadians(aa), rb = Math.toRadians(bb);
                int x1 = cx + (int)(Math.cos(ra) * 5), y1 = cy + (int)(Math.sin(ra) * 5);
                int x2 = cx + (int)(Math.cos(ra) * r), y2 = cy + (int)(Math.sin(ra) * r);
                int x3 = cx + (int)(Math.cos(rb) * r), y3 = cy + (int)(Math.sin(rb) * r);
                drawTriangle(g, x1, y1, x2, y2, x3, y3, color);
            }
            // label
            if (!label.isEmpty()) {
                float mid = base + segAngle / 2;
                double mr = Math.toRadians(mid);
                // Labels sit at 62% of the radius, along the segment's middle angle.
                int lr = (int)(r * 0.62f);
                int lx = cx + (int)(Math.cos(mr) * lr), ly = cy + (int)(Math.sin(mr) * lr);
                g.m_280137_(this.f_96547_, label, lx, ly - 4, C_WHITE);
            }
            // segment divider
            double ra = Math.toRadians(base);
            int dx = cx + (int)(Math.cos(ra) * r), dy = cy + (int)(Math.sin(ra) * r);
            g.m_280509_(dx - 1, dy - 1, dx + 1, dy + 1, 0xFF000000);
        }
        // rim dots
        for (int deg = 0; deg < 360; deg += 2) {
            double ra = Math.toRadians(deg + wheelAngle);
            int dx = cx + (int)(Math.cos(ra) * (r - 1)), dy = cy + (int)(Math.sin(ra) * (r - 1));
            g.m_280509_(dx - 1, dy - 1, dx + 1, dy + 1, 0x44FFFFFF);
        }
        // outer glow pulse
        int pulse = (int)(22 + 12 * Math.sin(waveTime / 240.0));
        for (int layer = 0; layer < 4; layer++) {
            int lr = r + layer;
            // Each outer layer is 5 alpha dimmer, never below 5.
            int alpha = Math.max(5, pulse - layer * 5);
            int col = (alpha << 24) | (C_PINK & 0xFFFFFF);
            g.m_280509_(cx - lr, cy - lr, cx + lr, cy - lr + 1, col);
            g.m_280509_(cx - lr, cy + lr - 1, cx + lr, cy + lr, col);
            g.m_280509_(cx - lr, cy - lr, cx - lr + 1, cy + lr, col);
            g.m_280509_(cx + lr - 1, cy - lr, cx + lr, cy + lr, col);
        }
        // hub
        fillCircle(g, cx, cy, 18, 0x33FF6BCB);
        fillCircle(g, cx, cy, 16, 0xFF16091C);
        fillCircle(g, cx, cy, 14, C_GOLD_DARK);
        fillCircle(g, cx, cy, 12, C_PANEL);
        fillCircle(g, cx, cy, 6, C_PINK);
        fillCircle(g, cx, cy, 3, C_WHITE);
        // hub gears dots
        for (int i = 0; i < 8; i++) {
            double ra = Math.toRadians(i * 45 + wheelAngle);
            int dx = cx + (int)(Math.cos(ra) * 19), dy = cy + (int)(Math.sin(ra) * 19);
            g.m_280509_(dx - 1, dy - 1, dx + 1, dy + 1, 0x66FFD966);
        }
    }

    private void drawPointer(GuiGraphics g, int cx, int cy, int r) {
        // The pointer sits 12 px above the rim, at the top of the wheel.
        int px = cx, py = cy - r - 12;
        // glow behind the pointer
        fillCircle(g, px, py - 6, 10, 0x44FF6BCB);
        // arrow body
        g.m_280509_(px - 9, py - 1, px + 9, py + 2, C_GOLD);
        g.m_280509_(px - 3, py - 14, px + 3, py + 2, C_GOLD);
        // a bit narrower head
        g.m_280509_(px - 6, py - 10, px + 6, py - 6, C_GOLD);
        // red gem on top
        fillCircle(g, px, py - 14, 4, C_RED);
        fillCircle(g, px, py - 14, 2, 0xFFFF7A88);
    }

    private void drawBanner(GuiGraphics g, boolean roulette) {
        int cx = guiLeft + guiW / 2, w = 240, h = 44;
        int y;
        if (roulette) {
            // The roulette banner sits below the wheel, 267 px down the panel.
            y = guiTop + 267;
        } else {
            // Near the bottom of the panel
            y = guiTop + guiH - 34;
            // The gambles banner is shorter, at 26 px.
            h = 26;
        }
        int x = cx - w / 2;
        vGradient(g, x, y, x + w, y + h, 0xCC2A1035, 0xCC16091C);
        // Border alpha pulses between 80 and 240.
        int bp = (int)(160 + 80 * Math.sin(waveTime / 200.0));
        // The border is gold for a jackpot, green for a win and pink otherwise.
        int bc = (bp << 24) | ((resultIsJackpot ? C_GOLD : resultIsWin ? C_GREEN : C_PINK) & 0xFFFFFF);
        g.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, bc);
        g.m_280509_(x, y, x + w, y + 2, C_GOLD_DARK);
        g.m_280509_(x, y + h - 2, x + w, y + h, C_GOLD_DARK);
        g.m_280509_(x, y, x + 2, y + h, C_GOLD_DARK);
        g.m_280509_(x + w - 2, y, x + w, y + h, C_GOLD_DARK);
        g.m_280653_(this.f_96547_, Component.m_237113_(resultMessage), cx, y + (h - 8) / 2, resultIsJackpot ? C_GOLD : resultIsWin ? C_GREEN : C_RED);
    }

    // ---------- PARTICLES ----------
    private void spawnResultParticles() {
        // Burst size follows the outcome: 110 for a jackpot, 55 for a win, 25 for a loss.
        if (resultIsJackpot) spawnParticles(C_GOLD, 110);
        else if (resultIsWin) spawnParticles(C_GREEN, 55);
        else spawnParticles(C_RED, 25);
    }

    private void spawnParticles(int color, int count) {
        Random rand = new Random();
        // Bursts start within ±15 px of the wheel centre, which crate reveals use as well.
        int cx = guiLeft + guiW / 2, wy = guiTop + 175;
        for (int i = 0; i < count; i++) {
            float angle = rand.nextFloat() * 2 * (float) Math.PI;
            // Speeds are 3..8 px per update, with an extra upward kick of 2 px applied to vy.
            float speed = 3 + rand.nextFloat() * 5;
            particles.add(new Particle(cx + rand.nextInt(30) - 15, wy + rand.nextInt(30) - 15,
                (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed - 2, color, 30 + rand.nextInt(40)));
        }
    }

    /**
     * Called once per rendered frame, so motion, the 0.08 gravity and life all count frames rather
     * than ticks.
     */
    private void updateParticles() {
        Iterator<Particle> it = particles.iterator();
        while (it.hasNext()) {
            Particle p = it.next();
            p.x += p.vx; p.y += p.vy;
            p.vy += 0.08f;
            p.life--;
            // Removal goes through the iterator, so the list can shrink during the loop.
            if (p.life <= 0) it.remove();
        }
    }

    private void renderParticles(GuiGraphics g) {
        for (Particle p : particles) {
            // A particle stays fully opaque until life drops below 30, then fades linearly to
            // zero.
            float alpha = Math.min(1, p.life / 30f);
            int col = ((int)(alpha * 255) << 24) | (p.color & 0xFFFFFF);
            fillCircle(g, (int) p.x, (int) p.y, 3, col);
            // A small white highlight shows while life is above 15.
            if (p.life > 15) fillCircle(g, (int) p.x - 1, (int) p.y - 1, 1, C_WHITE);
        }
    }

    // ---------- HELPERS ----------
    private void vGradient(GuiGraphics g, int x1, int y1, int x2, int y2, int top, int bottom) {
        // A zero or negative height draws nothing and avoids dividing by zero below.
        int height = y2 - y1;
        if (height <= 0) return;
        int a1 = (top >> 24) & 0xFF, r1 = (top >> 16) & 0xFF, g1 = (top >> 8) & 0xFF, b1 = top & 0xFF;
        int a2 = (bottom >> 24) & 0xFF, r2 = (bottom >> 16) & 0xFF, g2 = (bottom >> 8) & 0xFF, b2 = bottom & 0xFF;
        // Bands are 2 px tall and t = (y - y1) / height, so a 10 px gradient samples t = 0, 0.2,
        // 0.4, 0.6 and 0.8.
        for (int y = y1; y < y2; y += 2) {
            float t = (y - y1) / (float) height;
            // Every channel is interpolated, alpha included, so translucent endpoints blend too.
            int a = (int) (a1 + (a2 - a1) * t), r = (int) (r1 + (r2 - r1) * t), gg = (int) (g1 + (g2 - g1) * t), b = (int) (b1 + (b2 - b1) * t);
            g.m_280509_(x1, y, x2, y + 2, (a << 24) | (r << 16) | (gg << 8) | b);
        }
    }

    private void fillCircle(GuiGraphics g, int cx, int cy, int r, int col) {
        // One horizontal row per dy: for r = 3 the middle row spans cx-3..cx+3 and the top row is
        // a single pixel.
        for (int dy = -r; dy <= r; dy++) {
            int w = (int) Math.sqrt(r * r - dy * dy);
            g.m_280509_(cx - w, cy + dy, cx + w + 1, cy + dy + 1, col);
        }
    }

    /**
     * Three stacked rectangles form an 8 by 8 diamond around the centre.
     */
    private void fillDiamond(GuiGraphics g, int cx, int cy, int col) {
        g.m_280509_(cx - 2, cy - 4, cx + 2, cy - 2, col);
        g.m_280509_(cx - 4, cy - 2, cx + 4, cy + 2, col);
        g.m_280509_(cx - 2, cy + 2, cx + 2, cy + 4, col);
    }

    private void drawTriangle(GuiGraphics g, int x1, int y1, int x2, int y2, int x3, int y3, int col) {
        int minX = Math.min(x1, Math.min(x2, x3)), maxX = Math.max(x1, Math.max(x2, x3));
        int minY = Math.min(y1, Math.min(y2, y3)), maxY = Math.max(y1, Math.max(y2, y3));
        // Scanline fill: each row collects the x where it crosses the three edges, sorts them and
        // fills between pairs, including the right end.
        for (int y = minY; y <= maxY; y++) {
            List<Integer> xs = new ArrayList<>();
            for (int[] e : new int[][]{{x1, y1, x2, y2}, {x2, y2, x3, y3}, {x3, y3, x1, y1}}) {
                int xa = e[0], ya = e[1], xb = e[2], yb = e[3];
                // An edge counts only when y lies in its half-open span, so a shared vertex is not
                // counted twice and horizontal edges are skipped, which avoids a zero divisor.
                if ((ya < y && yb >= y) || (yb < y && ya >= y)) xs.add((int)(xa + ((float)(y - ya) / (yb - ya)) * (xb - xa)));
            }
            Collections.sort(xs);
            for (int i = 0; i < xs.size() - 1; i += 2) g.m_280509_(xs.get(i), y, xs.get(i + 1) + 1, y + 1, col);
        }
    }

    private void playSound(SoundEvent sound, float vol, float pitch) {
        var mc = Minecraft.m_91087_();
        // Sounds play only when f_91074_ is present; otherwise the call does nothing.
        if (mc.f_91074_ != null) mc.f_91074_.m_5496_(sound, vol, pitch);
    }

    // Particle class
    private static class Particle {
        /**
         * Screen-space position and per-update velocity, an ARGB colour, and the remaining updates
         * before removal.
         */
        float x, y, vx, vy; int color, life;
        Particle(float x, float y, float vx, float vy, int color, int life) { this.x=x; this.y=y; this.vx=vx; this.vy=vy; this.color=color; this.life=life; }
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public void m_7379_() {
        // A roulette balance still held when the screen closes is applied first, so it is not lost
        // mid-spin.
        if (pendingBelly >= 0) { this.belly = pendingBelly; BellyManager.setClientBelly(pendingBelly); pendingBelly = -1; }
        super.m_7379_();
    }
}
