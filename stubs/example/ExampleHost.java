/*
 * Builds one game session for the tests and for main. The constructor must finish first, since it
 * registers the key mappings and wires the overlay's mixins. After that, frame draws the stored F3
 * lines each time it is called, and pressKey runs one click and one tick.
 */
package example;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;

import io.github.welneza.WelneZaMod;
import io.github.welneza.client.KeyInputHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.SharedConstants;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforgespi.language.IModInfo;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Example host, part of the stand-in for Minecraft and NeoForge: it does what the loader and the
 * game do for this mod, and no more. It builds the buses, constructs the mod from its
 * META-INF/neoforge.mods.toml, registers KeyInputHandler, loads the client config from the game
 * folder, registers the key mappings, applies the mod's mixins to the F3 overlay, and sets the game's
 * state from an input file: key=value lines, then "--- left" and the left F3 lines, then "--- right"
 * and the right ones. The player starts with F3 open.
 */
public final class ExampleHost {
    static final String NEOFORGE_VERSION = "26.1.0";

    public final IEventBus modBus = BusBuilder.builder().build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final Minecraft minecraft;
    private final List<String> leftLines = new ArrayList<>();
    private final List<String> rightLines = new ArrayList<>();

    public ExampleHost(Path gameDir, Path input) throws Exception {
        Config modsToml = TomlFormat.instance().createParser().parse(resource("META-INF/neoforge.mods.toml"));
        Config mod = modsToml.<List<Config>>get("mods").get(0);
        ModContainer container = new ModContainer(new ModInfo(mod.get("modId"), mod.get("displayName"), version(mod.get("version"))));
        ModList.setup(List.of(
                new ModContainer(new ModInfo("minecraft", "Minecraft", version(SharedConstants.getCurrentVersion().name()))),
                new ModContainer(new ModInfo("neoforge", "NeoForge", version(NEOFORGE_VERSION))),
                container));

        new WelneZaMod(modBus, container);
        if (Arrays.asList(KeyInputHandler.class.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
            modBus.register(KeyInputHandler.class);
            gameBus.register(KeyInputHandler.class);
        }
        for (ModConfig config : container.getConfigs()) {
            config.spec().load(gameDir.resolve("config").resolve(config.fileName()));
        }
        JsonParser.parseString(resource("assets/" + container.getModInfo().getModId() + "/lang/en_us.json")).getAsJsonObject()
                .entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        modBus.post(new RegisterKeyMappingsEvent());

        Map<String, String> state = new HashMap<>();
        List<String> section = null;
        for (String line : Files.readAllLines(input)) {
            if (line.equals("--- left")) section = leftLines;
            else if (line.equals("--- right")) section = rightLines;
            else if (section != null) section.add(line);
            else if (line.contains("=")) {
                int equals = line.indexOf('=');
                state.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        ResourceKey dimension = new ResourceKey(Identifier.parse(state.get("dimension")));
        IntegratedServer server = state.containsKey("seed")
                ? new IntegratedServer(Map.of(dimension, new ServerLevel(Long.parseLong(state.get("seed"))))) : null;
        minecraft = new Minecraft(new Window(Integer.parseInt(state.get("width")), Integer.parseInt(state.get("height")),
                Integer.parseInt(state.get("guiScale"))), new KeyboardHandler(gameDir.resolve("clipboard.txt")), server,
                Integer.parseInt(state.get("fps")));
        minecraft.player = new LocalPlayer(Double.parseDouble(state.get("x")), Double.parseDouble(state.get("y")),
                Double.parseDouble(state.get("z")), Float.parseFloat(state.get("yaw")), Float.parseFloat(state.get("pitch")));
        minecraft.level = new ClientLevel(dimension, new Holder(new ResourceKey(Identifier.parse(state.get("biome")))),
                Long.parseLong(state.get("dayTime")));

        DebugScreenOverlay overlay = minecraft.getDebugOverlay();
        overlay.toggleOverlay(); // the player opens F3
        for (Config mixins : modsToml.<List<Config>>get("mixins")) {
            applyMixins(mixins.get("config"), overlay);
        }
    }

    /** One F3 frame: the overlay extracts the left lines, then the right ones. */
    public GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor extractor = new GuiGraphicsExtractor(minecraft.getWindow().getGuiScaledWidth(),
                minecraft.getWindow().getGuiScaledHeight());
        minecraft.getDebugOverlay().render(extractor, leftLines, rightLines);
        return extractor;
    }

    /** A press of the key, then one client tick. */
    public void pressKey(int key) {
        KeyMapping.click(key);
        gameBus.post(new ClientTickEvent.Post());
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of(args[0]), Path.of(args[1]));
        for (KeyMapping mapping : KeyMapping.ALL) {
            System.out.println("Key mapping: " + Component.translatable(mapping.getName()).getString() + " ["
                    + Component.translatable(mapping.getCategory().label()).getString() + "] = " + (char) mapping.getKey());
        }
        System.out.println("== F3 frame");
        host.frame().drawn.forEach(System.out::println);

        host.pressKey(KeyInputHandler.COPY_REPORT_KEY.getKey());
        System.out.println("== Clipboard (" + Path.of(args[0], "clipboard.txt") + ")");
        System.out.println(host.minecraft.keyboardHandler.getClipboard());
        Component message = host.minecraft.gui.hud.getOverlayMessage();
        System.out.println("== Overlay message: " + (message == null ? "(none)" : message.getString()));

        Thread.sleep(1000);
        System.out.println("== F3 frame a second later, with the toast");
        host.frame().drawn.forEach(System.out::println);
    }

    /**
     * Applies the mixins of a mixin config that target the overlay, as the mixin system would:
     * each mixin is one instance per target (an ASM subclass, the mixin being abstract), its
     * {@code @Shadow} fields hold the target's, and each {@code @Inject} at HEAD runs before the
     * methods it names. {@code @Mixin} is kept in the class file only, so ASM reads it.
     */
    static void applyMixins(String configName, DebugScreenOverlay target) throws Exception {
        JsonObject config = JsonParser.parseString(resource(configName)).getAsJsonObject();
        // Only the config's "client" list is read; the Mixin library also applies the "mixins" and
        // "server" lists.
        for (JsonElement name : config.getAsJsonArray("client")) {
            Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
            ClassNode node = new ClassNode();
            new ClassReader(mixin.getName()).accept(node, ClassReader.SKIP_CODE);
            AnnotationNode targets = node.invisibleAnnotations.stream()
                    .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
            if (!((List<?>) targets.values.get(1)).contains(Type.getType(target.getClass()))) continue;

            // Here a separate object runs the handlers. With the Mixin library there is none: the
            // handler code becomes part of the target class and runs with the target itself as
            // this.
            Object instance = subclass(mixin).getDeclaredConstructor().newInstance();
            for (Field field : mixin.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Shadow.class)) continue;
                Field shadowed = DebugScreenOverlay.class.getDeclaredField(field.getName());
                shadowed.setAccessible(true);
                field.setAccessible(true);
                // The target's value is copied once, when the mixin is applied, so a later
                // reassignment of that field in the overlay is not seen. With the Mixin library a
                // @Shadow field is the target's own field.
                field.set(instance, shadowed.get(target));
            }
            for (Method handler : mixin.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                // Only the first @At of an @Inject is looked at, and only HEAD is wired. The Mixin
                // library also supports points such as RETURN and TAIL, which are skipped here.
                if (inject == null || !inject.at()[0].value().equals("HEAD")) continue;
                handler.setAccessible(true);
                for (String method : inject.method()) {
                    // The handler is not woven into the target's bytecode. It is kept in the
                    // overlay's headInjections map under the method name, to be called from there.
                    target.headInjections.computeIfAbsent(method, k -> new ArrayList<>())
                            .add((args, ci) -> invoke(handler, instance, args, ci));
                }
            }
        }
    }

    private static void invoke(Method handler, Object instance, Object[] args, CallbackInfo ci) {
        Object[] all = Arrays.copyOf(args, args.length + 1);
        all[args.length] = ci;
        try {
            handler.invoke(instance, all);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A concrete subclass of the mixin with a no-argument constructor, made once. */
    private static Class<?> subclass(Class<?> mixin) throws Exception {
        String name = Type.getInternalName(mixin) + "$Applied";
        try {
            return Class.forName(name.replace('/', '.'), false, mixin.getClassLoader());
        } catch (ClassNotFoundException notYet) {
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, name, null, Type.getInternalName(mixin), null);
            MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
            init.visitCode();
            init.visitVarInsn(Opcodes.ALOAD, 0);
            init.visitMethodInsn(Opcodes.INVOKESPECIAL, Type.getInternalName(mixin), "<init>", "()V", false);
            init.visitInsn(Opcodes.RETURN);
            init.visitMaxs(0, 0);
            init.visitEnd();
            writer.visitEnd();
            return MethodHandles.privateLookupIn(mixin, MethodHandles.lookup()).defineClass(writer.toByteArray());
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static ArtifactVersion version(String version) {
        return new DefaultArtifactVersion(version);
    }

    /** The loader's description of one mod. */
    private record ModInfo(String getModId, String getDisplayName, ArtifactVersion getVersion) implements IModInfo {
    }
}
