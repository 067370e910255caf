package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft's Component (Minecraft is not served here): a translatable text, read
 * through the language that the host loaded.
 */
public final class Component {
    /** The loaded language: translation key to text. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    /** The translated text, or the key when the language has none. */
    public String getString() {
        return LANGUAGE.getOrDefault(key, key);
    }
}
