package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;

/**
 * Stand-in for NeoForge's RegisterKeyMappingsEvent (NeoForge is not served here): posted on the
 * mod bus once at start; it registers key mappings with the game, each after its category.
 */
public class RegisterKeyMappingsEvent extends Event {

    public void registerCategory(KeyMapping.Category category) {
        KeyMapping.CATEGORIES.add(category);
    }

    public void register(KeyMapping mapping) {
        if (!KeyMapping.CATEGORIES.contains(mapping.getCategory())) {
            throw new IllegalStateException("Key mapping " + mapping.getName() + " has an unregistered category");
        }
        KeyMapping.ALL.add(mapping);
    }
}
