/* Stand-in for Bukkit's ChatColor: the colours the plugin uses, printed as Minecraft's section-sign codes. */
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GOLD('6'), GRAY('7'), AQUA('b'), RED('c'), YELLOW('e'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
