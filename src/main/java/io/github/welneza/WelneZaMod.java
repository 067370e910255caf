/*
 * Mod entry point: the constructor, given the mod's event bus and container, logs start-up and
 * registers CleanDebugConfig.CLIENT_SPEC as the client config, so the CleanDebugConfig.CLIENT
 * values read by the renderer are loaded. The id method builds identifiers in the MOD_ID
 * namespace.
 */
package io.github.welneza;

import com.mojang.logging.LogUtils;

import io.github.welneza.config.CleanDebugConfig;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(WelneZaMod.MOD_ID)
public final class WelneZaMod {
    public static final String MOD_ID = "welneza";
    public static final Logger LOGGER = LogUtils.getLogger();

    public WelneZaMod(IEventBus modBus, ModContainer container) {
        LOGGER.info("Initializing Clean Debug Screen (Better F3 Overlay)");

        // 注册客户端配置
        container.registerConfig(ModConfig.Type.CLIENT, CleanDebugConfig.CLIENT_SPEC);
    }

    /**
     * Builds an identifier in this mod's namespace, for example id("keys") gives
     * "welneza:keys".
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
