// Stand-in for AnimationController (GeckoLib 4): asks its handler each frame which animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
	private final String name;
	private final int transitionTicks;
	private final AnimationStateHandler<T> handler;
	private RawAnimation current;

	/**
	 * GeckoLib keeps the animatable; this stub drops it.
	 */
	public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
		this.name = name;
		this.transitionTicks = transitionTicks;
		this.handler = handler;
	}

	public void setAnimation(RawAnimation animation) {
		this.current = animation;
	}

	/** Host: one frame; a STOP answer leaves no animation playing. */
	public PlayState process(boolean moving) {
		PlayState result = handler.handle(new AnimationState<>(this, moving));
		if (result == PlayState.STOP) current = null;
		return result;
	}

	/** Host. */
	public String getName() {
		return name;
	}

	/** Host. */
	public int getTransitionTicks() {
		return transitionTicks;
	}

	/** Host: the animation chosen last, or null. */
	public RawAnimation getCurrentRawAnimation() {
		return current;
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A extends GeoAnimatable> {
		PlayState handle(AnimationState<A> state);
	}
}
