/*
 * Runs each plugin job end to end. Every test gets a StandIn on its own folder, usually starts its
 * script with ROOM, and uses assertSays to check that the expected texts appear in order in stdout
 * followed by the server log. A script line starting with "/" is a console command, "name /…" is a
 * player command, and other lines are player or world actions. Some tests write config.yml,
 * saves.yml or signSaves.yml first to steer startup. Some run more than once on the same folder,
 * so a later start reads what an earlier one saved.
 */
package de.lanvano.travoriarenta;

import static de.lanvano.travoriarenta.StandIn.ROOM;
import static de.lanvano.travoriarenta.StandIn.assertSays;
import static de.lanvano.travoriarenta.StandIn.with;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

/** One test a job, each through the plugin as the stand-in server starts it. */
class JobsTest {
    /**
     * Created anew before each test, so no files carry over from one test to the next.
     */
    private StandIn server;

    @BeforeEach
    void freshFolder(TestInfo test) throws Exception {
        // The test method's name names the folder under target/standin; the folder is emptied here
        // and left in place after the test.
        server = new StandIn(test.getTestMethod().get().getName());
    }

    @Test
    void pluginInfoSignHelpAndObjectInfo() throws Exception {
        // Room 0 from ROOM costs 12, so its info shows "Price: 12 Emeralds"; the index "x" is no
        // integer, so the answer is the usage line of the info command.
        String out = server.run(with(ROOM, "/travRentA", "/travRentA signs", "/lanvanoRentA info 0", "/travRentA info x"));
        assertSays(out, "[console] Version: 1.1.2_stable", "[console] Line 1: 'travRentA'",
                "[console] ------- Room (ID: 0) -------", "Price: 12 Emeralds",
                "> /travRentA info x\n[console] /lanvanoRentA info <index (Integer)>");
    }

    @Test
    void roomInfoAndHelp() throws Exception {
        // Without arguments the command prints its plugin line, and "help 2" gives a help page
        // that lists setPositions.
        String out = server.run("/rentARoom", "/rentARoom help 2");
        assertSays(out, "[console] This is part of the plugin LanvanoRentA",
                "Creating/deleting rooms and roomregions.", "[console] /rentARoom setPositions - Toggles");
    }

    @Test
    void clicksSetThePositions() throws Exception {
        String out = server.run(ROOM);
        assertSays(out, "[admin] [RentARoom] Position setting enabled.",
                "[admin] [RentARoom] Position 1 set to (0, 0, 0, world).", "[admin] [RentARoom] Position 2 set to (4, 3, 4, world).");
    }

    @Test
    void regionsAndRoomsAreCreatedFromThePositions() throws Exception {
        // Trace: ROOM makes region 0 and room 0. A second createRoom and createRegion on the same
        // positions collide with them, and so do both after the positions move to (-1, -1, -1) and
        // (6, 1, 2), a box that overlaps the first. newbie is op but has clicked no positions, so
        // positions belong to each player.
        String out = server.run(with(ROOM, "/rentARoom info region 0", "admin /rentARoom createRoom 3",
                "admin /rentARoom createRegion", "admin left -1 -1 -1", "admin right 6 1 2", "admin /rentARoom createRoom 3",
                "admin /rentARoom createRegion", "newbie op", "newbie /rentARoom createRoom 3"));
        assertSays(out, "[admin] Region created with index 0!", "[admin] Room created with index 0!",
                "[console] Amount of Rooms: 1", "[admin] Room collides with an existing one.",
                "[admin] Region collides with an existing one.", "[admin] Room collides with an existing one.",
                "[admin] Region collides with an existing one.", "[newbie] Not both positions set!");
    }

    @Test
    void infoOnRoomsAndRegions() throws Exception {
        // bob stands at (2, 1, 2), inside room 0's box from (0, 0, 0) to (4, 3, 4), so info with
        // no index picks that room and its region. carol was never moved and stays at the spawn
        // (0, 64, 0), above the room. The console gets the players-only answer.
        String out = server.run(with(ROOM, "bob at 2 1 2", "bob /rentARoom info", "bob /rentARoom info 0",
                "bob /rentARoom info region", "/rentARoom info region 0", "carol /rentARoom info", "/rentARoom info"));
        assertSays(out, "> bob /rentARoom info\n[bob] ------- Room (ID: 0) -------", "[bob] This room is not rented.",
                "> bob /rentARoom info 0\n[bob] ------- Room (ID: 0) -------",
                "> bob /rentARoom info region\n[bob] ------- Region (ID: 0) -------",
                "[console] ------- Region (ID: 0) -------", "[carol] You are not standing in a room!",
                "[console] Only players may execute that command!");
    }

