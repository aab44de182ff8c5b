// Stand-in for net.minecraft.world.item.Items (Minecraft 1.20.1): the vanilla items the mod names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds a few of the game's items, each registered under the minecraft namespace as the class
 * loads. The stack limits and durabilities given match the game's, but most entries are plain
 * items whose use only passes. So block items cannot be placed, spawn eggs spawn nothing and
 * potions cannot be drunk. Armour cannot be worn, and eggs, ender pearls and tridents cannot be
 * thrown. Pickaxes have no tool class, and rarity and fire resistance are not kept.
 */
public class Items {
	/** AIR */
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	/** OBSIDIAN */
	public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
	/** DRAGON_EGG */
	public static final Item f_42007_ = register("dragon_egg", new Item(new Item.Properties()));
	/** QUARTZ_BLOCK */
	public static final Item f_42054_ = register("quartz_block", new Item(new Item.Properties()));
	/** BEACON */
	public static final Item f_42065_ = register("beacon", new Item(new Item.Properties()));
	/** ENCHANTING_TABLE */
	public static final Item f_42100_ = register("enchanting_table", new Item(new Item.Properties()));
	/** NETHERITE_BLOCK */
	public static final Item f_42104_ = register("netherite_block", new Item(new Item.Properties()));
	/** ANVIL */
	public static final Item f_42108_ = register("anvil", new Item(new Item.Properties()));
	/** ENDER_CHEST */
	public static final Item f_42146_ = register("ender_chest", new Item(new Item.Properties()));
	/** SLIME_BLOCK */
	public static final Item f_42251_ = register("slime_block", new Item(new Item.Properties()));
	/** SHULKER_BOX */
	public static final Item f_42265_ = register("shulker_box", new Item(new Item.Properties().m_41487_(1)));
	/** SPONGE */
	public static final Item f_42279_ = register("sponge", new Item(new Item.Properties()));
	/** GRAY_STAINED_GLASS_PANE */
	public static final Item f_42329_ = register("gray_stained_glass_pane", new Item(new Item.Properties()));
	/** END_CRYSTAL */
	public static final Item f_42364_ = register("end_crystal", new Item(new Item.Properties()));
	/** IRON_SWORD */
	public static final Item f_42383_ = register("iron_sword", new SwordItem(new Item.Properties().durability(250)));
	/** IRON_PICKAXE */
	public static final Item f_42385_ = register("iron_pickaxe", new Item(new Item.Properties().durability(250)));
	/** IRON_AXE */
	public static final Item f_42386_ = register("iron_axe", new AxeItem(new Item.Properties().durability(250)));
	/** DIAMOND_SWORD */
	public static final Item f_42388_ = register("diamond_sword", new SwordItem(new Item.Properties().durability(1561)));
	/** DIAMOND_PICKAXE */
	public static final Item f_42390_ = register("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
	/** DIAMOND_AXE */
	public static final Item f_42391_ = register("diamond_axe", new AxeItem(new Item.Properties().durability(1561)));
	/** BREAD */
	public static final Item f_42406_ = register("bread", new Item(new Item.Properties()));
	/** BOW */
	public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().durability(384)));
	/** ARROW */
	public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));
	/** NETHERITE_INGOT */
	public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
	/** GOLDEN_APPLE */
	public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties()));
	/** ENCHANTED_GOLDEN_APPLE */
	public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties()));
	/** IRON_HELMET */
	public static final Item f_42468_ = register("iron_helmet", new Item(new Item.Properties().durability(165)));
	/** IRON_CHESTPLATE */
	public static final Item f_42469_ = register("iron_chestplate", new Item(new Item.Properties().durability(240)));
	/** DIAMOND_HELMET */
	public static final Item f_42472_ = register("diamond_helmet", new Item(new Item.Properties().durability(363)));
	/** DIAMOND_CHESTPLATE */
	public static final Item f_42473_ = register("diamond_chestplate", new Item(new Item.Properties().durability(528)));
	/** DIAMOND_LEGGINGS */
	public static final Item f_42474_ = register("diamond_leggings", new Item(new Item.Properties().durability(495)));
	/** DIAMOND_BOOTS */
	public static final Item f_42475_ = register("diamond_boots", new Item(new Item.Properties().durability(429)));
	/** NETHERITE_HELMET */
	public static final Item f_42480_ = register("netherite_helmet", new Item(new Item.Properties().durability(407)));
	/** NETHERITE_CHESTPLATE */
	public static final Item f_42481_ = register("netherite_chestplate", new Item(new Item.Properties().durability(592)));
	/** NETHERITE_LEGGINGS */
	public static final Item f_42482_ = register("netherite_leggings", new Item(new Item.Properties().durability(555)));
	/** NETHERITE_BOOTS */
	public static final Item f_42483_ = register("netherite_boots", new Item(new Item.Properties().durability(481)));
	/** GLOWSTONE_DUST */
	public static final Item f_42518_ = register("glowstone_dust", new Item(new Item.Properties()));
	/** EGG */
	public static final Item f_42521_ = register("egg", new Item(new Item.Properties().m_41487_(16)));
	/** MAGMA_CREAM */
	public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
	/** BLAZE_POWDER */
	public static final Item f_42545_ = register("blaze_powder", new Item(new Item.Properties()));
	/** CAT_SPAWN_EGG */
	public static final Item f_42550_ = register("cat_spawn_egg", new Item(new Item.Properties()));
	/** CHICKEN_SPAWN_EGG */
	public static final Item f_42552_ = register("chicken_spawn_egg", new Item(new Item.Properties()));
	/** COW_SPAWN_EGG */
	public static final Item f_42554_ = register("cow_spawn_egg", new Item(new Item.Properties()));
	/** HORSE_SPAWN_EGG */
	public static final Item f_42567_ = register("horse_spawn_egg", new Item(new Item.Properties()));
	/** COOKED_BEEF */
	public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties()));
	/** ENDER_PEARL */
	public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
	/** BLAZE_ROD */
	public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
	/** GHAST_TEAR */
	public static final Item f_42586_ = register("ghast_tear", new Item(new Item.Properties()));
	/** POTION */
	public static final Item f_42589_ = register("potion", new Item(new Item.Properties().m_41487_(1)));
	/** VILLAGER_SPAWN_EGG */
	public static final Item f_42601_ = register("villager_spawn_egg", new Item(new Item.Properties()));
	/** WOLF_SPAWN_EGG */
	public static final Item f_42606_ = register("wolf_spawn_egg", new Item(new Item.Properties()));
	/** EXPERIENCE_BOTTLE */
	public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties()));
	/** EMERALD */
	public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
	/** PIG_SPAWN_EGG */
	public static final Item f_42630_ = register("pig_spawn_egg", new Item(new Item.Properties()));
	/** SHEEP_SPAWN_EGG */
	public static final Item f_42639_ = register("sheep_spawn_egg", new Item(new Item.Properties()));
	/** WITHER_SKELETON_SKULL */
	public static final Item f_42679_ = register("wither_skeleton_skull", new Item(new Item.Properties()));
	/** DRAGON_HEAD */
	public static final Item f_42683_ = register("dragon_head", new Item(new Item.Properties()));
	/** NETHER_STAR */
	public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties()));
	/** ENCHANTED_BOOK */
	public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
	/** TRIDENT */
	public static final Item f_42713_ = register("trident", new Item(new Item.Properties().durability(250)));
	/** PHANTOM_MEMBRANE */
	public static final Item f_42714_ = register("phantom_membrane", new Item(new Item.Properties()));
	/** HEART_OF_THE_SEA */
	public static final Item f_42716_ = register("heart_of_the_sea", new Item(new Item.Properties()));
	/** CROSSBOW */
	public static final Item f_42717_ = register("crossbow", new Item(new Item.Properties().durability(465)));
	/** SHIELD */
	public static final Item f_42740_ = register("shield", new Item(new Item.Properties().durability(336)));
	/** ELYTRA */
	public static final Item f_42741_ = register("elytra", new Item(new Item.Properties().durability(432)));
	/** TOTEM_OF_UNDYING */
	public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties().m_41487_(1)));
	/** SHULKER_SHELL */
	public static final Item f_42748_ = register("shulker_shell", new Item(new Item.Properties()));
	/** NAUTILUS_SHELL */
	public static final Item f_42754_ = register("nautilus_shell", new Item(new Item.Properties()));
	/** NETHERITE_SCRAP */
	public static final Item f_42791_ = register("netherite_scrap", new Item(new Item.Properties()));
	/** CRYING_OBSIDIAN */
	public static final Item f_42792_ = register("crying_obsidian", new Item(new Item.Properties()));
	/** RECOVERY_COMPASS */
	public static final Item f_220218_ = register("recovery_compass", new Item(new Item.Properties()));
	/** ECHO_SHARD */
	public static final Item f_220224_ = register("echo_shard", new Item(new Item.Properties()));
	/** SNOW_GOLEM_SPAWN_EGG */
	public static final Item f_254656_ = register("snow_golem_spawn_egg", new Item(new Item.Properties()));
	/** IRON_GOLEM_SPAWN_EGG */
	public static final Item f_254737_ = register("iron_golem_spawn_egg", new Item(new Item.Properties()));

	private static Item register(String id, Item item) {
		ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
		return item;
	}
}
