/*
 * Each StandIn owns one folder, target/standin/<name>, which the constructor empties; write and
 * read reach plugins/LanvanoRentA inside it before or between runs. Every run launches
 * org.bukkit.StandInServer as a child java process with that folder as its working directory. It
 * feeds all script lines on stdin, then closes stdin so the server reaches the end of its input
 * and disables the plugin. It returns stdout followed by stderr, and fails the test on any
 * "Exception" unless a stack trace is expected.
 */
package de.lanvano.travoriarenta;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.yaml.snakeyaml.Yaml;

/** Starts the stand-in server in its own JVM and folder under target/, as the README's start does. */
final class StandIn {
    /** An admin makes region 0 and room 0 (price 12) from (0, 0, 0) to (4, 3, 4). */
    static final String[] ROOM = {"admin op", "admin /rentARoom setPositions", "admin left 0 0 0", "admin right 4 3 4",
            "admin /rentARoom createRegion", "admin /rentARoom createRoom 12"};

    /**
     * Root of this server's files: its working directory, the plugin folder inside it and log.txt.
     */
    private final File dir;

    StandIn(String name) throws IOException {
        dir = new File("target/standin/" + name);
        if (dir.exists()) {
            try (Stream<Path> paths = Files.walk(dir.toPath())) {
                // Deepest paths come first, so each directory is already empty when File.delete
                // reaches it; a failed delete is ignored.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Recreated at once so write works before the first run.
        new File(dir, "plugins/LanvanoRentA").mkdirs();
    }

    /** Writes a file of the plugin's folder before the start. */
    void write(String file, String text) throws IOException {
        Files.write(new File(dir, "plugins/LanvanoRentA/" + file).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(dir, "plugins/LanvanoRentA/" + file).toPath()), StandardCharsets.UTF_8);
    }

    /** @return what the server printed for the lines, then what it logged; none of it an exception */
    String run(String... lines) throws Exception {
        return start("", lines, false);
    }

    String runWithVault(String... lines) throws Exception {
        return start("vault", lines, false);
    }

    /** Like run, for files that the plugin answers with a stack trace. */
    String runWithStackTrace(String... lines) throws Exception {
        return start("", lines, true);
    }

    private String start(String argument, String[] lines, boolean stackTrace) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("-cp");
        // Two classpath entries: the places StandInServer and SnakeYAML were loaded from, each a
        // jar or a classes folder.
        command.add(jar(StandInServer.class) + File.pathSeparator + jar(Yaml.class));
        command.add(StandInServer.class.getName());
        // Plain runs pass an empty argument; the server turns Vault on only when the argument is
        // "vault".
        command.add(argument);
        File log = new File(dir, "log.txt");
        // stderr goes to a file rather than a pipe, so the child never blocks on an unread error
        // stream while stdout is being read.
        Process server = new ProcessBuilder(command).directory(dir).redirectError(log).start();
        try (OutputStream in = server.getOutputStream()) {
            // Closing stdin after all lines is what ends the server's input loop and so makes it
            // disable the plugin.
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reading stdout to the end before waitFor keeps the child from stalling on a full pipe.
        String out = new String(readAll(server), StandardCharsets.UTF_8);
        server.waitFor();
        // The log comes after all printed output, whatever order the two happened in.
        out += new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // Fails when "Exception" appears in a run that expects no stack trace, and shows the whole
        // output.
        assertFalse(!stackTrace && out.contains("Exception"), out);
        return out;
    }

    /**
     * Builds a new array of first, then the further lines; first is not changed, so ROOM can be
     * reused.
     */
    static String[] with(String[] first, String... then) {
        List<String> lines = new ArrayList<>(Arrays.asList(first));
        lines.addAll(Arrays.asList(then));
        return lines.toArray(new String[0]);
    }

    /** Asserts that the output holds each expected text, in this order. */
    static void assertSays(String out, String... expected) {
        int from = 0;
        for (String text : expected) {
            int at = out.indexOf(text, from);
            assertTrue(at >= 0, "expected \"" + text + "\" after position " + from + " in:\n" + out);
            // The next search starts past this match, so expected texts must appear in the given
            // order without overlapping; in "ab", expecting "ab" then "b" fails.
            from = at + text.length();
        }
    }

    private static String jar(Class<?> type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    private static byte[] readAll(Process process) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = process.getInputStream().read(buffer)) > 0; ) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }
}
