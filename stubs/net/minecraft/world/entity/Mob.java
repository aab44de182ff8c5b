// Stand-in for Mob (Minecraft): a living entity with goals, persistence and right-click interaction.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	private boolean persistenceRequired;

	public Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		if (level != null && !level.m_5776_())
			m_8099_();
	}

	// ---- host ----
	public boolean isPersistenceRequired() {
		return persistenceRequired;
	}

	/** Host: a player right-clicks this mob. */
	public InteractionResult interact(Player player, InteractionHand hand) {
		// Goes straight to m_6071_; the game's Mob.interact first handles leads and name tags.
		return m_6071_(player, hand);
	}

	// ---- game members ----
	protected void m_8099_() {
	}

	public void m_21530_() {
		persistenceRequired = true;
	}

	public boolean m_6785_(double distanceToClosestPlayer) {
		return true;
	}

	public InteractionResult m_6071_(Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public static AttributeSupplier.Builder m_21552_() {
		// The game's builder also adds attributes such as armor toughness and attack knockback;
		// they are absent here, so asking m_21133_ for them throws.
		return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22278_, 0.0)
				.m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0.0).m_22268_(Attributes.f_22277_, 16.0);
	}

	@Override
	public void m_8107_() {
		if (!level.m_5776_())
			f_21345_.tick();
		super.m_8107_();
	}
}
