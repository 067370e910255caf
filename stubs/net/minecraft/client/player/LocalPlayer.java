package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;

/**
 * Stand-in for Minecraft's client player (Minecraft is not served here): where it stands and
 * looks; the block, chunk and facing are computed from those.
 */
public class LocalPlayer {
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public LocalPlayer(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ChunkPos chunkPosition() {
        BlockPos pos = blockPosition();
        return new ChunkPos(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public Direction getDirection() {
        return Direction.fromYRot(yRot);
    }
}
