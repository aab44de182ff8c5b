// Stand-in for BlockState (Minecraft): a block is either solid or air in the flat stand-in world.
package net.minecraft.world.level.block.state;

public class BlockState {
	public static final BlockState AIR = new BlockState(false);
	public static final BlockState SOLID = new BlockState(true);

	private final boolean solid;

	private BlockState(boolean solid) {
		this.solid = solid;
	}

	public boolean m_280296_() {
		return solid;
	}

	public boolean m_60795_() {
		return !solid;
	}

	@Override
	public String toString() {
		return solid ? "BlockState{solid}" : "BlockState{air}";
	}
}
