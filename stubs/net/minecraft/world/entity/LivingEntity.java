// Stand-in for LivingEntity (Minecraft): an entity with attributes, health, effects and simple motion.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LivingEntity extends Entity {
	/**
	 * Holds base values only; unlike the game's AttributeMap, no modifiers from effects or items
	 * ever change them.
	 */
	private final Map<Attribute, Double> attributes = new HashMap<>();
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private float health;

	public float f_20883_, f_20884_, f_20885_, f_20886_;

	public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
		if (supplier != null)
			attributes.putAll(supplier.getValues());
		health = m_21233_();
	}

	// ---- host ----
	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0f, Math.min(m_21233_(), health));
	}

	/** Host: called when health reaches 0; posts LivingDeathEvent and, unless cancelled, removes the entity (players stay). */
	protected void die(DamageSource source) {
		if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)))
			return;
		// Removal happens at once here; the game keeps a dead mob for its death animation and
		// drops its loot before removing it.
		if (!(this instanceof Player))
			remove(RemovalReason.KILLED);
	}

	@Override
	public void tick() {
		f_19859_ = m_146908_();
		f_19860_ = m_146909_();
		f_20884_ = f_20883_;
		f_20886_ = f_20885_;
		if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
			tickEffects();
			m_8107_();
		}
		f_19797_++;
	}

	private void tickEffects() {
		for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext();) {
			// Expired effects drop out silently; the game's removal callbacks and Forge's expiry
			// event never fire here.
			if (!it.next().tick())
				it.remove();
		}
	}

	// ---- game members ----
	public double m_21133_(Attribute attribute) {
		Double v = attributes.get(attribute);
		if (v == null)
			throw new IllegalArgumentException("Can't find attribute " + attribute);
		return v;
	}

	public float m_21233_() {
		return (float) m_21133_(Attributes.f_22276_);
	}

	public boolean m_21224_() {
		return health <= 0f;
	}

	@Override
	public boolean m_6084_() {
		return super.m_6084_() && health > 0f;
	}

	public boolean m_7292_(MobEffectInstance instance) {
		// An existing instance of the same effect is replaced outright; the game merges the two,
		// keeping the higher amplifier and longer duration, and may refuse the effect.
		effects.put(instance.getEffect(), instance);
		return true;
	}

	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	public Collection<MobEffectInstance> m_21220_() {
		return Collections.unmodifiableCollection(effects.values());
	}

	public ItemStack m_21120_(InteractionHand hand) {
		// Always the empty stack in this stub; the game returns what is held in that hand.
		return ItemStack.f_41583_;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (level.m_5776_() || isInvulnerable() || m_21224_() || isRemoved())
			return false;
		// The raw amount is taken off with no armor, effects or hurt cooldown, so unlike the game
		// every hit in one tick lands in full.
		health = Math.max(0f, health - amount);
		if (health <= 0f)
			die(source);
		return true;
	}

	/** Moves by the delta movement with gravity, lands on solid blocks and slows down by friction. */
	public void m_8107_() {
		Vec3 d = m_20184_();
		double nx = m_20185_() + d.f_82479_, ny = m_20186_() + d.f_82480_, nz = m_20189_() + d.f_82481_;
		if (solidAt(nx, ny, nz))
			ny = Math.floor(ny) + 1;
		setPos(nx, ny, nz);
		boolean onGround = solidAt(nx, ny - 0.01, nz);
		double dy = onGround && d.f_82480_ <= 0 ? 0 : (d.f_82480_ - 0.08) * 0.98;
		double friction = onGround ? 0.546 : 0.91;
		double dx = d.f_82479_ * friction, dz = d.f_82481_ * friction;
		m_20334_(Math.abs(dx) < 0.003 ? 0 : dx, dy, Math.abs(dz) < 0.003 ? 0 : dz);
	}

	private boolean solidAt(double x, double y, double z) {
		// Only the block at the destination point is tested; the game sweeps the bounding box, so
		// walls and ceilings never stop movement here.
		return level.m_8055_(BlockPos.m_274561_(x, y, z)).m_280296_();
	}
}
