/* Stand-in for Bukkit's CommandSender: a message prints as "[name] text", without colour codes. */
package org.bukkit.command;

public interface CommandSender {
    String getName();

    boolean hasPermission(String permission);

    default void sendMessage(String message) {
        System.out.println("[" + getName() + "] " + message.replaceAll("\u00a7.", ""));
    }

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }
}
