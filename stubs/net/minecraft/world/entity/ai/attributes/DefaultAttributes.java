// Stand-in for DefaultAttributes (Minecraft/Forge): the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
	private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new ConcurrentHashMap<>();

	static {
		// Only five player attributes here; the game registers more, such as luck.
		SUPPLIERS.put(EntityType.PLAYER, AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0)
				.m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22284_, 0.0).m_22268_(Attributes.f_22281_, 1.0).m_22265_());
	}

	public static void put(EntityType<?> type, AttributeSupplier supplier) {
		SUPPLIERS.put(type, supplier);
	}

	/** The supplier for the type, or null when none was registered. */
	public static AttributeSupplier getSupplier(EntityType<?> type) {
		return SUPPLIERS.get(type);
	}
}
