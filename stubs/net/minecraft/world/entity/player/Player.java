// Stand-in for Player (Minecraft): a named living entity with an inventory, abilities and message logs.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final List<Component> chatLog = new ArrayList<>();
	private final List<Component> actionBarLog = new ArrayList<>();

	public Player(Level level, UUID id, String name) {
		super(EntityType.PLAYER, level);
		this.uuid = id;
		this.name = name;
	}

	// ---- host ----
	public String getPlayerName() {
		return name;
	}

	public List<Component> getChatLog() {
		return chatLog;
	}

	public List<Component> getActionBarLog() {
		return actionBarLog;
	}

	/** Host: the player uses (right-clicks with) the item in that hand. */
	public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_())
			return InteractionResultHolder.m_19100_(stack);
		return stack.m_41720_().m_7203_(level, this, hand);
	}

	@Override
	public float getEyeHeight() {
		// Fixed at standing height, while the game's eye height shrinks when the player crouches,
		// swims or glides.
		return 1.62f;
	}

	@Override
	protected SoundSource getSoundSource() {
		return SoundSource.PLAYERS;
	}

	// ---- game members ----
	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	@Override
	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.m_8020_(Inventory.OFFHAND_SLOT);
	}

	/** Throws the stack from eye height in the look direction; the item entity is added to the level. */
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		if (stack.m_41619_())
			return null;
		ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + getEyeHeight() - 0.3, m_20189_(), stack);
		item.m_20334_(m_20252_(1f).f_82479_ * 0.3, 0.1, m_20252_(1f).f_82481_ * 0.3);
		if (!level.m_5776_())
			level.m_7967_(item);
		return item;
	}

	/**
	 * Keeps the message in a log to be read later, where the game's server player sends it to the
	 * client.
	 */
	public void m_5661_(Component message, boolean actionBar) {
		(actionBar ? actionBarLog : chatLog).add(message);
	}

	@Override
	public void m_213846_(Component message) {
		chatLog.add(message);
	}

	@Override
	public Component m_7755_() {
		return m_8077_() ? getCustomName() : Component.m_237113_(name);
	}
}
