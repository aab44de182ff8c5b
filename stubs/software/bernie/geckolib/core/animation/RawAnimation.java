// Stand-in for RawAnimation (GeckoLib 4): an ordered list of named animation stages.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public class RawAnimation {
	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenLoop(String animationName) {
		stages.add(new Stage(animationName, true));
		return this;
	}

	public RawAnimation thenPlay(String animationName) {
		stages.add(new Stage(animationName, false));
		return this;
	}

	/** Host. */
	public List<Stage> getAnimationStages() {
		return List.copyOf(stages);
	}

	@Override
	public String toString() {
		return stages.toString();
	}

	/** Host: one stage; loop false means it plays once. */
	public record Stage(String animationName, boolean loop) {
	}
}
