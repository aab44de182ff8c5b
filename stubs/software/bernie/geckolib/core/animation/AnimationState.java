// Stand-in for AnimationState (GeckoLib 4): what a controller's handler sees for one frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationState<T extends GeoAnimatable> {
	private final AnimationController<T> controller;
	private final boolean moving;

	public AnimationState(AnimationController<T> controller, boolean moving) {
		this.controller = controller;
		this.moving = moving;
	}

	public boolean isMoving() {
		return moving;
	}

	public AnimationController<T> getController() {
		return controller;
	}
}
