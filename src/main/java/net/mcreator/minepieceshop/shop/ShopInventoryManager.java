/*
 * Builds a fixed catalogue of priced shop entries once mod loading finishes, draws a rotating
 * random stock from it, and answers lookups, sell-price queries and per-player purchase limits. A
 * mod-bus handler fills the rarity lists and ALL_ITEMS and then sets initialized; until then the
 * public queries return null, 0, an empty list or nothing. refreshInventory redraws
 * currentInventory, clears every player's purchase counts, may reroll the separate legendary slot
 * and rolls a timed sale. The server tick handler calls it every five minutes, rerolls the
 * legendary slot on its own ten-minute timer, counts the sale down each second and broadcasts a
 * ShopRefreshPacket when the legendary changes. All state is static and shared by the whole
 * server; only the purchase counts sit in concurrent maps.
 */
package net.mcreator.minepieceshop.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepieceshop.network.PacketHandler;
import net.mcreator.minepieceshop.network.ShopRefreshPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "minepieceshop")
public class ShopInventoryManager {

    // ==================== RARITY ENUM ====================

    public enum Rarity {
        /**
         * Each constant selects a purchase limit in getMaxStock and a draw count in
         * refreshInventory, and its name() is part of the stock key, so renaming a constant
         * changes every stored key.
         */
        COMMON,
        UNCOMMON,
        RARE,
        EPIC,
        LEGENDARY
    }

    // ==================== ITEM INFO CLASS ====================

    public static class ShopItem {
        /**
         * The same ShopItem instance, and so this same stack object, is shared by the catalogue
         * lists, currentInventory, currentLegendary and the lists that getCurrentInventory hands
         * out; changing the stack changes the catalogue entry for everyone.
         */
        public final ItemStack item;
        /**
         * Price for the whole stack as built, so a stack of 16 built with 400 costs 400 for all
         * 16, not 400 each.
         */
        public final long buyPrice;
        /**
         * Derived once in the constructor and never recomputed, so it cannot drift from buyPrice.
         */
        public final long sellPrice;
        public final Rarity rarity;

        /**
         * No check is made on buyPrice or the stack; a zero or negative price still yields a sell
         * price of 1 through the floor below.
         */
        public ShopItem(ItemStack item, long buyPrice, Rarity rarity) {
            this.item = item;
            this.buyPrice = buyPrice;
            // 40% of the total price divided by stack size, never below 1
            int stackSize = Math.max(1, item.m_41613_());
            // The double result is truncated toward zero before the floor: buyPrice 400 with stack
            // size 16 gives 400 * 0.4 = 160, then 160 / 16 = 10; buyPrice 500 with stack size 64
            // gives 200 / 64 = 3.125, stored as 3; buyPrice 2 with stack size 16 gives 0.05,
            // truncated to 0 and raised to 1.
            this.sellPrice = Math.max(1L, (long)(buyPrice * 0.4 / stackSize));
            this.rarity = rarity;
        }
    }

    // ==================== ITEM LISTS ====================

    private static final List<ShopItem> ALL_ITEMS = new ArrayList<>();
    /**
     * The rarity lists are filled once by initializeShopItems and never cleared; refreshInventory
     * draws from them and ALL_ITEMS is a concatenation of five of them.
     */
    private static final List<ShopItem> COMMON_ITEMS = new ArrayList<>();
    private static final List<ShopItem> UNCOMMON_ITEMS = new ArrayList<>();
    private static final List<ShopItem> RARE_ITEMS = new ArrayList<>();
    private static final List<ShopItem> EPIC_ITEMS = new ArrayList<>();
    private static final List<ShopItem> LEGENDARY_ITEMS = new ArrayList<>();
    /**
     * Kept out of ALL_ITEMS, so these entries reach players only through currentLegendary, through
     * findItemByStack when isLegendary is true, and through the second passes in getSellPrice.
     */
    private static final List<ShopItem> MINECRAFT_LEGENDARY_ITEMS = new ArrayList<>();

    /**
     * May hold the same entry more than once because each slot is drawn independently; cleared and
     * refilled only by refreshInventory.
     */
    private static final List<ShopItem> currentInventory = new ArrayList<>();
    /**
     * Stays null until the first refreshInventory with a non-empty MINECRAFT_LEGENDARY_ITEMS; the
     * getter uses null as its cue to trigger a refresh.
     */
    private static ShopItem currentLegendary = null;

    /**
     * Both timestamps are wall-clock milliseconds from System.currentTimeMillis, and 0 means
     * never. With lastShopRefresh at 0 the first END tick after initialization sees an elapsed
     * time far beyond the interval and refreshes at once.
     */
    private static long lastLegendaryRefresh = 0;
    private static long lastShopRefresh = 0;
    /**
     * 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    private static final long LEGENDARY_REFRESH_INTERVAL = 10 * 60 * 1000L;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes, half the legendary interval, so every
     * second shop refresh lines up with a legendary reroll.
     */
    private static final long SHOP_REFRESH_INTERVAL = 5 * 60 * 1000L;

    /**
     * Guards every public query and the tick handler; set by the load-complete handler after
     * initializeShopItems returns.
     */
    private static boolean initialized = false;
    /**
     * Whether a sale is running; rolled in refreshInventory and switched off by the tick handler
     * when the countdown hits 0.
     */
    private static boolean currentSale = false;
    /**
     * Seconds of sale left; 0 when no sale is running.
     */
    private static int currentSaleSec = 0;
    /**
     * Server ticks counted since the last one-second decrement of currentSaleSec; wraps back to 0
     * at 20.
     */
    private static int saleTickCounter = 0;