    @Test
    void rentWithEmeraldsAndBlocks() throws Exception {
        // Trace of the payments: dave's 11 emeralds are one short of 12. bob holds 2 blocks and 5
        // emeralds, worth 23 at 9 a block, and after paying 12 keeps 1 block and 2 emeralds, so
        // one block and three emeralds were taken. carol stands at (1, 1, 1) inside the rented
        // room and is refused.
        String out = server.run(with(ROOM, "dave at 2 1 2", "dave give EMERALD 11", "dave /rentARoom rent 1 0 0",
                "bob at 2 1 2", "bob give EMERALD_BLOCK 2", "bob give EMERALD 5", "bob /rentARoom rent 1 0 0",
                "bob inventory", "bob /rentARoom info", "carol at 1 1 1", "carol give EMERALD 12", "carol /rentARoom rent 1 0 0"));
        assertSays(out, "[dave] You do not have enough money to pay that!", "[bob] You rented this room successfully.",
                "bob's inventory: 0: EMERALD_BLOCK x 1, 1: EMERALD x 2", "[bob] This room is rented by bob for ",
                "[carol] This object is already rented!");
    }

    @Test
    void theRenterContinuesTheRent() throws Exception {
        // bob pays 12 of his 13 emeralds for the rent, and the empty inventory after continueRent
        // 1 shows the extension took the one left. The info line reads months:days:hours:minutes,
        // so "0:1:0:" is about one day left.
        String out = server.run(with(ROOM, "bob at 2 1 2", "bob give EMERALD 13", "bob /rentARoom rent 1 0 0",
                "bob /rentARoom continueRent 1", "bob inventory", "bob /rentARoom info",
                "carol at 2 1 2", "carol give EMERALD 12", "carol /rentARoom continueRent 1 0 0"));
        assertSays(out, "> bob /rentARoom continueRent 1\n[bob] You rented this room successfully.",
                "bob's inventory: empty", "rented by bob for 0:1:0:", "[carol] You are not owner of this room!");
    }

    @Test
    void payWithMoneyThroughVault() throws Exception {
        // With emeraldToMoneyRation 10 the price of 12 emeralds is $120. bob's balance falls from
        // 200 to 80 and both emerald blocks stay, so with Vault present the rent is paid in money
        // here.
        server.write("config.yml", "language: [EN]\nstandardPeriod: '0:1:0:0'\nupdatePeriod: 20\nemeraldToMoneyRation: 10\n");
        String out = server.runWithVault(with(ROOM, "money bob 200", "bob at 2 1 2", "bob give EMERALD_BLOCK 2",
                "bob /rentARoom rent 1 0 0", "money bob", "bob inventory", "/rentARoom info 0"));
        assertSays(out, "[bob] You rented this room successfully.", "bob's balance: 80.0",
                "bob's inventory: 0: EMERALD_BLOCK x 2", "[console] Price: 12 Emeralds | $120");
    }

    @Test
    void deleteTheRoomAndRegionWhereTheAdminStands() throws Exception {
        // The admin stands at (2, 1, 2) inside room 0; after deleteRoom neither that spot nor
        // index 0 finds a room, and after deleteRegion the spot is in no region.
        String out = server.run(with(ROOM, "admin at 2 1 2", "admin /rentARoom deleteRoom", "admin /rentARoom info",
                "/rentARoom info 0", "admin /rentARoom deleteRegion", "admin /rentARoom info region"));
        assertSays(out, "[admin] You are not standing in a room!", "[console] The index does not hold a room.",
                "[admin] You are not standing in a region!");
    }

    @Test
    void rentThroughASign() throws Exception {
        // The sign lines are split on "|", so "travRentA|0||" writes travRentA and 0 on the first
        // two lines, and the plugin rewrites them to the room's ID, price and period. bob's right
        // click on the sign lets his /rent rent room 0, while carol, who clicked no sign, is
        // refused. ID 7 names no object and "x" no number.
        String out = server.run(with(ROOM, "admin sign 6 1 0 travRentA|0||", "carol /rent 5", "bob right 6 1 0",
                "bob give EMERALD 12", "bob /rent 1 0 0", "/rentARoom info 0",
                "admin sign 7 1 0 travRentA|7||", "admin sign 8 1 0 travRentA|x||"));
        assertSays(out, "sign: Room|ID: 0|Price: 12|per 24h",
                "[carol] You have to click on a sign that is linked to a rentable object first.",
                "[bob] How long do you want to rent the object?", "[bob] You rented this room successfully.",
                "[console] This room is rented by bob", "[admin] There is no rentable object with the ID 7",
                "[admin] 'x' is no valid ID");
    }

    @Test
    void roomsAreProtected() throws Exception {
        // When no line follows an action before the next "> ", the action went through. Before the
        // rent, bob can neither place nor break in the room while the op admin can. After bob
        // rents, "fill" puts a chest at the corner (4, 3, 4): bob's right click on it passes and
        // carol's is cancelled. Even bob is stopped when he holds a water bucket.
        String out = server.run(with(ROOM, "bob place 1 1 1 WORKBENCH", "admin place 1 1 1 WORKBENCH", "show 1 1 1",
                "bob break 1 1 1", "bob at 2 1 2", "bob give EMERALD 12", "bob /rentARoom rent 1 0 0",
                "fill 4 3 4 EMERALD 1", "bob right 4 3 4", "carol right 4 3 4", "bob hold WATER_BUCKET", "bob right 4 3 4"));
        assertSays(out, "> bob place 1 1 1 WORKBENCH\ncancelled\n> admin place 1 1 1 WORKBENCH\n> show 1 1 1\nWORKBENCH\n"
                + "> bob break 1 1 1\ncancelled\n", "> bob right 4 3 4\n> carol right 4 3 4\ncancelled\n",
                "> bob hold WATER_BUCKET\n> bob right 4 3 4\ncancelled\n");
    }

