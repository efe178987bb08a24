/* Stand-in for Bukkit's BlockState: the plugin only asks whether it holds an inventory. */
package org.bukkit.block;

public class BlockState {
}
