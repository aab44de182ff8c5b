// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1): the game's random number source.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource create() {
		return create(new Random().nextLong());
	}

	static RandomSource create(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public int m_188503_(int bound) {
				return random.nextInt(bound);
			}

			@Override
			public float nextFloat() {
				return random.nextFloat();
			}

			@Override
			public double nextDouble() {
				return random.nextDouble();
			}
		};
	}

	/** nextInt(int): 0 (inclusive) to bound (exclusive). */
	int m_188503_(int bound);

	float nextFloat();

	double nextDouble();
}
