// Stand-in for the parent mod's entity register (MinePiece mod): the bosses the scrolls summon and the haki burst.
package net.mcreator.minepiece.init;

import net.mcreator.minepiece.entity.EnelEntity;
import net.mcreator.minepiece.entity.EntityHaoshokuHaki2Entity;
import net.mcreator.minepiece.entity.EthanbaronVNusjuroEntity;
import net.mcreator.minepiece.entity.GunkoEntity;
import net.mcreator.minepiece.entity.ImuEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "minepiece", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MinepieceModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "minepiece");
	public static final RegistryObject<EntityType<ImuEntity>> IMU = REGISTRY.register("imu",
			() -> EntityType.Builder.m_20704_(ImuEntity::new, MobCategory.CREATURE).m_20699_(0.6f, 1.8f).m_20712_("imu"));
	public static final RegistryObject<EntityType<GunkoEntity>> GUNKO = REGISTRY.register("gunko",
			() -> EntityType.Builder.m_20704_(GunkoEntity::new, MobCategory.CREATURE).m_20699_(0.6f, 1.8f).m_20712_("gunko"));
	public static final RegistryObject<EntityType<EthanbaronVNusjuroEntity>> ETHANBARON_V_NUSJURO = REGISTRY.register("ethanbaron_v_nusjuro",
			() -> EntityType.Builder.m_20704_(EthanbaronVNusjuroEntity::new, MobCategory.CREATURE).m_20699_(0.6f, 1.8f).m_20712_("ethanbaron_v_nusjuro"));
	public static final RegistryObject<EntityType<EnelEntity>> ENEL = REGISTRY.register("enel",
			() -> EntityType.Builder.m_20704_(EnelEntity::new, MobCategory.CREATURE).m_20699_(0.6f, 1.8f).m_20712_("enel"));
	public static final RegistryObject<EntityType<EntityHaoshokuHaki2Entity>> ENTITY_HAOSHOKU_HAKI_2 = REGISTRY.register("entity_haoshoku_haki_2",
			() -> EntityType.Builder.m_20704_(EntityHaoshokuHaki2Entity::new, MobCategory.CREATURE).m_20699_(0.5f, 0.5f).m_20712_("entity_haoshoku_haki_2"));

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		event.put(IMU.get(), boss(1000, 30, 20));
		event.put(GUNKO.get(), boss(600, 20, 15));
		event.put(ETHANBARON_V_NUSJURO.get(), boss(600, 22, 15));
		event.put(ENEL.get(), boss(500, 18, 10));
	}

	private static AttributeSupplier boss(double health, double damage, double armor) {
		return Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22281_, damage)
				.m_22268_(Attributes.f_22284_, armor).m_22268_(Attributes.f_22279_, 0.3).m_22265_();
	}
}
