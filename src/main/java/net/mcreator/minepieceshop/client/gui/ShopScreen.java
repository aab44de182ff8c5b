package net.mcreator.minepieceshop.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.mcreator.minepieceshop.currency.BellyManager;
import net.mcreator.minepieceshop.network.BuyItemPacket;
import net.mcreator.minepieceshop.network.OpenShopGuiPacket;
import net.mcreator.minepieceshop.network.PacketHandler;
import net.mcreator.minepieceshop.network.SellItemPacket;
import net.mcreator.minepieceshop.shop.ImuShopInventoryManager;
import net.mcreator.minepieceshop.shop.ShopInventoryManager;
import net.mcreator.minepieceshop.shop.ShopInventoryManager.Rarity;
import net.mcreator.minepieceshop.shop.ShopInventoryManager.ShopItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shop screen of Rayleigh (shop type 0) and of Imu (shop type 1).
 *
 * Rayleigh: Buy tab with the legendary slot and the 30 offers as pages of cards, Sell tab with
 *           the player's inventory, the sale banner and the refresh timers.
 * Imu:      the bazaar's offer only, in the Void's purple.
 */
public class ShopScreen extends Screen {

    // Colours shared by both shops
    private static final int C_WHITE     = 0xFFFFFFFF;
    private static final int C_TEXT_DIM  = 0xFF9A9AA8;
    private static final int C_GOLD      = 0xFFFFD966;
    private static final int C_RED       = 0xFFFF4A4A;
    private static final int C_GREEN     = 0xFF66FF66;

    private static final int WIDTH  = 480;
    private static final int HEIGHT = 400;
    private static final int CARD_H = 34;
    private static final int CARD_GAP = 4;
    /** stockLeft() result for rarities without a purchase limit. */
    private static final int UNLIMITED = -1;

    private final int shopType;
    private final boolean imu;
    private final String titleText;
    private int saleSeconds;
    private int saleTicks = 0;
    /** The server's purchase counts for this player, keyed like the managers' stock maps. */
    private final Map<String, Integer> purchases;

    // Palette, picked once from the shop type
    private final int cBgDeep, cBgTop, cPanel, cPanelHi, cAccent, cAccentDark, cButton;

    private int guiLeft, guiTop, guiW, guiH;
    private int gridTop, cols, rows, perPage, pageCount;
    private boolean onSell = false;
    private int buyPage = 0, sellPage = 0;

    // What the shop offers, read again on every init
    private List<ShopItem> offers = new ArrayList<>();
    private ShopItem legendary = null;
    // Non-empty inventory slots and a signature of their contents, to notice changes
    private final List<Integer> sellSlots = new ArrayList<>();
    private String sellSignature = "";

    // Cards on the current page; cardButtons has the same index as pageItems or pageSlots
    private final List<ShopItem> pageItems = new ArrayList<>();
    private final List<Integer> pageSlots = new ArrayList<>();
    private final List<CasinoButton> cardButtons = new ArrayList<>();
    private CasinoButton legendaryBtn, prevBtn, nextBtn, sellAllBtn;

    public ShopScreen() {
        // Rayleigh's shop with no sale running and no purchases counted.
        this(false, 0, Map.of(), OpenShopGuiPacket.SHOP_RAYLEIGH);
    }

    public ShopScreen(boolean isSaleAvailable, int saleSecondsRemaining, Map<String, Integer> serverPurchases, int shopType) {
        super(Component.m_237113_(shopType == OpenShopGuiPacket.SHOP_IMU ? "Imu's Void Bazaar" : "Rayleigh's Shop"));
        this.imu = shopType == OpenShopGuiPacket.SHOP_IMU;
        this.titleText = imu ? "Imu's Void Bazaar" : "Rayleigh's Shop";
        // Any type other than Imu's is Rayleigh's, as BuyItemPacket treats it on the server.
        this.shopType = imu ? BuyItemPacket.SHOP_IMU : BuyItemPacket.SHOP_RAYLEIGH;
        // Imu has no sale; Rayleigh's banner shows only while seconds remain.
        this.saleSeconds = (!imu && isSaleAvailable) ? Math.max(0, saleSecondsRemaining) : 0;
        // The screen keeps its own map, and a null map counts as no purchases yet.
        this.purchases = new HashMap<>(serverPurchases != null ? serverPurchases : Map.of());
        if (imu) {
            cBgDeep = 0xFF07030C; cBgTop = 0xFF140822; cPanel = 0xFF180A26; cPanelHi = 0xFF24103A;
            cAccent = 0xFFB266FF; cAccentDark = 0xFF5A2A8A; cButton = 0xFF2A0F3A;
        } else {
            cBgDeep = 0xFF080B12; cBgTop = 0xFF141A26; cPanel = 0xFF1A2030; cPanelHi = 0xFF242C42;
            cAccent = C_GOLD; cAccentDark = 0xFFB8860B; cButton = 0xFF3A2A0A;
        }
    }