    // ==================== PURCHASE STOCK SYSTEM ====================

    /**
     * Per-player purchase tracking.
     * Outer key: player UUID
     * Inner key: item registry name (or description id) plus rarity
     * Value: how many they've already bought
     */
    private static final Map<UUID, Map<String, Integer>> serverStockMap
            = new ConcurrentHashMap<>();

    // How many times a player can buy each item of a rarity per refresh cycle
    // COMMON = effectively infinite, rarer = more exclusive
    private static final int LEGENDARY_STOCK   = 1;
    /**
     * Limits apply per stock key, which ignores NBT, so every entry sharing one item and rarity
     * shares one counter.
     */
    private static final int EPIC_STOCK        = 3;
    private static final int RARE_STOCK        = 5;
    private static final int UNCOMMON_STOCK    = 10;
    /**
     * canPlayerPurchase treats any limit at or above this value as unlimited and skips the lookup,
     * although recordServerPurchase still counts common purchases.
     */
    private static final int COMMON_STOCK      = 999; // practically infinite

    /**
     * Returns the maximum purchases a player can make
     * for a given rarity within one refresh cycle.
     */
    public static int getMaxStock(Rarity rarity) {
        // COMMON reaches the default branch, so it gets COMMON_STOCK like any rarity without its
        // own case.
        switch (rarity) {
            case LEGENDARY: return LEGENDARY_STOCK;
            case EPIC:      return EPIC_STOCK;
            case RARE:      return RARE_STOCK;
            case UNCOMMON:  return UNCOMMON_STOCK;
            default:        return COMMON_STOCK;
        }
    }

    /**
     * Returns true if the player is still below the purchase limit
     * for this item, false if they've hit it.
     */
    public static boolean canPlayerPurchase(UUID playerId, ShopItem item) {
        // The limit depends only on rarity, so two entries of the same rarity share the same cap.
        int maxStock = getMaxStock(item.rarity);

        // Common items have no meaningful limit
        if (maxStock >= COMMON_STOCK) return true;

        // Built the same way as in recordServerPurchase, so the check and the counter read one
        // entry.
        String key = buildServerItemKey(item);
        // A player with no purchases yet, or no purchase of this key, reads 0 through the two
        // defaults without creating any map entry.
        int purchased = serverStockMap
                .getOrDefault(playerId, Collections.emptyMap())
                .getOrDefault(key, 0);

        // Strict comparison: with the RARE limit of 5, a count of 4 allows one more purchase and a
        // count of 5 refuses it.
        return purchased < maxStock;
    }

    /**
     * Increments the player's purchase counter for this item.
     */
    public static void recordServerPurchase(UUID playerId, ShopItem item) {
        // Only increments; the caller decides whether the purchase was allowed, normally by
        // checking canPlayerPurchase first. Counts last until refreshInventory clears
        // serverStockMap.
        String key = buildServerItemKey(item);
        // computeIfAbsent creates the inner map on the first purchase, and merge starts a missing
        // key at 1 or adds 1 to the count stored there.
        serverStockMap
                .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .merge(key, 1, Integer::sum);
    }

    /**
     * Builds the stock map key from the registry name (or description id)
     * and the rarity.
     */
    private static String buildServerItemKey(ShopItem shopItem) {
        // The key depends only on the item and the rarity, never on count or NBT, so every
        // enchanted book entry in RARE_ITEMS, all built on the same book item, resolves to one key
        // and shares one limit of 5; the potion entries share another.
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(shopItem.item.m_41720_());
        // Falls back to the m_41778_ string only when the registry has no key for the item.
        String regKey = (loc != null) ? loc.toString() : shopItem.item.m_41778_();
        // Gives keys such as "namespace:path|RARE"; the same item listed under two rarities gets
        // two independent counters.
        return regKey + "|" + shopItem.rarity.name();
    }

    /**
     * Returns a copy of a player's current purchase counts.
     */
    public static Map<String, Integer> getPlayerPurchases(UUID playerId) {
        // A snapshot: changes to the returned map do not reach the stock map, and a player with no
        // purchases gets an empty map.
        return new HashMap<>(serverStockMap.getOrDefault(playerId, Collections.emptyMap()));
    }

    // ==================== ITEM LOOKUP ====================

    public static ShopItem findItemByStack(ItemStack itemStack, boolean isLegendary) {
        // Returns null before initialization or when m_41619_ is true for the stack, and the same
        // null as for an unknown item, so callers cannot tell these cases apart.
        if (!initialized || itemStack.m_41619_()) return null;

        // MINECRAFT_LEGENDARY_ITEMS is only searched when isLegendary is true, and then first, so a
        // legendary stack whose item is also sold in ALL_ITEMS resolves to the legendary entry.
        if (isLegendary) {
            ShopItem legendary = findInList(MINECRAFT_LEGENDARY_ITEMS, itemStack);
            if (legendary != null) return legendary;
        }

        // ALL_ITEMS holds every rarity list except MINECRAFT_LEGENDARY_ITEMS.
        ShopItem result = findInList(ALL_ITEMS, itemStack);
        // Both this branch and the line after return the same thing when nothing matched, so
        // result already carries the final answer.
        if (result != null) return result;

        // Reached when neither the optional legendary search nor ALL_ITEMS produced a match.
        return null;
    }

