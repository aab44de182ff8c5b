// Stand-in for AnimatableManager (GeckoLib 4): the controllers an animatable registered, by name.
package software.bernie.geckolib.core.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Only maps controllers by name, filled in the constructor; GeckoLib's manager also tracks
 * animation state.
 */
public class AnimatableManager {
	private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

	public AnimatableManager(GeoAnimatable animatable) {
		animatable.registerControllers(new ControllerRegistrar(this));
	}

	/** Host. */
	public Map<String, AnimationController<?>> getAnimationControllers() {
		return Collections.unmodifiableMap(controllers);
	}

	public static class ControllerRegistrar {
		private final AnimatableManager manager;

		ControllerRegistrar(AnimatableManager manager) {
			this.manager = manager;
		}

		public ControllerRegistrar add(AnimationController<?>... added) {
			for (AnimationController<?> c : added) manager.controllers.put(c.getName(), c);
			return this;
		}
	}
}
