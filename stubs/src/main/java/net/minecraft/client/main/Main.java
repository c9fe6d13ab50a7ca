// Stand-in client: plays the game's part for one mod. It loads the mod from its jar (or a classes
// folder), constructs its @Mod classes, registers its subscribers, loads its configs and posts the
// lifecycle events; then it turns typed commands into the game's events and prints what the game shows.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.simibubi.create.AllDataComponents;
import com.simibubi.create.content.schematics.table.SchematicTableMenu;
import com.simibubi.create.content.schematics.table.SchematicTableScreen;
import com.simibubi.create.foundation.utility.CreatePaths;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ContainerScreenEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class Main {
    private static final String COMMANDS = "commands: shift down|up, hover <item id> [<schematic file>], "
            + "table <slot 0 file|-> [<slot 1 file|->], click <x> <y>, tick [n], close, config, quit\n";
    private static ModContainer mod;
    private static AbstractContainerScreen<?> screen;

    /**
     * Needs exactly a game folder and a mod, then runs typed commands from standard input until
     * end of input or quit. The game's own Main instead parses named launch options such as
     * --gameDir and starts the game window.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.out.println("usage: java -jar stubs-1.0.0.jar <game folder> <mod jar>");
            System.exit(2);
        }
        start(Path.of(args[0]), Path.of(args[1]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.print(run(line));
        }
    }

    @SuppressWarnings("unchecked")
    public static ModContainer start(Path gameDir, Path modPath) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        Files.createDirectories(CreatePaths.SCHEMATICS_DIR);
        Path root = Files.isDirectory(modPath) ? modPath : FileSystems.newFileSystem(modPath).getPath("/");
        Config info = ((List<Config>) new TomlParser().parse(
                Files.newBufferedReader(root.resolve("META-INF/neoforge.mods.toml"))).get("mods")).get(0);
        mod = new ModContainer(info.get("modId"), info.get("displayName"));
        // Only these four mods count as loaded here, while in the game the list holds every mod
        // the loader found.
        ModList.get().setMods(List.of(new ModContainer("minecraft", "Minecraft"),
                new ModContainer("neoforge", "NeoForge"), new ModContainer("create", "Create"), mod));
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();

        ClassLoader loader = new URLClassLoader(new URL[] {modPath.toUri().toURL()}, Main.class.getClassLoader());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                classes.add(Class.forName(name, false, loader));
            }
        }
        // The common @Mod class first, then the client one.
        List<Class<?>> modClasses = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && onClient(c.getAnnotation(Mod.class).dist()))
                .sorted(Comparator.comparing(c -> c.getAnnotation(Mod.class).dist().length)).toList();
        for (Class<?> modClass : modClasses) {
            Constructor<?> constructor = modClass.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(type -> type == IEventBus.class ? modBus : mod).toArray());
        }
        for (Class<?> subscriber : classes) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (annotation != null && onClient(annotation.value())) {
                modBus.register(subscriber);
            }
        }
        mod.getConfigs().forEach((spec, file) -> spec.load(FMLPaths.CONFIGDIR.get().resolve(file)));
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new FMLLoadCompleteEvent());
        return mod;
    }

    private static boolean onClient(Dist[] dists) {
        return dists.length == 0 || Arrays.asList(dists).contains(Dist.CLIENT);
    }

    // Runs one typed command and returns what the game shows.
    public static String run(String line) {
        String[] words = line.trim().split("\\s+");
        StringBuilder out = new StringBuilder();
        Minecraft minecraft = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "shift" -> Screen.shiftDown = words[1].equals("down");
                case "hover" -> {
                    List<Component> toolTip = new ArrayList<>(List.of(Component.literal(words[1])));
                    ItemStack stack = stack(words[1], words.length > 2 ? words[2] : null);
                    NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, toolTip));
                    toolTip.forEach(component -> out.append(component).append('\n'));
                }
                case "table" -> {
                    run("close");
                    screen = new SchematicTableScreen(new SchematicTableMenu(slot(words, 1), slot(words, 2)));
                    NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen));
                    screen.children().forEach(widget -> out.append(widget).append('\n'));
                }
                case "click" -> {
                    String clipboard = minecraft.keyboardHandler.getClipboard();
                    if (screen != null) {
                        screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                    }
                    if (!clipboard.equals(minecraft.keyboardHandler.getClipboard())) {
                        out.append("clipboard:\n").append(minecraft.keyboardHandler.getClipboard()).append('\n');
                    }
                }
                case "tick" -> {
                    for (int tick = words.length > 1 ? Integer.parseInt(words[1]) : 1; tick > 0; tick--) {
                        // Exactly two frames are drawn per gui tick, while the game draws as many
                        // frames as it can between ticks.
                        for (int frame = 0; frame < 2 && screen != null; frame++) {
                            GuiGraphics graphics = new GuiGraphics();
                            NeoForge.EVENT_BUS.post(new ContainerScreenEvent.Render.Foreground(screen, graphics));
                            out.append("gui tick ").append(minecraft.gui.getGuiTicks()).append(", frame ").append(frame)
                                    .append(": ").append(graphics.getDrawn().isEmpty() ? "nothing"
                                    : String.join(", ", graphics.getDrawn())).append('\n');
                        }
                        minecraft.gui.tick();
                    }
                }
                case "close" -> {
                    if (screen != null) {
                        NeoForge.EVENT_BUS.post(new ScreenEvent.Closing(screen));
                    }
                    screen = null;
                }
                case "config" -> mod.getCustomExtension(IConfigScreenFactory.class)
                        .ifPresent(factory -> out.append(factory.createScreen(mod, null)).append('\n'));
                default -> out.append(COMMANDS);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            out.append(COMMANDS);
        }
        return out.toString();
    }

    private static ItemStack stack(String id, String file) {
        ItemStack stack = new ItemStack(new Item(ResourceLocation.parse(id)));
        if (file != null) {
            stack.set(AllDataComponents.SCHEMATIC_FILE, file);
        }
        return stack;
    }

    // The schematic in a table slot; "-" or nothing is an empty slot.
    private static ItemStack slot(String[] words, int index) {
        return index < words.length && !words[index].equals("-")
                ? stack("create:schematic", words[index]) : ItemStack.EMPTY;
    }
}
