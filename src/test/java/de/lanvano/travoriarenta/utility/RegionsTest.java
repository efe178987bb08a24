/*
 * Checks the overlap rules of CuboidRegion3D and RectangleRegion2D, whose corners may come in
 * either order, and DurationCalculator's two conversions.
 */
package de.lanvano.travoriarenta.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

/** The collision rules of rooms and regions, and the duration conversions. */
class RegionsTest {
    private final World world = new World("world");

    private CuboidRegion3D cuboid(int x1, int y1, int z1, int x2, int y2, int z2) {
        return new CuboidRegion3D(new Location(world, x1, y1, z1), new Location(world, x2, y2, z2));
    }

    @Test
    void cuboidsCollideWhenTheyOverlap() {
        CuboidRegion3D room = cuboid(4, 3, 4, 0, 0, 0);
        // Sharing only the block (4, 3, 4) counts, so bounds are inclusive.
        assertTrue(room.collides(cuboid(4, 3, 4, 8, 8, 8)));
        // x starting at 5, one past the room's 4, does not collide.
        assertFalse(room.collides(cuboid(5, 0, 0, 8, 3, 4)));
        assertTrue(cuboid(1, 1, 1, 2, 2, 2).collides(room));
        // A box through the room with no corner inside it still collides.
        assertTrue(room.collides(cuboid(-2, 1, 1, 9, 2, 2)));
    }

    @Test
    void rectanglesCollideWhenTheyOverlap() {
        RectangleRegion2D region = new RectangleRegion2D(10, 10, 0, 0, world);
        // Touching on the edge x = 10 collides; x starting at 11 does not.
        assertTrue(region.collidesWith(new RectangleRegion2D(2, 2, 10, 5, world)));
        assertTrue(region.collidesWith(new RectangleRegion2D(5, 5, 15, 15, world)));
        assertTrue(new RectangleRegion2D(2, 2, 5, 5, world).collidesWith(region));
        assertFalse(region.collidesWith(new RectangleRegion2D(11, 0, 15, 10, world)));
        // Equal coordinates in another world never collide.
        assertFalse(region.collidesWith(new RectangleRegion2D(2, 2, 5, 5, new World("nether"))));
    }

    @Test
    void durationsConvertBothWays() {
        long millis = DurationCalculator.getDurationInMillis(1, 2, 3, 4);
        // A month counts as 30 days here.
        assertEquals((((30 + 2) * 24 + 3) * 60 + 4) * 60000L, millis);
        // 59999 ms more, just under a minute, still reads 4 minutes, so the leftover is cut off.
        assertEquals("1:2:3:4 (months:days:hours:minutes)", DurationCalculator.getDurationInMonthsToMinutes(millis + 59999));
    }
}
