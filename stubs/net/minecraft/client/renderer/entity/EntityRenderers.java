// Stand-in for EntityRenderers (Minecraft): the client's renderer provider per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

	public static void register(EntityType<?> type, EntityRendererProvider<?> provider) {
		PROVIDERS.put(type, provider);
	}

	public static EntityRendererProvider<?> getProvider(EntityType<?> type) {
		return PROVIDERS.get(type);
	}
}