    @Test
    void expiredRentsAreFreedAndTheirChestsEmptied() throws Exception {
        // The saved rent began 1000 ms after the epoch and lasted 60000 ms, so it is long over at
        // start. "wait 1" runs 20 scheduler ticks, in which the plugin frees the room and empties
        // the chests filled at the two corners of its box.
        server.write("saves.yml", "Room 0: {x1: 0, x2: 4, y1: 0, y2: 3, z1: 0, z2: 4, world: world, owner: bob,"
                + " duration: 60000, rentStart: 1000, price: 5}\nnextRentableIndex: 1\nnextRoomRegionIndex: 0\n");
        String out = server.run("fill 0 0 0 EMERALD 3", "fill 4 3 4 EMERALD 3", "wait 1", "show 0 0 0", "show 4 3 4",
                "/rentARoom info 0");
        assertSays(out, "> show 0 0 0\nCHEST: empty\n> show 4 3 4\nCHEST: empty\n", "[console] This room is not rented.");
    }

    @Test
    void roomsRegionsRentersAndSignsSurviveARestart() throws Exception {
        // The second run reads the folder the first one saved: bob still rents room 0 and region 0
        // still counts one room. After a sign post is placed at (6, 1, 0) again, clicks on it
        // reach room 0 through the saved sign link.
        server.run(with(ROOM, "admin sign 6 1 0 travRentA|0||", "bob at 2 1 2", "bob give EMERALD 12", "bob /rentARoom rent 1 0 0"));
        String out = server.run("/rentARoom info 0", "/rentARoom info region 0", "admin place 6 1 0 SIGN_POST",
                "carol right 6 1 0", "bob right 6 1 0");
        assertSays(out, "[console] This room is rented by bob", "[console] Amount of Rooms: 1",
                "[carol] This object is already rented!", "[bob] How long do you want to rent the object?");
    }

    @Test
    void germanAndAnInvalidPeriodFromTheConfig() throws Exception {
        // language [DE, EN] gives German answers, and setzePositionen turns position setting off
        // again after ROOM turned it on. The invalid period falls back to one day, as the sign's
        // "per 24h" shows. Its warning comes last because StandIn appends the log after everything
        // printed.
        server.write("config.yml", "language: [DE, EN]\nstandardPeriod: '1:x:0:0'\nupdatePeriod: 20\nemeraldToMoneyRation: -1\n");
        String out = server.run(with(ROOM, "admin /rentARoom setzePositionen", "admin sign 6 1 0 travRentA|0||",
                "carol /rentARoom info"));
        assertSays(out, "[admin] Raum erstellt mit dem Index 0!", "[admin] [RentARoom] Position setzen aus.",
                "sign: Room|ID: 0|Price: 12|per 24h", "[carol] Du stehst in keinem Raum!", "standardPeriod not valid, using 1 day.");
    }

    @Test
    void unreadableSavesAreKeptAndSignsOfMissingWorldsSkipped() throws Exception {
        // The first run only creates the room, region and sign and saves them.
        server.run(with(ROOM, "admin sign 6 1 0 travRentA|0||"));
        String saves = server.read("saves.yml");
        // Appending an unclosed flow sequence makes saves.yml unreadable YAML.
        String broken = saves + "  oops: [\n";
        server.write("saves.yml", broken);
        server.runWithStackTrace("/rentARoom info 0");
        // The plugin must leave a file it could not read exactly as it was, and the sign save from
        // the first run must still be there.
        assertSays(server.read("saves.yml"), broken);
        assertSays(server.read("signSaves.yml"), "rentableID: 0");
        server.write("saves.yml", saves);
        // Now the saves are readable again and signSaves.yml is the broken one; it too must stay
        // untouched.
        server.write("signSaves.yml", "'0': [x\n");
        server.runWithStackTrace("/rentARoom info 0");
        assertSays(server.read("signSaves.yml"), "'0': [x\n");
        // Two signs sit at the same spot, one of them in world_nether, which the Server here lacks
        // because its getWorld knows only "world". That sign is skipped with a log line and the
        // one in world still works.
        server.write("signSaves.yml", "'0': {x: 6, y: 1, z: 0, world: world_nether, rentableID: 0}\n"
                + "'1': {x: 6, y: 1, z: 0, world: world, rentableID: 0}\n");
        String out = server.run("admin place 6 1 0 SIGN_POST", "bob right 6 1 0");
        assertSays(out, "[bob] How long do you want to rent the object?", "There is no world world_nether.");
    }
}
