// Stand-in for the Minecraft client: the gui tick count, the font, the clipboard and the user.
package net.minecraft.client;

import net.minecraft.client.gui.Font;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return new User();
    }

    public static class Gui {
        private int guiTicks;

        public int getGuiTicks() {
            return guiTicks;
        }

        public void tick() {
            guiTicks++;
        }
    }

    public static class KeyboardHandler {
        private String clipboard = "";

        public String getClipboard() {
            return clipboard;
        }

        public void setClipboard(String text) {
            clipboard = text;
        }
    }

    // The player is the user of the operating system.
    public static class User {
        public String getName() {
            return System.getProperty("user.name");
        }
    }
}
