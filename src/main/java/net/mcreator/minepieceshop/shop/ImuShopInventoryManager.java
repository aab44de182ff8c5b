/*
 * Holds a fixed catalogue of special shop items, shows a random selection of up to eight of them,
 * and caps how many of each item a player may buy according to its rarity. initialize fills the
 * catalogue once. refreshInventory and getCurrentInventory call it when needed, so callers need no
 * set-up step, but findItemByStack returns null until one of them has run. canPlayerPurchase
 * checks the limit from getMaxStock against per-player counts that recordServerPurchase
 * increments, and both use keys from buildItemKey.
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

import net.mcreator.minepieceshop.init.ShopModItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Manages the Imu Shop inventory - rare, epic and legendary items only.
 *
 * Limited stock per player per item:
 * - Legendary: 1 per player
 * - Epic: 3 per player
 * - Rare: 5 per player
 */
public class ImuShopInventoryManager {
    /**
     * Full catalogue, filled once by initialize and never changed afterwards in this class; every
     * displayed selection is drawn from it.
     */
    private static final List<ShopInventoryManager.ShopItem> imuShopItems = new ArrayList<>();
    /**
     * Current displayed selection; while it is empty, the next getCurrentInventory call draws a
     * fresh one.
     */
    private static final List<ShopInventoryManager.ShopItem> currentInventory = new ArrayList<>();
    private static boolean initialized = false;

    /**
     * Maps player UUID to a map of item key to purchase count. Both levels are concurrent maps, so
     * the merge in recordServerPurchase updates each count atomically.
     */
    private static final Map<UUID, Map<String, Integer>> serverStockMap = new ConcurrentHashMap<>();

    private static final int LEGENDARY_STOCK = 1;
    private static final int EPIC_STOCK = 3;
    private static final int RARE_STOCK = 5;

