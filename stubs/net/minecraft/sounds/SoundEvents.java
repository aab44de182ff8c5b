// Stand-in for net.minecraft.sounds.SoundEvents (Minecraft 1.20.1): the vanilla sounds the mod names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
	private static final ResourceKey<Registry<SoundEvent>> REGISTRY = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "sound_event"));

	public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
	public static final SoundEvent f_11894_ = register("block.beacon.activate");
	public static final SoundEvent f_12090_ = register("entity.lightning_bolt.thunder");
	/** NOTE_BLOCK_HAT */
	public static final Holder.Reference<SoundEvent> f_12215_ = registerHolder("block.note_block.hat");
	/** NOTE_BLOCK_PLING */
	public static final Holder.Reference<SoundEvent> f_12216_ = registerHolder("block.note_block.pling");
	/** PLAYER_LEVELUP */
	public static final SoundEvent f_12275_ = register("entity.player.levelup");
	/** UI_BUTTON_CLICK */
	public static final Holder.Reference<SoundEvent> f_12490_ = registerHolder("ui.button.click");
	public static final SoundEvent f_12508_ = register("entity.villager.trade");
	public static final SoundEvent f_12563_ = register("entity.wither.spawn");

	private static SoundEvent register(String id) {
		SoundEvent sound = SoundEvent.createVariableRangeEvent(new ResourceLocation("minecraft", id));
		ForgeRegistries.SOUND_EVENTS.register(sound.getLocation(), sound);
		return sound;
	}

	private static Holder.Reference<SoundEvent> registerHolder(String id) {
		SoundEvent sound = register(id);
		// The holder is built by hand around the sound here, whereas the game gets such holders
		// from the sound registry itself when it registers the sound.
		return new Holder.Reference<>(ResourceKey.create(REGISTRY, sound.getLocation()), sound);
	}
}
