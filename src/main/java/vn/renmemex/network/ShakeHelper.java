/*
 * Sends one ShakePacket to each server player the level returns for a box around a point.
 */
package vn.renmemex.network;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkDirection;

/** Helper gửi ShakePacket tới tất cả player trong bán kính */
public final class ShakeHelper {
  private ShakeHelper() {}

  /**
   * The box spans radius on every axis, so it is a cube: with radius 10, a player offset (10, 10,
   * 10), about 17.3 blocks away, still falls inside it.
   */
  public static void shakeNear(ServerLevel level, double x, double y, double z, double radius, float strength, int durationTicks) {
    for (ServerPlayer p : level.m_45976_(ServerPlayer.class, new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius))) {
      VNNetwork.CHANNEL.sendTo(new ShakePacket(strength, durationTicks), p.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
    }
  }
}
