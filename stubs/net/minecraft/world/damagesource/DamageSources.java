// Stand-in for DamageSources (Minecraft): makes the damage sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource m_287172_() {
		return new DamageSource(null);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource(player);
	}
}
