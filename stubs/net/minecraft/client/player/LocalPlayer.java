// Stand-in for LocalPlayer (Minecraft): the client's own player; chat, action bar and sounds are recorded by Player/Entity.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, UUID id, String name) {
		super(level, id, name);
	}
}
