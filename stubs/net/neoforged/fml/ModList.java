package net.neoforged.fml;

import java.util.List;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

/**
 * Stand-in for NeoForge's ModList (NeoForge is not served here): the loaded mods, which the host
 * sets once it has read them.
 */
public class ModList {
    private static ModList instance;

    private final List<ModContainer> containers;

    private ModList(List<ModContainer> containers) {
        this.containers = List.copyOf(containers);
    }

    public static void setup(List<ModContainer> containers) {
        instance = new ModList(containers);
    }

    public static ModList get() {
        return instance;
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(c -> c.getModInfo().getModId().equals(modId)).findFirst();
    }

    public List<IModInfo> getMods() {
        return containers.stream().map(ModContainer::getModInfo).toList();
    }
}
