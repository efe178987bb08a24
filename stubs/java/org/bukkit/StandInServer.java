/*
 * Stand-in for a Bukkit server (see README: stubs/). It enables the plugin that plugin.yml names,
 * reads one action a line from standard input and disables the plugin at `stop` or at the end of
 * the input. Started with the argument `vault`, it offers the stand-in economy through Vault.
 * When the input is no terminal, each line is echoed as "> line" before what it answers.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final Server server = new Server();
    private final World world = server.getWorld("world");
    private final StandInEconomy economy = new StandInEconomy();
    private final Map<Player, ItemStack> hands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "console";
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        new StandInServer().run(args.length > 0 && args[0].equals("vault"));
    }

    private void run(boolean vault) throws Exception {
        Bukkit.setServer(server);
        if (vault) {
            server.getServicesManager().register(Economy.class, economy);
        }
        Map<?, ?> description;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Map.Entry<?, ?> permission : ((Map<?, ?>) description.get("permissions")).entrySet()) {
            if (Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
                server.defaultPermissions.add((String) permission.getKey());
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, description);
        plugin.onEnable();

        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (echo) {
                System.out.println("> " + line);
            }
            if (line.trim().equals("stop")) {
                break;
            }
            try {
                handle(line.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private void handle(String line) throws Exception {
        String[] w = line.split("\\s+", 6);
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            command(console, line);
            return;
        }
        switch (w[0]) {
            case "fill":
                Block chest = block(w, 1);
                if (!(chest.getState() instanceof InventoryHolder)) {
                    chest.setType(Material.CHEST);
                }
                ((InventoryHolder) chest.getState()).getInventory().addItem(stack(w[4], w[5]));
                return;
            case "show":
                Block shown = block(w, 1);
                boolean holder = shown.getState() instanceof InventoryHolder;
                System.out.println(shown.getType() + (holder ? ": " + stacks(((InventoryHolder) shown.getState()).getInventory()) : ""));
                return;
            case "money":
                if (w.length > 2) {
                    economy.setBalance(w[1], Double.parseDouble(w[2]));
                }
                System.out.println(w[1] + "'s balance: " + economy.getBalance(w[1]));
                return;
            case "wait":
                for (int tick = 0; tick < 20 * Integer.parseInt(w[1]); tick++) {
                    Thread.sleep(50);
                    BukkitTask.tickAll();
                }
                return;
            default:
                break;
        }
        Player player = server.player(w[0]);
        player.setOnline(true);
        String rest = line.substring(w[0].length()).trim();
        if (rest.startsWith("/")) {
            command(player, rest);
            return;
        }
        switch (w[1]) {
            case "op":
                player.setOp(true);
                break;
            case "at":
                player.teleport(block(w, 2).getLocation());
                break;
            case "give":
                player.getInventory().addItem(stack(w[2], w[3]));
                break;
            case "hold":
                hands.put(player, stack(w[2], "1"));
                break;
            case "left":
            case "right":
                Action action = w[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK;
                call(new PlayerInteractEvent(player, action, hands.get(player), block(w, 2)));
                break;
            case "place":
                // A Bukkit server places the block before BlockPlaceEvent and undoes it on cancel.
                // Here the type is set only after an uncancelled event, so handlers still see the
                // old block.
                if (!call(new BlockPlaceEvent(block(w, 2), player))) {
                    block(w, 2).setType(Material.valueOf(w[5]));
                }
                break;
            case "break":
                if (!call(new BlockBreakEvent(block(w, 2), player))) {
                    block(w, 2).setType(Material.AIR);
                }
                break;
            case "sign":
                block(w, 2).setType(Material.SIGN_POST);
                String[] lines = {"", "", "", ""};
                String[] written = w.length > 5 ? w[5].split("\\|", -1) : new String[0];
                System.arraycopy(written, 0, lines, 0, Math.min(4, written.length));
                SignChangeEvent event = new SignChangeEvent(block(w, 2), player, lines);
                if (!call(event)) {
                    System.out.println("sign: " + String.join("|", event.getLines()));
                }
                break;
            case "inventory":
                System.out.println(player.getName() + "'s inventory: " + stacks(player.getInventory()));
                break;
            default:
                System.out.println("unknown line: " + line);
        }
    }

    private void command(CommandSender sender, String typed) {
        String[] words = typed.substring(1).trim().split("\\s+");
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            System.out.println("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Hands the event to the plugin's handlers; prints "cancelled" when it ends cancelled. */
    private boolean call(Event event) throws Exception {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            System.out.println("cancelled");
        }
        return event.isCancelled();
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private static ItemStack stack(String material, String amount) {
        return new ItemStack(Material.valueOf(material), Integer.parseInt(amount));
    }

    private static String stacks(Inventory inventory) {
        StringBuilder text = new StringBuilder();
        ItemStack[] slots = inventory.getContents();
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                text.append(text.length() == 0 ? "" : ", ").append(slot).append(": ").append(slots[slot].getType()).append(" x ").append(slots[slot].getAmount());
            }
        }
        return text.length() == 0 ? "empty" : text.toString();
    }
}
