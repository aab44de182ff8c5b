// Stand-in for BlockGetter (Minecraft): reads blocks and casts rays through them.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
	BlockState m_8055_(BlockPos pos);

	/** Walks the blocks the ray passes (grid traversal); the first solid one gives the hit point, else a miss at the end. */
	default BlockHitResult m_45547_(ClipContext ctx) {
		Vec3 a = ctx.getFrom(), b = ctx.getTo();
		double[] p = {a.f_82479_, a.f_82480_, a.f_82481_};
		double[] d = {b.f_82479_ - p[0], b.f_82480_ - p[1], b.f_82481_ - p[2]};
		int[] cell = new int[3], step = new int[3];
		double[] tMax = new double[3], tDelta = new double[3];
		for (int i = 0; i < 3; i++) {
			cell[i] = (int) Math.floor(p[i]);
			step[i] = d[i] > 0 ? 1 : d[i] < 0 ? -1 : 0;
			tDelta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(d[i]);
			tMax[i] = d[i] == 0 ? Double.POSITIVE_INFINITY
					: (d[i] > 0 ? cell[i] + 1 - p[i] : p[i] - cell[i]) * tDelta[i];
		}
		double t = 0;
		while (true) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			// Any solid cell stops the ray, unlike Minecraft, which tests each block's collision
			// or outline shape.
			if (m_8055_(pos).m_280296_())
				return new BlockHitResult(new Vec3(p[0] + d[0] * t, p[1] + d[1] * t, p[2] + d[2] * t), pos, false);
			int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
			t = tMax[axis];
			if (t > 1)
				return new BlockHitResult(b, BlockPos.m_274561_(b.f_82479_, b.f_82480_, b.f_82481_), true);
			cell[axis] += step[axis];
			tMax[axis] += tDelta[axis];
		}
	}
}