    /**
     * Builds 20 entries: 3 summon items and 5 other legendary items, 6 epic items, and 6 rare
     * enchanted books. The flag makes repeat calls return early so no entry is added twice, and it
     * is set only after every add.
     */
    public static void initialize() {
        if (initialized)
            return;

        // Summon items (Legendary)
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(ShopModItems.SUMMON_IMU.get()),
                5000000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(ShopModItems.SUMMON_ELDERS.get()),
                3000000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(ShopModItems.SUMMON_ENEL.get()),
                4000000L, ShopInventoryManager.Rarity.LEGENDARY));

        // Legendary Items
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42418_, 16), 1500000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42791_, 4), 5000000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42437_, 4), 2000000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42104_), 8000000L, ShopInventoryManager.Rarity.LEGENDARY));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42686_, 4), 3000000L, ShopInventoryManager.Rarity.LEGENDARY));

        // Epic Items
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42747_, 4), 1000000L, ShopInventoryManager.Rarity.EPIC));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42741_), 1500000L, ShopInventoryManager.Rarity.EPIC));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42265_, 8), 800000L, ShopInventoryManager.Rarity.EPIC));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42065_, 4), 2000000L, ShopInventoryManager.Rarity.EPIC));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_42364_, 4), 1200000L, ShopInventoryManager.Rarity.EPIC));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                new ItemStack(Items.f_220224_, 16), 900000L, ShopInventoryManager.Rarity.EPIC));

        // Rare Items (enchanted books)
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Mending", 1), 500000L, ShopInventoryManager.Rarity.RARE));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Sharpness", 5), 600000L, ShopInventoryManager.Rarity.RARE));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Protection", 5), 550000L, ShopInventoryManager.Rarity.RARE));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Efficiency", 5), 400000L, ShopInventoryManager.Rarity.RARE));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Infinity", 1), 700000L, ShopInventoryManager.Rarity.RARE));
        imuShopItems.add(new ShopInventoryManager.ShopItem(
                createEnchantedBook("Unbreaking", 3), 350000L, ShopInventoryManager.Rarity.RARE));

        initialized = true;
        System.out.println("[ImuShop] Initialized " + imuShopItems.size() + " special items");
    }

    /**
     * Starts from a book item and attaches an enchantment at the given level for the six names in
     * the switch, matched case-insensitively. Any other name leaves ench null, so the method
     * returns a book with no enchantment instead of failing.
     */
    private static ItemStack createEnchantedBook(String name, int level) {
        ItemStack book = new ItemStack(Items.f_42690_);
        Enchantment ench = null;

        switch (name.toLowerCase()) {
            case "sharpness" -> ench = Enchantments.f_44977_;
            case "protection" -> ench = Enchantments.f_44965_;
            case "efficiency" -> ench = Enchantments.f_44984_;
            case "unbreaking" -> ench = Enchantments.f_44986_;
            case "mending" -> ench = Enchantments.f_44962_;
            case "infinity" -> ench = Enchantments.f_44952_;
        }

        if (ench != null) {
            EnchantedBookItem.m_41153_(book, new EnchantmentInstance(ench, level));
        }

        return book;
    }

    /**
     * Replaces the selection with the first eight entries of a shuffled copy of the catalogue, so
     * the picks never repeat and the catalogue order stays untouched. With 20 entries, min(8, 20)
     * gives 8; a catalogue smaller than eight would be shown in full.
     */
    public static void refreshInventory() {
        if (!initialized)
            initialize();

        currentInventory.clear();

        Random random = new Random();
        List<ShopInventoryManager.ShopItem> pool = new ArrayList<>(imuShopItems);
        Collections.shuffle(pool, random);

        // Show up to 8 random items from the pool
        int count = Math.min(8, pool.size());

        for (int i = 0; i < count; i++) {
            currentInventory.add(pool.get(i));
        }
    }

    /**
     * Returns a copy of the list so callers cannot change the selection, though the ShopItem
     * objects inside are the same instances.
     */
    public static List<ShopInventoryManager.ShopItem> getCurrentInventory() {
        if (!initialized)
            initialize();
        if (currentInventory.isEmpty())
            refreshInventory();
        return new ArrayList<>(currentInventory);
    }

    /**
     * Gives the per-player limit for a rarity, or 999 for any other rarity, which
     * canPlayerPurchase treats as unlimited.
     */
    public static int getMaxStock(ShopInventoryManager.Rarity rarity) {
        return switch (rarity) {
            case LEGENDARY -> LEGENDARY_STOCK;
            case EPIC -> EPIC_STOCK;
            case RARE -> RARE_STOCK;
            default -> 999;
        };
    }

    /**
     * Allows a purchase while the recorded count is below the limit, and a player with no entry
     * counts as 0. For an epic item with limit 3, counts of 0, 1 and 2 pass and 3 fails. It only
     * checks, so a completed sale must be followed by recordServerPurchase.
     */
    public static boolean canPlayerPurchase(UUID playerId, ShopInventoryManager.ShopItem item) {
        int max = getMaxStock(item.rarity);
        if (max >= 999)
            return true;

        String key = buildItemKey(item);
        int purchased = serverStockMap
                .getOrDefault(playerId, Collections.emptyMap())
                .getOrDefault(key, 0);
        return purchased < max;
    }

    public static void recordServerPurchase(UUID playerId, ShopInventoryManager.ShopItem item) {
        String key = buildItemKey(item);
        // Creates the player's map on the first purchase, then adds 1 to the key's count, starting
        // at 1 when the key is absent.
        serverStockMap
                .computeIfAbsent(playerId, k -> new ConcurrentHashMap<>())
                .merge(key, 1, Integer::sum);
    }

    /**
     * Builds the key from the item's registry name, or from m_41778_ when the registry returns
     * none, plus the rarity name, for example "<registry name>|EPIC". Only the item and the rarity
     * go into it, not stack size or enchantments.
     */
    private static String buildItemKey(ShopInventoryManager.ShopItem item) {
        ResourceLocation loc = ForgeRegistries.ITEMS.getKey(item.item.m_41720_());
        String regKey = loc != null ? loc.toString() : item.item.m_41778_();
        return regKey + "|" + item.rarity.name();
    }

    /**
     * Returns null before initialize has run or for a stack flagged by m_41619_. The first loop
     * matches with ItemStack.m_150942_. If no entry passes, the second loop accepts any entry with
     * the same item and returns the first one in catalogue order.
     */
    public static ShopInventoryManager.ShopItem findItemByStack(ItemStack itemStack, boolean isLegendary) {
        if (!initialized || itemStack.m_41619_())
            return null;

        for (ShopInventoryManager.ShopItem shopItem : imuShopItems) {
            if (ItemStack.m_150942_(shopItem.item, itemStack)) {
                return shopItem;
            }
        }

        for (ShopInventoryManager.ShopItem shopItem : imuShopItems) {
            if (shopItem.item.m_41720_() == itemStack.m_41720_()) {
                return shopItem;
            }
        }

        return null;
    }

    /**
     * Returns a HashMap copy of the player's counts, empty for an unknown player, so editing it
     * leaves the stored counts unchanged.
     */
    public static Map<String, Integer> getPlayerPurchases(UUID playerId) {
        return new HashMap<>(serverStockMap.getOrDefault(playerId, Collections.emptyMap()));
    }
}