    /**
     * Two full passes: the first wants an m_150942_ match and the second only the same Item, so an
     * m_150942_ match anywhere in the list beats an item-only match earlier in it. A book carrying
     * an enchantment not on sale fails the first pass and resolves in the second to the first book
     * in list order, the Sharpness 4 entry.
     */
    private static ShopItem findInList(List<ShopItem> list, ItemStack itemStack) {
        for (ShopItem shopItem : list) {
            if (ItemStack.m_150942_(shopItem.item, itemStack)) {
                return shopItem;
            }
        }
        for (ShopItem shopItem : list) {
            if (shopItem.item.m_41720_() == itemStack.m_41720_()) {
                return shopItem;
            }
        }
        return null;
    }

    // ==================== EVENT HANDLERS ====================

    @Mod.EventBusSubscriber(modid = "minepieceshop", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEventHandler {
        /**
         * Runs once on the mod bus after all mods have loaded, when the MinepieceModItems
         * suppliers can be read with get().
         */
        @SubscribeEvent
        public static void onLoadComplete(FMLLoadCompleteEvent event) {
            initializeShopItems();
            // Set after initializeShopItems returns even when it caught an exception, so the shop
            // can run with partly filled lists or an empty ALL_ITEMS.
            ShopInventoryManager.initialized = true;
            System.out.println("[Shop] Shop items initialized");
        }
    }

    // ==================== HELPER METHODS ====================

    private static ItemStack createEnchantedBook(String enchantmentName, int level) {
        // Returned as-is, with no enchantment, when the name is unknown.
        ItemStack book = new ItemStack(Items.f_42690_);
        Enchantment enchantment = null;

        // The name is lowercased first, so "Silk Touch" and "silk touch" both match the "silk
        // touch" case; any spelling outside the listed cases goes to default.
        switch (enchantmentName.toLowerCase()) {
            case "sharpness":   enchantment = Enchantments.f_44977_;  break;
            case "protection":  enchantment = Enchantments.f_44965_; break;
            case "efficiency":  enchantment = Enchantments.f_44984_;       break;
            case "unbreaking":  enchantment = Enchantments.f_44986_;        break;
            case "fortune":     enchantment = Enchantments.f_44987_;           break;
            case "silk touch":  enchantment = Enchantments.f_44985_;         break;
            case "mending":     enchantment = Enchantments.f_44962_;          break;
            case "power":       enchantment = Enchantments.f_44988_;             break;
            case "infinity":    enchantment = Enchantments.f_44952_;           break;
            case "flame":       enchantment = Enchantments.f_44990_;               break;
            case "punch":       enchantment = Enchantments.f_44989_;               break;
            case "looting":     enchantment = Enchantments.f_44982_;            break;
            case "fire aspect": enchantment = Enchantments.f_44981_;        break;
            case "knockback":   enchantment = Enchantments.f_44980_;          break;
            case "smite":       enchantment = Enchantments.f_44978_;              break;
            case "bane of arthropods":
                enchantment = Enchantments.f_44979_;
                break;
            default:
                // Unknown names are only logged; the caller still receives a plain book and adds
                // it as an entry.
                System.err.println("[Shop] Unknown enchantment: " + enchantmentName);
                return book;
        }

        // Passes the book and an instance of the chosen enchantment at the requested level to
        // EnchantedBookItem.m_41153_; the level is not checked against anything here.
        if (enchantment != null) EnchantedBookItem.m_41153_(book, new EnchantmentInstance(enchantment, level));
        return book;
    }

    /**
     * Each case replaces the stack with the one returned by PotionUtils.m_43549_ instead of
     * relying on the starting stack being changed in place.
     */
    private static ItemStack createPotionItem(String potionType) {
        ItemStack potion = new ItemStack(Items.f_42589_);
        // Matching is on the lowercased name, as in createEnchantedBook, so "Fire Resistance"
        // reaches the "fire resistance" case.
        switch (potionType.toLowerCase()) {
            case "healing":         potion = PotionUtils.m_43549_(potion, Potions.f_43623_);    break;
            case "regeneration":    potion = PotionUtils.m_43549_(potion, Potions.f_43587_);   break;
            case "strength":        potion = PotionUtils.m_43549_(potion, Potions.f_43590_);     break;
            case "swiftness":       potion = PotionUtils.m_43549_(potion, Potions.f_43612_);  break;
            case "fire resistance": potion = PotionUtils.m_43549_(potion, Potions.f_43610_); break;
            case "night vision":    potion = PotionUtils.m_43549_(potion, Potions.f_43603_);  break;
            case "invisibility":    potion = PotionUtils.m_43549_(potion, Potions.f_43605_);  break;
            case "water breathing": potion = PotionUtils.m_43549_(potion, Potions.f_43621_);  break;
            case "leaping":         potion = PotionUtils.m_43549_(potion, Potions.f_43607_);      break;
            case "slow falling":    potion = PotionUtils.m_43549_(potion, Potions.f_43596_);     break;
            case "poison":          potion = PotionUtils.m_43549_(potion, Potions.f_43584_);           break;
            case "weakness":        potion = PotionUtils.m_43549_(potion, Potions.f_43593_);       break;
            case "harming":         potion = PotionUtils.m_43549_(potion, Potions.f_43582_);        break;
            case "slowness":        potion = PotionUtils.m_43549_(potion, Potions.f_43615_);       break;
            case "turtle master":   potion = PotionUtils.m_43549_(potion, Potions.f_43618_);  break;
            default:
                System.err.println("[Shop] Unknown potion type: " + potionType);
                // Unlike createEnchantedBook, an unknown name is not left bare: it is logged and
                // still gets the Potions.f_43599_ potion applied.
                potion = PotionUtils.m_43549_(potion, Potions.f_43599_);
                break;
        }
        return potion;
    }

    /**
     * Each case returns a fresh single stack, and unknown names fall back to the Items.f_42521_
     * stack without any log line.
     */
    private static ItemStack createSpawnEgg(String mobName) {
        switch (mobName.toLowerCase()) {
            case "cow":        return new ItemStack(Items.f_42554_);
            case "pig":        return new ItemStack(Items.f_42630_);
            case "sheep":      return new ItemStack(Items.f_42639_);
            case "chicken":    return new ItemStack(Items.f_42552_);
            case "horse":      return new ItemStack(Items.f_42567_);
            case "wolf":       return new ItemStack(Items.f_42606_);
            case "cat":        return new ItemStack(Items.f_42550_);
            case "villager":   return new ItemStack(Items.f_42601_);
            case "iron golem": return new ItemStack(Items.f_254737_);
            case "snow golem": return new ItemStack(Items.f_254656_);
            // A misspelt mob name therefore adds a working entry for the fallback item, with the
            // price given for the intended mob.
            default:           return new ItemStack(Items.f_42521_);
        }
    }

    // ==================== CATEGORY HELPERS ====================

    private static void addCommonItem(Item item, long price) {
        // The four add helpers always build a single-item stack with no NBT; entries needing a
        // count, a book, a potion or a spawn egg are added to the list directly.
        COMMON_ITEMS.add(new ShopItem(new ItemStack(item), price, Rarity.COMMON));
    }

    private static void addUncommonItem(Item item, long price) {
        UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(item), price, Rarity.UNCOMMON));
    }

    private static void addRareItem(Item item, long price) {
        RARE_ITEMS.add(new ShopItem(new ItemStack(item), price, Rarity.RARE));
    }

    private static void addEpicItem(Item item, long price) {
        EPIC_ITEMS.add(new ShopItem(new ItemStack(item), price, Rarity.EPIC));
    }

    // ==================== ITEM INITIALIZATION ====================

    private static void initializeShopItems() {
        // One try block wraps all loading: an exception from any get() or builder stops at that
        // entry, keeps the entries already added, and skips the ALL_ITEMS build at the end,
        // leaving ALL_ITEMS empty while the rarity lists may be partly filled.
        try {
            // ===== COMMON ITEMS =====
            addCommonItem(MinepieceModItems.PISTOL.get(), 500);
            addCommonItem(MinepieceModItems.KNIFE.get(), 300);
            addCommonItem(MinepieceModItems.CUTLASS.get(), 800);
            addCommonItem(MinepieceModItems.SABER.get(), 750);
            addCommonItem(MinepieceModItems.PIPE.get(), 400);
            addCommonItem(MinepieceModItems.TONFA.get(), 600);
            addCommonItem(MinepieceModItems.KUKURI_KNIFE.get(), 350);
            addCommonItem(MinepieceModItems.BAT.get(), 250);
            addCommonItem(MinepieceModItems.PENCIL.get(), 150);
            addCommonItem(MinepieceModItems.MOGURA.get(), 450);
            addCommonItem(MinepieceModItems.MEAT_ON_THE_BONE.get(), 100);
            addCommonItem(MinepieceModItems.MIZU_MIZU_MEAT.get(), 200);
            addCommonItem(MinepieceModItems.BISCUIT.get(), 150);
            addCommonItem(MinepieceModItems.ICE_CREAM_3.get(), 120);
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42406_, 16), 400, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42580_, 16), 600, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42383_), 1000, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42385_), 900, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42386_), 850, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42411_), 700, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42412_, 64), 500, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_MARINE_1_HELMET.get()), 800, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_MARINE_1_CHESTPLATE.get()), 1000, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_MARINE_1_LEGGINGS.get()), 900, Rarity.COMMON));
            COMMON_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_MARINE_1_BOOTS.get()), 700, Rarity.COMMON));

            // ===== UNCOMMON ITEMS =====
            addUncommonItem(MinepieceModItems.RIFLE.get(), 2500);
            addUncommonItem(MinepieceModItems.SPEAR.get(), 3000);
            addUncommonItem(MinepieceModItems.SPEAR_2.get(), 3200);
            addUncommonItem(MinepieceModItems.HOOK.get(), 4000);
            addUncommonItem(MinepieceModItems.PISTOL_GOLD.get(), 5000);
            addUncommonItem(MinepieceModItems.JITTE.get(), 3500);
            addUncommonItem(MinepieceModItems.CHAKRAM.get(), 4500);
            addUncommonItem(MinepieceModItems.LANCE.get(), 5200);
            addUncommonItem(MinepieceModItems.LANCE_UTA.get(), 5500);
            addUncommonItem(MinepieceModItems.SWORD_KAKU.get(), 4800);
            addUncommonItem(MinepieceModItems.SWORD_S_HAWK.get(), 6000);
            addUncommonItem(MinepieceModItems.SWORD_KING.get(), 6500);
            addUncommonItem(MinepieceModItems.TAKERU.get(), 3800);
            addUncommonItem(MinepieceModItems.MASAKARI.get(), 4200);
            addUncommonItem(MinepieceModItems.MORNING_STAR.get(), 4700);
            addUncommonItem(MinepieceModItems.BATTLE_SMASHER.get(), 5300);
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42388_), 8000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42390_), 7500, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42391_), 7000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42717_), 4000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42740_), 3000, Rarity.UNCOMMON));
            // Items.f_42436_ also appears at count 8 in MINECRAFT_LEGENDARY_ITEMS; getSellPrice
            // scans ALL_ITEMS first, so when this entry matches a stack it sets the sell price,
            // and findItemByStack returns the legendary entry only when isLegendary is true.
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42436_, 3), 9000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42612_, 16), 5000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_41999_, 16), 4500, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42754_, 8), 6000, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42792_, 4), 8500, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42054_, 32), 3500, Rarity.UNCOMMON));
            UNCOMMON_ITEMS.add(new ShopItem(new ItemStack(Items.f_42251_, 16), 4200, Rarity.UNCOMMON));

            // ===== RARE ITEMS =====
            addRareItem(MinepieceModItems.WADO_ICHIMONJI.get(), 50000);
            addRareItem(MinepieceModItems.SHUSUI.get(), 75000);
            addRareItem(MinepieceModItems.KITETSU_SANDAI.get(), 60000);
            addRareItem(MinepieceModItems.ACE.get(), 80000);
            addRareItem(MinepieceModItems.GOLDEN_STICK.get(), 45000);
            addRareItem(MinepieceModItems.HASSAIKAI.get(), 55000);
            addRareItem(MinepieceModItems.YAKUZA_KASEN.get(), 65000);
            addRareItem(MinepieceModItems.BROOK_SWORD.get(), 70000);
            addRareItem(MinepieceModItems.PUNK_PISTOLS_RIGHT.get(), 48000);
            addRareItem(MinepieceModItems.PUNK_PISTOLS_LEFT.get(), 48000);
            addRareItem(MinepieceModItems.SENRIKU.get(), 52000);
            addRareItem(MinepieceModItems.RAIU.get(), 58000);
            addRareItem(MinepieceModItems.BRAMENKO_HAMMER.get(), 62000);
            addRareItem(MinepieceModItems.ARM_AXE.get(), 42000);
            addRareItem(MinepieceModItems.ONITAKE.get(), 46000);
            addRareItem(MinepieceModItems.WEAPON_ULTI.get(), 54000);
            addRareItem(MinepieceModItems.PRETZEL.get(), 49000);
            addRareItem(MinepieceModItems.KIRIBACHI.get(), 51000);
            addRareItem(MinepieceModItems.METAL_ROD.get(), 39000);
            addRareItem(MinepieceModItems.THUNDER_STICK.get(), 67000);
            addRareItem(MinepieceModItems.ROCKET_LAUNCHER.get(), 72000);
            addRareItem(MinepieceModItems.GOLD_SPEAR.get(), 44000);
            addRareItem(MinepieceModItems.CAT_CLAWS.get(), 41000);
            // All books use the same item, so they share one stock key and, in findInList's
            // item-only pass, the Sharpness entry is the one an unmatched book resolves to.
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Sharpness", 4), 25000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Protection", 4), 22000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Efficiency", 4), 18000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Unbreaking", 3), 20000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Fortune", 3), 30000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Silk Touch", 1), 35000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Mending", 1), 40000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Power", 5), 28000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Infinity", 1), 45000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Flame", 1), 32000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createEnchantedBook("Punch", 2), 19000, Rarity.RARE));
            // All potions use one base item, so like the books they share a single RARE stock key
            // and a single item-only fallback entry.
            RARE_ITEMS.add(new ShopItem(createPotionItem("Healing"), 15000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Regeneration"), 18000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Strength"), 22000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Swiftness"), 16000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Fire Resistance"), 20000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Night Vision"), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Invisibility"), 30000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Water Breathing"), 17000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createPotionItem("Leaping"), 14000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Cow"), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Pig"), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Sheep"), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Chicken"), 7000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Horse"), 15000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Wolf"), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Cat"), 13000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Villager"), 25000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Iron Golem"), 35000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(createSpawnEgg("Snow Golem"), 10000, Rarity.RARE));
            // Items.f_42584_ is also sold at count 32 in MINECRAFT_LEGENDARY_ITEMS; this RARE
            // entry sits in ALL_ITEMS and is therefore checked first by getSellPrice.
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42584_, 8), 15000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42545_, 4), 20000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42585_, 4), 18000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42586_, 4), 22000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42518_, 16), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42542_, 8), 14000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42714_, 4), 16000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42279_, 4), 13000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_LUFFY_HELMET.get()), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_LUFFY_CHESTPLATE.get()), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_LUFFY_LEGGINGS.get()), 10000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_LUFFY_BOOTS.get()), 7000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ZORO_HELMET.get()), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ZORO_CHESTPLATE.get()), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ZORO_LEGGINGS.get()), 10000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ZORO_BOOTS.get()), 7000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ACE_HELMET.get()), 9000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ACE_CHESTPLATE.get()), 13000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ACE_LEGGINGS.get()), 11000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ACE_BOOTS.get()), 8000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42713_), 35000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42100_), 25000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42146_), 12000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42108_), 18000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42265_), 30000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42472_), 22000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42473_), 32000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42474_), 28000, Rarity.RARE));
            RARE_ITEMS.add(new ShopItem(new ItemStack(Items.f_42475_), 20000, Rarity.RARE));

            // ===== EPIC ITEMS =====
            addEpicItem(MinepieceModItems.ENMA.get(), 500000);
            addEpicItem(MinepieceModItems.KIKOKU.get(), 450000);
            addEpicItem(MinepieceModItems.YORU.get(), 800000);
            addEpicItem(MinepieceModItems.AMANO_MURAKUMO.get(), 350000);
            addEpicItem(MinepieceModItems.KITETSU_SHODAI.get(), 600000);
            addEpicItem(MinepieceModItems.GRIFFON.get(), 300000);
            addEpicItem(MinepieceModItems.MURAKUMOGIRI.get(), 600000);
            addEpicItem(MinepieceModItems.SCYTHE_JACK.get(), 400000);
            addEpicItem(MinepieceModItems.FORBIDDEN_SCORE.get(), 550000);
            addEpicItem(MinepieceModItems.NAPOLEON.get(), 700000);
            addEpicItem(MinepieceModItems.DAISENSO.get(), 480000);
            addEpicItem(MinepieceModItems.BIG_AXE.get(), 320000);
            addEpicItem(MinepieceModItems.BIG_SWORD.get(), 340000);
            addEpicItem(MinepieceModItems.PEROSPERO_STAFF.get(), 420000);
            addEpicItem(MinepieceModItems.ITEM_SHARK_GUITAR.get(), 380000);
            addEpicItem(MinepieceModItems.AMENO_HABAKIRI.get(), 520000);
            // EPIC entries allow 3 purchases each per refresh cycle; four of them are drawn into
            // every refreshed inventory.
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AKAINU_CHESTPLATE.get()), 25000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AKAINU_LEGGINGS.get()), 22000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AKAINU_BOOTS.get()), 18000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_KIZARU_HELMET.get()), 23000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_KIZARU_CHESTPLATE.get()), 25000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_KIZARU_LEGGINGS.get()), 22000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_KIZARU_BOOTS.get()), 18000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AOKIJI_HELMET.get()), 23000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AOKIJI_CHESTPLATE.get()), 25000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AOKIJI_LEGGINGS.get()), 22000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.UNIFORM_AOKIJI_BOOTS.get()), 18000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_SHANKS_HELMET.get()), 50000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_SHANKS_CHESTPLATE.get()), 70000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_SHANKS_LEGGINGS.get()), 60000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_SHANKS_BOOTS.get()), 45000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_KUROHIGE_HELMET.get()), 50000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_KUROHIGE_CHESTPLATE.get()), 70000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_KUROHIGE_LEGGINGS.get()), 60000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_KUROHIGE_BOOTS.get()), 45000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ROGER_HELMET.get()), 80000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ROGER_CHESTPLATE.get()), 100000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ROGER_LEGGINGS.get()), 90000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.CLOTHES_ROGER_BOOTS.get()), 75000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(Items.f_42480_), 250000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(Items.f_42481_), 350000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(Items.f_42482_), 300000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(Items.f_42483_), 220000, Rarity.EPIC));
            EPIC_ITEMS.add(new ShopItem(new ItemStack(Items.f_42741_), 450000, Rarity.EPIC));

            // ===== LEGENDARY ITEMS (DEVIL FRUITS ONLY) =====
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()), 500000, Rarity.LEGENDARY));
            // These devil fruit entries go into ALL_ITEMS and are drawn twice per refresh into
            // currentInventory, separate from the legendary slot; each key allows one purchase per
            // cycle.
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MERA_MERA.get()), 550000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_HORO_HORO.get()), 480000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_OPE_OPE.get()), 650000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GURA_GURA.get()), 750000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_PIKA_PIKA.get()), 700000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MAGU_MAGU.get()), 720000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_HIE_HIE.get()), 680000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_GORO_GORO.get()), 740000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_YAMI_YAMI.get()), 850000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_NIKYU_NIKYU.get()), 900000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MOKU_MOKU.get()), 520000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_SUNA_SUNA.get()), 600000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MERO_MERO.get()), 580000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_ZUSHI_ZUSHI.get()), 780000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_SORU_SORU.get()), 800000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_UO_UO_SEIRYU.get()), 950000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MOCHI_MOCHI.get()), 620000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_BISU_BISU.get()), 560000, Rarity.LEGENDARY));
            LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_KAGE_KAGE.get()), 640000, Rarity.LEGENDARY));

            // ===== MINECRAFT LEGENDARY ITEMS - 16 items =====
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42747_), 70000, Rarity.LEGENDARY));
            // Never added to ALL_ITEMS; they feed only the legendary slot and the legendary-aware
            // lookups.
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42437_), 50000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42436_, 8), 30000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42679_), 60000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42683_), 80000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42686_), 100000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42748_, 8), 45000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42716_), 55000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42584_, 32), 25000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42418_, 4), 90000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_220224_, 4), 35000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_220218_, 2), 28000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42065_), 150000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42364_), 85000, Rarity.LEGENDARY));
            // With the 0.4 factor this entry's sell price is 2000000 * 0.4 = 800000 divided by its
            // stack size, the largest in the catalogue.
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42007_), 2000000, Rarity.LEGENDARY));
            MINECRAFT_LEGENDARY_ITEMS.add(new ShopItem(new ItemStack(Items.f_42104_), 500000, Rarity.LEGENDARY));

            // ===== BUILD COMPLETE ITEMS LIST =====
            ALL_ITEMS.addAll(COMMON_ITEMS);
            // Order matters, because findInList and getSellPrice return the first match, so for an
            // item listed under two rarities the lower rarity wins.
            ALL_ITEMS.addAll(UNCOMMON_ITEMS);
            ALL_ITEMS.addAll(RARE_ITEMS);
            ALL_ITEMS.addAll(EPIC_ITEMS);
            ALL_ITEMS.addAll(LEGENDARY_ITEMS);

            // This count excludes MINECRAFT_LEGENDARY_ITEMS, because that list is never added to
            // ALL_ITEMS.
            System.out.println("[Shop] Successfully loaded " + ALL_ITEMS.size() + " items");

        } catch (Exception e) {
            // Only the message and stack trace are printed; the exception is not rethrown, so the
            // load-complete handler still marks the shop initialized.
            System.err.println("[Shop] Error initializing shop items: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // ==================== INVENTORY MANAGEMENT ====================

    public static void refreshInventory() {
        // Also reached from the two getters and the tick handler; each of them checks initialized
        // too.
        if (!initialized) {
            System.err.println("[Shop] Cannot refresh inventory - not initialized!");
            return;
        }

        // Clearing the stock map here resets every player's purchase limits at each refresh,
        // including the lazy refreshes triggered by getCurrentInventory and getCurrentLegendary.
        currentInventory.clear();
        serverStockMap.clear();

        // A new generator is made on every call and not shared with the tick handler.
        Random random = new Random();

        // 30 random picks: 10 common, 8 uncommon, 6 rare, 4 epic, 2 legendary
        for (int i = 0; i < 10 && !COMMON_ITEMS.isEmpty(); i++) {
            // Draws with replacement, so one entry can fill several of the 10 slots; an empty list
            // skips its loop, giving fewer than 30 entries in total.
            currentInventory.add(COMMON_ITEMS.get(random.nextInt(COMMON_ITEMS.size())));
        }
        for (int i = 0; i < 8 && !UNCOMMON_ITEMS.isEmpty(); i++) {
            currentInventory.add(UNCOMMON_ITEMS.get(random.nextInt(UNCOMMON_ITEMS.size())));
        }
        for (int i = 0; i < 6 && !RARE_ITEMS.isEmpty(); i++) {
            currentInventory.add(RARE_ITEMS.get(random.nextInt(RARE_ITEMS.size())));
        }
        for (int i = 0; i < 4 && !EPIC_ITEMS.isEmpty(); i++) {
            currentInventory.add(EPIC_ITEMS.get(random.nextInt(EPIC_ITEMS.size())));
        }
        for (int i = 0; i < 2 && !LEGENDARY_ITEMS.isEmpty(); i++) {
            currentInventory.add(LEGENDARY_ITEMS.get(random.nextInt(LEGENDARY_ITEMS.size())));
        }

        long currentTime = System.currentTimeMillis();
        // The legendary slot only rerolls after LEGENDARY_REFRESH_INTERVAL or when it is empty. A
        // plain 5-minute shop refresh therefore keeps the same legendary for its 10-minute window.
        if ((currentTime - lastLegendaryRefresh >= LEGENDARY_REFRESH_INTERVAL || currentLegendary == null) && !MINECRAFT_LEGENDARY_ITEMS.isEmpty()) {
            // A uniform draw that may return the same entry again, in which case the name
            // broadcast by the tick handler does not change.
            currentLegendary = MINECRAFT_LEGENDARY_ITEMS.get(random.nextInt(MINECRAFT_LEGENDARY_ITEMS.size()));
            // Restarts the ten-minute window only when a reroll actually happened, so a plain
            // five-minute refresh leaves the legendary countdown running.
            lastLegendaryRefresh = currentTime;
        }

        // nextDouble lies in [0, 1), so the sale starts with about a 45% chance, and never when no
        // entries were drawn.
        currentSale = currentInventory.size() > 0 && random.nextDouble() > 0.55;
        // 900 + nextInt(1800) gives 900 to 2699 seconds, that is 15 minutes to just under 45; a
        // sale longer than five minutes is rerolled by the next refresh before it runs out.
        currentSaleSec = currentSale ? (900 + random.nextInt(1800)) : 0;
        // Set on every refresh, lazy or timed, so a getter-triggered refresh also pushes back the
        // next timed one.
        lastShopRefresh = currentTime;
    }

    public static List<ShopItem> getCurrentInventory() {
        if (!initialized) {
            System.err.println("[Shop] Not initialized!");
            return new ArrayList<>();
        }
        // The lazy refresh also clears all purchase counts; if every rarity list is empty the
        // inventory stays empty and each call refreshes again.
        if (currentInventory.isEmpty()) refreshInventory();
        // A new list, so callers cannot reorder or resize the shop's stock, though the ShopItem
        // entries inside are the shared ones.
        return new ArrayList<>(currentInventory);
    }

    public static ShopItem getCurrentLegendary() {
        if (!initialized) {
            System.err.println("[Shop] Not initialized!");
            return null;
        }
        // A null slot makes this call run a full refresh, which also redraws currentInventory and
        // clears the purchase counts; with MINECRAFT_LEGENDARY_ITEMS empty it still returns null.
        if (currentLegendary == null) refreshInventory();
        return currentLegendary;
    }

    public static int getTimeUntilLegendaryRefresh() {
        // Before any legendary roll lastLegendaryRefresh is 0, so the elapsed time is huge,
        // remaining is negative and the result is 0; 250000 ms after a roll, remaining is 350000
        // ms and the result is 350 seconds.
        long remaining = LEGENDARY_REFRESH_INTERVAL - (System.currentTimeMillis() - lastLegendaryRefresh);
        // Integer division drops the part of a second, so 1999 ms left reports 1.
        return Math.max(0, (int)(remaining / 1000));
    }

    public static int getTimeUntilShopRefresh() {
        // Same calculation on the five-minute interval: 120000 ms after a refresh, 180000 ms
        // remain, reported as 180 seconds; no initialized check is made here.
        long remaining = SHOP_REFRESH_INTERVAL - (System.currentTimeMillis() - lastShopRefresh);
        return Math.max(0, (int)(remaining / 1000));
    }

    /**
     * Plain reads of the state rolled in refreshInventory and counted down in onServerTick;
     * nothing in this class changes prices during a sale.
     */
    public static boolean isSaleActive() { return currentSale; }
    public static int getSaleSeconds() { return currentSaleSec; }

    /**
     * Returns the sell price for an ItemStack.
     * Returns 0 if the shop is not initialized or the stack is empty;
     * items not sold in this shop get a low fallback price.
     */
    public static long getSellPrice(ItemStack itemStack) {
        // Same guard as findItemByStack, but it reports 0 instead of null.
        if (!initialized || itemStack.m_41619_()) return 0;

        // First try exact match (checks NBT for enchanted items)
        for (ShopItem shopItem : ALL_ITEMS) {
            // The exact match is tried across both lists before any item-only match, so an exact
            // NBT match in either list wins over a loose match in ALL_ITEMS.
            if (ItemStack.m_150942_(shopItem.item, itemStack)) {
                return shopItem.sellPrice;
            }
        }

        // Only reached when nothing in ALL_ITEMS matched in the first pass, so a legendary-only
        // item gets its legendary sell price here.
        for (ShopItem shopItem : MINECRAFT_LEGENDARY_ITEMS) {
            if (ItemStack.m_150942_(shopItem.item, itemStack)) {
                return shopItem.sellPrice;
            }
        }

        // Fallback: check by item type only (handles different NBT)
        Item item = itemStack.m_41720_();
        // Item-only matching means a stack differing only in NBT, such as a book with an
        // enchantment not on sale, takes the sell price of the first entry with that item.
        for (ShopItem shopItem : ALL_ITEMS) {
            if (shopItem.item.m_41720_() == item) {
                return shopItem.sellPrice;
            }
        }

        // Reached only for items that appear in no ALL_ITEMS entry.
        for (ShopItem shopItem : MINECRAFT_LEGENDARY_ITEMS) {
            if (shopItem.item.m_41720_() == item) {
                return shopItem.sellPrice;
            }
        }

        // Low prices for items not sold in this shop
        if (item instanceof SwordItem) return 50;
        // Checks run in order and the first match wins, so an enchanted sword returns 50 and an
        // enchanted bow 40 before the m_41793_ check is reached.
        if (item instanceof BowItem) return 40;
        if (item instanceof AxeItem) return 30;
        if (itemStack.m_41793_()) return 100; // Enchanted items worth more

        // Any item can be sold for something
        if (itemStack.m_41763_()) return 20;
        // The floor for everything else: a shop-unknown stack with none of the checks above true
        // always sells for 10.
        return 10;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both tick phases fire this event, so filtering to END keeps the refresh check and the
        // sale countdown to once per server tick.
        if (!initialized || event.phase != TickEvent.Phase.END) return;

        long currentTime = System.currentTimeMillis();
        boolean legendaryChanged = false;

        // Captured before any refresh so a reroll inside refreshInventory can be detected by
        // comparing against it afterwards.
        long legendaryBefore = lastLegendaryRefresh;
        // Auto-refresh inventory every 5 minutes
        if (currentTime - lastShopRefresh >= SHOP_REFRESH_INTERVAL) {
            // On the very first END tick lastShopRefresh is 0, so this runs at once;
            // legendaryBefore is then 0, no broadcast follows, and the block below is skipped
            // because lastLegendaryRefresh was just set to now.
            refreshInventory();
            // A restock that falls due with the legendary rerolls it too, and that rotation is
            // broadcast as well; the first fill, with no legendary before it, is not.
            legendaryChanged = legendaryBefore != 0 && lastLegendaryRefresh != legendaryBefore;
        }

        // Count the sale down once every 20 ticks
        if (currentSale && currentSaleSec > 0) {
            // At the standard 20 ticks per second one decrement happens per second of real time; a
            // lagging server slows the countdown with it.
            saleTickCounter++;
            if (saleTickCounter >= 20) {
                saleTickCounter = 0;
                currentSaleSec--;
                // Turns the sale off when the countdown reaches 0; saleTickCounter is not reset,
                // so it carries its count into the next sale.
                if (currentSaleSec <= 0) currentSale = false;
            }
        }

        // This reroll is separate from the one in refreshInventory; either one sets
        // legendaryChanged.
        if (currentTime - lastLegendaryRefresh >= LEGENDARY_REFRESH_INTERVAL) {
            Random random = new Random();
            if (!MINECRAFT_LEGENDARY_ITEMS.isEmpty()) {
                // If refreshInventory already rerolled in this tick, lastLegendaryRefresh equals
                // currentTime and this block does not run, so the slot is never rolled twice in
                // one tick. It fires alone when a lazy refresh shifted lastShopRefresh away from
                // the legendary schedule.
                currentLegendary = MINECRAFT_LEGENDARY_ITEMS.get(random.nextInt(MINECRAFT_LEGENDARY_ITEMS.size()));
                lastLegendaryRefresh = currentTime;
                legendaryChanged = true;
            }
        }

        // Sends every client only the string taken from the legendary stack's m_41786_(), not the
        // entry itself.
        if (legendaryChanged && currentLegendary != null) {
            PacketHandler.sendToAll(new ShopRefreshPacket(currentLegendary.item.m_41786_().getString()));
        }
    }
}
