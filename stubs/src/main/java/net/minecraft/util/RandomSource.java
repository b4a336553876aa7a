// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers only three draws; Minecraft's interface has many more, such as nextInt.
 */
public interface RandomSource {
	static RandomSource m_216327_() {
		return m_216335_(new Random().nextLong());
	}

	static RandomSource m_216335_(long seed) {
		Random random = new Random(seed);
		return new RandomSource() {
			@Override
			public float m_188501_() {
				return random.nextFloat();
			}

			@Override
			public double m_188500_() {
				return random.nextDouble();
			}

			@Override
			public boolean m_188499_() {
				return random.nextBoolean();
			}
		};
	}

	float m_188501_();

	double m_188500_();

	boolean m_188499_();
}