    // ---------- INIT ----------
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Keeps a 10 px margin on each side in small windows; e.g. a window 400 wide gives guiW
        // 380 and guiLeft 10.
        guiW = Math.min(WIDTH, this.f_96543_ - 20);
        guiH = Math.min(HEIGHT, this.f_96544_ - 20);
        guiLeft = (this.f_96543_ - guiW) / 2;
        guiTop = (this.f_96544_ - guiH) / 2;
        // init runs again on every tab switch, page turn and inventory change, so the widgets and
        // card lists from the last run are dropped first. Otherwise the buttons would pile up.
        this.m_169413_();
        cardButtons.clear();
        pageItems.clear();
        pageSlots.clear();
        legendaryBtn = null;
        sellAllBtn = null;
        loadOffer();
        // tick compares the inventory against this signature to see whether the Sell tab must be
        // rebuilt.
        sellSignature = scanInventory(sellSlots);

        // X closes the screen.
        this.m_142416_(new CasinoButton(guiLeft + guiW - 24, guiTop + 6, 18, 18, Component.m_237113_("X"), b -> this.m_7379_())
            .style(0xFF3A0A14, C_RED, 0xFFFF8A96));
        // Only Rayleigh buys from the player, so only his screen has Buy and Sell tabs.
        if (!imu) {
            CasinoButton buyTab = new CasinoButton(guiLeft + 10, guiTop + 6, 80, 20, Component.m_237113_("⚔ Buy"), b -> { onSell = false; m_7856_(); })
                .withTooltip(Component.m_237113_("Rayleigh's wares"));
            CasinoButton sellTab = new CasinoButton(guiLeft + 95, guiTop + 6, 80, 20, Component.m_237113_("₿ Sell"), b -> { onSell = true; m_7856_(); })
                .withTooltip(Component.m_237113_("Sell from your inventory"));
            // The open tab is lit with the accent colour, the other one dimmed.
            buyTab.applyStyle(onSell ? 0xFF151822 : cButton, onSell ? cAccentDark : cAccent, C_WHITE);
            sellTab.applyStyle(onSell ? cButton : 0xFF151822, onSell ? cAccent : cAccentDark, C_WHITE);
            this.m_142416_(buyTab);
            this.m_142416_(sellTab);
        }

        int cx = guiLeft + guiW / 2, barY = barY();
        prevBtn = new CasinoButton(cx - 70, barY, 20, 18, Component.m_237113_("◀"), b -> turnPage(-1)).style(cButton, cAccent, C_WHITE);
        nextBtn = new CasinoButton(cx + 50, barY, 20, 18, Component.m_237113_("▶"), b -> turnPage(1)).style(cButton, cAccent, C_WHITE);
        this.m_142416_(prevBtn);
        this.m_142416_(nextBtn);

