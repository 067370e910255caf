package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's KeyMapping (Minecraft is not served here): a named key binding that
 * counts its presses. A press reaches only the mappings registered with the game, which
 * RegisterKeyMappingsEvent does.
 */
public class KeyMapping {
    /** The categories and mappings registered with the game, in registration order. */
    public static final Set<Category> CATEGORIES = new LinkedHashSet<>();
    public static final Set<KeyMapping> ALL = new LinkedHashSet<>();

    private final String name;
    private final int key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    /** A press of the key: each registered mapping bound to it counts one click. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    /** Takes one counted click, if there is one. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public int getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        /** The translation key of the category's name, such as "key.category.welneza.keys". */
        public String label() {
            return "key.category." + id.namespace() + "." + id.path();
        }
    }
}