        // Two columns of cards when the panel is wide enough, else one.
        cols = guiW >= 320 ? 2 : 1;
        // cols must be set before this call, because layoutGrid, cardW and cardX all read it.
        if (!imu && onSell) initSell(); else initBuy();
        // Runs last, once every button it touches exists.
        updateButtonStates();
    }

    /** Reads the offer of this screen's shop; Rayleigh's legendary has a slot of its own. */
    private void loadOffer() {
        if (imu) {
            offers = ImuShopInventoryManager.getCurrentInventory();
            legendary = null;
        } else {
            offers = ShopInventoryManager.getCurrentInventory();
            legendary = ShopInventoryManager.getCurrentLegendary();
        }
    }

    private void initBuy() {
        int top = contentTop();
        if (!imu) {
            // The legendary card spans the panel above the grid, on every page.
            if (legendary != null) legendaryBtn = buyButton(guiLeft + guiW - 64, top + 4, legendary, true);
            // The grid always leaves room for the legendary card plus an 8 px gap. With no
            // legendary, that space holds the "No legendary" line.
            gridTop = top + CARD_H + 8;
        } else {
            gridTop = top;
        }
        layoutGrid(offers.size());
        // Index of this page's first offer; e.g. page 2 with 12 per page starts at offer 24.
        int start = buyPage * perPage;
        // The last page may hold fewer cards than perPage.
        for (int i = start; i < Math.min(offers.size(), start + perPage); i++) {
            ShopItem item = offers.get(i);
            int n = i - start;
            pageItems.add(item);
            // BUY is 46 wide and sits 52 px in from the card's right edge, which leaves a 6 px
            // margin.
            cardButtons.add(buyButton(cardX(n) + cardW() - 52, cardY(n) + 4, item, false));
        }
    }

    private CasinoButton buyButton(int x, int y, ShopItem item, boolean isLegendary) {
        CasinoButton b = new CasinoButton(x, y, 46, 14, Component.m_237113_("BUY"), btn -> buy(item, isLegendary))
            .style(cButton, cAccent, C_WHITE)
            .withTooltip(Component.m_237113_((imu ? "Tribute to the Void: ₿" : "Price: ₿") + BellyManager.formatBelly(item.buyPrice)));
        this.m_142416_(b);
        return b;
    }

    private void initSell() {
        gridTop = contentTop() + 14;
        layoutGrid(sellSlots.size());
        int start = sellPage * perPage;
        for (int i = start; i < Math.min(sellSlots.size(), start + perPage); i++) {
            // Each button keeps the slot it was built for, and the packet carries that slot index
            // rather than the stack.
            final int slot = sellSlots.get(i);
            int n = i - start;
            CasinoButton b = new CasinoButton(cardX(n) + cardW() - 52, cardY(n) + 10, 46, 14, Component.m_237113_("SELL"),
                btn -> PacketHandler.sendToServer(new SellItemPacket(slot, false)))
                .style(cButton, cAccent, C_WHITE).withTooltip(Component.m_237113_("Sell the whole stack"));
            this.m_142416_(b);
            pageSlots.add(slot);
            cardButtons.add(b);
        }
        sellAllBtn = new CasinoButton(guiLeft + guiW - 112, barY(), 100, 18, Component.m_237113_("SELL ALL"),
            b -> PacketHandler.sendToServer(new SellItemPacket(0, true)))
            .style(0xFF4A1A0A, C_RED, C_WHITE).withTooltip(Component.m_237113_("Sell everything Rayleigh will take"));
        this.m_142416_(sellAllBtn);
    }

    /** Rows that fit between gridTop and the bottom bar, and the pages that n cards need. */
    private void layoutGrid(int n) {
        // max(1, …) keeps perPage above 0, so the division below never divides by zero. Example:
        // guiH 400 gives barY = guiTop + 374 and Rayleigh's gridTop = guiTop + 126, so (374 - 4 -
        // 126) / 38 = 6 rows, and 12 per page with 2 columns.
        rows = Math.max(1, (barY() - 4 - gridTop) / (CARD_H + CARD_GAP));
        perPage = rows * cols;
        // Ceiling division with at least one page, so page 0 stays valid on an empty list; e.g. 30
        // offers at 12 per page give 3 pages.
        pageCount = Math.max(1, (n + perPage - 1) / perPage);
        // A list that shrank (e.g. after selling) must not leave the page past its end.
        if (onSell) sellPage = Math.min(sellPage, pageCount - 1);
        else buyPage = Math.min(buyPage, pageCount - 1);
    }

    private void turnPage(int delta) {
        // Keeps the page within 0 to pageCount - 1, then rebuilds the screen.
        if (onSell) sellPage = Math.max(0, Math.min(pageCount - 1, sellPage + delta));
        else buyPage = Math.max(0, Math.min(pageCount - 1, buyPage + delta));
        m_7856_();
    }

    // ---------- ACTIONS ----------
    private void buy(ShopItem item, boolean isLegendary) {
        // The server checks stock and balance again and answers with a balance sync.
        PacketHandler.sendToServer(new BuyItemPacket(item.item.m_41777_(), isLegendary, shopType));
    }

    /** Same key the managers count purchases with: registry id (or description id) | rarity. */
    private static String stockKey(ShopItem item) {
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(item.item.m_41720_());
        // Falls back to the description id for an item that has no registry key.
        String regKey = loc != null ? loc.toString() : item.item.m_41778_();
        // Must match the managers' key exactly. Any other text finds no count, and the item shows
        // its full stock.
        return regKey + "|" + item.rarity.name();
    }

    private int maxStock(Rarity rarity) {
        return imu ? ImuShopInventoryManager.getMaxStock(rarity) : ShopInventoryManager.getMaxStock(rarity);
    }

    /** Purchases left of this item, or UNLIMITED for common items (max of 999 or more). */
    private int stockLeft(ShopItem item) {
        int max = maxStock(item.rarity);
        if (max >= 999) return UNLIMITED;
        // Clamped at 0, so more purchases than the maximum read as sold out. The result never goes
        // negative and is never mistaken for UNLIMITED (-1).
        return Math.max(0, max - purchases.getOrDefault(stockKey(item), 0));
    }

    private void updateButtonStates() {
        // Nothing to update before the first init has built the buttons.
        if (prevBtn == null) return;
        if (!imu && onSell) {
            Inventory inv = inventory();
            for (int i = 0; i < cardButtons.size() && i < pageSlots.size(); i++) {
                // With no inventory the slot counts as empty, which disables its SELL.
                ItemStack s = inv != null ? inv.m_8020_(pageSlots.get(i)) : ItemStack.f_41583_;
                // SELL is active only for a non-empty stack the shop pays more than 0 for.
                cardButtons.get(i).f_93623_ = !s.m_41619_() && ShopInventoryManager.getSellPrice(s) > 0;
            }
            // SELL ALL is active while any slot is filled, even if no item in it is wanted.
            if (sellAllBtn != null) sellAllBtn.f_93623_ = !sellSlots.isEmpty();
        } else {
            // A BUY with no stock left is inactive; the balance is checked by the server.
            for (int i = 0; i < cardButtons.size() && i < pageItems.size(); i++) {
                cardButtons.get(i).f_93623_ = stockLeft(pageItems.get(i)) != 0;
            }
            // The legendary follows the same stock rule as the grid.
            if (legendaryBtn != null) legendaryBtn.f_93623_ = stockLeft(legendary) != 0;
        }
        int page = onSell ? sellPage : buyPage;
        prevBtn.f_93623_ = page > 0;
        nextBtn.f_93623_ = page < pageCount - 1;
        // With a single page the arrows are hidden altogether, not just made inactive.
        prevBtn.f_93624_ = nextBtn.f_93624_ = pageCount > 1;
    }

    // ---------- TICK ----------
    @Override
    public void m_86600_() {
        super.m_86600_();
        // The sale banner counts down one second per 20 ticks while the screen is open.
        if (saleSeconds > 0 && ++saleTicks >= 20) {
            // Ticks count only while seconds remain; e.g. a banner at 90 seconds shows 1:30 and
            // reaches 0:00 after 1800 ticks.
            saleTicks = 0;
            saleSeconds--;
        }
        // The Sell tab follows the inventory, e.g. after a sale emptied a slot.
        if (!imu && onSell && !scanInventory(new ArrayList<>()).equals(sellSignature)) { m_7856_(); return; }
        // Not reached after a rebuild, because init has already updated the buttons.
        updateButtonStates();
    }

    /** Fills slots with the non-empty inventory slots and returns a signature of their contents. */
    private String scanInventory(List<Integer> slots) {
        slots.clear();
        Inventory inv = inventory();
        // With no player there is no slot to list and the signature is empty.
        if (inv == null) return "";
        StringBuilder sig = new StringBuilder();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            slots.add(i);
            // One entry per filled slot, e.g. "3:item.minecraft.arrowx16;". A change of item or
            // count in any slot changes the string.
            sig.append(i).append(':').append(s.m_41778_()).append('x').append(s.m_41613_()).append(';');
        }
        return sig.toString();
    }

    private static Inventory inventory() {
        Minecraft mc = Minecraft.m_91087_();
        return (mc == null || mc.f_91074_ == null) ? null : mc.f_91074_.m_150109_();
    }

    // ---------- RENDER ----------
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        this.m_280273_(g);
        vGradient(g, 0, 0, this.f_96543_, this.f_96544_, cBgDeep, cBgTop);
        drawPanel(g);
        drawHeader(g);
        if (!imu && onSell) renderSell(g); else renderOffer(g);
        if (pageCount > 1) {
            int page = (onSell ? sellPage : buyPage) + 1;
            g.m_280137_(this.f_96547_, "Page " + page + "/" + pageCount, guiLeft + guiW / 2, barY() + 5, C_TEXT_DIM);
        }
        // The widgets are drawn last, so the buttons sit on top of the cards.
        super.m_88315_(g, mx, my, pt);
    }

    private void drawPanel(GuiGraphics g) {
        int x = guiLeft, y = guiTop, w = guiW, h = guiH;
        // Drop shadow offset 4 px right and 5 px down, at alpha 0x66.
        g.m_280509_(x + 4, y + 5, x + w + 4, y + h + 5, 0x66000000);
        vGradient(g, x, y, x + w, y + h, cPanelHi, cPanel);
        border(g, x, y, w, h, cAccent);
        border(g, x + 3, y + 3, w - 6, h - 6, cAccentDark);
        // Divider between the header and the cards
        g.m_280509_(x + 12, contentTop() - 5, x + w - 12, contentTop() - 4, cAccentDark);
    }

    private void drawHeader(GuiGraphics g) {
        int cx = guiLeft + guiW / 2;
        // The title is drawn twice, first in black 1 px lower right, as a shadow.
        g.m_280653_(this.f_96547_, Component.m_237113_(titleText), cx + 1, guiTop + 31, 0xFF000000);
        g.m_280653_(this.f_96547_, Component.m_237113_(titleText), cx, guiTop + 30, cAccent);
        // The balance is read every frame, so a balance sync after a buy or sell shows at once.
        g.m_280653_(this.f_96547_, Component.m_237113_("₿ " + BellyManager.formatBelly(BellyManager.getClientBelly())), cx, guiTop + 43, C_GOLD);
        if (imu) {
            g.m_280137_(this.f_96547_, "The Void offers what the world forgot. Stock is counted per soul.", cx, guiTop + 56, C_TEXT_DIM);
            return;
        }
        // The timers are read every frame, so they count down live.
        g.m_280137_(this.f_96547_, "Restock in " + clock(ShopInventoryManager.getTimeUntilShopRefresh())
            + "   ·   Legendary in " + clock(ShopInventoryManager.getTimeUntilLegendaryRefresh()), cx, guiTop + 56, C_TEXT_DIM);
        if (saleSeconds > 0) {
            // Sale banner with a slow pulse, across the panel under the timers.
            int pulse = (int) (150 + 80 * Math.sin(System.currentTimeMillis() / 250.0));
            int x1 = guiLeft + 12, x2 = guiLeft + guiW - 12, y = guiTop + 67;
            g.m_280509_(x1, y, x2, y + 12, 0xCC5A0A0A);
            // The pulse value replaces C_RED's own alpha byte.
            g.m_280509_(x1, y, x2, y + 1, (pulse << 24) | (C_RED & 0xFFFFFF));
            g.m_280509_(x1, y + 11, x2, y + 12, (pulse << 24) | (C_RED & 0xFFFFFF));
            g.m_280137_(this.f_96547_, "⚡ SALE! Ends in " + clock(saleSeconds), cx, y + 2, C_WHITE);
        }
    }

    private void renderOffer(GuiGraphics g) {
        if (!imu) {
            int top = contentTop();
            if (legendary != null) {
                drawOfferCard(g, guiLeft + 12, top, guiW - 24, legendary, true);
            } else {
                g.m_280137_(this.f_96547_, "No legendary on offer", guiLeft + guiW / 2, top + 13, C_TEXT_DIM);
            }
        }
        // The empty-offer message appears even while the legendary card is shown.
        if (offers.isEmpty()) {
            String msg = imu ? "The Void is silent... come back later." : "Rayleigh is restocking... come back later.";
            g.m_280137_(this.f_96547_, msg, guiLeft + guiW / 2, gridTop + 20, C_TEXT_DIM);
        }
        for (int i = 0; i < pageItems.size(); i++) drawOfferCard(g, cardX(i), cardY(i), cardW(), pageItems.get(i), false);
    }

    private void drawOfferCard(GuiGraphics g, int x, int y, int w, ShopItem item, boolean legendarySlot) {
        int rc = rarityColor(item.rarity);
        drawCard(g, x, y, w, legendarySlot ? cAccent : cAccentDark, rc);
        drawIcon(g, item.item, x + 8, y + 9);
        String name = (legendarySlot ? "★ Legendary: " : "") + item.item.m_41786_().getString();
        // w - 90 keeps the name clear of the BUY button and the stock text on the right.
        text(g, trim(name, w - 90), x + 30, y + 5, legendarySlot ? cAccent : C_WHITE);
        // Price turns red while the balance does not cover it; the rarity follows it.
        String price = "₿" + BellyManager.formatBelly(item.buyPrice);
        // Compared with the client's copy of the balance, which only changes with a balance sync.
        text(g, price, x + 30, y + 19, BellyManager.getClientBelly() >= item.buyPrice ? C_GOLD : C_RED);
        text(g, rarityName(item.rarity), x + 36 + this.f_96547_.m_92895_(price), y + 19, rc);
        // Stock left under the BUY button: unlimited, a count of the maximum, or sold out.
        int left = stockLeft(item);
        // UNLIMITED is tested before 0, so an unlimited item never reads as sold out.
        String stock = left == UNLIMITED ? "∞ stock" : left == 0 ? (imu ? "BEYOND REACH" : "SOLD OUT") : left + "/" + maxStock(item.rarity) + " left";
        int col = left == UNLIMITED ? C_TEXT_DIM : left == 0 ? C_RED : C_GREEN;
        text(g, stock, x + w - 6 - this.f_96547_.m_92895_(stock), y + 22, col);
    }

    private void renderSell(GuiGraphics g) {
        int cx = guiLeft + guiW / 2;
        g.m_280137_(this.f_96547_, "Rayleigh buys what you carry. SELL sells the whole stack.", cx, contentTop() + 1, C_TEXT_DIM);
        Inventory inv = inventory();
        if (inv == null || sellSlots.isEmpty()) {
            g.m_280137_(this.f_96547_, "Your pockets are empty.", cx, gridTop + 20, C_TEXT_DIM);
            return;
        }
        for (int i = 0; i < pageSlots.size(); i++) {
            ItemStack s = inv.m_8020_(pageSlots.get(i));
            int x = cardX(i), y = cardY(i), w = cardW();
            drawCard(g, x, y, w, cAccentDark, cAccent);
            // A slot emptied since the last scan stays as a blank card until the next tick.
            if (s.m_41619_()) continue;
            drawIcon(g, s, x + 8, y + 9);
            text(g, trim(s.m_41786_().getString(), w - 90), x + 30, y + 5, C_WHITE);
            long each = ShopInventoryManager.getSellPrice(s);
            // Worth 0 or less means Rayleigh will not buy it. The total is each times the stack
            // size, e.g. ₿25 × 16 = ₿400, computed as a long.
            String value = each <= 0 ? "Not wanted"
                : "₿" + BellyManager.formatBelly(each) + " each · ₿" + BellyManager.formatBelly(each * s.m_41613_());
            text(g, trim(value, w - 90), x + 30, y + 19, each <= 0 ? C_TEXT_DIM : C_GOLD);
        }
    }

    // ---------- LAYOUT ----------
    /** First row under the header; Rayleigh's header holds the timers and the sale banner. */
    private int contentTop() { return guiTop + (imu ? 74 : 84); }
    /**
     * The bottom bar with the arrows, the page label and SELL ALL sits 26 px above the panel's
     * bottom edge.
     */
    private int barY() { return guiTop + guiH - 26; }
    /**
     * 12 px margins and a 6 px gap between columns; e.g. guiW 480 with 2 columns gives (480 - 24 -
     * 6) / 2 = 225.
     */
    private int cardW() { return (guiW - 24 - (cols - 1) * 6) / cols; }
    /**
     * Column is n % cols and row is n / cols; e.g. card 3 in 2 columns lands in column 1, row 1.
     */
    private int cardX(int n) { return guiLeft + 12 + (n % cols) * (cardW() + 6); }
    private int cardY(int n) { return gridTop + (n / cols) * (CARD_H + CARD_GAP); }

    // ---------- HELPERS ----------
    private void drawCard(GuiGraphics g, int x, int y, int w, int edge, int stripe) {
        // Shadow offset 2 px, under the card's body.
        g.m_280509_(x + 2, y + 2, x + w + 2, y + CARD_H + 2, 0x55000000);
        vGradient(g, x, y, x + w, y + CARD_H, cPanelHi, cPanel);
        border(g, x, y, w, CARD_H, edge);
        // Stripe on the left edge in the rarity colour
        g.m_280509_(x, y, x + 3, y + CARD_H, stripe);
    }

    private void drawIcon(GuiGraphics g, ItemStack stack, int x, int y) {
        g.m_280509_(x - 2, y - 2, x + 18, y + 18, 0x44000000);
        g.m_280480_(stack, x, y);
        // Decorations draw the stack count, e.g. 16 for a stack of arrows.
        g.m_280370_(this.f_96547_, stack, x, y);
    }

    private void text(GuiGraphics g, String s, int x, int y, int col) {
        g.m_280430_(this.f_96547_, Component.m_237113_(s), x, y, col);
    }

    /** Cuts s to maxW pixels, ending in "..." when it had to be cut. */
    private String trim(String s, int maxW) {
        // Text that already fits is returned unchanged.
        if (this.f_96547_.m_92895_(s) <= maxW) return s;
        String cut = s;
        while (!cut.isEmpty() && this.f_96547_.m_92895_(cut + "...") > maxW) cut = cut.substring(0, cut.length() - 1);
        // The loop stops once cut is empty, so a width too small for any text still gives "...".
        return cut + "...";
    }

    private static String clock(int seconds) {
        // Minutes, then seconds padded to two digits; e.g. 125 gives "2:05".
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    private static String rarityName(Rarity r) {
        String n = r.name();
        // "RARE" becomes "Rare".
        return n.charAt(0) + n.substring(1).toLowerCase();
    }

    private static int rarityColor(Rarity r) {
        switch (r) {
            case UNCOMMON:  return 0xFF55FF55;
            case RARE:      return 0xFF5599FF;
            case EPIC:      return 0xFFB266FF;
            case LEGENDARY: return 0xFFFFAA00;
            // Any other rarity is drawn in grey.
            default:        return 0xFFBFBFBF;
        }
    }

    private void border(GuiGraphics g, int x, int y, int w, int h, int col) {
        g.m_280509_(x, y, x + w, y + 1, col);
        g.m_280509_(x, y + h - 1, x + w, y + h, col);
        g.m_280509_(x, y, x + 1, y + h, col);
        g.m_280509_(x + w - 1, y, x + w, y + h, col);
    }

    private void vGradient(GuiGraphics g, int x1, int y1, int x2, int y2, int top, int bottom) {
        int height = y2 - y1;
        // A zero or negative height draws nothing and avoids dividing by zero below.
        if (height <= 0) return;
        int a1 = (top >> 24) & 0xFF, r1 = (top >> 16) & 0xFF, g1 = (top >> 8) & 0xFF, b1 = top & 0xFF;
        int a2 = (bottom >> 24) & 0xFF, r2 = (bottom >> 16) & 0xFF, g2 = (bottom >> 8) & 0xFF, b2 = bottom & 0xFF;
        // Filled in 2 px bands, each taking the colour at its top row.
        for (int y = y1; y < y2; y += 2) {
            // t runs from 0 toward 1 and never reaches it, so the last band stops just short of
            // the bottom colour.
            float t = (y - y1) / (float) height;
            int a = (int) (a1 + (a2 - a1) * t), r = (int) (r1 + (r2 - r1) * t), gg = (int) (g1 + (g2 - g1) * t), b = (int) (b1 + (b2 - b1) * t);
            // Clipped at y2, so an odd height ends with a 1 px band; e.g. height 5 gives bands at
            // rows 0, 2 and 4.
            g.m_280509_(x1, y, x2, Math.min(y + 2, y2), (a << 24) | (r << 16) | (gg << 8) | b);
        }
    }

    /**
     * false, so the game does not pause while the shop is open.
     */
    @Override
    public boolean m_7043_() { return false; }
}
